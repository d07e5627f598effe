package com.cyrano.app.ad.components;

import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTAdDislike;

/**
 * Dislike handling for an ad shown alone in a host container: once the user picks a reason, the
 * host is emptied so the ad disappears. Cancelling or refusing leaves the ad where it is.
 */
public class SimpleDislikeInteractionCallback implements TTAdDislike.DislikeInteractionCallback {

    private final FrameLayout host;

    public SimpleDislikeInteractionCallback(FrameLayout host) {
        this.host = host;
    }

    @Override
    public void onSelected(int position, String value) {
        host.removeAllViews();
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onRefuse() {
    }
}
