/*
 * Holds a company's identifier and display name, filled by Gson.
 */
package com.cyrano.app.ui.user.components.bean;

public class CompanyItem {
    public String id;

    public String name;
}
