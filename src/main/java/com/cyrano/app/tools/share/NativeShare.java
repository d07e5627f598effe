/*
 * Puts the text into a plain-text ACTION_SEND intent and shows it in a chooser titled "分享到", so
 * the user picks the receiving app each time.
 */
package com.cyrano.app.tools.share;

import android.content.Context;
import android.content.Intent;

/**
 * Sharing through the system share sheet.
 */
public class NativeShare {

    public static void sendText(Context context, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        context.startActivity(Intent.createChooser(intent, "分享到"));
    }
}
