package com.cyrano.app.ad.components;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import org.privirix.core.tools.LogHelper;

/**
 * Logs each express-ad event and does nothing else. Callers subclass it and override only the
 * events they act on (usually onRenderSuccess, to put the view into its host); calling super keeps
 * the log line.
 */
public class SimpleExpressInteractionListener implements TTNativeExpressAd.ExpressAdInteractionListener {

    @Override
    public void onAdClicked(View view, int type) {
        LogHelper.d("express ad clicked, type " + type);
    }

    @Override
    public void onAdShow(View view, int type) {
        LogHelper.d("express ad shown, type " + type);
    }

    @Override
    public void onRenderFail(View view, String message, int code) {
        LogHelper.e("express ad render failed: " + code + ", " + message);
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        LogHelper.d("express ad rendered: " + width + " x " + height);
    }
}
