package com.cymetec.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Turns a picked document's Uri into a file path.
 */
public final class FilePathUtils {

    /**
     * The path of a file holding the document: a file Uri's own path, otherwise a copy in the
     * app's cache folder under the document's display name (content Uris seldom name a readable
     * file).
     */
    public static String getPath(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            // A file Uri already names a readable file; nothing is copied.
            return uri.getPath();
        }
        String name = uri.getLastPathSegment();
        // A null cursor is allowed here; without a row the Uri's last path segment stays the name.
        try (Cursor cursor = context.getContentResolver().query(uri,
                new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                name = cursor.getString(0);
            }
        }
        // Only the display name's last path segment is kept; a later copy of the same name
        // overwrites this one.
        File file = new File(context.getCacheDir(), new File(name).getName());
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            // A copy error is only logged; the path is still returned.
            e.printStackTrace();
        }
        return file.getAbsolutePath();
    }
}
