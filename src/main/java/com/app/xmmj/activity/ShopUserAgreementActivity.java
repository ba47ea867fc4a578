/*
 * Shows a fixed agreement page: initialize sets a hard-coded title and loads a hard-coded address
 * into the WebView looked up in findView, with a default WebChromeClient. Unlike the service
 * agreement screen, it reads no intent extras, does not enable JavaScript and clears nothing on
 * destroy.
 */
package com.app.xmmj.activity;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.xmmj.R;

public class ShopUserAgreementActivity extends BaseActivity{
    private WebView mWebView;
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
        mTitleTv.setText("用户开店协议");
        mWebView.loadUrl("http://app.example//index.php?act=paper&op=create_store_paper");
        mWebView.setWebChromeClient(new WebChromeClient());
    }
}
