/*
 * Menu entry that adds, on top of name and icon, whether the entry has a divider.
 */
package com.cyrano.app.ui.home.components.bean;

import com.cyrano.app.bean.MenuItem;

public class MineMenuItem extends MenuItem {

    public boolean hasDivider;

    public MineMenuItem(String name, int icon, boolean hasDivider) {
        super(name, icon);
        this.hasDivider = hasDivider;
    }
}
