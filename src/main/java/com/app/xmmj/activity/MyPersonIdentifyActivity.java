/*
 * Runs the personal identity verification form, which collects a real name, an ID number, a home
 * address and four ID photos. Tapping a photo slot records that slot in mType and opens
 * TakePhotoDialog. The gallery or camera result arrives in onActivityResult and is cropped to
 * 360×360. mPhotoListener then previews the image, saves it and uploads it. The upload callback
 * stores the returned URL in the field for the slot mType still names. Submitting checks every
 * field and all four URLs before sending them through AuthPersonBiz. On success the screen returns
 * RESULT_OK and finishes.
 */
package com.app.xmmj.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.DialogUtil;
import com.app.library.utils.ImageUtil;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.biz.AuthPersonBiz;
import com.app.xmmj.biz.FileUploadBiz;
import com.app.xmmj.common.TakePhotoDialog;
import com.app.xmmj.utils.cropPhoto.CommonCropPhotoUtil;
import com.kevin.crop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的-个人认证
 * 
 */

public class MyPersonIdentifyActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * These four values are the slot ids that mType holds. They are matched in the upload
	 * callback, the photo listener and restorePickButton.
	 */
	private static final int TYPE_IC_FRONT = 0;// 身份证正面
	private static final int TYPE_IC_BACK = 1;// 身份证反面
	private static final int TYPE_HAND_FRONT = 2;// 手持身份证正面
	private static final int TYPE_HAND_BACK = 3;// 手持身份证反面

	private EditText mNameEt, mICEt, mAddrEt;
	private AuthPersonBiz mAuthPersonBiz;
	/**
	 * A value of -1 means no slot has been chosen yet. takePhoto sets it, and the crop and upload
	 * callbacks read it later, so it must still name the same slot until the upload result
	 * arrives.
	 */
	private int mType = -1;
	private ImageView mIcFrontIv, mIcBackIv, mHandFrontIv, mHandBackIv;
	private FileUploadBiz mFileUploadBiz;
	private Dialog mProgressDialog = null;
	/**
	 * These hold URLs returned by the upload, one per slot; judgeData refuses submission while any
	 * is empty.
	 */
	private String mIcFrontPicString;// 身份证正面
	private String mIcBackPicString;// 身份证反面
	private String mHandFrontPicString;// 手持身份证正面
	private String mHandBackPicString;// 手持身份证反面

	/**
	 * The upload progress dialog, created on first use and reused after that.
	 */
	private Dialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState, String classTag) {
		setContentView(R.layout.my_person_identify_activity);
	}

	@Override
	protected void findView() {
		mNameEt = (EditText) findViewById(R.id.name_et);
		mICEt = (EditText) findViewById(R.id.ic_et);
		mAddrEt = (EditText) findViewById(R.id.addr_et);
		findViewById(R.id.commit_btn).setOnClickListener(this);

		findViewById(R.id.ic_front_tv).setOnClickListener(this);
		findViewById(R.id.ic_back_tv).setOnClickListener(this);
		findViewById(R.id.hand_front_tv).setOnClickListener(this);
		findViewById(R.id.hand_back_tv).setOnClickListener(this);

		mIcFrontIv = (ImageView) findViewById(R.id.ic_front_iv);
		mIcBackIv = (ImageView) findViewById(R.id.ic_back_iv);
		mHandFrontIv = (ImageView) findViewById(R.id.hand_front_iv);
		mHandBackIv = (ImageView) findViewById(R.id.hand_back_iv);
	}

	@Override
	protected void initialize() {

		mFileUploadBiz = new FileUploadBiz(new FileUploadBiz.OnFileUploadListener() {
			@Override
			public void onUploadSuccess(String picUrl) {

				// On success the URL is stored in the field chosen by mType; a -1 or unknown mType
				// discards it.
				dismissCannotTouchDialog();
				ToastUtil.show(MyPersonIdentifyActivity.this, "图片上传成功");
				switch (mType) {
				case TYPE_IC_FRONT:
					mIcFrontPicString = picUrl;
					break;
				case TYPE_IC_BACK:
					mIcBackPicString = picUrl;
					break;
				case TYPE_HAND_FRONT:
					mHandFrontPicString = picUrl;
					break;
				case TYPE_HAND_BACK:
					mHandBackPicString = picUrl;
					break;
				default:
					break;
				}
			}

			@Override
			public void onUploadFail(String msg, int failType) {
				dismissCannotTouchDialog();
				// After a failed upload, the slot's pick label is shown again so the user can
				// retry; the preview image stays visible.
				restorePickButton();
				ToastUtil.show(MyPersonIdentifyActivity.this, msg);
			}
		});

		mAuthPersonBiz = new AuthPersonBiz(new AuthPersonBiz.OnAddCartListener() {

			@Override
			public void onAddSuccess() {

				ToastUtil.show(MyPersonIdentifyActivity.this, "提交审核成功~");
				// RESULT_OK tells the launching screen that the verification was submitted.
				setResult(RESULT_OK);
				finish();
			}

			@Override
			public void onAddFail(String msg, int failType) {
				ToastUtil.show(MyPersonIdentifyActivity.this, msg);
			}
		});

	}

	/**
	 * Checks run in screen order and stop at the first failure, with a toast naming what is
	 * missing. Text is trimmed first, so a name of "   " fails. Photos only need a non-empty
	 * uploaded URL.
	 */
	private boolean judgeData() {
		if (mNameEt.getText().toString().trim().equals("")) {
			ToastUtil.show(MyPersonIdentifyActivity.this, "请输入真实姓名！");
			return false;
		}
		if (mICEt.getText().toString().trim().equals("")) {
			ToastUtil.show(MyPersonIdentifyActivity.this, "请输入身份证号！");
			return false;
		}
		if (mAddrEt.getText().toString().trim().equals("")) {
			ToastUtil.show(MyPersonIdentifyActivity.this, "请输入家庭地址！");
			return false;
		}

		if (TextUtils.isEmpty(mIcFrontPicString)) {
			ToastUtil.show(MyPersonIdentifyActivity.this, "请上传身份证正面照！");
			return false;
		}
		if (TextUtils.isEmpty(mIcBackPicString)) {
			ToastUtil.show(MyPersonIdentifyActivity.this, "请上传身份证反面照！");
			return false;
		}
		if (TextUtils.isEmpty(mHandFrontPicString)) {
			ToastUtil.show(MyPersonIdentifyActivity.this, "请上传手持身份证正面照！");
			return false;
		}
		if (TextUtils.isEmpty(mHandBackPicString)) {
			ToastUtil.show(MyPersonIdentifyActivity.this, "请上传手持身份证反面照！");
			return false;
		}
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.commit_btn:
			if (judgeData()) {
				// Argument order is name, address, then ID number. judgeData tested trimmed
				// copies, but the raw text is what gets sent.
				mAuthPersonBiz.request(mNameEt.getText().toString(), mAddrEt.getText().toString(), mICEt.getText().toString(),
						mIcFrontPicString, mIcBackPicString, mHandFrontPicString, mHandBackPicString);
			}
			break;
		case R.id.ic_front_tv:
			takePhoto(TYPE_IC_FRONT);
			break;
		case R.id.ic_back_tv:
			takePhoto(TYPE_IC_BACK);
			break;
		case R.id.hand_front_tv:
			takePhoto(TYPE_HAND_FRONT);
			break;
		case R.id.hand_back_tv:
			takePhoto(TYPE_HAND_BACK);
			break;
		default:
			break;
		}
	}

	/**
	 * The slot is recorded before the dialog opens, because the picked image comes back later
	 * through onActivityResult with no slot information.
	 */
	private void takePhoto(int type) {
		mType = type;
		TakePhotoDialog dialog = new TakePhotoDialog(MyPersonIdentifyActivity.this);
		dialog.showDialog(false, "");
	}

	/**
	 * Called by handleCropResult with the cropped image. For the current slot it shows the preview
	 * and hides the pick label. It then saves the displayed bitmap to a fixed-name PNG and uploads
	 * it under that slot's field name. If the ImageView ended up with no drawable, the label is
	 * restored instead.
	 */
	CommonCropPhotoUtil.OnPictureSelectedListener mPhotoListener = new CommonCropPhotoUtil.OnPictureSelectedListener() {
		@Override
		public void onPictureSelected(Uri fullPhotoUri, Bitmap smallPhoto) {
			switch (mType) {
			case TYPE_IC_FRONT:
				mIcFrontIv.setImageURI(fullPhotoUri);
				mIcFrontIv.setVisibility(View.VISIBLE);
				findViewById(R.id.ic_front_tv).setVisibility(View.GONE);
				// The uploaded bitmap is the one the ImageView decoded from fullPhotoUri.
				BitmapDrawable bitmapDrawable = (BitmapDrawable) mIcFrontIv.getDrawable();
				if (bitmapDrawable != null) {
					List<String> data = new ArrayList<String>();
					data.add(ImageUtil.saveBitmap(MyPersonIdentifyActivity.this, bitmapDrawable.getBitmap(), 0, null, "ic_front_pic.png",
							true));
					// The second argument names the server field for this photo, and each slot
					// uses its own.
					mFileUploadBiz.request(data, "id_front_pic");
					// The dialog stays up until either upload callback dismisses it.
					showCannotTouchDialog();
				} else {
					restorePickButton();
				}
				break;
			case TYPE_IC_BACK:
				mIcBackIv.setImageURI(fullPhotoUri);
				mIcBackIv.setVisibility(View.VISIBLE);
				findViewById(R.id.ic_back_tv).setVisibility(View.GONE);
				BitmapDrawable bitmapDrawable1 = (BitmapDrawable) mIcBackIv.getDrawable();
				if (bitmapDrawable1 != null) {
					List<String> data = new ArrayList<String>();
					data.add(ImageUtil.saveBitmap(MyPersonIdentifyActivity.this, bitmapDrawable1.getBitmap(), 0, null, "ic_back_pic.png",
							true));
					mFileUploadBiz.request(data, "id_back_pic");
					showCannotTouchDialog();
				} else {
					restorePickButton();
				}
				break;
			case TYPE_HAND_FRONT:
				mHandFrontIv.setImageURI(fullPhotoUri);
				mHandFrontIv.setVisibility(View.VISIBLE);
				findViewById(R.id.hand_front_tv).setVisibility(View.GONE);
				BitmapDrawable bitmapDrawable2 = (BitmapDrawable) mHandFrontIv.getDrawable();
				if (bitmapDrawable2 != null) {
					List<String> data = new ArrayList<String>();
					data.add(ImageUtil.saveBitmap(MyPersonIdentifyActivity.this, bitmapDrawable2.getBitmap(), 0, null, "hand_front_pic.png",
							true));
					mFileUploadBiz.request(data, "hand_front_pic");
					showCannotTouchDialog();
				} else {
					restorePickButton();
				}
				break;
			case TYPE_HAND_BACK:
				mHandBackIv.setImageURI(fullPhotoUri);
				mHandBackIv.setVisibility(View.VISIBLE);
				findViewById(R.id.hand_back_tv).setVisibility(View.GONE);
				BitmapDrawable bitmapDrawable3 = (BitmapDrawable) mHandBackIv.getDrawable();
				if (bitmapDrawable3 != null) {
					List<String> data = new ArrayList<String>();
					data.add(ImageUtil.saveBitmap(MyPersonIdentifyActivity.this, bitmapDrawable3.getBitmap(), 0, null, "hand_back_pic.png",
							true));
					mFileUploadBiz.request(data, "hand_back_pic");
					showCannotTouchDialog();
				} else {
					restorePickButton();
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * A single dialog instance is reused and shown only when not already showing, so repeated
	 * uploads do not stack dialogs.
	 */
	private void showCannotTouchDialog() {
		if (dialog == null) {
			dialog = DialogUtil.createCannotTouchDialog(this, "文件上传中，请稍后...");
		}
		if (!dialog.isShowing()) {
			dialog.show();
		}
	}

	private void dismissCannotTouchDialog() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	private void restorePickButton() {
		// Maps mType to that slot's pick label id. It yields 0 for -1 or an unknown value, in
		// which case nothing is changed.
		int id = mType == TYPE_IC_FRONT ? R.id.ic_front_tv : mType == TYPE_IC_BACK ? R.id.ic_back_tv
				: mType == TYPE_HAND_FRONT ? R.id.hand_front_tv : mType == TYPE_HAND_BACK ? R.id.hand_back_tv : 0;
		if (id != 0) {
			findViewById(id).setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results other than RESULT_OK are ignored. A cancelled pick changes nothing, since the
		// label is hidden only once a picture is selected.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case CommonCropPhotoUtil.GALLERY_REQUEST_CODE:// 相册选图
				// Both sources go through the same 360×360 crop. The camera result is read from
				// the temp file path kept by CommonCropPhotoUtil, not from the intent.
				CommonCropPhotoUtil.startCropActivity(data.getData(), this, 360, 360);
				break;
			case CommonCropPhotoUtil.CAMERA_REQUEST_CODE:// 拍照
				CommonCropPhotoUtil.startCropActivity(new File(CommonCropPhotoUtil.mTempPhotoPath), this, 360, 360);
				break;
			case UCrop.REQUEST_CROP:// 裁剪完成
				CommonCropPhotoUtil.handleCropResult(data, this, mPhotoListener);
				break;
			case UCrop.RESULT_ERROR:// 裁剪出错
				CommonCropPhotoUtil.handleCropError(data, this);
				break;
			default:
				break;
			}
		}
	}
}
