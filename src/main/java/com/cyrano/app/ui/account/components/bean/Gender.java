/*
 * Groups a gender choice's background and icon values for the normal and selected states with its
 * title, all set by the constructor but left public and mutable.
 */
package com.cyrano.app.ui.account.components.bean;

public class Gender {

    public int bgRes;
    public int selectedBgRes;
    public int icon;
    public int selectedIcon;
    public String title;

    public Gender(int bgRes, int selectedBgRes, int icon, int selectedIcon, String title) {
        this.bgRes = bgRes;
        this.selectedBgRes = selectedBgRes;
        this.icon = icon;
        this.selectedIcon = selectedIcon;
        this.title = title;
    }
}
