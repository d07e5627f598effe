// Stand-in for the Umeng analytics SDK (MobclickAgent), which can't be had from a registry.
// Nothing is sent anywhere: each custom event is written to the log, so it can still be seen.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class MobclickAgent {

    private static final String TAG = "MobclickAgent";

    private MobclickAgent() {
    }

    public static void onEventObject(Context context, String eventId, Map<String, Object> params) {
        Log.i(TAG, "event " + eventId + " " + params);
    }
}
