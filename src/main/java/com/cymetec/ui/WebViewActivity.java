package com.cymetec.ui;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cymetec.R;
import com.cymetec.utils.AppUtils;

import base.ui.activity.BaseActivity;

/**
 * Shows the page at EXTRA_URL under the title it is given (x.SUBJECT or x.name); links open in
 * the same view.
 */
public class WebViewActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(getToolbar());
        String title = getIntent().getStringExtra("mountcarmel.intent.extra.SUBJECT");
        // SUBJECT wins; the name extra is used only when SUBJECT is absent.
        getSupportActionBar().setTitle(title != null ? title : getIntent().getStringExtra("mountcarmel.intent.extra.name"));
        WebView webView = findViewById(R.id.webView);
        // Setting a plain WebViewClient keeps followed links inside this view instead of handing
        // them to a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra(AppUtils.EXTRA_URL));
    }
}
