/*
 * Shows the user's profile screen and lets the user edit it. The screen fetches profile data
 * through GetMineBiz, keeps it in mMyIndexbean, and draws the avatar, gender, nickname and
 * verification labels in updateUI. Each row tap opens an edit screen, and a result from a screen
 * opened with code 256 starts a fresh fetch. An avatar change runs in this order: popup, then
 * camera or gallery, then the crop screen, then mPhotoListener, which saves the bitmap and uploads
 * it through ModifyAvatarBiz. A blocking dialog stays up until the upload callback dismisses it.
 */
package com.app.xmmj.setting.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.rxjava.Event;
import com.app.library.utils.DialogUtil;
import com.app.library.utils.ImageLoader;
import com.app.library.utils.ImageUtil;
import com.app.library.utils.ScreenUtil;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.activity.RongAlbumActivity;
import com.app.xmmj.bean.MyIndexBean;
import com.app.xmmj.biz.GetMineBiz;
import com.app.xmmj.biz.ModifyAvatarBiz;
import com.app.xmmj.city.activity.CityManageGoodsAddressActivity;
import com.app.xmmj.constants.ActivityRequestCode;
import com.app.xmmj.constants.BroadCastCode;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.activity.WebMyFileActivity;
import com.app.xmmj.shop.activity.MemberCardActivity;
import com.app.xmmj.utils.cropPhoto.CommonCropPhotoUtil;
import com.app.xmmj.widget.PopupView;
import com.kevin.crop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * @desc 个人资料设置
 */
