/*
 * Holds the update prompt's APK download URL and the title and body text it shows.
 */
package com.cyrano.app.widgets.utils.bean;

/**
 * What the update prompt shows and downloads.
 */
public class UploadParamBean {

    public String apkUrl;
    public String updateTitle;
    public String updateContent;

    public UploadParamBean(String apkUrl, String updateTitle, String updateContent) {
        this.apkUrl = apkUrl;
        this.updateTitle = updateTitle;
        this.updateContent = updateContent;
    }
}
