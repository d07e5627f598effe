/*
 * Two string fields that WannaRecommendPresenter fills with Gson from the response data.
 */
package com.cyrano.app.ui.home.home5.components.beans;

public class ShareQRCode {

    public String qrcode_url;
    public String url;
}
