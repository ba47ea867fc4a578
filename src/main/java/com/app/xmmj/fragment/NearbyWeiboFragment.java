/*
 * Shows a fixed web page in a WebView inside the fragment. The page is loaded once, when
 * initialize runs.
 */
package com.app.xmmj.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.app.library.activity.BaseFragment;
import com.app.xmmj.R;

/**
 * 附近的微博：在页面里打开微博（同 NearbyWeiboActivity 的微博页）。
 */
public class NearbyWeiboFragment extends BaseFragment {

    private static final String WEIBO_URL = "http://weibo.com/";

    private WebView mWebView;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        return inflater.inflate(R.layout.nearby_meitan_fragment, container, false);
    }

    @Override
    protected void findView() {
        mWebView = (WebView) findViewById(R.id.web_view);
    }

    @Override
    protected void initialize() {
        // JavaScript and DOM storage are off by default in a WebView. Both are turned on before
        // the first load, so the page's scripts and storage work from the start.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.setWebChromeClient(new WebChromeClient());
        // Setting a WebViewClient keeps the links the user follows inside this WebView instead of
        // passing them to another app.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.loadUrl(WEIBO_URL);
    }
}
