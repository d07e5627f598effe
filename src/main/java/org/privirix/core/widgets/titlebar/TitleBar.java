/*
 * Inflates a title bar layout into itself and exposes setters for its back button, title, right
 * button and menu items. The constructor finds the child views, routes both button clicks through
 * the current ButtonHandler, and then applies the layout attributes. The right button is made
 * visible here only when tb_rightText is given. Each addMenuItem call inflates one text view and
 * appends it to the menu row, so items appear in the order they were added.
 */
package org.privirix.core.widgets.titlebar;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.privirix.core.R;

/**
 * Back button, title and, on the right, menu items and an optional button. Layout attributes:
 * tb_title, tb_leftIconVisible (true when not given), tb_rightText and tb_titleMode.
 */
public class TitleBar extends LinearLayout {

    /**
     * The large title a main tab starts with.
     */
    public static final int MODE_LARGE = 0;
    /**
     * The ordinary title of a screen opened from another.
     */
    public static final int MODE_NORMAL = 1;

    private final TextView tvLeft;
    private final TextView tvTitle;
    private final LinearLayout llMenu;
    private final TextView tvRight;
    /**
     * Defaults to the handler whose left click finishes the hosting activity. The click lambdas
     * read this field each time, so a handler set later takes effect on the next click.
     */
    private ButtonHandler buttonHandler = new ButtonHandler();

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.core_title_bar, this, true);
        tvLeft = findViewById(R.id.tvTitleLeft);
        tvTitle = findViewById(R.id.tvTitleText);
        llMenu = findViewById(R.id.llTitleMenu);
        tvRight = findViewById(R.id.tvTitleRight);
        tvLeft.setOnClickListener(v -> buttonHandler.onLeftClick(v));
        tvRight.setOnClickListener(v -> buttonHandler.onRightClick(v));

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
        tvTitle.setText(a.getString(R.styleable.TitleBar_tb_title));
        // When the attribute is missing the default is true, so the back button shows unless the
        // layout hides it.
        setLeftIconVisible(a.getBoolean(R.styleable.TitleBar_tb_leftIconVisible, true));
        String rightText = a.getString(R.styleable.TitleBar_tb_rightText);
        if (rightText != null) {
            tvRight.setText(rightText);
            tvRight.setVisibility(VISIBLE);
        }
        // When no tb_titleMode is given, the title gets the normal 17sp style.
        setTitleMode(a.getInt(R.styleable.TitleBar_tb_titleMode, MODE_NORMAL));
        a.recycle();
    }

    public void setButtonHandler(ButtonHandler buttonHandler) {
        this.buttonHandler = buttonHandler;
    }

    public void setLeftIconVisible(boolean visible) {
        tvLeft.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setContainerPaddingSize(int left, int top, int right, int bottom) {
        setPadding(left, top, right, bottom);
    }

    public void setTitleText(String title) {
        tvTitle.setText(title);
    }

    public void setTitleTextGravity(int gravity) {
        tvTitle.setGravity(gravity);
    }

    /**
     * @param mode MODE_LARGE or MODE_NORMAL
     */
    public void setTitleMode(int mode) {
        // Any value other than MODE_LARGE gets 17sp regular text. MODE_LARGE gets 22sp and a
        // synthetic bold from the paint, not a bold typeface.
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, mode == MODE_LARGE ? 22 : 17);
        tvTitle.getPaint().setFakeBoldText(mode == MODE_LARGE);
    }

    public void addMenuItem(TitleMenuItem item) {
        // Inflated with attachToRoot false so it can be set up before being added. The layout's
        // root must be a TextView for this cast.
        TextView menu = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.core_title_menu_item, llMenu, false);
        menu.setText(item.title);
        // The callback is read at tap time, so one set on the item after it was added still works;
        // a null callback makes the tap do nothing.
        menu.setOnClickListener(v -> {
            if (item.clickCallback != null) {
                item.clickCallback.onClick();
            }
        });
        llMenu.addView(menu);
    }
}
