package com.cyrano.app.tools;

import android.app.Activity;
import android.os.SystemClock;

import org.privirix.core.tools.ToastHelper;

/**
 * Back pressed twice within two seconds runs the exit action; the first press only shows the tip.
 */
public class BackToExitHelper {

    private static final long INTERVAL = 2000;

    private final Runnable action;
    private final String tips;
    private long lastPressed = -INTERVAL - 1;

    private BackToExitHelper(Builder builder) {
        this.action = builder.action;
        this.tips = builder.tips;
    }

    /**
     * The action is to finish the activity unless setAction gives another.
     */
    public static Builder newBuilder(Activity activity) {
        return new Builder(activity);
    }

    public void onBackPressed() {
        long now = SystemClock.uptimeMillis();
        if (now - lastPressed <= INTERVAL) {
            action.run();
        } else {
            lastPressed = now;
            ToastHelper.show(tips);
        }
    }

    public static class Builder {
        private Runnable action;
        private String tips;

        private Builder(Activity activity) {
            action = activity::finish;
        }

        public Builder setAction(Runnable action) {
            this.action = action;
            return this;
        }

        public Builder setTips(String tips) {
            this.tips = tips;
            return this;
        }

        public BackToExitHelper build() {
            return new BackToExitHelper(this);
        }
    }
}
