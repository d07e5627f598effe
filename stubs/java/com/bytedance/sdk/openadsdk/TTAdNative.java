// Stand-in for the Pangle (bytedance openadsdk) ad SDK, which can't be had from a registry.
// The ad service is not part of this build, so every load answers "no ad" through onError. The
// answer is posted to the main looper, as the SDK answers later from the network: the splash then
// goes on to the main screen and banners and feeds stay empty.
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.List;

public final class TTAdNative {

    private static final String TAG = "TTAdNative";
    /** The one error this stand-in gives: there is no ad to fill the slot. */
    private static final int NO_AD = -1;

    private final Handler main = new Handler(Looper.getMainLooper());

    TTAdNative() {
    }

    public void loadSplashAd(AdSlot slot, SplashAdListener listener, int timeoutMillis) {
        // No request is made, so the timeout can never run out: the error comes first.
        String message = noAdMessage(slot);
        main.post(() -> listener.onError(NO_AD, message));
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        String message = noAdMessage(slot);
        main.post(() -> listener.onError(NO_AD, message));
    }

    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        String message = noAdMessage(slot);
        main.post(() -> listener.onError(NO_AD, message));
    }

    private static String noAdMessage(AdSlot slot) {
        String message = "no ad: the ad service is not included in this build (code id "
                + slot.codeId + ")";
        Log.i(TAG, message);
        return message;
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }
}
