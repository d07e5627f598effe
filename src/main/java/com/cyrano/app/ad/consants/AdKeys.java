/*
 * String keys that name ad placements. The helpers here pass forum_feeds, news_feeds or splash to
 * AdManager.getAdItemByKey to find the code id for that placement.
 */
package com.cyrano.app.ad.consants;

public class AdKeys {
    /**
     * A plain key string like the rest, kept beside the placement keys.
     */
    public static final String app_id = "app_id";
    public static final String splash = "splash";//开屏广告
    public static final String news_feeds = "news_feeds";//资讯列表
    public static final String news_details = "news_details";//新闻详情
    public static final String forum_feeds = "forum_feeds";//论坛帖子列表
    public static final String grass_details = "grass_details";//种草详情
    public static final String method_details = "method_details";//经验详情
    public static final String doctor_details = "doctor_details";//医者详情
    public static final String hospital_details = "hospital_details";//医院详情
    public static final String home_banner = "home_banner";//首页轮播图
    public static final String mine_page = "mine_page";//个人中心
}
