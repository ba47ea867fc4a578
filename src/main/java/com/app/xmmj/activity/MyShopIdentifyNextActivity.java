/*
 * Second verification step. For each of three documents the user picks or takes a photo, which is
 * cropped, shown, saved as a PNG and uploaded. The string returned by each upload is kept, and the
 * next button sends these strings with the text fields to AuthStoreSecondStepBiz. mType links the
 * steps: takePhoto sets it, and both the crop listener and the upload callback read it to decide
 * which image and field a result belongs to. A progress dialog covers each upload and is hidden on
 * success or failure.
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
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.DialogUtil;
import com.app.library.utils.ImageUtil;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.biz.AuthStoreSecondStepBiz;
import com.app.xmmj.biz.FileUploadBiz;
import com.app.xmmj.common.TakePhotoDialog;
import com.app.xmmj.utils.cropPhoto.CommonCropPhotoUtil;
import com.kevin.crop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MyShopIdentifyNextActivity extends BaseActivity implements View.OnClickListener {
    /**
     * These values only tag, through mType, which picture is in progress. They are not request
     * codes.
     */
    private static final int TYPE_LICENCE_PIC = 0;
    private static final int TYPE_TAX_REG_CERT = 1;
    private static final int TYPE_ORG_CODE_PIC = 2;

    private EditText mLicenceNumEt;
    private EditText mLicenceAddrEt;
    private EditText mLicenceLimitEt;
    private EditText mSphereEt;
    private EditText mOrgCodeEt;
    private EditText mTaxRegNumEt;
    private EditText mTaxPayerIdEt;
    private TextView mLicencePicTv;
    private TextView mTaxRegNumPicTv;
    private TextView mOrgCodePicTv;
    private TextView mTaxPayerPicTv;
    private ImageView mLicencePicIv;
    private ImageView mTaxRegNumPicIv;
    private ImageView mOrgCodePicIv;
    private ImageView mTaxPayerPicIv;
    private String mTaxPayerPicStr;
    /**
     * Filled from upload results according to mType. onClick requires mLicencePicStr,
     * mTaxRegCertStr and mOrgCodePicStr to be non-empty before it submits.
     */
    private String mLicencePicStr;
    private String mTaxRegCertStr;
    private String mOrgCodePicStr;
    private AuthStoreSecondStepBiz mAuthStoreSecondStepBiz;
    private FileUploadBiz mFileUploadBiz;
    /**
     * -1 means no picture has been requested yet. An upload result arriving while it is -1 matches
     * no case and is dropped.
     */
    private int mType = -1;
    /**
     * Created lazily by showCannotTouchDialog and reused for every later upload.
     */
    private Dialog dialog;

    @Override protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.my_shop_identify_next_activity);
    }

    @Override protected void findView() {

        mLicenceNumEt = (EditText) findViewById(R.id.licence_num_et);
        mLicenceAddrEt = (EditText) findViewById(R.id.licence_addr_et);
        mLicenceLimitEt = (EditText) findViewById(R.id.licence_limit_et);
        mSphereEt = (EditText) findViewById(R.id.sphere_et);
        mOrgCodeEt = (EditText) findViewById(R.id.organization_code_et);
        mTaxRegNumEt = (EditText) findViewById(R.id.tax_reg_num_et);
        mTaxPayerIdEt = (EditText) findViewById(R.id.taxpayer_id_et);

        mLicencePicTv = (TextView) findViewById(R.id.licence_pic_tv);
        mLicencePicTv.setOnClickListener(this);
        mTaxRegNumPicTv = (TextView) findViewById(R.id.tax_reg_pic_tv);
        mTaxRegNumPicTv.setOnClickListener(this);
        mOrgCodePicTv = (TextView) findViewById(R.id.organization_code_pic_tv);
        mOrgCodePicTv.setOnClickListener(this);
        mTaxPayerPicTv = (TextView) findViewById(R.id.general_taxpayer_pic_tv);
        mTaxPayerPicTv.setOnClickListener(this);

        mLicencePicIv = (ImageView) findViewById(R.id.licence_pic_iv);
        mTaxRegNumPicIv = (ImageView) findViewById(R.id.tax_reg_pic_iv);
        mOrgCodePicIv = (ImageView) findViewById(R.id.organization_code_pic_iv);
        mTaxPayerPicIv = (ImageView) findViewById(R.id.general_taxpayer_pic_iv);

        findViewById(R.id.next_tv).setOnClickListener(this);

    }

    @Override protected void initialize() {
        mAuthStoreSecondStepBiz = new AuthStoreSecondStepBiz(new AuthStoreSecondStepBiz.OnAuthListener() {

            @Override public void onCreateOk() {
                ToastUtil.show(MyShopIdentifyNextActivity.this, "您已成功完成店铺认证全部步骤,请等待审核~");
                startIntent(MyShopAllFunctionActivity.class);
                finish();
            }

            @Override public void onCreateFail(String msg, int statusCode) {
                ToastUtil.show(MyShopIdentifyNextActivity.this, msg);
            }
        });

        mFileUploadBiz = new FileUploadBiz(new FileUploadBiz.OnFileUploadListener() {
            // Hides the progress dialog first, then stores the result under whatever type is
            // current when this callback runs. Only the three document types are stored.
            @Override public void onUploadSuccess(String result) {
                dismissCannotTouchDialog();
                switch (mType) {
                case TYPE_LICENCE_PIC:
                    mLicencePicStr = result;
                    break;
                case TYPE_TAX_REG_CERT:
                    mTaxRegCertStr = result;
                    break;
                case TYPE_ORG_CODE_PIC:
                    mOrgCodePicStr = result;
                    break;
                default:
                    break;
                }
            }

            @Override public void onUploadFail(String msg, int statusCode) {
                // The stored string for that type keeps whatever value it had. If it was still
                // empty, submitting keeps failing the empty check until a later upload of that
                // picture succeeds.
                dismissCannotTouchDialog();
                ToastUtil.show(MyShopIdentifyNextActivity.this, msg);
            }
        });

    }

    private void takePhoto(int type) {
        // Must be set before the dialog opens, because the picture comes back later through
        // onActivityResult and the crop listener, and both see only mType.
        mType = type;
        TakePhotoDialog dialog = new TakePhotoDialog(this);
        dialog.showDialog(false, "");
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
        case R.id.organization_code_pic_tv:
            takePhoto(TYPE_ORG_CODE_PIC);
            break;
        case R.id.tax_reg_pic_tv:
            takePhoto(TYPE_TAX_REG_CERT);
            break;
        case R.id.licence_pic_tv:
            takePhoto(TYPE_LICENCE_PIC);
            break;
        case R.id.next_tv:
            // Only the three uploaded document strings are checked. The text fields and
            // mTaxPayerPicStr go into the request as they are, even when empty.
            if (TextUtils.isEmpty(mLicencePicStr)) {
                ToastUtil.show(MyShopIdentifyNextActivity.this, "您尚未上传营业执照照片！");
                return;
            }
            if (TextUtils.isEmpty(mTaxRegCertStr)) {
                ToastUtil.show(MyShopIdentifyNextActivity.this, "您尚未上传法人身份证正面照片！");
                return;
            }
            if (TextUtils.isEmpty(mOrgCodePicStr)) {
                ToastUtil.show(MyShopIdentifyNextActivity.this, "您尚未上传法人身份证反面照片！");
                return;
            }

            // The picture strings are interleaved with the text fields in the order the request
            // method takes them, with mTaxRegCertStr last.
            mAuthStoreSecondStepBiz
                    .request(mLicenceNumEt.getText().toString(), mLicencePicStr, mLicenceAddrEt.getText().toString(), mLicenceLimitEt.getText().toString(),
                            mSphereEt.getText().toString(), mOrgCodeEt.getText().toString(), mOrgCodePicStr, mTaxRegNumEt.getText().toString(),
                            mTaxPayerIdEt.getText().toString(), mTaxPayerPicStr, mTaxRegCertStr);
            break;
        default:
            break;
        }
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other result code, such as a cancelled pick, is ignored, and mType keeps its value.
        if (resultCode == RESULT_OK) {
            // 0: 相册, 1: 拍照, 69: 裁剪完成, 96: 裁剪出错
            switch (requestCode) {
            case CommonCropPhotoUtil.GALLERY_REQUEST_CODE:
                // A gallery result carries the picked image's Uri in the Intent data, and that Uri
                // is handed straight to the crop step.
                CommonCropPhotoUtil.startCropActivity(data.getData(), this, 360, 360);
                break;
            case CommonCropPhotoUtil.CAMERA_REQUEST_CODE:
                // The camera photo is read from the file at CommonCropPhotoUtil.mTempPhotoPath
                // rather than from data, so that path must still hold the photo just taken.
                CommonCropPhotoUtil.startCropActivity(new File(CommonCropPhotoUtil.mTempPhotoPath), this, 360, 360);
                break;
            case UCrop.REQUEST_CROP:
                CommonCropPhotoUtil.handleCropResult(data, this, mPhotoListener);
                break;
            case UCrop.RESULT_ERROR:
                CommonCropPhotoUtil.handleCropError(data, this);
                break;
            default:
                break;
            }
        }
    }

    /**
     * Runs once per successful crop. For the current mType it shows the image, hides the matching
     * prompt text, saves the displayed bitmap to a named PNG and uploads it with a matching tag.
     * The three branches differ only in their views and names.
     */
    CommonCropPhotoUtil.OnPictureSelectedListener mPhotoListener = new CommonCropPhotoUtil.OnPictureSelectedListener() {
        @Override public void onPictureSelected(Uri uri, Bitmap bitmap) {
            if (mType == TYPE_LICENCE_PIC) {
                // Clearing first makes the ImageView load again even when the crop output has the
                // same Uri as last time, because setImageURI skips a Uri equal to the current one.
                mLicencePicIv.setImageURI(null);
                mLicencePicIv.setImageURI(uri);
                mLicencePicIv.setVisibility(View.VISIBLE);
                mLicencePicTv.setVisibility(View.GONE);
                // The bitmap is read back from the view, so the upload is the image as decoded for
                // display. If the Uri could not be loaded, the drawable is null and nothing is
                // saved, uploaded or covered by the dialog.
                BitmapDrawable drawable = (BitmapDrawable) mLicencePicIv.getDrawable();
                if (drawable != null) {
                    List<String> paths = new ArrayList<String>();
                    paths.add(
                            ImageUtil.saveBitmap(MyShopIdentifyNextActivity.this, drawable.getBitmap(), 0, null, "business_licence_pic.png", true));
                    mFileUploadBiz.request(paths, "business_licence_pic");
                    // Shown after the request call, so the dialog stays up until onUploadSuccess
                    // or onUploadFail dismisses it.
                    showCannotTouchDialog();
                }
            } else if (mType == TYPE_TAX_REG_CERT) {
                mTaxRegNumPicIv.setImageURI(null);
                mTaxRegNumPicIv.setImageURI(uri);
                mTaxRegNumPicIv.setVisibility(View.VISIBLE);
                mTaxRegNumPicTv.setVisibility(View.GONE);
                BitmapDrawable drawable = (BitmapDrawable) mTaxRegNumPicIv.getDrawable();
                if (drawable != null) {
                    List<String> paths = new ArrayList<String>();
                    // The tax registration type is saved and uploaded under the id_front_pic
                    // names.
                    paths.add(ImageUtil.saveBitmap(MyShopIdentifyNextActivity.this, drawable.getBitmap(), 0, null, "id_front_pic.png", true));
                    mFileUploadBiz.request(paths, "id_front_pic");
                    showCannotTouchDialog();
                }
            } else if (mType == TYPE_ORG_CODE_PIC) {
                mOrgCodePicIv.setImageURI(null);
                mOrgCodePicIv.setImageURI(uri);
                mOrgCodePicIv.setVisibility(View.VISIBLE);
                mOrgCodePicTv.setVisibility(View.GONE);
                BitmapDrawable drawable = (BitmapDrawable) mOrgCodePicIv.getDrawable();
                if (drawable != null) {
                    List<String> paths = new ArrayList<String>();
                    // The organization code type is saved and uploaded under the id_back_pic
                    // names.
                    paths.add(ImageUtil.saveBitmap(MyShopIdentifyNextActivity.this, drawable.getBitmap(), 0, null, "id_back_pic.png", true));
                    mFileUploadBiz.request(paths, "id_back_pic");
                    showCannotTouchDialog();
                }
            }
        }
    };

    private void showCannotTouchDialog() {
        // Builds the dialog on first use. The isShowing check stops a second upload from calling
        // show again on a dialog that is already visible.
        if (dialog == null) {
            dialog = DialogUtil.createCannotTouchDialog(this, "文件上传中，请稍后...");
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    private void dismissCannotTouchDialog() {
        // Does nothing when no dialog has been created yet or when it is already hidden.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
