/*
 * Loads one banner express ad and shows it inside a FrameLayout host. inject builds the helper and
 * its ad loader, and setTopMargin optionally sets a margin. load waits for the host to be laid
 * out, requests one ad and renders it; when rendering succeeds, the ad view replaces whatever the
 * host held. release marks the helper destroyed so a late response is ignored, destroys the
 * current ad and empties the host.
 */
package com.cyrano.app.ad.tools;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.cyrano.app.ad.components.SimpleDislikeInteractionCallback;
import com.cyrano.app.ad.components.SimpleExpressInteractionListener;
import com.cyrano.app.ad.components.SimpleNativeExpressAdListener;

import org.privirix.core.tools.LogHelper;

/**
 * banner广告
 */
public class BannerAdHelper {

    private FrameLayout host;
    private TTNativeExpressAd ttAd;
    private TTAdNative ttAdNative;
    private Activity activity;

    private int topMargin;
    /**
     * Set only by release; the load callback checks it so an answer arriving after release is
     * never rendered.
     */
    private boolean isDestroyed;

    public static BannerAdHelper inject(Activity activity, FrameLayout host){
        return new BannerAdHelper(activity, host);
    }

    private BannerAdHelper(Activity activity, FrameLayout host){
        this.activity = activity;
        this.host = host;
        // Created once per helper and reused by every load call.
        ttAdNative = TTAdSdk.getAdManager().createAdNative(activity);
    }

    /**
     * Taken as dp. It is read only at render success, so it must be set before the ad finishes
     * rendering; zero or negative means no margin.
     */
    public BannerAdHelper setTopMargin(int topMargin) {
        this.topMargin = topMargin;
        return this;
    }

    public BannerAdHelper load(String codeId) {
        // Posted so host.getWidth() gives the laid-out width; before layout it would be 0 and the
        // requested size would be 0 by 0.
        host.post(() -> {
            // Height is a quarter of width, e.g. a converted width of 360 requests 360 by 90.
            int width = UIUtils.px2dip(activity, host.getWidth());
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setSupportDeepLink(true)
                    .setExpressViewAcceptedSize(width, width / 4f)
                    .setNativeAdType(1)
                    .setAdCount(1)
                    .build();

            SimpleNativeExpressAdListener adListener = new SimpleNativeExpressAdListener()
                    .setOnErrorListener((code, message) -> {
                        LogHelper.e("load error : " + code + ", " + message);
                        // On failure the host is emptied, so no earlier banner stays on screen.
                        host.removeAllViews();
                    })
                    .setOnNativeExpressAdLoadListener(ttNativeExpressAds -> {
                        if (isDestroyed) {
                            return;
                        }

                        // Only the first ad is used, matching setAdCount(1); a null or empty list
                        // leaves the host untouched.
                        if (ttNativeExpressAds != null && ttNativeExpressAds.size() != 0) {
                            ttAd = ttNativeExpressAds.get(0);
                            bindAdListener(ttAd);
                            // The result of render arrives in onRenderSuccess, set up by
                            // bindAdListener just above.
                            ttAd.render();
                        }
                    });

            ttAdNative.loadBannerExpressAd(adSlot, adListener);
        });

        return this;
    }

    private void bindAdListener(TTNativeExpressAd ad) {
        ad.setDislikeCallback(activity, new SimpleDislikeInteractionCallback(host));
        ad.setExpressInteractionListener(new SimpleExpressInteractionListener() {
            @Override
            public void onRenderSuccess(View view, float width, float height) {
                super.onRenderSuccess(view, width, height);
                // Clearing first keeps a single banner in the host when load is called again.
                host.removeAllViews();
                host.addView(view);
                if(topMargin > 0){
                    float density = host.getContext().getResources().getDisplayMetrics().density;
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
                    // dp to px: a topMargin of 8 at density 2.75 gives (int) 22.0 = 22 px.
                    params.topMargin = (int) (topMargin * density);
                }
            }
        });
    }

    /**
     * Safe to call before any ad has loaded, since ttAd is checked for null; after this, a pending
     * load result is dropped.
     */
    public void release() {
        isDestroyed = true;
        if (ttAd != null) {
            ttAd.destroy();
        }
        host.removeAllViews();
    }
}
