package com.cymetec.utils;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes a picked picture to a JPEG file so that it can be uploaded.
 */
public class BitmapSaver {

    /**
     * Saves the bitmap as name + ".jpg" in the app's external files folder (internal when
     * external is false) and returns the file's absolute path.
     */
    public String saveBitmap(Context context, String name, Bitmap bitmap, boolean external) {
        // A file of the same name is overwritten.
        File file = new File(external ? context.getExternalFilesDir(null) : context.getFilesDir(), name + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            // A write error is only logged; the path is still returned, and the file there may be
            // partial or missing.
            e.printStackTrace();
        }
        return file.getAbsolutePath();
    }
}
