// Stand-in for the Pangle (bytedance openadsdk) ad SDK, which can't be had from a registry.
// The entry point: hands out the one TTAdManager, whose loaders always report "no ad".
package com.bytedance.sdk.openadsdk;

public final class TTAdSdk {

    private static final TTAdManager MANAGER = new TTAdManager();

    private TTAdSdk() {
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
