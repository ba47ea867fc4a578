/*
 * Lets the user fill in a personal business card and then either create a new card or edit an
 * existing one on the server. initialize reads the mode and any existing card from the intent
 * extras, fills the form in edit mode, and sets up two business objects. One uploads a cropped
 * photo and keeps the returned id in mLogoId; the other submits the card and closes the screen
 * with RESULT_OK on success. A photo goes through takePhoto, the gallery or camera result, the
 * crop screen, mPhotoListener and then the upload. judgeInput must run before every submit,
 * because the submit calls read the mName to mSign fields that it fills.
 */
package com.app.xmmj.setting.activity;

import android.app.Dialog;
import android.content.DialogInterface;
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
import com.app.library.utils.ImageLoader;
import com.app.library.utils.ImageUtil;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.bean.AlbumInfo;
import com.app.xmmj.common.TakePhotoDialog;
import com.app.xmmj.constants.ActivityRequestCode;
import com.app.xmmj.setting.bean.BusinessCardBean;
import com.app.xmmj.setting.biz.SettingCreateBusinessCardBiz;
import com.app.xmmj.shop.biz.MyShopUploadPhotoBiz;
import com.app.xmmj.utils.CustomDialog;
import com.app.xmmj.utils.NumberUtils;
import com.app.xmmj.utils.cropPhoto.CommonCropPhotoUtil;
import com.kevin.crop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 个人名片的创建
 */
public class SettingCreateBusinessCardActivity extends BaseActivity implements View.OnClickListener {

    private TextView mTitleTv;
    private EditText mNameEt, mPhoneEt, mEmailEt, mCompanyEt, mGroupEt, mSignEt;
    private TextView mEduTv, mEduHintTv;
    private ImageView mPhotoIv;

    /**
     * Only TYPE_LOGO is ever passed to takePhoto. The checks elsewhere test mType != TYPE_PIC, so
     * the initial -1 is also handled as a logo.
     */
    private static final int TYPE_PIC = 0;
    private static final int TYPE_LOGO = 1;
    /**
     * Id of the uploaded photo taken from the upload response; it stays null until an upload
     * succeeds. Once it is set, another photo pick is refused and leaving the screen prompts to
     * save. It is passed to both create and edit.
     */
    private String mLogoId;
    private MyShopUploadPhotoBiz mFileUploadBiz;
    private int mType = -1;

    private SettingCreateBusinessCardBiz mSettingCreateBusinessCardBiz;

