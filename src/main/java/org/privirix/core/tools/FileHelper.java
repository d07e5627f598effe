/*
 * Picks a cache directory, creates directories, marks one with .nomedia, and writes UTF-8 text.
 * I/O errors in createNoMediaFile and writeText are logged, not thrown.
 */
package org.privirix.core.tools;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

import org.privirix.core.base.WaveApplication;

public class FileHelper {

    /**
     * The external cache when it is mounted, the internal one otherwise.
     */
    public static File getUsableCacheDir() {
        Context context = WaveApplication.getAppContext();
        File dir = context.getExternalCacheDir();
        return dir != null ? dir : context.getCacheDir();
    }

    public static void ensureDirExist(File dir) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    public static void createNoMediaFile(File dir) {
        ensureDirExist(dir);
        try {
            // createNewFile leaves an existing .nomedia file untouched, so repeated calls are
            // harmless.
            new File(dir, ".nomedia").createNewFile();
        } catch (IOException e) {
            LogHelper.e("cannot create .nomedia in " + dir + ": " + e);
        }
    }

    public static void writeText(String text, File file, boolean append) {
        // With append false the file is truncated; with true the text goes at its end. The parent
        // directory must already exist.
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file, append), StandardCharsets.UTF_8)) {
            writer.write(text);
        } catch (IOException e) {
            LogHelper.e("cannot write " + file + ": " + e);
        }
    }
}
