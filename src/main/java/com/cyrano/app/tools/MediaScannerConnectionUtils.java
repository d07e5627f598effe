package com.cyrano.app.tools;

import android.content.Context;
import android.media.MediaScannerConnection;

import java.io.File;

/**
 * Tells the media store of a saved file, so galleries show it.
 */
public class MediaScannerConnectionUtils {

    public static void refresh(Context context, File file) {
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
    }
}
