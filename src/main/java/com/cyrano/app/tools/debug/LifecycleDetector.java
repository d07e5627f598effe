package com.cyrano.app.tools.debug;

import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import org.privirix.core.tools.LogHelper;

/**
 * Logs each lifecycle event of a screen, to follow what the system does with it.
 */
public class LifecycleDetector {

    public static void inject(LifecycleOwner owner) {
        String name = owner.getClass().getSimpleName();
        owner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) ->
                LogHelper.d("LifecycleDetector", name + " " + event));
    }
}
