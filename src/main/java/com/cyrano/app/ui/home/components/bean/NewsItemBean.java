/*
 * Serializable data holder for one news article: thumbnail, author, reading, publish time, title,
 * id and link.
 */
package com.cyrano.app.ui.home.components.bean;

import java.io.Serializable;

public class NewsItemBean implements Serializable {

    public String thumb;
    public String author;
    public String reading;
    public String publish_time;
    public String title;
    public String id;
    public String url;

}
