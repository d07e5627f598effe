package com.cyrano.app.ad.beans;

/**
 * One ad placement of the server's ad config: the AdKeys key it serves and the ad code to load.
 */
public class AdItem {

    public String key;
    public String codeId;
}