public class SettingPersonalDataActivity extends BaseFragmentActivity implements View.OnClickListener {
    private ImageView mHeadIv;
    private TextView mNickNameTv;
    private TextView mSexTv;
    private TextView mAuthTv;
    private ImageLoader mImageLoader;
    /**
     * Null until the first successful fetch, so rows that need profile data ignore taps until
     * then.
     */
    private MyIndexBean mMyIndexbean;
    private GetMineBiz mGetMineBiz;
    private PopupView mPopupView;
    private ModifyAvatarBiz mModifyAvatarBiz;
    private TextView mTakePhoto;
    private TextView mSelectPhoto;
    private TextView mCancelTv;
    private TextView mModifyHeadIcon;
    /**
     * Created lazily by showCannotTouchDialog and reused for every later upload.
     */
    private Dialog dialog;
    private RelativeLayout mChangeSexRela;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.setting_personal_data_activity);
    }

    @Override
    protected void findView() {
        mHeadIv = (ImageView) findViewById(R.id.head_iv);
        mNickNameTv = (TextView) findViewById(R.id.nickname_tv);
        mSexTv = (TextView) findViewById(R.id.sex_tv);
        mAuthTv = (TextView) findViewById(R.id.auth_tv);
        mModifyHeadIcon = (TextView) findViewById(R.id.modify_head_icon);
        mChangeSexRela = (RelativeLayout) findViewById(R.id.change_sex_rela);
        findViewById(R.id.change_nickname_rela).setOnClickListener(this);
        findViewById(R.id.change_goods_rela).setOnClickListener(this);
        findViewById(R.id.real_name_rela).setOnClickListener(this);
        findViewById(R.id.my_album_rela).setOnClickListener(this);
        findViewById(R.id.my_card_rela).setOnClickListener(this);
        findViewById(R.id.my_file_rela).setOnClickListener(this);

        mHeadIv.setOnClickListener(this);
        mModifyHeadIcon.setOnClickListener(this);
        mChangeSexRela.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        mImageLoader = new ImageLoader(this);
        mImageLoader.setDefaultResId(R.drawable.mine_defalut_head_ic);

        // On success the bean is replaced and the screen redrawn. On failure only a toast is
        // shown, and any earlier bean and labels stay as they were.
        mGetMineBiz = new GetMineBiz(new GetMineBiz.OnIndexListener() {
            @Override
            public void onListSuccess(MyIndexBean data) {
                mMyIndexbean = data;
                updateUI();
            }

            @Override
            public void onListFail(String error, int errorCode) {
                ToastUtil.show(SettingPersonalDataActivity.this, error);

            }
        });
        // Sent right away, so the labels stay at their layout defaults until the callback arrives.
        mGetMineBiz.request();
        // The popup and upload client are built here, before any tap or crop result can use them.
        showPhotoView();
        uploadHeadIcon();
    }

    private void uploadHeadIcon() {
        // On success the cached user info takes the new thumbnail URL, and REFRESH_MINE and
        // Event.REFRESH_HEAD are sent so other screens can pick up the new avatar. Both outcomes
        // close the upload dialog.
        mModifyAvatarBiz = new ModifyAvatarBiz(new ModifyAvatarBiz.OnModifyListener() {
            @Override
            public void onModifySuccess(String avatar_thumb) {
                dismissCannotTouchDialog();
                ToastUtil.show(SettingPersonalDataActivity.this, "头像设置成功");
                DaoSharedPreferences.getInstance().getUserInfo().avatar = avatar_thumb;
                sendBroadcast(BroadCastCode.REFRESH_MINE);
                Event.REFRESH_HEAD.onNext(avatar_thumb);
            }

            @Override
            public void onModifyFail(String error, int errorCode) {
                dismissCannotTouchDialog();
                ToastUtil.show(SettingPersonalDataActivity.this, error);
            }
        });
    }

    private void updateUI() {
        if (mMyIndexbean != null) {
            // Uses the full avatar when it is present and falls back to avatar_thumb only when
            // avatar is empty.
            if (!TextUtils.isEmpty(mMyIndexbean.avatar)) {
                mImageLoader.DisplayImage(mMyIndexbean.avatar, mHeadIv, null, false, false);
            } else {
                mImageLoader.DisplayImage(mMyIndexbean.avatar_thumb, mHeadIv, null, false, false);
            }

            // Gender codes map "0" to secret, "1" to male and "2" to female; any other value
            // leaves the current label unchanged.
            if (mMyIndexbean.gender.equals("0")) {
                mSexTv.setText("保密");
            } else if (mMyIndexbean.gender.equals("1")) {
                mSexTv.setText("男");
            } else if (mMyIndexbean.gender.equals("2")) {
                mSexTv.setText("女");
            }

            mNickNameTv.setText(mMyIndexbean.nickname);

            // Verification codes run 0 to 3: unverified, verified (blue), pending review and
            // rejected (red). Only codes 1 and 3 change the text color.
            if (mMyIndexbean.auth.equals("0")) {
                mAuthTv.setText("未认证");
            } else if (mMyIndexbean.auth.equals("1")) {
                mAuthTv.setText("已认证");
                mAuthTv.setTextColor(getResources().getColor(R.color.oa_blue_normal));
            } else if (mMyIndexbean.auth.equals("2")) {
                mAuthTv.setText("等待审核");
            } else if (mMyIndexbean.auth.equals("3")) {
                mAuthTv.setText("审核未通过");
                mAuthTv.setTextColor(getResources().getColor(R.color.red));
            }
        }
    }

    /**
     * 换头像的弹框
     */
    private void showPhotoView() {
        // Inflated with no parent because PopupView hosts the view itself.
        View contenView = LayoutInflater.from(this).inflate(R.layout.setting_popup_head_icon, null);
        mPopupView = new PopupView(this, contenView);
        mTakePhoto = (TextView) contenView.findViewById(R.id.take_photo);
        mSelectPhoto = (TextView) contenView.findViewById(R.id.select_photo);
        mCancelTv = (TextView) contenView.findViewById(R.id.cancel_tv);
        mTakePhoto.setOnClickListener(this);
        mSelectPhoto.setOnClickListener(this);
        mCancelTv.setOnClickListener(this);
        // A touch on the popup's background closes it. Returning false passes the event on, so the
        // buttons' own click listeners still fire.
        contenView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mPopupView.dismissView();
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the nickname branch fills this bundle.
        Bundle mBundle = new Bundle();
        Intent mIntent;

        switch (v.getId()) {
            case R.id.head_iv:
            case R.id.modify_head_icon:
                if (mPopupView != null) {
                    mPopupView.showView(v);
                }

                break;

            // Shares request code 256 with the real-name screen, and a result from either one
            // triggers a full profile refetch.
            case R.id.change_nickname_rela:// 修改昵称
                if (mMyIndexbean != null) {
                    mIntent = new Intent(this, SettingModifyNickNameActivity.class);
                    mBundle.putString("extra:nickname", mMyIndexbean.nickname);
                    mIntent.putExtras(mBundle);
                    startActivityForResult(mIntent, 256);
                }

                break;
            case R.id.change_sex_rela:// 修改性别
                if (mMyIndexbean != null) {
                    // A verified user ("1") gets a toast and cannot open the gender editor.
                    if (mMyIndexbean.auth.equals("1")) {
                        ToastUtil.show(SettingPersonalDataActivity.this, "实名用户不能更改性别");
                    } else {
                        // Sends the shown label, such as "男", rather than the numeric gender code.
                        String gender = mSexTv.getText().toString().trim();
                        mIntent = new Intent(this, SettingModifySexActivity.class);
                        mIntent.putExtra("extra:select_sex", gender);
                        // The SELECT_SEX result only updates the label; no refetch follows.
                        startActivityForResult(mIntent, ActivityRequestCode.SELECT_SEX);
                    }
                }

                break;
            case R.id.real_name_rela:// 个人认证
                if (mMyIndexbean != null) {
                    mIntent = new Intent(this, SettingRealNameActivity.class);
                    // The real-name screen gets the raw auth and gender codes, not the shown
                    // labels.
                    mIntent.putExtra("extra:check_result", mMyIndexbean.auth);
                    mIntent.putExtra("extra:sex", mMyIndexbean.gender);
                    startActivityForResult(mIntent, 256);
                }

                break;
            case R.id.my_album_rela:// 查看相册
                startIntent(RongAlbumActivity.class);
                break;
            case R.id.my_card_rela:// 会员卡
                mIntent = new Intent(this, MemberCardActivity.class);
                mIntent.putExtra("extra:comefrom", "SettingPersonalDataActivity");
                startActivity(mIntent);
                break;
            case R.id.my_file_rela:// 我的文件
                startIntent(WebMyFileActivity.class);
                break;
            case R.id.change_goods_rela:// 实物收货地址
                startIntent(CityManageGoodsAddressActivity.class);
                break;

            // Starts the camera, then hides the popup so it is gone when the user returns.
            case R.id.take_photo:// 拍照
                CommonCropPhotoUtil.startTakePhote(this);
                mPopupView.dismissView();
                break;
            case R.id.select_photo:// 相册选取
                CommonCropPhotoUtil.startPickFromGallery(this);
                if (mPopupView != null) {
                    mPopupView.dismissView();
                }
                break;
            case R.id.cancel_tv:// 关闭弹框
                if (mPopupView != null) {
                    mPopupView.dismissView();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored for every request code.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CommonCropPhotoUtil.CAMERA_REQUEST_CODE:// 拍照返回
                    // The camera writes to a path held in CommonCropPhotoUtil, and cropping is
                    // skipped when that path is empty.
                    if (!TextUtils.isEmpty(CommonCropPhotoUtil.mTempPhotoPath)) {
                        // Both sides use the screen width, so the crop is square; a
                        // 1080-pixel-wide screen asks for 1080×1080.
                        CommonCropPhotoUtil.startCropActivity(new File(CommonCropPhotoUtil.mTempPhotoPath),
                                this, ScreenUtil.getInstance().getScreenWidth(), ScreenUtil.getInstance().getScreenWidth());
                    }
                    break;
                case CommonCropPhotoUtil.GALLERY_REQUEST_CODE:// 相册选取返回
                    // The gallery returns the chosen image as a content URI in data.
                    CommonCropPhotoUtil.startCropActivity(data.getData(), this,
                            ScreenUtil.getInstance().getScreenWidth(), ScreenUtil.getInstance().getScreenWidth());

                    break;
                case UCrop.REQUEST_CROP://剪切图片返回

                    // Passes the cropped image on to mPhotoListener, which drives the upload.
                    CommonCropPhotoUtil.handleCropResult(data, this, mPhotoListener);

                    break;
                case UCrop.RESULT_ERROR:// 剪切失败
                    CommonCropPhotoUtil.handleCropError(data, this);
                    break;
                case ActivityRequestCode.SELECT_SEX://更改性别
                    // Holds the label chosen in SettingModifySexActivity; an empty value leaves
                    // the current label in place.
                    String sex = data.getStringExtra("extra:sex");

                    if (!TextUtils.isEmpty(sex)) {
                        mSexTv.setText(sex);
                    }
                    break;
                // Refetching the profile redraws every label through updateUI, including a new
                // nickname or verification state.
                case 256:
                    mGetMineBiz.request();
                    break;
            }
        }
    }

    /**
     * Receives the cropped image and turns it into a saved file for the avatar upload.
     */
    CommonCropPhotoUtil.OnPictureSelectedListener mPhotoListener = new CommonCropPhotoUtil.OnPictureSelectedListener() {

        @Override
        public void onPictureSelected(Uri fullPhotoUri, Bitmap bitmap) {
            // Clearing the image first resets the view, so the cropped URI is loaded again even if
            // it matches the previous one.
            mHeadIv.setImageBitmap(null);
            mHeadIv.setImageURI(fullPhotoUri);
            // The upload uses the bitmap that was decoded into the view. If no drawable was
            // produced, nothing is uploaded and no dialog appears.
            BitmapDrawable drawable = (BitmapDrawable) mHeadIv.getDrawable();
            if (drawable != null) {
                List<String> pathList = new ArrayList<String>();
                // Writes the bitmap to a file named avatar.png and returns its path for the upload
                // list.
                String imagePath = ImageUtil.saveBitmap(SettingPersonalDataActivity.this, drawable.getBitmap(), 0, null, "avatar.png", true);
                pathList.add(imagePath);// 修改avatar

                // Blocks touches until onModifySuccess or onModifyFail dismisses the dialog.
                showCannotTouchDialog();

                // Uploads the single saved file under the "avatar" field.
                mModifyAvatarBiz.request(pathList, "avatar");
            }
        }
    };

    /**
     * 显示不能点击的对话框
     */
    private void showCannotTouchDialog() {
        if (dialog == null) {
            dialog = DialogUtil.createCannotTouchDialog(this, "正在上传，请稍后...");
        }
        // Skipping show when the dialog is already visible stops back-to-back uploads from
        // stacking dialogs.
        if (!dialog.isShowing()) {
            dialog.show();

        }

    }

    /**
     * 取消显示不能点击的对话框
     */
    private void dismissCannotTouchDialog() {
        // Safe to call before any upload: it does nothing if the dialog was never created or is
        // already hidden.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
