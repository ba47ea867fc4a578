/*
 * Lets a user set an avatar, nickname and sex and then continue to MainActivity. The header row
 * opens a popup offering camera, gallery or cancel. The returned image goes to UCrop at 360 by
 * 360, and the crop result reaches mPhotoListener. That listener saves the bitmap as avatar.png
 * and uploads it through ModifyAvatarBiz behind a non-touchable progress dialog. Nickname and sex
 * are edited in setting screens started for result, and their returned extras are shown in the
 * text views.
 */
package com.app.xmmj.city.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.DialogUtil;
import com.app.library.utils.ImageLoader;
import com.app.library.utils.ImageUtil;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.activity.MainActivity;
import com.app.xmmj.biz.ModifyAvatarBiz;
import com.app.xmmj.city.biz.RealNameAuthBiz;
import com.app.xmmj.constants.ActivityRequestCode;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.setting.activity.SettingModifyNickNameActivity;
import com.app.xmmj.setting.activity.SettingModifySexActivity;
import com.app.xmmj.setting.activity.SettingRealNameActivity;
import com.app.xmmj.utils.CustomDialog;
import com.app.xmmj.utils.cropPhoto.CommonCropPhotoUtil;
import com.app.xmmj.widget.CircleImageView;
import com.app.xmmj.widget.PopupView;
import com.kevin.crop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/*
 *设置个人信息页面
 *
**/
public class SetPersonalDataActivity extends BaseActivity implements View.OnClickListener{
	
	private CircleImageView mHeadIv;
	private PopupView mPopupView;
	private TextView mTakePhoto;
	private TextView mSelectPhoto;
	private TextView mCancelTv;
	
	

	private TextView mNickNameTv;
	private TextView mSexTv;
	/**
	 * Null until the sex screen returns a value.
	 */
	private String mSex;
	
	private ImageLoader mImageLoader;
	
	/** 修改头像 */
	private ModifyAvatarBiz mModifyAvatarBiz;
	
	/** 设置实名认证 */
	private RealNameAuthBiz mRealNameAuthBiz;
	private boolean isHasIdentify;
	
	@Override
	protected void onCreate(Bundle savedInstanceState, String classTag) {
		setContentView(R.layout.set_personal_data_activity);
	}

	@Override
	protected void findView() {
		mHeadIv = (CircleImageView) findViewById(R.id.head_iv);
		// A transparent border makes the circular frame invisible around the head image.
		mHeadIv.setBorderColor(getResources().getColor(R.color.transparent));
		
		mNickNameTv = (TextView) findViewById(R.id.nickname_tv);
		mSexTv = (TextView) findViewById(R.id.sex_tv);
		
		findViewById(R.id.upload_head_ll).setOnClickListener(this);
		findViewById(R.id.change_nickname_rl).setOnClickListener(this);
		findViewById(R.id.change_sex_rl).setOnClickListener(this);
		findViewById(R.id.enter_tv).setOnClickListener(this);
	
	}

