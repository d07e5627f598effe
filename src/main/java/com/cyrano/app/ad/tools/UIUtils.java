package com.cyrano.app.ad.tools;

import android.content.Context;

/**
 * Size conversions for ad requests, which take their express-view sizes in dp.
 */
public class UIUtils {

    /**
     * Pixels to dp with the screen density, rounded to the nearest whole dp. For example, 1080px at
     * density 3 gives 360dp.
     */
    public static int px2dip(Context context, float px) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (px / density + 0.5f);
    }
}
