/*
 * Holds an app-update record: integer flags read as booleans, a version compared with the
 * installed one, a download URL, and a message that falls back to a generated prompt.
 */
package com.cyrano.app.ui.account.components.bean;

public class AppUpdateBean {

    public int is_show;

    public int is_force;

    public String version;

    public String url;

    private String content;

    /**
     * Only the value 1 counts as true; 0, 2 or any other value reads as false.
     */
    public boolean isShow() {
        return is_show == 1;
    }

    public boolean isForce() {
        return is_force == 1;
    }

    /**
     * This is a plain string inequality, not an ordering, so "1.2.0" against "1.10.0" returns
     * true; a null nativeVersion throws NullPointerException.
     */
    public boolean needUpdate(final String nativeVersion) {
        return !nativeVersion.equals(version);
    }

    public String getContent() {
        // The prompt is built once and then cached, so later changes to version do not update it;
        // a null version yields the text "null".
        if (content == null) {
            content = "发现新版本" + version + ", 点击下载按钮立即进行更新";
        }
        return content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getVersion() {
        return version;
    }
}
