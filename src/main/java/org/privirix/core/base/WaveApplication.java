package org.privirix.core.base;

import android.app.Application;
import android.content.Context;

import org.privirix.core.exceptions.AppUncaughtExceptionHandler;

/**
 * The application class: keeps the app context for the helpers that have no context of their own
 * (toasts, files, preferences) and installs the crash logger.
 */
public class WaveApplication extends Application {

    private static Context appContext;

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        AppUncaughtExceptionHandler.instance().register();
    }
}
