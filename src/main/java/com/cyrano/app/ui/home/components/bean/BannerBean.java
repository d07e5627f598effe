/*
 * Data holder for one home banner: its picture, title and link.
 */
package com.cyrano.app.ui.home.components.bean;

public class BannerBean {

    public String pic;
    public String title;
    public String url;
}
