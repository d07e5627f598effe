/*
 * Converts dp to pixels by the screen density, rounding to the nearest pixel: 10dp at density 2.75
 * gives 28.
 */
package org.privirix.core.tools;

import org.privirix.core.base.WaveApplication;

public class DimensionHelper {

    public static int dip2px(float dp) {
        float density = WaveApplication.getAppContext().getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
