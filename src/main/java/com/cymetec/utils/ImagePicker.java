package com.cymetec.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;

import java.io.IOException;
import java.io.InputStream;

/**
 * Picks a picture from the gallery or the camera.
 */
public final class ImagePicker {

    /** A chooser between the gallery and the camera. */
    public static Intent getPickImageIntent(Context context) {
        Intent chooser = Intent.createChooser(
                new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), "Select image");
        // Without EXTRA_OUTPUT the camera returns only a small thumbnail bitmap in the "data"
        // extra.
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{new Intent(MediaStore.ACTION_IMAGE_CAPTURE)});
        return chooser;
    }

    public static Intent getPickIntent(Context context) {
        return getPickImageIntent(context);
    }

    /**
     * The picked picture: the camera returns it in the "data" extra, the gallery as a Uri. Null
     * when the pick was cancelled or the picture cannot be read.
     */
    public static Bitmap getImageFromResult(Context context, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || data == null) {
            return null;
        }
        if (data.getData() == null) {
            // A camera result has no Uri; the bitmap comes in the extra, or null if it is absent.
            return data.getParcelableExtra("data");
        }
        try (InputStream in = context.getContentResolver().openInputStream(data.getData())) {
            // Decodes at full resolution; decodeStream returns null when the data is not an image.
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Bitmap getBitmapFromResult(Context context, int resultCode, Intent data) {
        return getImageFromResult(context, resultCode, data);
    }
}
