package com.cyrano.app.ad.components;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

/**
 * A NativeExpressAdListener set up with lambdas: each callback is passed on to its listener when one
 * is set and dropped otherwise, so a caller only writes the callbacks it cares about.
 */
public class SimpleNativeExpressAdListener implements TTAdNative.NativeExpressAdListener {

    private OnErrorListener onErrorListener;
    private OnNativeExpressAdLoadListener onNativeExpressAdLoadListener;

    /**
     * Returns this, so it can be chained with the other setter.
     */
    public SimpleNativeExpressAdListener setOnErrorListener(OnErrorListener onErrorListener) {
        this.onErrorListener = onErrorListener;
        return this;
    }

    /**
     * Returns this, so it can be chained with the other setter.
     */
    public SimpleNativeExpressAdListener setOnNativeExpressAdLoadListener(
            OnNativeExpressAdLoadListener onNativeExpressAdLoadListener) {
        this.onNativeExpressAdLoadListener = onNativeExpressAdLoadListener;
        return this;
    }

    @Override
    public void onError(int code, String message) {
        if (onErrorListener != null) {
            onErrorListener.onError(code, message);
        }
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        // The list is passed on as given, null or empty included; the caller decides what to show.
        if (onNativeExpressAdLoadListener != null) {
            onNativeExpressAdLoadListener.onNativeExpressAdLoad(ads);
        }
    }

    public interface OnErrorListener {
        void onError(int code, String message);
    }

    public interface OnNativeExpressAdLoadListener {
        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }
}
