/*
 * Resolves a Uri to a file path. A Uri with no scheme or a file: Uri gives its path directly, and
 * schemes other than content: give null. A content: Uri is queried for the media DATA column, and
 * the first row is read.
 */
package com.belvara.yedfeng.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class UriToPathUtil {
    /**
     * The file path behind a file: Uri or a media store content: Uri; null where there is none.
     */
    public static String getRealFilePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        // A Uri with no scheme, such as "/sdcard/a.jpg", is treated as a plain path.
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        if (!ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            return null;
        }
        String path = null;
        Cursor cursor = context.getContentResolver().query(uri,
                new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
        if (cursor != null) {
            int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            // index is -1 when the provider has no such column, and moveToFirst is false when
            // there are no rows; either way path stays null.
            if (index > -1 && cursor.moveToFirst()) {
                path = cursor.getString(index);
            }
            // The cursor is closed once it has been read, whether or not a path was found.
            cursor.close();
        }
        return path;
    }
}
