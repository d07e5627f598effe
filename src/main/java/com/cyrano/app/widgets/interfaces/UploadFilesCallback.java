package com.cyrano.app.widgets.interfaces;

import java.util.List;

public interface UploadFilesCallback {

    /**
     * @param urls where the server keeps the uploaded files, in the order they were sent
     */
    void onUploadedFiles(List<String> urls);
}
