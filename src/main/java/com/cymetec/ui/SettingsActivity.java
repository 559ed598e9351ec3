package com.cymetec.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cymetec.R;
import com.cymetec.adapter.ScrollerImagesAdapter;
import com.cymetec.api.ApiClient;
import com.cymetec.utils.AppPreferences;
import com.cymetec.utils.BitmapSaver;
import com.cymetec.utils.ImagePicker;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import base.ui.activity.BaseActivity;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The dashboard's five scroller pictures (HostUrl + "ScrollerImages/" + SchoolId + "/1..5.jpg",
 * adapter/ScrollerImagesAdapter); a tap on one picks a new picture and uploads it under that
 * picture's name (ScrollerImageUpload.php).
 */
public class SettingsActivity extends BaseActivity implements ScrollerImagesAdapter.OnImageClickListener {

    private ScrollerImagesAdapter adapter;
    /** The picture being replaced, 0 to 4. */
    private int picked;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(getToolbar());
        getSupportActionBar().setTitle(R.string.settings);
        TextView txtHeader = findViewById(R.id.txtHeader);
        txtHeader.setText(R.string.scroller_images);
        txtHeader.setVisibility(View.VISIBLE);
        List<String> images = new ArrayList<>();
        // Builds exactly five URLs named 1.jpg to 5.jpg, so the row at position 0 is 1.jpg. That
        // is why the upload names use picked + 1.
        for (int i = 1; i < 6; i++) {
            images.add(AppPreferences.getHostUrl(this) + "ScrollerImages/" + AppPreferences.getSchoolId(this) + "/" + i + ".jpg");
        }
        adapter = new ScrollerImagesAdapter(this, this);
        adapter.addImages(images);
        RecyclerView recyclerList = findViewById(R.id.recyclerList);
        recyclerList.setLayoutManager(new LinearLayoutManager(this));
        recyclerList.setAdapter(adapter);
    }

    @Override
    public void onItemClick(View view, String imageSlider, int pos) {
        // The picker result arrives in onActivityResult without the row, so the row is kept here
        // until then.
        picked = pos;
        // Request code 234 must match the check in onActivityResult, or the picked image is
        // ignored.
        startActivityForResult(ImagePicker.getPickImageIntent(this), 234);
    }

    @Override
    public void onItemLongClick(View view, String imageSlider, int pos) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Nothing is uploaded for any other request code, or when getBitmapFromResult gives null.
        Bitmap bitmap = requestCode == 234 ? ImagePicker.getBitmapFromResult(this, resultCode, data) : null;
        if (bitmap != null) {
            // For row 2 the local file is "scroller3" and the server name is "3.jpg", the same
            // name its URL loads.
            upload(new File(new BitmapSaver().saveBitmap(this, "scroller" + (picked + 1), bitmap, true)), (picked + 1) + ".jpg");
        }
    }

    /** Posts the picture as picName; a reply with "Success" shows the new picture in its row. */
    private void upload(File file, String picName) {
        RequestBody token = RequestBody.create(MultipartBody.FORM, AppPreferences.getToken(this));
        RequestBody schoolCode = RequestBody.create(MultipartBody.FORM, AppPreferences.getSchoolId(this));
        RequestBody name = RequestBody.create(MultipartBody.FORM, picName);
        MultipartBody.Part image = MultipartBody.Part.createFormData("file", file.getName(),
                RequestBody.create(MediaType.parse("multipart/form-data"), file));
        ApiClient.getInstance(this).getAlternateService().scrollerImageUpload(token, schoolCode, name, image).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Only a 2xx reply whose text contains "Success" counts. Any other text, even with
                // HTTP 200, shows the error toast.
                if (response.isSuccessful() && !TextUtils.isEmpty(response.body()) && response.body().contains("Success")) {
                    // Rebinds the row so it loads its unchanged URL again.
                    adapter.notifyItemChanged(picked);
                    Toast.makeText(SettingsActivity.this, "Picture " + picName + " uploaded", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(SettingsActivity.this, "Error in uploading image", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Toast.makeText(SettingsActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
