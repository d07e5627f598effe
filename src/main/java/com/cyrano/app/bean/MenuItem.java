package com.cyrano.app.bean;

/**
 * A menu row: its title and icon resource.
 */
public class MenuItem {

    public String title;
    public int icon;

    public MenuItem(String title, int icon) {
        this.title = title;
        this.icon = icon;
    }
}