	@Override
	protected void initialize() {
		mImageLoader = new ImageLoader(this);
		mImageLoader.setDefaultResId(R.drawable.mine_defalut_head_ic);
		mImageLoader.DisplayImage("", mHeadIv, null, false, false);
		initPhotoView();
		
		initBiz();
	}
	private void initBiz(){
		// Both callbacks dismiss the progress dialog that mPhotoListener shows before it sends the
		// upload.
		mModifyAvatarBiz = new ModifyAvatarBiz(new ModifyAvatarBiz.OnModifyListener() {
			
			@Override
			public void onModifySuccess(String avatar) {
				dismissCannotTouchDialog();
				ToastUtil.show(SetPersonalDataActivity.this, "头像设置成功");
					// Stores the returned avatar on the user info object held by
					// DaoSharedPreferences.
					DaoSharedPreferences.getInstance().getUserInfo().avatar = avatar;
			}
			@Override
			public void onModifyFail(String message, int code) {
				dismissCannotTouchDialog();
				ToastUtil.show(SetPersonalDataActivity.this, message);
			}
		});
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.upload_head_ll:
			// The popup built in initPhotoView is shown anchored on the tapped row.
			mPopupView.showView(v);
			break;
		case R.id.change_nickname_rl:
			String nickname = mNickNameTv.getText().toString();
			Bundle bundle = new Bundle();
			// Passes an empty string when the current nickname is blank, so the nickname screen
			// always receives a value.
			bundle.putString("extra:nickname", TextUtils.isEmpty(nickname)? "" : nickname);
			Intent nicknameSIntent = new Intent(this,
					SettingModifyNickNameActivity.class);
			nicknameSIntent.putExtras(bundle);
			this.startActivityForResult(nicknameSIntent,
					ActivityRequestCode.SET_NICK_NAME);
			break;
		case R.id.change_sex_rl:
			// The trimmed text currently shown is sent as the preselected sex.
			String sex = mSexTv.getText().toString().trim();
			Intent intent = new Intent(this, SettingModifySexActivity.class);
			intent.putExtra("extra:select_sex", sex);
			startActivityForResult(intent, ActivityRequestCode.SET_SEX);
			break;
		case R.id.take_photo:
			// The camera result later comes back as CAMERA_REQUEST_CODE in onActivityResult; the
			// popup is closed right after the launch.
			CommonCropPhotoUtil.startTakePhote(this);
			mPopupView.dismissView();
			break;
		case R.id.select_photo:
			CommonCropPhotoUtil.startPickFromGallery(this);
			mPopupView.dismissView();
			break;
		case R.id.cancel_tv:
			mPopupView.dismissView();
			break;
		case R.id.enter_tv:
			
			// Finishing this screen means back from MainActivity does not return here.
			startIntent(MainActivity.class);
			finish();
			break;

		}
	}
	
	private void initPhotoView() {
		View contentView = LayoutInflater.from(this).inflate(
				R.layout.setting_popup_head_icon, null);

		mPopupView = new PopupView(this, contentView);

		mTakePhoto = (TextView) contentView.findViewById(R.id.take_photo);
		mSelectPhoto = (TextView) contentView.findViewById(R.id.select_photo);
		mCancelTv = (TextView) contentView.findViewById(R.id.cancel_tv);
		mTakePhoto.setOnClickListener(this);
		mSelectPhoto.setOnClickListener(this);
		mCancelTv.setOnClickListener(this);

		// Any touch on the popup content that reaches this listener closes the popup. Returning
		// false leaves the event unconsumed, so normal touch handling continues.
		contentView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				mPopupView.dismissView();
				return false;
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results are ignored before any case reads data, so the data extras
		// below are only read after RESULT_OK.
		if (resultCode != RESULT_OK) {
			return;
		}
		switch (requestCode) {
		case CommonCropPhotoUtil.GALLERY_REQUEST_CODE:// 从相册选择返回
			// The gallery returns the chosen image as the Uri of data.
			CommonCropPhotoUtil.startCropActivity(data.getData(), this, 360, 360);
			break;
		case CommonCropPhotoUtil.CAMERA_REQUEST_CODE:// 拍照返回
			// The camera writes to CommonCropPhotoUtil.mTempPhotoPath, so the crop reads that file
			// rather than anything in data.
			CommonCropPhotoUtil.startCropActivity(new File(CommonCropPhotoUtil.mTempPhotoPath), this, 360, 360);
			break;
		case UCrop.REQUEST_CROP:// 裁剪返回
			// A successful crop is decoded and delivered to mPhotoListener, which starts the
			// upload.
			CommonCropPhotoUtil.handleCropResult(data, this, mPhotoListener);
			break;
		case UCrop.RESULT_ERROR:// 裁剪出错
			CommonCropPhotoUtil.handleCropError(data, this);
			break;
		case ActivityRequestCode.SET_NICK_NAME:// 修改个人信息返回
			// Shows the nickname returned by the nickname screen; it is not sent anywhere from
			// this class.
			String newName = data.getExtras().getString(
					"extra:nickname");
			mNickNameTv.setText(newName);
			break;
		case ActivityRequestCode.SET_SEX:// 修改性别
			mSex = data.getExtras().getString("extra:sex");
			
			mSexTv.setText(mSex);
			
			break;
		case ActivityRequestCode.MY_PERSON_IDENTIFY://实名认证弹出框返回
			isHasIdentify = true;
			break;
		default:
			break;
		}

	}

	/**
	 * Receives the cropped image, shows it in the head view, then saves and uploads it.
	 */
	CommonCropPhotoUtil.OnPictureSelectedListener mPhotoListener = new CommonCropPhotoUtil.OnPictureSelectedListener() {

		@Override
		public void onPictureSelected(Uri fullPhotoUri, Bitmap bitmap) {
			mHeadIv.setImageBitmap(null);
			mHeadIv.setImageBitmap(bitmap);

			// Reads the bitmap back from the view's drawable, and the upload is skipped when the
			// view holds no drawable.
			BitmapDrawable drawable = (BitmapDrawable) mHeadIv.getDrawable();
			if (drawable != null) {
				List<String> imagePaths = new ArrayList<String>();
				// The saved file path is the only entry in the list sent to ModifyAvatarBiz under
				// the "avatar" key.
				imagePaths.add(ImageUtil.saveBitmap(SetPersonalDataActivity.this,
								drawable.getBitmap(), 0, null, "avatar.png",
								true));
				// Shown before the request so the user cannot act while the upload runs; it is
				// dismissed by either ModifyAvatarBiz callback.
				SetPersonalDataActivity.this.showCannotTouchDialog();
				mModifyAvatarBiz.request(imagePaths, "avatar");
			}
		}
	};
		
		/**
		 * Created lazily on first use and then reused, so repeated uploads share one dialog.
		 */
		private Dialog dialog;

		/**
		 * 显示不可点击对话框
		 */
		private void showCannotTouchDialog() {
			if (dialog == null) {
				dialog = DialogUtil.createCannotTouchDialog(SetPersonalDataActivity.this,"正在上传，请稍后...");
			}
			// The showing check keeps a second upload from calling show on a dialog already on
			// screen.
			if (!dialog.isShowing()) {
				dialog.show();
			}
		}

		/**
		 * 取消不可点击对话框
		 */
		private void dismissCannotTouchDialog() {
			// The null check covers a dismiss that arrives before any dialog was ever created.
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
		}

		private Dialog mDialog;
		
		private void showRegDialog(){
			if (mDialog == null) {
				mDialog = new CustomDialog.Builder(this)
						.setTitle("实名认证")
						.setMessage("根据公安部要求，注册用户需实名认证，认证后将享受更多功能，建议认证哦~")
						.setPositiveButton(R.string.zjz_goto_authenticate,
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();
										Intent intent = new Intent(SetPersonalDataActivity.this, SettingRealNameActivity.class);
										intent.putExtra("extra:sex", mSex==null?"0":mSex);
										startActivityForResult(intent,ActivityRequestCode.MY_PERSON_IDENTIFY);
									}
								})
						.setNegativeButton(R.string.zjz_refuse,
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();
										startIntent(MainActivity.class);
										finish();
									}
								}).create();

			}
			mDialog.show();
		}
		
}
