/*
 * Opens the system content picker through an activity's result registry and copies each picked
 * picture into a cache file. It then either passes the files to ImageCompressor, or decodes,
 * rotates, scales and centre-crops a single picture on a TaskHelper task. launch registers a
 * one-off launcher under a new key for every pick and unregisters it on the first result before
 * passing that result on. Copying happens in the result callback, before compression or the crop
 * task begins.
 */
package com.cyrano.app.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.privirix.core.base.mvp.BaseView;
import org.privirix.core.exceptions.ImageCompressor;
import org.privirix.core.tools.BitmapHelper;
import org.privirix.core.tools.FileHelper;
import org.privirix.core.tools.TaskHelper;
import org.privirix.core.tools.ToastHelper;

/**
 * Pictures picked with the system picker: several, compressed for upload, or one, cropped to a
 * size for the avatar. The picker's answer comes back through the activity's result registry, so
 * the calling screen needs no onActivityResult of its own.
 */
public class PicChooser {

    /**
     * Numbers the registry keys so no two picks share one, as in "pic_chooser_0" and then
     * "pic_chooser_1". Being static, the count keeps rising across all activities.
     */
    private static int requests;

    public interface CropCallback {
        void onCropped(File file);
    }

    /**
     * Shows the loading dialog while the pictures are compressed and a toast when that fails.
     */
    public static class SimpleCompressCallback implements ImageCompressor.CompressCallback {
        private final BaseView view;

        public SimpleCompressCallback(BaseView view) {
            this.view = view;
        }

        @Override
        public void onPrepare() {
            // onPrepare shows the dialog, and result and error each hide it.
            view.showLoading("图片处理中");
        }

        @Override
        public void result(List<File> data) {
            view.hideLoading();
        }

        @Override
        public void error() {
            view.hideLoading();
            ToastHelper.show("图片处理失败");
        }
    }

    /**
     * Takes at most maxCount of the picked pictures.
     */
    public static void selectPicturesWithCompress(ComponentActivity activity, int maxCount, ImageCompressor.CompressCallback callback) {
        launch(activity, new ActivityResultContracts.GetMultipleContents(), "image/*", uris -> {
            // When the picker is cancelled the list is null or empty, and the callback is never
            // called.
            if (uris == null || uris.isEmpty()) {
                return;
            }
            List<File> files = new ArrayList<>();
            // subList caps the count. If five pictures are picked with maxCount 3, the first three
            // are kept. With maxCount 0 the list is empty and compressImages gets no files.
            for (Uri uri : uris.subList(0, Math.min(maxCount, uris.size()))) {
                // A copy that fails throws IllegalStateException out of this result callback, and
                // the files copied before it are left in the cache.
                files.add(copyToCache(activity, uri));
            }
            ImageCompressor.compressImages(files, callback);
        });
    }

    /**
     * The picture is scaled to cover width by height and cut to it from the centre.
     */
    public static void selectPictureWithCrop(ComponentActivity activity, int width, int height, CropCallback callback) {
        launch(activity, new ActivityResultContracts.GetContent(), "image/*", uri -> {
            if (uri == null) {
                return;
            }
            File picked = copyToCache(activity, uri);
            TaskHelper.execute(new TaskHelper.Task<File, File>() {
                @Override
                public void onPrepare() {
                }

                @Override
                public File onExecute(File file) {
                    Bitmap bitmap = BitmapHelper.decodeFromFile(file, width, height);
                    int degree = BitmapHelper.getRotationDegree(file);
                    // The bitmap is rotated only for a degree above zero. An upright picture is
                    // passed on as decoded.
                    if (degree > 0) {
                        bitmap = BitmapHelper.rotateBitmap(degree, bitmap);
                    }
                    // The larger of the two ratios makes both sides reach at least the target. For
                    // example, 1000x500 cropped to 400x400 gives ratios 0.4 and 0.8, so it is
                    // scaled by 0.8 to 800x400.
                    float scale = Math.max((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
                    // Math.max keeps each side at least the target even when rounding falls short,
                    // so the crop below never reaches outside the bitmap.
                    Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(width, Math.round(bitmap.getWidth() * scale)),
                            Math.max(height, Math.round(bitmap.getHeight() * scale)), true);
                    // Half the excess is cut from each side. In the 800x400 example the crop
                    // starts at x 200, y 0 and is 400x400.
                    Bitmap cropped = Bitmap.createBitmap(scaled, (scaled.getWidth() - width) / 2,
                            (scaled.getHeight() - height) / 2, width, height);
                    File output = ImageCompressor.generateCacheFile();
                    // Saved at quality 90 to a new file that ImageCompressor names in the cache.
                    BitmapHelper.saveToStorage(cropped, output, 90);
                    return output;
                }

                @Override
                public void onPostResult(File result) {
                    callback.onCropped(result);
                }

                @Override
                public void onError(Exception e) {
                    // On failure only the toast shows, and onCropped is not called.
                    ToastHelper.show("图片处理失败");
                }
            }, picked);
        });
    }

    @SuppressWarnings("unchecked")
    private static <I, O> void launch(ComponentActivity activity, ActivityResultContract<I, O> contract, I input,
                                      ActivityResultCallback<O> callback) {
        // A one-element array lets the result lambda reach the launcher before register has
        // returned it.
        ActivityResultLauncher<I>[] launcher = new ActivityResultLauncher[1];
        // Registered without a lifecycle owner, so the launcher stays registered until unregister
        // is called in its own callback.
        launcher[0] = activity.getActivityResultRegistry().register("pic_chooser_" + (requests++), contract, result -> {
            // Unregistering before the callback runs frees the key even if the callback throws.
            launcher[0].unregister();
            callback.onActivityResult(result);
        });
        launcher[0].launch(input);
    }

    private static File copyToCache(Context context, Uri uri) {
        try {
            // createTempFile gives each copy a unique name in the usable cache directory. Nothing
            // here deletes the copies.
            File file = File.createTempFile("picked", ".img", FileHelper.getUsableCacheDir());
            try (InputStream in = context.getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int read;
                // The stream is copied in 8 KB chunks until read returns -1 at its end.
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
            return file;
        } catch (IOException e) {
            // The checked IOException is wrapped in an unchecked one so the picker lambdas can
            // call this method without a try block.
            throw new IllegalStateException("cannot read the picked picture " + uri, e);
        }
    }
}
