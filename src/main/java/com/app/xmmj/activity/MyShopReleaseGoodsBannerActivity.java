/*
 * Collects up to five cropped photos for a goods banner and shows them in a horizontal
 * RecyclerView. The camera icon opens TakePhotoDialog. The gallery or camera result returns to
 * onActivityResult, which sends the image to CommonCropPhotoUtil for a 360 by 360 crop. The crop
 * result is then handed to mPhotoListener, which appends the bitmap to mPhotoDatas. The adapter
 * was built on that same list, and removals come back through onRemove.
 */
package com.app.xmmj.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.app.library.activity.BaseActivity;
import com.app.xmmj.R;
import com.app.xmmj.common.TakePhotoDialog;
import com.app.xmmj.oa.adapter.OAAddPhotoAdapter;
import com.app.xmmj.utils.cropPhoto.CommonCropPhotoUtil;
import com.kevin.crop.UCrop;

import java.io.File;
import java.util.ArrayList;

public class MyShopReleaseGoodsBannerActivity extends BaseActivity implements
		OAAddPhotoAdapter.onRemoveListener, View.OnClickListener {

	/**
	 * Shared by reference with mPhotoAdapter, so every change here must be followed by
	 * notifyDataSetChanged.
	 */
	private ArrayList<Bitmap> mPhotoDatas;
	private OAAddPhotoAdapter mPhotoAdapter;
	private RecyclerView mPicRv;

	@Override
	protected void onCreate(Bundle savedInstanceState, String tag) {
		setContentView(R.layout.my_shop_release_goods_banner_activity);
	}

	@Override
	protected void findView() {
		mPicRv = (RecyclerView) findViewById(R.id.pic_rv);
		findViewById(R.id.take_photo_iv).setOnClickListener(this);
	}

	@Override
	protected void initialize() {
		mPhotoDatas = new ArrayList<Bitmap>();

		// Uses mPicRv, which is found in findView, so findView must run before this.
		mPhotoAdapter = new OAAddPhotoAdapter(this, mPhotoDatas);
		LinearLayoutManager ll = new LinearLayoutManager(this);
		ll.setOrientation(LinearLayoutManager.HORIZONTAL);
		mPicRv.setLayoutManager(ll);
		mPicRv.setAdapter(mPhotoAdapter);
		mPicRv.setOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
			}
		});

	}

	CommonCropPhotoUtil.OnPictureSelectedListener mPhotoListener = new CommonCropPhotoUtil.OnPictureSelectedListener() {

		@Override
		public void onPictureSelected(Uri fullPhotoUri, Bitmap bitmap) {
			// The index passed equals the current size, so the photo goes on the end. For example,
			// with three photos the fourth is added and the size becomes 4.
			addPhoto(mPhotoDatas.size(), bitmap);
			// The check is equality, so it fires only when the count steps from four to five,
			// hiding the camera icon at the fifth photo.
			if (mPhotoDatas.size() == 5) {
				findViewById(R.id.take_photo_iv).setVisibility(View.GONE);
			}
		}

	};

	@Override
	protected void onActivityResult(final int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results other than RESULT_OK, including a cancel, are dropped before the request code is
		// looked at.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case CommonCropPhotoUtil.GALLERY_REQUEST_CODE:
				CommonCropPhotoUtil.startCropActivity(data.getData(), this,
						360, 360);
				break;
			case CommonCropPhotoUtil.CAMERA_REQUEST_CODE:
				// A camera result carries no data URI, so the photo is read from the temp path
				// kept by CommonCropPhotoUtil.
				CommonCropPhotoUtil.startCropActivity(new File(
						CommonCropPhotoUtil.mTempPhotoPath), this, 360, 360);
				break;
			case UCrop.REQUEST_CROP:
				CommonCropPhotoUtil.handleCropResult(data, this,
						mPhotoListener);
				break;
			case UCrop.RESULT_ERROR:
				CommonCropPhotoUtil.handleCropError(data, this);
				break;
			default:
				break;
			}
		}
	}

	private void addPhoto(int index, Bitmap bitmap) {
		// The index parameter is not used; the bitmap is always appended at the end.
		mPhotoDatas.add(bitmap);
		mPhotoAdapter.notifyDataSetChanged();
		// Scrolls the strip toward its end so the new photo comes into view.
		mPicRv.smoothScrollToPosition(mPhotoDatas.size());
	}

	@Override
	public void onRemove(int position) {
		// position must lie within mPhotoDatas; an out-of-range value throws
		// IndexOutOfBoundsException.
		mPhotoDatas.remove(position);
		mPhotoAdapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.take_photo_iv:
			new TakePhotoDialog(this).showDialog(false,
					null);
			break;

		}
	}
}
