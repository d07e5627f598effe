package org.privirix.core.network.utils;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * The multipart body of an upload: one "files" part per file, all of one MIME type.
 */
public class FileReqParams {

    public static RequestBody create(List<File> files, String mime) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (File file : files) {
            builder.addFormDataPart("files", file.getName(), RequestBody.create(MediaType.parse(mime), file));
        }
        return builder.build();
    }
}
