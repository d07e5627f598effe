package com.cyrano.app.widgets;

import org.privirix.core.tools.TextHelper;
import org.privirix.core.tools.ToastHelper;

/**
 * The form checks: empty input toasts its tip.
 */
public class EmptyChecker {

    /**
     * True, after toasting tips, when text is empty.
     */
    public static boolean isEmpty(String text, String tips) {
        if (TextHelper.isEmpty(text)) {
            ToastHelper.show(tips);
            return true;
        }
        return false;
    }
}
