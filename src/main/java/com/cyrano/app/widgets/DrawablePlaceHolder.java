package com.cyrano.app.widgets;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import java.util.Random;

/**
 * A soft colour to stand for a picture that has not loaded or does not exist.
 */
public class DrawablePlaceHolder {

    private static final int[] COLORS = {0xFFB3D4FC, 0xFFFFD8A8, 0xFFC3E6CB, 0xFFF5C6CB, 0xFFD6CCF0};
    private static final Random random = new Random();

    public static Drawable random() {
        return new ColorDrawable(COLORS[random.nextInt(COLORS.length)]);
    }
}
