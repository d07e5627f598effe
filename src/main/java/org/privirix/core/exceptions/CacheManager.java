/*
 * Derives the log and image cache directories from FileHelper's usable cache directory when the
 * class is first loaded. Each getter makes sure its directory exists on every call. Also builds
 * timestamped file names.
 */
package org.privirix.core.exceptions;

import java.io.File;

import org.privirix.core.tools.FileHelper;

/**
 * 缓存管理器.
 */
public class CacheManager {

    public static final String LOG_PATH = "logs";
    public static final String IMAGE_PATH = "images";
    private static File sLogDirectory;
    private static File sImageDirectory;

    public static File getLogCacheDir() {
        FileHelper.ensureDirExist(sLogDirectory);
        return sLogDirectory;
    }

    public static File getImageDir() {
        FileHelper.ensureDirExist(sImageDirectory);
        return sImageDirectory;
    }

    static {
        // Drops a no-media marker into the cache root before the two subdirectories are derived
        // from it.
        FileHelper.createNoMediaFile(FileHelper.getUsableCacheDir());

        sLogDirectory = new File(FileHelper.getUsableCacheDir(), LOG_PATH);
        sImageDirectory = new File(FileHelper.getUsableCacheDir(), IMAGE_PATH);
    }

    public static String generateFileName(String prefix, String extension)
    {
        // For example, prefix "img" with extension "jpg" gives "img_<millis>.jpg". Two calls
        // within the same millisecond give the same name.
        long time = System.currentTimeMillis();
        return String.format("%s_%s.%s", prefix, time, extension);
    }

}
