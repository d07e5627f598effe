// Stand-in for the Pangle (bytedance openadsdk) ad SDK, which can't be had from a registry.
// Makes the TTAdNative loaders the app's ad helpers ask for.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdManager {

    TTAdManager() {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative();
    }
}
