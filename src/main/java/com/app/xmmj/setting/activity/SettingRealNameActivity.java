/*
 * Drives the real-name verification screen: the caller's "extra:check_result" code picks which
 * status layout is shown, and from the unverified state the user opens a form for name, ID number,
 * sex and an ID-card photo. A picked or shot photo is cropped, saved and uploaded, and the image
 * id the upload returns is kept for submission. Submitting checks the inputs, asks for
 * confirmation, then sends everything through RealNameAuthBiz. On success the stored auth flag
 * becomes 1 and the screen finishes with RESULT_OK. Sex comes from an extra or, when that is
 * absent, from a profile request, and is held as "0" or "1".
 */
package com.app.xmmj.setting.activity;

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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ImageUtil;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.bean.AlbumInfo;
import com.app.xmmj.bean.MyIndexBean;
import com.app.xmmj.biz.GetMineBiz;
import com.app.xmmj.city.biz.RealNameAuthBiz;
import com.app.xmmj.common.TakePhotoDialog;
import com.app.xmmj.constants.ActivityRequestCode;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.shop.biz.MyShopUploadPhotoBiz;
import com.app.xmmj.utils.CustomDialog;
import com.app.xmmj.utils.TitleBuilder;
import com.app.xmmj.utils.cropPhoto.CommonCropPhotoUtil;
import com.app.xmmj.widget.ClearLimitEditText;
import com.app.xmmj.widget.PopupView;
import com.kevin.crop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 实名认证
 *
 */
public class SettingRealNameActivity extends BaseActivity implements View.OnClickListener{

	private LinearLayout mUnrealNameLl;		//未实名认证的布局
	private LinearLayout mToRealNameLl;		//去实名认证的布局
	private LinearLayout mSetSexLl;
	private LinearLayout mLoadingLl;		//加载中的布局
	private LinearLayout mCheckFailLl;		//认证失败的布局
	private LinearLayout mCheckSuccessLl;	//认证成功的布局
	private Button mVerifyBtn;				//实名认证按钮
	private ClearLimitEditText mInputName;	//输入姓名
	private EditText mInputIdcardNumber;	//输入身份证号
	private ImageView mAddIdcardPhoto;		//添加身份证照片
	private TextView mSelectSex;			//选择性别
	private Button mSubmitVerify;			//提交认证
	private GetMineBiz mGetMineBiz;
	private RealNameAuthBiz mRealNameAuthBiz;
	private MyShopUploadPhotoBiz mFileUploadBiz;
	/**
	 * Taken from the first item an upload returns; stays null until an upload succeeds and is sent
	 * as it stands on submit.
	 */
	private String mIdentityCardImgId;
	private TakePhotoDialog mTakePhotoDialog;
	/**
	 * Status code string from the launching intent: 0 shows the unverified layout, 1 success, 2
	 * loading, 3 failure.
	 */
	private String mAuth;					//实名认证结果
	/**
	 * Held as a code, "0" shown as 女 and "1" as 男; null means it is neither passed in nor loaded
	 * yet.
	 */
	private String mSex;					//性别
	private PopupView mVerifyAgainView;		//重新认证popupwindow
	private TextView mVerifyAgain;			//重新认证
	private TextView mCancelTv;				//取消
	private TextView mSureTv;				//确定

	@Override
	protected void onCreate(Bundle savedInstanceState, String classTag) {
		setContentView(R.layout.setting_real_name_activity);
		
		// Clicks on the back image reach onClick, where the left_iv case finishes the screen.
		new TitleBuilder(this).setLeftImage(R.drawable.nearby_back_ic).setLeftOnClickListener(this).setTitleText("实名认证").build();
		
	}

