/*
 * Event ID strings passed as eventID to UmengUtil.onCustomEvent.
 */
package com.cyrano.app.tools.umeng;

public class UmengEventID {
    /**
     * 设备统计信息
     */
    public static String DEVICE_STATISTICS = "device_statistics";
    /**
     * 分享动态
     */
    public static String SHARE_NEWS = "share_news";
}