    private String mName, mPhone, mEmail, mEdu, mCompany, mGroup, mSign;
    private BusinessCardBean mCardBean;
    private ImageLoader mImageLoader;
    /**
     * When there is no extras bundle this stays 0. In that case no title is set and the save
     * button sends neither create nor edit.
     */
    private int mCardStatus; //1为编辑行为，2为创建行为

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.setting_create_business_card_activity);
    }

    @Override
    protected void findView() {
        mTitleTv = (TextView) findViewById(R.id.title_tv);
        mNameEt = (EditText) findViewById(R.id.name_et);
        mPhoneEt = (EditText) findViewById(R.id.phone_et);
        mEmailEt = (EditText) findViewById(R.id.email_et);
        mEduTv = (TextView) findViewById(R.id.edu_tv);
        mEduHintTv = (TextView) findViewById(R.id.edu_hint_tv);
        mCompanyEt = (EditText) findViewById(R.id.commpany_et);
        mGroupEt = (EditText) findViewById(R.id.group_et);
        mSignEt = (EditText) findViewById(R.id.sign_et);
        mPhotoIv = (ImageView) findViewById(R.id.photo_iv);

        findViewById(R.id.save_tv).setOnClickListener(this);
        findViewById(R.id.edu_rela).setOnClickListener(this);
        mPhotoIv.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        mImageLoader = new ImageLoader(this);
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            // A missing mode extra defaults to 1, so a caller that passes only a card gets edit
            // mode.
            mCardStatus = bundle.getInt("extra:edit_business_card", 1);
            mCardBean = bundle.getParcelable("extra:business_card_detail");
            // The form is prefilled only in edit mode and only when a card was passed.
            if (mCardStatus == 1) {
                if (mCardBean != null) {
                    updateUI();
                }
            }
            if (mCardStatus == 1) {
                mTitleTv.setText("编辑个人名片");
            } else if (mCardStatus == 2) {
                mTitleTv.setText("新建个人名片");
            }
        }
        mFileUploadBiz = new MyShopUploadPhotoBiz(new MyShopUploadPhotoBiz.OnUploadListener() {
            @Override
            public void onSuccess(List<AlbumInfo> ids) {
                dismissCannotTouchDialog();
                if (mType != TYPE_PIC) {
                    mLogoId = ids.get(0).id;
                }

            }

            @Override
            public void onFail(String error, int errorNo) {
                dismissCannotTouchDialog();
                ToastUtil.show(SettingCreateBusinessCardActivity.this, error);
            }
        });

        // On success this resets the send guard, shows a message that depends on the mode, and
        // returns RESULT_OK so the caller can react before this screen finishes.
        mSettingCreateBusinessCardBiz = new SettingCreateBusinessCardBiz(new com.app.xmmj.setting.biz.SettingCreateBusinessCardBiz.CreateCardListener() {
            @Override
            public void onSuccess() {
                isSend = false;
                if (mCardStatus == 1) {
                    ToastUtil.show(SettingCreateBusinessCardActivity.this, "名片修改成功");
                } else if (mCardStatus == 2) {
                    ToastUtil.show(SettingCreateBusinessCardActivity.this, "名片创建成功");
                }
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFail(String error, int errorNo) {
                // The guard is cleared on failure so the user can press save again.
                isSend = false;
                ToastUtil.show(SettingCreateBusinessCardActivity.this, error);
            }
        });


    }

    /**
     * Blocks a second submit while a request is pending. onClick sets it, and both submit
     * callbacks clear it.
     */
    private boolean isSend = false;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.save_tv:
                // judgeInput runs first, so the fields are filled before the call. When the input
                // is invalid, isSend is left unchanged.
                if (judgeInput() && !isSend) {
                    isSend = true;
                    if (mCardStatus == 1) {
                        // Edit sends the id of the card passed in. mLogoId is still null here if
                        // no new photo was uploaded.
                        mSettingCreateBusinessCardBiz.editCard(mCardBean.id, mName, mPhone, mEmail, mEdu, mCompany, mGroup, mSign, mLogoId);
                    } else if (mCardStatus == 2) {


                        mSettingCreateBusinessCardBiz.createCard(mName, mPhone, mEmail, mEdu, mCompany, mGroup, mSign, mLogoId);
                    }
                }

                break;
            case R.id.photo_iv:
                // After a photo has been uploaded, another pick is refused until the card is
                // saved.
                if (TextUtils.isEmpty(mLogoId)) {
                    takePhoto(TYPE_LOGO);
                } else {
                    ToastUtil.show(this, "请先保存照片");
                }
                break;
            case R.id.edu_rela:
                // The chosen education comes back in the GET_EDU branch of onActivityResult.
                startActivityForResult(SettingSelectEduActivity.class, ActivityRequestCode.GET_EDU);
                break;

            default:
                break;
        }

    }


    /**
     * Copies the card's fields into the views, turning null into an empty string. A null education
     * shows the hint "请选择" and leaves the value empty, so judgeInput will then ask for an
     * education.
     */
    private void updateUI() {
        if (mCardBean.avatar != null) {
            mImageLoader.DisplayImageUnCache(mCardBean.avatar, mPhotoIv);
        }
        mNameEt.setText(mCardBean.name == null ? "" : mCardBean.name);
        mCompanyEt.setText(mCardBean.company_name == null ? "" : mCardBean.company_name);
        mPhoneEt.setText(mCardBean.phone == null ? "" : mCardBean.phone);
        mEmailEt.setText(mCardBean.email == null ? "" : mCardBean.email);
        if (mCardBean.edu_background == null) {
            mEduTv.setText("");
            mEduHintTv.setText("请选择");
        } else {
            mEduTv.setText(mCardBean.edu_background);
            mEduHintTv.setText("");
        }
        mGroupEt.setText(mCardBean.organize_name == null ? "" : mCardBean.organize_name);
        mSignEt.setText(mCardBean.description == null ? "" : mCardBean.description);
    }

    /**
     * Checks the fields in order: name, phone and education are required. Email is optional but
     * must pass NumberUtils.isEmail when it is filled in. The check stops at the first failure
     * with a toast, so fields after it keep their earlier values. For example, "  Li " is stored
     * as "Li".
     */
    private boolean judgeInput() {
        mName = mNameEt.getText().toString().trim();
        if (TextUtils.isEmpty(mName)) {
            ToastUtil.show(this, "请填写姓名");
            return false;
        }
        mPhone = mPhoneEt.getText().toString().trim();
        if (TextUtils.isEmpty(mPhone)) {
            ToastUtil.show(this, "请填写电话号码");
            return false;
        }
        mEdu = mEduTv.getText().toString().trim();
        if (TextUtils.isEmpty(mEdu)) {
            ToastUtil.show(this, "请选择学历");
            return false;
        }
        mEmail = mEmailEt.getText().toString().trim();
        if (!TextUtils.isEmpty(mEmail)) {
            if (!NumberUtils.isEmail(mEmail)) {
                ToastUtil.show(this, "邮箱格式不正确，请重新填写");
                return false;
            }
        }
        mCompany = mCompanyEt.getText().toString().trim();
        mGroup = mGroupEt.getText().toString().trim();
        mSign = mSignEt.getText().toString().trim();
        return true;
    }

    /**
     * Records the target type for the photo listener and the upload callback, then opens the photo
     * source dialog.
     */
    private void takePhoto(int type) {
        this.mType = type;
        TakePhotoDialog dialog = new TakePhotoDialog(this);
        dialog.showDialog(false, "");
    }

    /**
     * Called by CommonCropPhotoUtil.handleCropResult once cropping finishes.
     */
    CommonCropPhotoUtil.OnPictureSelectedListener mPhotoListener = new CommonCropPhotoUtil.OnPictureSelectedListener() {
        @Override
        public void onPictureSelected(Uri fullPhotoUri, Bitmap bitmap) {
            if (mType != TYPE_PIC) {
                // Shows the cropped image, then reads it back from the view as a BitmapDrawable to
                // get a Bitmap to save. If there is no drawable, nothing is uploaded.
                mPhotoIv.setImageURI(fullPhotoUri);
                BitmapDrawable bd = (BitmapDrawable) mPhotoIv.getDrawable();
                if (bd != null) {
                    List<String> files = new ArrayList<String>();
                    // Saves the bitmap as "goodslogo.png" and uploads that one path under the
                    // "goods_logo" category.
                    String path = ImageUtil.saveBitmap(
                            SettingCreateBusinessCardActivity.this,
                            bd.getBitmap(), 0, null, "goodslogo.png", true);
                    files.add(path);
                    mFileUploadBiz.request(files, "goods_logo");
                    // The blocking dialog stays up until the upload callback dismisses it on
                    // success or failure.
                    showCannotTouchDialog();

                }
            }
        }
    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every non-OK result is ignored, including a cancelled education pick.
        if (resultCode != RESULT_OK)
            return;
        switch (requestCode) {
            case CommonCropPhotoUtil.GALLERY_REQUEST_CODE: // 从相册选择
                // Both gallery and camera images go to a 360 by 360 crop. The camera image is read
                // from the static temp path in CommonCropPhotoUtil.
                CommonCropPhotoUtil.startCropActivity(data.getData(), this, 360, 360);
                break;
            case CommonCropPhotoUtil.CAMERA_REQUEST_CODE: // 拍照
                CommonCropPhotoUtil.startCropActivity(
                        new File(CommonCropPhotoUtil.mTempPhotoPath), this, 360, 360);
                break;
            case UCrop.REQUEST_CROP: // 裁剪完成
                CommonCropPhotoUtil.handleCropResult(data, this, mPhotoListener);


                break;
            case UCrop.RESULT_ERROR: // 裁剪出错
                CommonCropPhotoUtil.handleCropError(data, this);
                break;
            // A null education extra resets the row to its hint, the same way updateUI does.
            case ActivityRequestCode.GET_EDU:
                String edu = data.getStringExtra("extra:choose_edu");
                if (edu == null) {
                    mEduTv.setText("");
                    mEduHintTv.setText("请选择");
                } else {
                    mEduTv.setText(edu);
                    mEduHintTv.setText("");
                }
                break;
            default:
                break;
        }
    }

    private Dialog dialog;

    /**
     * The dialog is created once and then reused. show is skipped while it is already visible.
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

    /**
     * Routes the title-bar back action through onBackPressed, so the unsaved-photo prompt also
     * applies there.
     */
    @Override
    public void actionFinish(View v) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        //已上传了照片，退出前提示是否保存名片
        if (!TextUtils.isEmpty(mLogoId)) {
            // "是" validates the form again and submits. Invalid input shows "修改失败" and finishes
            // without saving. "否" just finishes.
            new CustomDialog.Builder(this)
                    .setTitle("提醒")
                    .setMessage("是否保存个人相册的修改？")
                    .setPositiveButton("是",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    dialog.dismiss();
                                    if (judgeInput()) {
                                        // Here any mode other than 2 edits, while onClick checks 1
                                        // and 2 explicitly.
                                        if (mCardStatus == 2) {
                                            mSettingCreateBusinessCardBiz.createCard(mName, mPhone, mEmail, mEdu, mCompany, mGroup, mSign, mLogoId);
                                        } else {
                                            mSettingCreateBusinessCardBiz.editCard(mCardBean.id, mName, mPhone, mEmail, mEdu, mCompany, mGroup, mSign, mLogoId);
                                        }
                                    } else {
                                        ToastUtil.show(SettingCreateBusinessCardActivity.this, "修改失败");
                                        finish();
                                    }

                                }
                            })
                    .setNegativeButton("否",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    dialog.dismiss();
                                    finish();
                                }
                            }

                    )
                    .create().show();
        } else {
            super.onBackPressed();
        }
    }
}
