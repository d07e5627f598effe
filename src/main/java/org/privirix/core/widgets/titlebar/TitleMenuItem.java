package org.privirix.core.widgets.titlebar;

/**
 * A text button on the right of the title bar.
 */
public class TitleMenuItem {

    public interface ClickCallback {
        void onClick();
    }

    final String title;
    ClickCallback clickCallback;

    public TitleMenuItem(String title) {
        this.title = title;
    }

    public TitleMenuItem setClickCallback(ClickCallback clickCallback) {
        this.clickCallback = clickCallback;
        return this;
    }
}
