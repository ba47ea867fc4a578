/*
 * Shows one page from a fixed list of addresses in a WebView, picked by the integer "type" extra.
 * The same value also selects a fixed title for the title bar.
 */
package com.app.xmmj.activity;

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

public class NearbyWeiboActivity extends BaseActivity {
	
	private WebView mWebView;
	private int type;
	
	/**
	 * Indexed directly by type, so type must lie between 0 and 8. Each position pairs with the
	 * title case of the same number.
	 */
	private String[] urls = { "http://weibo.com/", "滴滴打车", "https://www.ele.me/place/ws7gngf4129",
								"http://www.meituan.com/", "https://www.taobao.com/", "https://www.jd.com/",
								 "https://www.baidu.com/", "http://www.iqiyi.com/", "https://m.toutiao.com/" };
	
	@Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.nearby_meitan_fragment);
        
        // Stays empty for any type without a case below, such as 1.
        String title = ""; 
        
        // setContentView has already run findView, which reads the extra into type.
        switch (type) {
		case 0:
			title = "微博";
			break;
			
		case 2:
			title = "饿了么";
			break;
			
		case 3:
			title = "美团外卖";
			break;
			
		case 4:
			title = "淘宝";
			break;
			
		case 5:
			title = "京东";
			break;
		case 6:
			title = "百度";
			break;
		case 7:
			title = "爱奇艺";
			break;
		case 8:
			title = "今日头条";
			break;
			
		default:
			break;
		}

		new TitleBuilder(this).setTitleText(title).setLeftImage(R.drawable.back_btn).setLeftOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                finish();
			}
		}).build();
    }

    @Override
    protected void findView() {
    	mWebView = (WebView) findViewById(R.id.web_view);
    	// Defaults to 0 when the extra is missing.
    	type = getIntent().getIntExtra("type", 0);
    }

    @Override
    protected void initialize() {
		// Scripts, DOM storage and script-opened windows are enabled so that pages depending on
		// them can run.
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.setWebChromeClient(new WebChromeClient());
		mWebView.setWebViewClient(new WebViewClient());
		mWebView.getSettings().setUseWideViewPort(true);//设定支持viewport
		mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);   
		mWebView.getSettings().setLoadWithOverviewMode(true);  
		mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		mWebView.getSettings().setDomStorageEnabled(true);
		mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
		// The software layer type is applied only from API 11 up, where setLayerType exists.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
	    }
		// Loaded last, after every setting above is in place.
		mWebView.loadUrl(urls[type]);
	}
}
