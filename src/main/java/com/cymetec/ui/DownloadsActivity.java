/*
 * Lists a class's downloadable files on top of the shared class-resources base. The constructor
 * passes the titles and the Download row type, and the base drives loading through request and
 * show. Tapping an item opens the file's URL with any app that handles it.
 */
package com.cymetec.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.URLUtil;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cymetec.R;
import com.cymetec.adapter.DownloadsAdapter;
import com.cymetec.api.SchoolApi;
import com.cymetec.model.Download;
import com.cymetec.utils.AppPreferences;
import com.cymetec.utils.AppUtils;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import retrofit2.Call;

/**
 * "Downloads": the files of a class (GetAllDownloads); a file's icon opens it.
 */
public class DownloadsActivity extends ClassResourcesActivity<Download> {

    /**
     * Created in onCreate before load is called, because show writes into it.
     */
    private DownloadsAdapter adapter;

    public DownloadsActivity() {
        super("Downloads", "Downloads", Download.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter and the list are wired before load so results have somewhere to go. The
        // listener forwards each item tap to openFile.
        adapter = new DownloadsAdapter(new DownloadsAdapter.OnDownloadItemClickListener() {
            @Override
            public void onItemClick(View view, Download download, int position) {
                openFile(download);
            }
        });
        RecyclerView recyclerView = findViewById(R.id.recyclerList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        load();
    }

    @Override
    protected Call<JsonObject> request(SchoolApi api, JsonObject body) {
        // Only the endpoint is chosen here. The body comes from the base class.
        return api.getAllDownloads(AppUtils.getRequestHeaders(this), body);
    }

    @Override
    protected void show(ArrayList<Download> downloads) {
        // Appends rows; a repeated load adds to the rows already shown.
        adapter.addItems(downloads);
    }

    private void openFile(Download download) {
        String path = download.getFilePath();
        // A valid URL is used as it is. Otherwise the path is appended to the saved host, so host
        // H with path /f/a b.pdf gives H/f/a b.pdf.
        String url = URLUtil.isValidUrl(path) ? path : AppPreferences.getHostUrl(this) + path;
        // Only spaces are escaped before parsing, so the example becomes H/f/a%20b.pdf.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url.replace(" ", "%20"))));
    }
}
