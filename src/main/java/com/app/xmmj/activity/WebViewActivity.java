/*
 * Shows one web page with a title bar: startAct packs the title and address into the intent, and
 * initialize reads them back, configures the WebView and loads the address.
 */
package com.app.xmmj.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.app.library.activity.BaseActivity;
import com.app.xmmj.R;
import com.app.xmmj.utils.TitleBuilder;

public class WebViewActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The extras NAME and URL must match the keys read in initialize.
     */
    public static void startAct(Context context, String name, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("NAME", name);
        intent.putExtra("URL", url);
        context.startActivity(intent);
    }

    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        // This layout must contain the web_view id that findView looks up.
        setContentView(R.layout.nearby_meitan_fragment);

    }

    @Override
    protected void findView() {
        mWebView = (WebView) findViewById(R.id.web_view);

    }

    @Override
    protected void initialize() {
        String name = getIntent().getStringExtra("NAME");
        String url = getIntent().getStringExtra("URL");
        new TitleBuilder(this).setTitleText(name).setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this).build();
        WebSettings ws = mWebView.getSettings();
        mWebView.setWebChromeClient(new WebChromeClient());
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        ws.setJavaScriptEnabled(true);// 设置支持javascript脚本
        ws.setUseWideViewPort(true);
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        ws.setLoadWithOverviewMode(true);
        ws.setCacheMode(WebSettings.LOAD_DEFAULT);
        ws.setJavaScriptCanOpenWindowsAutomatically(true);// 支持通过JS打开新窗口
        ws.setPluginState(WebSettings.PluginState.ON);// 支持插件
        // Software layer rendering is applied on API 11 and above, where setLayerType exists.
        if (Build.VERSION.SDK_INT >= 11) {
            mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        ws.setSupportZoom(true);
        // Pinch zoom works while the on-screen zoom buttons stay hidden.
        ws.setBuiltInZoomControls(true);
        ws.setDisplayZoomControls(false);
        mWebView.loadUrl(url);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            // The back image set by TitleBuilder in initialize closes the page.
            case R.id.left_iv:
                finish();
                break;

            default:
                break;
        }

    }

}
