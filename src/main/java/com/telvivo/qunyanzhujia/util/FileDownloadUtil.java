/*
 * Picks the folder where downloads are saved, preferring app-specific external storage.
 */
package com.telvivo.qunyanzhujia.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Where downloaded files are saved.
 */
public class FileDownloadUtil {

    /**
     * The app's pictures folder on external storage (internal files when there is none); it may
     * not exist yet.
     */
    public static String getDownloadPath(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // getExternalFilesDir returns null when shared storage is not available, so a folder under
        // internal files with the same name is used instead.
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        return dir.getPath();
    }
}
