/*
 * Measures and empties app storage folders. cleanApplicationData passes each folder to the
 * recursive deleteContents. getCacheSize adds up the recursive sizeOf of each folder and hands the
 * byte total to formatSize.
 */
package com.telvivo.qunyanzhujia.util;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.util.Locale;

/**
 * The app's cached data: its size and its removal. The settings and the session are not part of
 * it.
 */
public class DataCleanUtil {

    /**
     * Empties the internal cache, the internal files and the external cache, then the given paths
     * (empty paths are skipped). The folders themselves stay.
     */
    public static void cleanApplicationData(Context context, String... filePaths) {
        // getExternalCacheDir can return null when external storage is unavailable, and
        // deleteContents returns early on null, so no check is needed here.
        deleteContents(context.getCacheDir());
        deleteContents(context.getFilesDir());
        deleteContents(context.getExternalCacheDir());
        for (String path : filePaths) {
            if (!TextUtils.isEmpty(path)) {
                deleteContents(new File(path));
            }
        }
    }

    /**
     * Total size of the folders (missing ones count 0), e.g. "0.0KB", "1.5MB".
     */
    public static String getCacheSize(File... dirs) {
        long size = 0;
        for (File dir : dirs) {
            size += sizeOf(dir);
        }
        return formatSize(size);
    }

    /**
     * Counts a plain file's length directly and sums a folder's children recursively.
     */
    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null on an I/O error, and such a folder then counts as 0 bytes.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        // A path that names a plain file rather than a folder is left untouched.
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Emptying a child folder first is required because File.delete fails on a non-empty
            // directory.
            deleteContents(child);
            child.delete();
        }
    }

    /**
     * Example: 1,572,864 bytes gives 1536 KB, which is not below 1024, so it divides again to 1.5
     * and returns "1.5MB". Locale.US keeps the decimal separator a dot whatever the device
     * language.
     */
    private static String formatSize(long bytes) {
        double kb = bytes / 1024.0;
        if (kb < 1024) {
            return String.format(Locale.US, "%.1fKB", kb);
        }
        double mb = kb / 1024.0;
        if (mb < 1024) {
            return String.format(Locale.US, "%.1fMB", mb);
        }
        return String.format(Locale.US, "%.1fGB", mb / 1024.0);
    }
}
