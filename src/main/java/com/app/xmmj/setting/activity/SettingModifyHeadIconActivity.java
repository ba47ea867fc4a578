/*
 * Shows the avatar from the GetMineBiz profile result and lets the user save that image to the
 * device. initialize builds the bottom popup and then sends the profile request. The returned bean
 * supplies the avatar URL both for display and for saving. The title's right icon opens the popup,
 * whose relabelled take-photo row saves the image.
 */
package com.app.xmmj.setting.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ImageLoader;
import com.app.library.utils.ImageUtil;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.bean.MyIndexBean;
import com.app.xmmj.biz.GetMineBiz;
import com.app.xmmj.utils.TitleBuilder;
import com.app.xmmj.widget.BelowView;

/**
* @Description : 头像查看修改 
*/
public class SettingModifyHeadIconActivity extends BaseActivity implements View.OnClickListener{
	private ImageView mHeadIconImg;  
	private BelowView mBelowView;
	private TextView mTakePhoto;
	private TextView mSelectPhoto;
	private TextView mCancelTv;
	/**
	 * Stays null until GetMineBiz answers successfully; the save action checks it.
	 */
	private MyIndexBean mMyIndexbean;
	private GetMineBiz mGetMineBiz;
	private ImageLoader mImageLoader;

	@Override
	protected void onCreate(Bundle savedInstanceState, String classTag) {
		setContentView(R.layout.setting_modify_head_icon_activity);
		new TitleBuilder(this)
		.setLeftImage(R.drawable.nearby_back_ic)
		.setLeftOnClickListener(this)
		.setTitleText(R.string.modify_head_portrait)
		.setRightImage(R.drawable.oa_icon_more)
		.setRightOnClickListener(this)
		.build();
	}
	
	@Override
	protected void findView() {
		mHeadIconImg = (ImageView) findViewById(R.id.head_icon_img);
	}

	@Override
	protected void initialize() {
		mImageLoader = new ImageLoader(this); 
		// The popup is built before the profile request is sent, so the right icon works even
		// before the avatar loads.
		showBelowView();
		mGetMineBiz = new GetMineBiz(new GetMineBiz.OnIndexListener() {
			
			@Override
			public void onListSuccess(MyIndexBean bean) {
				mMyIndexbean = bean;
				mImageLoader.DisplayImage(mMyIndexbean.avatar, mHeadIconImg, null, false, false);
			}
			
			@Override
			public void onListFail(String msg, int resultCode) {
				ToastUtil.show(SettingModifyHeadIconActivity.this, msg);
			}
		});	
        mGetMineBiz.request();
	}
	private void showBelowView(){
		View view=LayoutInflater.from(this).inflate(R.layout.setting_popup_head_icon, null);
		mBelowView=new BelowView(this, view);
		mBelowView.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		mBelowView.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		mTakePhoto = (TextView) view.findViewById(R.id.take_photo);
		mSelectPhoto = (TextView) view.findViewById(R.id.select_photo);
		mCancelTv = (TextView) view.findViewById(R.id.cancel_tv);
		
		// The popup's take-photo row is relabelled as save and the select row is hidden, so only
		// save and cancel remain visible.
		mTakePhoto.setText("保存图片");
		mTakePhoto.setOnClickListener(this);
		mCancelTv.setOnClickListener(this);
		mSelectPhoto.setVisibility(View.GONE);
		
		// Any touch reaching the popup's root view closes it; returning false leaves the event
		// unconsumed.
		view.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				mBelowView.dismissBelowView();
				return false;
			}
		});
		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_iv:
			finish();
			break;
		case R.id.right_iv:
			mBelowView.showBelowView(v, true, 0, 0);
			break;
		case R.id.cancel_tv:
			mBelowView.dismissBelowView();
			break;
		case R.id.take_photo:
			// If the profile has not arrived yet, or its request failed, save just closes the
			// popup.
			if (mMyIndexbean == null) {
				mBelowView.dismissBelowView();
				break;
			}
			Log.e("头像地址", mMyIndexbean.avatar);
			// Loads a bitmap from the avatar URL and passes it to ImageUtil.saveBitmap; the toast
			// that follows is shown whatever saveBitmap does.
			ImageUtil.saveBitmap(this, ImageUtil.returnBitmap(mMyIndexbean.avatar), 0, null, "com.dpw.app.headPortrait", false);
			ToastUtil.show(this, "图片已保存到相册");
			mBelowView.dismissBelowView();
			break;
		default:
			break;
		}
	}
}
