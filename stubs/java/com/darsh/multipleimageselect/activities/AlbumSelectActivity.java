/*
 * Stand-in for the image picker library com.darsh.multipleimageselect, which no registry serves:
 * lists the images on the device (MediaStore), lets the user tick at most the "limit" extra of them
 * and returns them as the parcelable list "images" with RESULT_OK. Only what the app calls.
 */
package com.darsh.multipleimageselect.activities;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.darsh.multipleimageselect.models.Image;

import java.util.ArrayList;

/**
 * Shows every device image as one tickable list of display names under a Done button, with no
 * album step, whereas the library first shows a grid of albums and then the images of the chosen
 * album. Ticking past limit unticks that row and shows a toast.
 */
public class AlbumSelectActivity extends Activity {

    private final ArrayList<Image> images = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final int limit = getIntent().getIntExtra("limit", Integer.MAX_VALUE);
        String[] columns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATA};
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                images.add(new Image(cursor.getLong(0), cursor.getString(1), cursor.getString(2)));
            }
        }
        ArrayList<String> names = new ArrayList<>();
        for (Image image : images) {
            names.add(image.name);
        }
        final ListView list = new ListView(this);
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        list.setOnItemClickListener((parent, view, position, id) -> {
            if (list.getCheckedItemCount() > limit) {
                list.setItemChecked(position, false);
                Toast.makeText(this, "Limit is " + limit, Toast.LENGTH_SHORT).show();
            }
        });
        Button done = new Button(this);
        done.setText("Done");
        done.setOnClickListener(v -> {
            ArrayList<Image> chosen = new ArrayList<>();
            for (int i = 0; i < images.size(); i++) {
                if (list.isItemChecked(i)) {
                    chosen.add(images.get(i));
                }
            }
            setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("images", chosen));
            finish();
        });
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(done);
        layout.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(layout);
    }
}
