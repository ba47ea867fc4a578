/*
 * Displays an order's QR code by loading the image address passed under "extra:qr_url" into a
 * single ImageView through ImageLoader.
 */
package com.app.xmmj.activity;

import android.os.Bundle;
import android.widget.ImageView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ImageLoader;
import com.app.xmmj.R;

/**
 * 我的-订单二维码
 * 
 */

public class MyOrderQRActivity extends BaseActivity {
	private ImageView mQRIv=null;
	private ImageLoader mImageLoader = null;
	@Override
	protected void onCreate(Bundle savedInstanceState, String classTag) {
		// Created before setContentView, which runs findView, the loader's user.
		mImageLoader= new ImageLoader(this);
		setContentView(R.layout.my_order_qr_activity);
	}

	@Override
	protected void findView() {
		mQRIv=(ImageView) findViewById(R.id.qr_iv);
		// The caller supplies the image address under this key, and nothing else on this screen
		// reads it.
		String imgeUrl=getIntent().getStringExtra("extra:qr_url");
		mImageLoader.DisplayImage(imgeUrl, mQRIv, null, false, true);
	}

	@Override
	protected void initialize() {
		
	}

}
