/*
 * Compresses a list of image files on a TaskHelper background task and reports the new files
 * through CompressCallback. Each input is decoded within 1080×1080 bounds, rotated by its stored
 * rotation degree if that is positive, and saved at quality 88 as a new JPEG-named file in the
 * image cache directory. onPrepare, result and error are forwarded from the matching task hooks.
 * The cache directory can be emptied on the calling thread or on a new thread.
 */
package org.privirix.core.exceptions;

import android.graphics.Bitmap;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.privirix.core.tools.BitmapHelper;
import org.privirix.core.tools.TaskHelper;

public class ImageCompressor {
    public interface CompressCallback {
        void onPrepare();
        void result(List<File> data);
        void error();
    }

    public static void compressImages(List<File> images, CompressCallback callback) {
        TaskHelper.execute(new TaskHelper.Task<List<File>, List<File>>() {
            @Override
            public void onPrepare() {
                callback.onPrepare();
            }

            @Override
            public List<File> onExecute(List<File> params) {
                // Outputs are added in the same order as the inputs, so index i of the result
                // belongs to input i.
                final List<File> data = new ArrayList<File>();
                for (File file : params) {
                    // The output name comes from the current time in milliseconds, through
                    // generateCacheFile.
                    File output = generateCacheFile();
                    int degree = BitmapHelper.getRotationDegree(file);
                    Bitmap bitmap = BitmapHelper.decodeFromFile(file, MAXIMUM_WIDTH, MAXIMUM_HEIGHT);
                    // A degree of zero or less leaves the decoded bitmap untouched.
                    if (degree > 0) {
                        bitmap = BitmapHelper.rotateBitmap(degree, bitmap);
                    }
                    BitmapHelper.saveToStorage(bitmap, output, 88);
                    data.add(output);
                }
                return data;
            }

            @Override
            public void onPostResult(List<File> data) {
                callback.result(data);
            }

            @Override
            public void onError(Exception e) {
                // The exception is dropped, so the callback only learns that the compression
                // failed.
                callback.error();
            }
        }, images);
    }

    public static File generateCacheFile() {
        return new File(CacheManager.getImageDir(), System.currentTimeMillis() + ".jpg");
    }

    public static void deleteCacheAsync() {
        // This runs deleteCacheFiles on a new thread, so the caller does not wait on file I/O.
        new Thread(() -> deleteCacheFiles()).start();
    }

    public static void deleteCacheFiles() {
        File[] files = CacheManager.getImageDir().listFiles();
        // listFiles returns null if the directory cannot be listed. Only direct children are
        // removed, and any failed deletes are ignored.
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    private static final int MAXIMUM_WIDTH = 1080;
    private static final int MAXIMUM_HEIGHT = 1080;
}
