/*
 * Shows a splash ad in a FrameLayout and tells the caller when to move on to the main screen.
 * inject creates the helper, and setOnShowMainActivityListener should come before load, because
 * every exit path goes through showMainActivity. load looks up the splash code id and requests a
 * 1080 by 1920 px splash with a 3000 ms timeout. A load error, a timeout, an unusable view or
 * finishing activity, a skip, or the end of the countdown each call showMainActivity. Ads of the
 * download interaction type also show toasts as their download progresses.
 */
package com.cyrano.app.ad.tools;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.cyrano.app.ad.AdManager;
import com.cyrano.app.ad.beans.AdItem;
import com.cyrano.app.ad.consants.AdKeys;

import org.privirix.core.tools.LogHelper;
import org.privirix.core.tools.ToastHelper;

public class SplashAdHelper {

    /**
     * Milliseconds, passed as the last argument of loadSplashAd.
     */
    private static final int AD_TIME_OUT = 3000;

    private Activity activity;
    private FrameLayout host;
    private OnShowMainActivityListener onShowMainActivityListener;

    public static SplashAdHelper inject(Activity activity, FrameLayout host) {
        return new SplashAdHelper(activity, host);
    }

    private SplashAdHelper(Activity activity, FrameLayout host) {
        this.activity = activity;
        this.host = host;
    }

    public void load() {
        AdItem item = AdManager.instance().getAdItemByKey(AdKeys.splash);
        // With no configured item, the request is still sent, with the id left empty.
        String id = "";
        if (item != null) {
            id = item.codeId;
        }
        // Each load creates its own loader; the image size is fixed in px whatever the screen
        // size.
        TTAdSdk.getAdManager().createAdNative(activity).loadSplashAd(new AdSlot.Builder()
                        .setCodeId(id)
                        .setSupportDeepLink(true)
                        .setImageAcceptedSize(1080, 1920)//宽、高，单位px
                        .build(),
                new TTAdNative.SplashAdListener() {

                    /**广告请求失败*/
                    @Override
                    public void onError(int code, String message) {
                        // Appending "" turns a null message into the text "null" before logging.
                        LogHelper.d(activity.toString(), message + "");
                        showMainActivity();
                    }

                    /**广告超时*/
                    @Override
                    public void onTimeout() {
                        showMainActivity();
                    }

                    /**广告获取成功*/
                    @Override
                    public void onSplashAdLoad(TTSplashAd ad) {
                        LogHelper.d(activity.toString(), "开屏广告请求成功");
                        if (ad == null) return;

                        View splashView = ad.getSplashView();
                        //把开屏广告放到容器中
                        if (splashView != null && host != null && !activity.isFinishing()) {
                            host.removeAllViews();
                            host.addView(splashView);
                        } else {
                            showMainActivity();
                        }

                        //设置SplashView的交互监听器
                        ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {

                            /**表示此次广告被点击*/
                            @Override
                            public void onAdClicked(View view, int type) {
                                LogHelper.d("开屏广告点击");
                            }

                            /**表示此次广告展示了*/
                            @Override
                            public void onAdShow(View view, int type) {
                                LogHelper.d("开屏广告展示");
                            }

                            /**表示此次广告的跳过按钮被点击*/
                            @Override
                            public void onAdSkip() {
                                LogHelper.d("开屏广告跳过");
                                // Skip and countdown end both lead to the main screen, so the
                                // caller gets one of these two after a normal display.
                                showMainActivity();
                            }

                            /**表示此次广告的倒计时正常结束*/
                            @Override
                            public void onAdTimeOver() {
                                LogHelper.d("开屏广告倒计时结束");
                                showMainActivity();
                            }
                        });

                        //下载类广告
                        if (ad.getInteractionType() == 4) {
                            ad.setDownloadListener(new TTAppDownloadListener() {
                                // Per-ad flag so the in-progress toast shows once, although
                                // onDownloadActive fires repeatedly. The pause, failure and finish
                                // toasts show on every call.
                                boolean hasShow = false;

                                @Override
                                public void onIdle() {
                                }

                                @Override
                                public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                                    if (!hasShow) {
                                        ToastHelper.show("下载中...");
                                        hasShow = true;
                                    }
                                }

                                @Override
                                public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                                    ToastHelper.show("下载暂停...");
                                }

                                @Override
                                public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                                    ToastHelper.show("下载失败...");
                                }

                                @Override
                                public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                                    ToastHelper.show("下载完成...");

                                }

                                @Override
                                public void onInstalled(String fileName, String appName) {

                                }
                            });
                        }

                    }
                }, AD_TIME_OUT);
    }

    /**
     * Does nothing when no listener is set, so load's exit paths then reach no one.
     */
    private void showMainActivity() {
        if(onShowMainActivityListener != null){
            onShowMainActivityListener.showMainActivity();
        }
    }

    /**
     * Returns this so it can be chained between inject and load.
     */
    public SplashAdHelper setOnShowMainActivityListener(OnShowMainActivityListener onShowMainActivityListener) {
        this.onShowMainActivityListener = onShowMainActivityListener;
        return this;
    }

    /**
     * Carries the single signal that the splash is over, whatever the reason.
     */
    public interface OnShowMainActivityListener{
        void showMainActivity();
    }
}
