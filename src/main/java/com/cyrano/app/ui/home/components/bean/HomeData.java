/*
 * Data holder for the home screen: a banner rotation list plus an article block with a count and
 * news items.
 */
package com.cyrano.app.ui.home.components.bean;

import java.util.List;

public class HomeData {

    public List<BannerBean> rotation;
    public Article article;

    public static class Article {
        public String count;
        public List<NewsItemBean> list;
    }
}
