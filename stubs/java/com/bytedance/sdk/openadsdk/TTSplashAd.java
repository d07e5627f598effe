// Stand-in for the Pangle (bytedance openadsdk) ad SDK, which can't be had from a registry.
// The type of a loaded splash ad; the stand-in never loads one, so it is only the interface the
// app's SplashAdHelper codes against.
package com.bytedance.sdk.openadsdk;

import android.view.View;

public interface TTSplashAd {

    View getSplashView();

    void setSplashInteractionListener(AdInteractionListener listener);

    /** SplashAdHelper treats 4 as an app-download ad. */
    int getInteractionType();

    void setDownloadListener(TTAppDownloadListener listener);

    interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }
}
