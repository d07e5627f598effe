package com.cyrano.app.widgets.utils;

/**
 * The types of file the app uploads. Pictures are uploaded after ImageCompressor made them JPEGs.
 */
public enum MIMEConstant {
    Image("image/jpeg");

    public final String mime;

    MIMEConstant(String mime) {
        this.mime = mime;
    }
}
