package com.cyrano.app.bean;

import java.io.File;

/**
 * A picture that is either a local file (picked, not yet uploaded) or a URL.
 */
public class ImageWrapper {

    public File file;
    public String url;

    public ImageWrapper(File file) {
        this.file = file;
    }

    public boolean isFile() {
        return file != null;
    }
}
