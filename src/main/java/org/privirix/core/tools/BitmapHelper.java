/*
 * Decodes, rotates and saves image files as independent static steps. A caller chains them: decode
 * a file at reduced size, pass getRotationDegree's result to rotateBitmap to turn the bitmap
 * upright, then write it out as a JPEG.
 */
package org.privirix.core.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import androidx.exifinterface.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapHelper {

    /**
     * Decodes at the largest power-of-two reduction that still covers maxWidth by maxHeight.
     */
    public static Bitmap decodeFromFile(File file, int maxWidth, int maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // This first pass only fills outWidth and outHeight and allocates no pixels.
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        int sampleSize = 1;
        // Both sides must stay at least the limit. For example, 4000x3000 with 1000x1000 reaches
        // sample size 2, because the next step would make the height 750. The result is a decode
        // of about 2000x1500.
        while (options.outWidth / (sampleSize * 2) >= maxWidth && options.outHeight / (sampleSize * 2) >= maxHeight) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
    }

    /**
     * The clockwise rotation the camera wrote into the EXIF data; 0 when there is none.
     */
    public static int getRotationDegree(File file) {
        try {
            switch (new ExifInterface(file.getAbsolutePath()).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    public static Bitmap rotateBitmap(int degree, Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // For 90 or 270 the new bitmap's width and height swap. Passing true as the filter
        // argument smooths the rotated pixels.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Writes the bitmap as a JPEG of the given quality; false when the file cannot be written.
     */
    public static boolean saveToStorage(Bitmap bitmap, File file, int quality) {
        // The parent directory is made first, because FileOutputStream fails when it is missing.
        // Try-with-resources closes the stream on both paths.
        FileHelper.ensureDirExist(file.getParentFile());
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            LogHelper.e("cannot save " + file + ": " + e);
            return false;
        }
    }
}
