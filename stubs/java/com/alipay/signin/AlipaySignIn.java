// Stand-in for the Alipay sign-in SDK, which can't be had from a registry.
// No Alipay app is asked: the user's consent is taken as given and a fixed auth code is handed
// back, later on the main looper as the real consent screen would answer.
package com.alipay.signin;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class AlipaySignIn {

    private static final String AUTH_CODE = "standin-auth-code";

    private AlipaySignIn() {
    }

    public static void authorize(Activity activity, Callback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onAuthCode(AUTH_CODE));
    }

    public interface Callback {
        void onAuthCode(String authCode);
    }
}
