/*
 * Reads the app's version name through the application context. WaveApplication.onCreate must
 * already have run, or there is no context to use.
 */
package org.privirix.core.tools;

import android.content.Context;
import android.content.pm.PackageManager;

import org.privirix.core.base.WaveApplication;

public class AppHelper {

    /**
     * The manifest's versionName, or "" when the package cannot be read.
     */
    public static String getVersionName() {
        Context context = WaveApplication.getAppContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
