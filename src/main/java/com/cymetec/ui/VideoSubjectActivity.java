package com.cymetec.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.cymetec.R;
import com.cymetec.api.SchoolApi;
import com.cymetec.model.ResourceLink;
import com.cymetec.utils.AppUtils;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import retrofit2.Call;

/**
 * "Videos": the video links of a class (GetRelevantVideos); a tap opens the link.
 */
public class VideoSubjectActivity extends ClassResourcesActivity<ResourceLink> {

    private final ArrayList<ResourceLink> videos = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    public VideoSubjectActivity() {
        super("Videos", "Videos", ResourceLink.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_videos;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        ListView listView = findViewById(R.id.listVideos);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(videos.get(position).getLink())));
            }
        });
        load();
    }

    @Override
    protected Call<JsonObject> request(SchoolApi api, JsonObject body) {
        return api.getRelevantVideos(AppUtils.getRequestHeaders(this), body);
    }

    @Override
    protected void show(ArrayList<ResourceLink> items) {
        for (ResourceLink video : items) {
            videos.add(video);
            adapter.add(video.getTitle());
        }
    }
}
