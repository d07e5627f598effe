// Stand-in for the WeChat sign-in SDK, which can't be had from a registry.
// No WeChat app is asked: the user's consent is taken as given and a fixed account (no avatar) is
// handed back, later on the main looper as the real sign-in would answer.
package com.tencent.wechat;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class WeChatSignIn {

    private static final String OPENID = "standin-wechat-openid";
    private static final String NICKNAME = "微信用户";

    private WeChatSignIn() {
    }

    public static void authorize(Activity activity, Callback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onSignedIn(OPENID, NICKNAME, null));
    }

    public interface Callback {
        void onSignedIn(String openid, String nickname, String avatar);
    }
}
