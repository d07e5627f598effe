/*
 * Carries the list of URLs returned by a file upload.
 */
package com.cyrano.app.ui.user.components.bean;

import java.util.List;

public class FileUploadResult {
    public List<String> url;
}
