package com.cymetec.ui;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.cymetec.utils.AppUtils;

/** Plays an event's video (its YouTube link, con_is_video_id) in the video site's embedded player. */
public class VideoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl("https://www.youtube.com/embed/" + AppUtils.extractYoutubeId(getIntent().getStringExtra("con_is_video_id")));
    }
}
