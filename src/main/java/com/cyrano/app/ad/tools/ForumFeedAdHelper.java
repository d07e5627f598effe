/*
 * Fetches express feed ads for the forum list placement and gives the caller 15 of them. It looks
 * up the placement's AdItem and stops silently if there is none. After the RecyclerView is laid
 * out, it asks for up to 3 ads sized to the list width. Each returned ad gets a dislike callback
 * that clears its container, and the ads are then repeated in turn to fill a list of 15 for
 * Callback. The callback is never called on error or on an empty result.
 */
package com.cyrano.app.ad.tools;

import android.app.Activity;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.cyrano.app.ad.AdManager;
import com.cyrano.app.ad.beans.AdItem;
import com.cyrano.app.ad.consants.AdKeys;

import java.util.ArrayList;
import java.util.List;

import org.privirix.core.tools.LogHelper;

public class ForumFeedAdHelper {

    public static void getFeedAds(Activity activity, RecyclerView host, Callback callback) {
        AdItem item = AdManager.instance().getAdItemByKey(AdKeys.forum_feeds);
        // With no configured item, no request is made and the callback never runs.
        if (item == null) return;

        host.post(() -> {
            // Height is width divided by 2.34, e.g. 360 gives about 153.8.
            int w = UIUtils.px2dip(activity, host.getWidth());
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(item.codeId)
                    .setSupportDeepLink(true)
                    .setAdCount(3)
                    .setExpressViewAcceptedSize(w, w / 2.34f)
                    .setImageAcceptedSize(640, 320)
                    .build();
            // A new loader is made on every call.
            TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(activity);

            adNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                @Override
                public void onError(int code, String message) {
                    // Only logged; the caller is not told, so it must cope with never hearing
                    // back.
                    LogHelper.e("load error : " + code + ", " + message);
                }

                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                    LogHelper.e("信息流广告" + list);
                    if (list != null && list.size() != 0) {
                        for (TTNativeExpressAd ad : list) {
                            ad.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
                                @Override
                                public void onSelected(int pos, String value) {
                                    // Removes every child of the ad view's parent, not only the ad
                                    // view, so the ad should sit alone in its container.
                                    ViewParent parent = ad.getExpressAdView().getParent();
                                    if (parent != null) {
                                        ((ViewGroup) parent).removeAllViews();
                                    }
                                }

                                @Override
                                public void onCancel() {

                                }

                                @Override
                                public void onRefuse() {

                                }
                            });
                        }

                        int index = 0;
                        List<TTNativeExpressAd> extraAds = new ArrayList<>();
                        // Fills 15 slots round robin: with 3 ads the order is a0,a1,a2,a0,… and
                        // each ad appears 5 times; with 2 ads, a0 appears 8 times and a1 7 times.
                        // The same ad objects are repeated in the list.
                        for (int i = 0; i < 15; i++) {
                            extraAds.add(list.get(index));
                            index++;
                            if (index > list.size() - 1) {
                                index = 0;
                            }
                        }
                        callback.callback(extraAds);
                    }
                }
            });
        });
    }

    /**
     * Receives the 15-entry list built above. It is called only when at least one ad loaded.
     */
    public interface Callback {
        void callback(List<TTNativeExpressAd> extraAds);
    }
}
