/*
 * Loads the address passed in the "extra:top_news" extra, unchanged, into the WebView found in
 * findView, with a default WebChromeClient and no title or base-address handling.
 */
package com.app.xmmj.activity;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.app.library.activity.BaseActivity;
import com.app.xmmj.R;

public class TopNewsActivity  extends BaseActivity{
    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.top_news_activity);
    }

    @Override
    protected void findView() {
        mWebView = (WebView) findViewById(R.id.web_view);
    }

    @Override
    protected void initialize() {
        String url =getIntent().getStringExtra("extra:top_news");
        mWebView.loadUrl(url);
        mWebView.setWebChromeClient(new WebChromeClient());
    }
}
