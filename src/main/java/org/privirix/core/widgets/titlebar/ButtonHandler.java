package org.privirix.core.widgets.titlebar;

import android.app.Activity;
import android.view.View;

/**
 * What the title bar's buttons do. Left, the back icon, closes the screen; right does nothing
 * until a screen says otherwise.
 */
public class ButtonHandler {

    public void onLeftClick(View v) {
        if (v.getContext() instanceof Activity) {
            ((Activity) v.getContext()).finish();
        }
    }

    public void onRightClick(View v) {
    }
}
