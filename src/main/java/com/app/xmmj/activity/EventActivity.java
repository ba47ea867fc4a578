/*
 * Displays the page named by the "extra:url" extra in a WebView and exposes a JavaScript bridge
 * named "chinaj" through which the page can ask the app to act via EventCommon.forware. The host
 * of the starting URL is kept in mHost, and onPageStarted records the host of each page as it
 * begins loading in mPageHost; the bridge acts only when the two are equal. The back key walks the
 * WebView history before leaving the screen, and the cache is cleared when the activity is
 * destroyed.
 */
package com.app.xmmj.activity;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.app.library.activity.BaseActivity;
import com.app.xmmj.R;
import com.app.xmmj.common.EventCommon;

public class EventActivity extends BaseActivity {

    private WebView mWebView;
    private String mHost;
    /**
     * Written on the UI thread by onPageStarted and read by the bridge on a WebView background
     * thread, so volatile makes the latest host visible there.
     */
    private volatile String mPageHost;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.event_activity);
    }

    @Override
    protected void findView() {
        mWebView = (WebView) findViewById(R.id.event_wv);
        mWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.addJavascriptInterface(new JavaScriptInterface(), "chinaj");
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Refreshed at every page start so the bridge compares against the page now
                // loading, not the first one.
                mPageHost = Uri.parse(url).getHost();
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient());
    }

    @Override
    protected void initialize() {
        String mUrl = getIntent().getStringExtra("extra:url");
        // With no URL nothing loads and mHost stays null, so the bridge ignores every call.
        if (!TextUtils.isEmpty(mUrl)) {
            mHost = Uri.parse(mUrl).getHost();
            mWebView.loadUrl(mUrl);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through page history first; only when none is left does the default handling
        // close the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            // Passing true removes disk-cached files as well as memory-cached ones.
            mWebView.clearCache(true);
        }
        super.onDestroy();
    }

    /**
     * Its annotated method is called from page scripts on a WebView background thread, not the UI
     * thread.
     */
    public class JavaScriptInterface {
        @JavascriptInterface
        public void startFunction(String type, String data) {
            // Only a page of the site this screen was opened with may open links through the app.
            if (mHost != null && mHost.equals(mPageHost)) {
                EventCommon.forware(EventActivity.this,type,data);
            }
        }
    }

}
