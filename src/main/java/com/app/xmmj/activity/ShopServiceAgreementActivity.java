/*
 * Shows a web page whose title and address come from the launching intent's "extra:title" and
 * "extra:url" extras. An address beginning with "http" loads as given; anything else is treated as
 * a path on the AppConfig.O_IN_IP_PORT server. initialize uses the views that findView looks up,
 * so findView must run first. onDestroy wipes the WebView cookies and cache as the screen closes.
 */
package com.app.xmmj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.LogUtil;
import com.app.xmmj.R;
import com.app.xmmj.constants.AppConfig;

/**
 * @function     店铺服务协议
 */

public class ShopServiceAgreementActivity extends BaseActivity{
    private WebView mWebView;
    private TextView mTitleTv;

    private String mUrl;
    private String mTitle;


    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.top_news_activity);
    }

    @Override
    protected void findView() {
        mWebView = (WebView) findViewById(R.id.web_view);
        mTitleTv = (TextView) findViewById(R.id.title_tv);
    }

    @Override
    protected void initialize() {
        Intent intent = getIntent();
        // Without an intent nothing is loaded, and JavaScript stays off because the settings below
        // are skipped too.
        if (intent == null) {
            return;
        }
        mTitle = intent.getStringExtra("extra:title");
        mUrl = intent.getStringExtra("extra:url");
        if (!TextUtils.isEmpty(mTitle)) {
            mTitleTv.setText(mTitle);
        }
        if (!TextUtils.isEmpty(mUrl)) {
            // The prefix test also matches "https". A relative value such as "index.php?act=x"
            // becomes O_IN_IP_PORT + "index.php?act=x" with no separator added, so any slash must
            // come from the config value.
            if(mUrl.startsWith("http")){
                LogUtil.info(this.getClass(),"加载网址: "+mUrl);
                mWebView.loadUrl(mUrl);
            }else{
                LogUtil.info(this.getClass(),"加载网址: "+AppConfig.O_IN_IP_PORT+mUrl);
                mWebView.loadUrl(AppConfig.O_IN_IP_PORT+mUrl);

            }
        }
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebChromeClient(new WebChromeClient());
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // createInstance must come before CookieSyncManager.getInstance, which fails when no
        // instance exists. removeAllCookie clears the process-wide cookie store, not just this
        // page's cookies.
        CookieSyncManager.createInstance(this);
        CookieManager manager = CookieManager.getInstance();
        manager.removeAllCookie();
        CookieSyncManager.getInstance().sync();
        mWebView.setWebChromeClient(null);
        mWebView.setWebViewClient(null);
        mWebView.getSettings().setJavaScriptEnabled(false);
        mWebView.clearCache(true);
    }
}