	@Override
	protected void findView() {
		
		mUnrealNameLl = (LinearLayout) findViewById(R.id.unreal_name_ll);
		mToRealNameLl = (LinearLayout) findViewById(R.id.to_real_name_ll);
		mSetSexLl = (LinearLayout) findViewById(R.id.set_sex_ll);
		mLoadingLl = (LinearLayout) findViewById(R.id.loading_ll);
		mCheckFailLl = (LinearLayout) findViewById(R.id.check_fail_ll);
		mCheckSuccessLl = (LinearLayout) findViewById(R.id.checked_success_ll);
		
		mVerifyBtn = (Button) findViewById(R.id.verify_btn);
		mInputName = (ClearLimitEditText) findViewById(R.id.input_name);
		mInputIdcardNumber = (EditText) findViewById(R.id.input_idcard_number);
		mAddIdcardPhoto = (ImageView) findViewById(R.id.identity_card_photo);
		mSubmitVerify = (Button) findViewById(R.id.submit_verify);
		mVerifyAgain = (TextView) findViewById(R.id.verify_again);
		mSelectSex = (TextView) findViewById(R.id.input_sex);
		
		mSelectSex.setOnClickListener(this);
		mVerifyBtn.setOnClickListener(this);
		mAddIdcardPhoto.setOnClickListener(this);
		mSubmitVerify.setOnClickListener(this);
		mVerifyAgain.setOnClickListener(this);
		
	}

	@Override
	protected void initialize() {
		mSex = getIntent().getStringExtra("extra:sex");
		mAuth = getIntent().getStringExtra("extra:check_result");
		// A missing or empty code skips the switch, leaving each status layout as the layout file
		// sets it; a non-numeric code makes Integer.valueOf throw. For example "3" leaves only the
		// failure layout visible, and codes outside 0 to 3 change nothing.
		if (!TextUtils.isEmpty(mAuth)) {
			int result = Integer.valueOf(mAuth);
			switch (result) {
			case 0:
				mUnrealNameLl.setVisibility(View.VISIBLE);
				mLoadingLl.setVisibility(View.GONE);
				mCheckFailLl.setVisibility(View.GONE);
				mCheckSuccessLl.setVisibility(View.GONE);
				break;
			case 1:
				mUnrealNameLl.setVisibility(View.GONE);
				mLoadingLl.setVisibility(View.GONE);
				mCheckFailLl.setVisibility(View.GONE);
				mCheckSuccessLl.setVisibility(View.VISIBLE);
				break;
			case 2:
				mUnrealNameLl.setVisibility(View.GONE);
				mLoadingLl.setVisibility(View.VISIBLE);
				mCheckFailLl.setVisibility(View.GONE);
				mCheckSuccessLl.setVisibility(View.GONE);
				break;
			case 3:
				mUnrealNameLl.setVisibility(View.GONE);
				mLoadingLl.setVisibility(View.GONE);
				mCheckFailLl.setVisibility(View.VISIBLE);
				mCheckSuccessLl.setVisibility(View.GONE);
				break;
			default:
				break;
			}
		}
		mTakePhotoDialog = new TakePhotoDialog(this);
		setVerifyAgainView();
		// Must run before the sex check below, because the null branch calls
		// mGetMineBiz.request().
		initBiz();
		// Without a sex extra the profile request fills mSex later and calls setSex from its
		// callback; otherwise the label is set at once.
		if (mSex == null) {
			mGetMineBiz.request();
		} else {
			setSex();
		}
		
	}
	
