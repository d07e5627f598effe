// Stand-in for the Pangle (bytedance openadsdk) ad SDK, which can't be had from a registry.
// Only the callback the app hands to an ad for the user's "not interested" choice.
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {

    interface DislikeInteractionCallback {
        void onSelected(int position, String value);

        void onCancel();

        void onRefuse();
    }
}
