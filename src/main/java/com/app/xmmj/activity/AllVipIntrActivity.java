/*
 * Shows the full membership-benefits description as a remote web page inside a WebView, with a
 * fixed title in the header text.
 */
package com.app.xmmj.activity;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.xmmj.R;

/**
 *全部会员权益介绍界面
 */
public class AllVipIntrActivity extends BaseActivity{
    /** webView */
    private WebView mWebView;
    /** 标题 */
    private TextView mTitleTv;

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
        mTitleTv.setText("全部会员权益介绍");
        // The page comes from a fixed remote address, and no WebViewClient is set, so link
        // handling follows the platform default.
        mWebView.loadUrl("http://apps.vendor.example/index.php?act=paper&op=vip_right");
        mWebView.setWebChromeClient(new WebChromeClient());
    }
}
