/*
 * Shows a short toast using the application context, so callers need no activity.
 */
package org.privirix.core.tools;

import android.widget.Toast;

import org.privirix.core.base.WaveApplication;

public class ToastHelper {

    public static void show(String message) {
        Toast.makeText(WaveApplication.getAppContext(), message, Toast.LENGTH_SHORT).show();
    }
}
