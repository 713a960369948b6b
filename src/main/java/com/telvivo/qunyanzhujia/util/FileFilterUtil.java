/*
 * Turns Uris from pickers and cameras into file paths. file Uris give their path directly.
 * Document Uris are split by provider authority in getDocumentPath. Plain content Uris and
 * resolved document Uris are then looked up through getDataColumn, which reads the media DATA
 * column.
 */
package com.telvivo.qunyanzhujia.util;

import android.annotation.TargetApi;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * Files behind the Uris that pickers and cameras hand back.
 */
public class FileFilterUtil {

    /**
     * Authorities of the platform's storage, downloads and media document providers, compared
     * against uri.getAuthority().
     */
    private static final String EXTERNAL_STORAGE_DOCUMENTS = "com.android.externalstorage.documents";
    private static final String DOWNLOADS_DOCUMENTS = "com.android.providers.downloads.documents";
    private static final String MEDIA_DOCUMENTS = "com.android.providers.media.documents";

    /**
     * The file path of a file:// or content:// Uri (media store and document Uris included), null
     * when it has none.
     */
    public static String getFileAbsolutePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        // Document Uris also use the content scheme, so they must be checked before the generic
        // content branch below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, uri)) {
            return getDocumentPath(context, uri);
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            return getDataColumn(context, uri, null, null);
        }
        return null;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private static String getDocumentPath(Context context, Uri uri) {
        String docId = DocumentsContract.getDocumentId(uri);
        // Document ids have the form "type:id", for example "image:42", which splits to ["image",
        // "42"].
        String[] split = docId.split(":");
        if (EXTERNAL_STORAGE_DOCUMENTS.equals(uri.getAuthority())) {
            if ("primary".equalsIgnoreCase(split[0]) && split.length > 1) {
                // Only the primary volume is mapped. Ids for other volumes fall through and return
                // null.
                return Environment.getExternalStorageDirectory() + "/" + split[1];
            }
        } else if (DOWNLOADS_DOCUMENTS.equals(uri.getAuthority())) {
            // For an id such as "raw:/storage/emulated/0/Download/a.pdf", substring(4) drops the
            // "raw:" prefix and leaves the path.
            if (docId.startsWith("raw:")) {
                return docId.substring(4);
            }
            Uri contentUri;
            try {
                contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId));
            } catch (NumberFormatException e) {
                return null;
            }
            return getDataColumn(context, contentUri, null, null);
        } else if (MEDIA_DOCUMENTS.equals(uri.getAuthority()) && split.length > 1) {
            Uri contentUri;
            if ("image".equals(split[0])) {
                contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            } else if ("video".equals(split[0])) {
                contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            } else {
                // Any media type other than image or video is looked up in the audio table.
                contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            }
            // The bound argument split[1] selects the single row whose _ID matches the document's
            // id.
            return getDataColumn(context, contentUri, MediaStore.MediaColumns._ID + "=?", new String[]{split[1]});
        }
        return null;
    }

    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String[] projection = {MediaStore.MediaColumns.DATA};
        Cursor cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
        if (cursor == null) {
            return null;
        }
        try {
            // Only the first row is read. An empty result returns null.
            if (cursor.moveToFirst()) {
                // getColumnIndexOrThrow throws IllegalArgumentException when the provider has no
                // DATA column.
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            }
            return null;
        } finally {
            // The finally block closes the cursor on every path, including the returns and any
            // exception.
            cursor.close();
        }
    }
}
