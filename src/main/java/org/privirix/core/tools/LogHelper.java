/*
 * Writes to logcat under the tag "Wave" unless a tag is given. String.valueOf logs a null message
 * as the text "null".
 */
package org.privirix.core.tools;

import android.util.Log;

public class LogHelper {

    private static final String TAG = "Wave";

    public static void d(String message) {
        d(TAG, message);
    }

    public static void d(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void e(String message) {
        Log.e(TAG, String.valueOf(message));
    }
}
