// Stand-in for lib_zxing (com.uuzuche), whose artifact can't be had from a registry.
// createImage makes a real QR code: the encoding is done by zxing core's QRCodeWriter.
package com.uuzuche.lib_zxing.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Log;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

public final class CodeUtils {

    private static final String TAG = "CodeUtils";
    /** The logo takes at most this share of the code's width and height. */
    private static final float LOGO_SHARE = 0.2f;

    private CodeUtils() {
    }

    /**
     * A black-on-white QR code of text, width x height pixels. A size of 0 (a view not laid out
     * yet) gives the code at its own size, one pixel a module. logo, when not null, is drawn in
     * the centre. Returns null when text can't be encoded.
     */
    public static Bitmap createImage(String text, int width, int height, Bitmap logo) {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        // UTF-8, so Chinese text reads back right.
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // The highest level recovers the modules a centred logo covers.
        hints.put(EncodeHintType.ERROR_CORRECTION,
                logo != null ? ErrorCorrectionLevel.H : ErrorCorrectionLevel.M);
        BitMatrix matrix;
        try {
            // zxing scales the code up to fill width x height and centres it; 0 leaves it at its
            // own size.
            matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE,
                    Math.max(width, 0), Math.max(height, 0), hints);
        } catch (WriterException | IllegalArgumentException e) {
            // IllegalArgumentException: empty text.
            Log.w(TAG, "cannot encode a QR code of " + text, e);
            return null;
        }

        int w = matrix.getWidth();
        int h = matrix.getHeight();
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                pixels[y * w + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        // Made mutable (not from the pixel array directly), so the logo can be drawn on it.
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        if (logo != null) {
            drawLogo(bitmap, logo);
        }
        return bitmap;
    }

    /** Scales logo, keeping its shape, to fit LOGO_SHARE of the code and draws it in the centre. */
    private static void drawLogo(Bitmap code, Bitmap logo) {
        int w = code.getWidth();
        int h = code.getHeight();
        if (logo.getWidth() <= 0 || logo.getHeight() <= 0) {
            return;
        }
        float scale = Math.min(w * LOGO_SHARE / logo.getWidth(), h * LOGO_SHARE / logo.getHeight());
        int logoW = Math.max(1, Math.round(logo.getWidth() * scale));
        int logoH = Math.max(1, Math.round(logo.getHeight() * scale));
        int left = (w - logoW) / 2;
        int top = (h - logoH) / 2;
        new Canvas(code).drawBitmap(logo, null, new Rect(left, top, left + logoW, top + logoH),
                // Filtered, so a scaled-down logo stays smooth.
                new Paint(Paint.FILTER_BITMAP_FLAG));
    }
}