	/**
	 * Creates the three request helpers; their callbacks are the only place upload, verification
	 * and profile results flow back into this screen's fields.
	 */
	private void initBiz() {
		mFileUploadBiz = new MyShopUploadPhotoBiz(new MyShopUploadPhotoBiz.OnUploadListener() {
			
			@Override
			public void onSuccess(List<AlbumInfo> data) {
				ToastUtil.show(SettingRealNameActivity.this, "身份证上传成功");
				// Only the first item's id is kept; a null or empty list leaves the earlier id in
				// place even though the success toast still shows.
				if (data != null && data.size() > 0) {
					mIdentityCardImgId = data.get(0).id;
				}
			}
			
			@Override
			public void onFail(String failString, int failTitleId) {
				ToastUtil.show(SettingRealNameActivity.this, failString);
			}
		});
		mRealNameAuthBiz = new RealNameAuthBiz(new RealNameAuthBiz.OnListener() {
			
			@Override
			public void onSuccess(String msg, int authStatus) {
				ToastUtil.show(SettingRealNameActivity.this, "实名认证成功");
				// Marks the user as verified in shared preferences before handing RESULT_OK back
				// to the caller.
				DaoSharedPreferences.getInstance().setIsAuth(1);
				setResult(RESULT_OK);
				finish();
			}
			
			@Override
			public void onFail(String failString, int failTitleId) {
				ToastUtil.show(SettingRealNameActivity.this, failString);
			}
		});
		mGetMineBiz = new GetMineBiz(new GetMineBiz.OnIndexListener() {
			
			@Override
			public void onListSuccess(MyIndexBean indexBean) {
				// Profile gender replaces mSex in the same "0"/"1" coding that setSex reads.
				mSex = indexBean.gender;
				setSex();
			}
			
			@Override
			public void onListFail(String failString, int failTitleId) {
				ToastUtil.show(SettingRealNameActivity.this, failString);
			}
		});
	}
	
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every branch runs only for RESULT_OK, so a cancelled pick, crop or sex choice changes
        // nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CommonCropPhotoUtil.GALLERY_REQUEST_CODE:
                    // Both photo sources go to the crop screen with 360 and 360 as the size
                    // arguments; its result returns under UCrop.REQUEST_CROP.
                    CommonCropPhotoUtil.startCropActivity(data.getData(),this,360,360);
                    break;
                case CommonCropPhotoUtil.CAMERA_REQUEST_CODE:
                	// The camera shot is read from the temp path held in CommonCropPhotoUtil, not
                	// from the result intent.
                	CommonCropPhotoUtil.startCropActivity(new File(CommonCropPhotoUtil.mTempPhotoPath),this,360,360);
                    break;
                case UCrop.REQUEST_CROP:
                    // 裁剪完成
                    CommonCropPhotoUtil.handleCropResult(data,this,mPhotoListener);
                    break;
                case UCrop.RESULT_ERROR:
                    // 裁剪出错
                    CommonCropPhotoUtil.handleCropError(data,this);
                    break;
                case ActivityRequestCode.SET_SEX:
                	// 选择性别返回
                	String sex = data.getExtras().getString("extra:sex");
                	// An empty choice leaves both mSex and the label unchanged.
                	if (TextUtils.isEmpty(sex)) {
						break;
					}
                	// Maps the returned label back to a code, 女 to "0" and 男 to "1"; any other
                	// text keeps the old code but is still displayed.
                	if (sex.equals("女")) {
						mSex = "0";
					} else if (sex.equals("男")){
						mSex = "1";
					}
                	mSelectSex.setText(sex);
                	break;
                default:
                    break;
            }
        }
    }
    
    public void setSex() {
    	// Inverse of the mapping in onActivityResult: an empty code clears the label, and a code
    	// other than "0" or "1" leaves the label as it was.
    	if (TextUtils.isEmpty(mSex)) {
			mSelectSex.setText("");
		} else if (mSex.equals("0")) {
			mSelectSex.setText("女");
		} else if (mSex.equals("1")) {
			mSelectSex.setText("男");
		}
    }
    
    private void setVerifyAgainView() {
    	// The popup content is inflated once here and reused on every showView.
    	View verifyAgainView = LayoutInflater.from(this).inflate(R.layout.setting_popup_verify_again, null);
    	mVerifyAgainView = new PopupView(this, verifyAgainView);
    	mCancelTv = (TextView) verifyAgainView.findViewById(R.id.verify_cancel);
    	mSureTv = (TextView) verifyAgainView.findViewById(R.id.verify_sure);
    	mCancelTv.setOnClickListener(this);
    	mSureTv.setOnClickListener(this);
    	// Touches that reach the popup's root view dismiss it; returning false leaves the event
    	// unconsumed.
    	verifyAgainView.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				mVerifyAgainView.dismissView();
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
		case R.id.verify_btn:
			// Swaps the unverified layout for the input form, hiding the sex row and the ID-card
			// photo view in this flow.
			mUnrealNameLl.setVisibility(View.GONE);
			mToRealNameLl.setVisibility(View.VISIBLE);
			mSetSexLl.setVisibility(View.GONE);
			mAddIdcardPhoto.setVisibility(View.GONE);
			break;
		case R.id.identity_card_photo:
			mTakePhotoDialog.showDialog(false, null);
			break;
		case R.id.submit_verify:
			auth();
			break;
		case R.id.verify_again:
			// The popup is anchored to the tapped view; both of its buttons only dismiss it.
			mVerifyAgainView.showView(v);
			break;
		case R.id.verify_cancel:
			mVerifyAgainView.dismissView();
			break;
		case R.id.verify_sure:
			mVerifyAgainView.dismissView();
			break;
		case R.id.input_sex:
			// The current label is passed so the sex screen can preselect it; the choice comes
			// back under SET_SEX in onActivityResult.
			String sex = mSelectSex.getText().toString().trim();
			Intent intent = new Intent(this,SettingModifySexActivity.class);
			intent.putExtra("extra:select_sex", sex);
			startActivityForResult(intent, ActivityRequestCode.SET_SEX);
			break;
		default:
			break;
		}

	}
	
	/**
	 * Checks run in order and stop at the first failure with a toast: empty name, empty ID number,
	 * then length.
	 */
	private void auth() {
		String name = mInputName.getText().toString();
		String idCardNum = mInputIdcardNumber.getText().toString();
		mSelectSex.getText().toString();
		if (TextUtils.isEmpty(name)) {
			ToastUtil.show(this, R.string.auth_name_empty_warning);
			return;
		}
		if (TextUtils.isEmpty(idCardNum)) {
			ToastUtil.show(this, R.string.auth_idcardnum_empty_warning);
			return;
		}
		// Only the length is checked: a 17-character number is rejected, while any 15 or 18
		// characters pass, letters included.
		int length = idCardNum.length();
		if (length != 15 && length!= 18) {
			ToastUtil.show(this, R.string.auth_idcardnum_length_wrong_warning);
			return;
		}
		
		new CustomDialog.Builder(this)
				.setTitle("实名认证")
				.setMessage("实名认证之后性别不可修改，\n实名认证失败超过5次将冻结账号！")
				.setPositiveButton(R.string.yes, new android.content.DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The fields are read again at confirmation; mSex and mIdentityCardImgId
						// go as they stand and either may be null. The outcome arrives in the
						// RealNameAuthBiz listener set up in initBiz.
						mRealNameAuthBiz.request(mInputName.getText().toString(), mInputIdcardNumber.getText().toString(), mSex, mIdentityCardImgId);
						dialog.dismiss();
					}
				}).setNegativeButton(R.string.cancel, new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).create().show();
	}
	
	/**
	 * Called by handleCropResult with the cropped image.
	 */
	CommonCropPhotoUtil.OnPictureSelectedListener mPhotoListener = new CommonCropPhotoUtil.OnPictureSelectedListener() {
        @Override
        public void onPictureSelected(Uri fileUri, Bitmap bitmap) {
            mAddIdcardPhoto.setImageURI(fileUri);
            // The uploaded bitmap is the one decoded into the ImageView from the URI; a null
            // drawable skips the upload.
            BitmapDrawable drawable = (BitmapDrawable) mAddIdcardPhoto.getDrawable();
            if (drawable != null) {
                List<String> selectedFiles = new ArrayList<>();

                // The bitmap is saved under the name auth.png and its returned path is uploaded
                // with the tag "auth"; the upload callback then stores the image id.
                selectedFiles.add(ImageUtil
                        .saveBitmap(SettingRealNameActivity.this, drawable.getBitmap(), 0, null, "auth.png",
                                true));
                mFileUploadBiz.request(selectedFiles,"auth");
            }
        }
    };

}
