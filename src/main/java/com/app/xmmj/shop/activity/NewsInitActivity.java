/*
 * Collects the fields for a new news station (name, search keywords, phone, introduction, logo,
 * banner images and agreement consent) and submits them through CreateNewsBiz. When the name field
 * loses focus with non-blank text, CheckNewsNameBiz checks the name and an icon shows the outcome.
 * The logo path goes TakePhotoDialog, then a camera or gallery result, then a 360x360 crop, then
 * mPhotoListener, which saves the bitmap, uploads it behind a blocking dialog and keeps the
 * returned id in mLogoStr. Banner images come back from MyShopUploadBannerActivity as an AlbumInfo
 * list. initialize relies on the views found in findView, and on success the screen sets RESULT_OK
 * and finishes.
 */
package com.app.xmmj.shop.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.DialogUtil;
import com.app.library.utils.ImageUtil;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.activity.ShopServiceAgreementActivity;
import com.app.xmmj.bean.AlbumInfo;
import com.app.xmmj.common.TakePhotoDialog;
import com.app.xmmj.constants.ActivityRequestCode;
import com.app.xmmj.shop.biz.CheckNewsNameBiz;
import com.app.xmmj.shop.biz.CreateNewsBiz;
import com.app.xmmj.shop.biz.MyShopUploadPhotoBiz;
import com.app.xmmj.utils.EditTextUtil;
import com.app.xmmj.utils.cropPhoto.CommonCropPhotoUtil;
import com.kevin.crop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class NewsInitActivity extends BaseActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener, View.OnFocusChangeListener{

    private ImageView mLogoIv;
    private ImageView mErrorIv;
    private EditText mNewsNameEt;
    private EditText mSearchKeyEt;
    private EditText mTeleEt;
    private EditText mIntrEt;
    private CheckBox mCheckBox;
    private TextView mBannerChoiceTv;

    /**
     * Banner list returned by the banner screen; it stays null until that screen first returns OK
     * and is replaced whole on each return, then sent as-is with the create request.
     */
    private List<AlbumInfo> mAlbumInfos;

    private CheckNewsNameBiz mCheckNewsNameBiz;
    private MyShopUploadPhotoBiz mFileUploadBiz;
    private CreateNewsBiz mCreateNewsBiz;

    /**
     * Id of the uploaded logo, taken from the first item of the upload response; while it is null
     * or empty, commit is refused.
     */
    private String  mLogoStr;

    /**
     * Created on first use in showCannotTouchDialog and reused for later uploads.
     */
    private Dialog dialog;//进度条

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.news_init_activity);
    }



    @Override
    protected void findView() {

        // Clicks on the commit button, agreement text, logo image and banner row all go to
        // onClick.
        findViewById(R.id.commit_tv).setOnClickListener(this);
        mNewsNameEt = (EditText) findViewById(R.id.news_name_et);
        mSearchKeyEt = (EditText) findViewById(R.id.search_key_et);
        mTeleEt = (EditText) findViewById(R.id.telephone_et);
        mIntrEt = (EditText) findViewById(R.id.intr_et);
        mCheckBox = (CheckBox) findViewById(R.id.check_box);
        findViewById(R.id.service_xy_tv).setOnClickListener(this);
        mLogoIv = (ImageView) findViewById(R.id.logo_iv);
        mLogoIv.setOnClickListener(this);
        mErrorIv = (ImageView) findViewById(R.id.error_iv);
        mBannerChoiceTv = (TextView) findViewById(R.id.banner_tv);
        findViewById(R.id.banner_layout).setOnClickListener(this);

        EditTextUtil.scrollEdit(mIntrEt);
    }

    @Override
    protected void initialize() {
        // Uses views set in findView, so findView must already have run.
        mNewsNameEt.setOnFocusChangeListener(this);
        mCheckBox.setOnCheckedChangeListener(this);
        // The listener is registered first, so switching the box from unchecked fires
        // onCheckedChanged. The explicit drawable call below still sets the icon when the box was
        // already checked, because no callback fires when the state does not change.
        mCheckBox.setChecked(true);
        mCheckBox.setButtonDrawable(R.drawable.shop_box_tick_select);
        initBiz();
    }

    private void initBiz() {

        // The callback parameter shadows the field of the same name, so the banner list is
        // untouched here; only the first returned item's id is kept as the logo id.
        mFileUploadBiz = new MyShopUploadPhotoBiz(new MyShopUploadPhotoBiz.OnUploadListener() {
            @Override
            public void onSuccess(List<AlbumInfo> mAlbumInfos) {
                dismissCannotTouchDialog();
                mLogoStr = mAlbumInfos.get(0).id;
            }

            @Override
            public void onFail(String error, int showType) {
                dismissCannotTouchDialog();
                ToastUtil.show(NewsInitActivity.this, error);
            }
        });


        mCheckNewsNameBiz = new CheckNewsNameBiz(new CheckNewsNameBiz.OnCheckNameListener() {
            @Override
            public void onCheckOk(int state) {

                // State 0 means the name is already taken, which shows the hint icon and a toast;
                // any other value shows the tick. A failed check makes the icon visible but leaves
                // its previous image.
                mErrorIv.setVisibility(View.VISIBLE);

                if (state == 0) {
                    mErrorIv.setImageResource(R.drawable.icon_hint);
                    ToastUtil.show(NewsInitActivity.this, "名称已存在，请重新填写");
                } else {
                    mErrorIv.setImageResource(R.drawable.icon_tick);
                }
            }

            @Override
            public void onCheckFail(String error, int showType) {
                mErrorIv.setVisibility(View.VISIBLE);
                ToastUtil.show(NewsInitActivity.this, error);
            }
        });

        mCreateNewsBiz = new CreateNewsBiz(new CreateNewsBiz.OnCreateListener() {
            @Override
            public void onCreateOk() {
                ToastUtil.show(NewsInitActivity.this, "创建成功~");
                // RESULT_OK tells the calling screen that a station was created.
                setResult(Activity.RESULT_OK);
                finish();
            }

            @Override
            public void onCreateFail(String error, int showType) {
                ToastUtil.show(NewsInitActivity.this, error);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.banner_layout:

                // The chosen images come back under BUNNER_IMAGE in onActivityResult.
                startActivityForResult(MyShopUploadBannerActivity.class, ActivityRequestCode.BUNNER_IMAGE);

                break;
            case R.id.commit_tv:

                // Checks run in order (name, keywords, logo, banners, phone, introduction,
                // agreement), and the first failure shows its toast and stops. The text checks
                // compare against "" without trimming, so whitespace-only input passes.
                if (mNewsNameEt.getText().toString().equals("")) {
                    ToastUtil.show(this, "您尚未填写名称！");
                    return;
                }
                if (mSearchKeyEt.getText().toString().equals("")) {
                    ToastUtil.show(this, "您尚未填写搜索关键字！");
                    return;
                }
                if (TextUtils.isEmpty(mLogoStr)) {
                    ToastUtil.show(this, "您尚未上传LOGO！");
                    return;
                }
                if (CollectionUtil.isEmpty(mAlbumInfos)) {
                    ToastUtil.show(this, "您尚未选择banner图片！");
                    return;
                }
                if (mTeleEt.getText().toString().equals("")) {
                    ToastUtil.show(this, "您尚未填写联系电话！");
                    return;
                }
                if (mIntrEt.getText().toString().equals("")) {
                    ToastUtil.show(this, "您尚未填写介绍！");
                    return;
                }
                if (!mCheckBox.isChecked()) {
                    ToastUtil.show(this, "您尚未勾选同意互啪互服务协议！");
                    return;
                }

                // Argument order is name, phone, introduction, keywords, logo id, banner list,
                // which differs from the validation order above.
                mCreateNewsBiz.request(mNewsNameEt.getText().toString(),
                        mTeleEt.getText().toString(),
                        mIntrEt.getText().toString(),
                        mSearchKeyEt.getText().toString(),
                        mLogoStr,
                        mAlbumInfos);
                break;
            case R.id.logo_iv:

                // The picked image comes back through onActivityResult with a CommonCropPhotoUtil
                // request code.
                takePhoto();

                break;
            case R.id.service_xy_tv:

                Intent intent = new Intent(this, ShopServiceAgreementActivity.class);
                // The agreement screen gets a title and a relative page path through extras.
                intent.putExtra("extra:title", "青禾工作用户服务条款");
                intent.putExtra("extra:url", "Home/Paper/workServiceProvision");
                startActivity(intent);
                break;
        }
    }

    private void takePhoto() {
        TakePhotoDialog takePhotoDialog = new TakePhotoDialog(this);
        takePhotoDialog.showDialog(false, "");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled; canceled picks and crops leave the current state
        // unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case ActivityRequestCode.BUNNER_IMAGE:
                    mAlbumInfos = data.getParcelableArrayListExtra("extra:img_list");
                    // The label shows how many images were picked, e.g. a list of 3 shows "已选3张".
                    mBannerChoiceTv.setText("已选" + mAlbumInfos.size() + "张");
                    break;
                case CommonCropPhotoUtil.CAMERA_REQUEST_CODE:
                    // A camera shot is read from the shared temp path, while a gallery pick comes
                    // as the result's URI; both are cropped to 360 by 360.
                    CommonCropPhotoUtil.startCropActivity(new File(
                            CommonCropPhotoUtil.mTempPhotoPath), this, 360, 360);
                    break;
                case CommonCropPhotoUtil.GALLERY_REQUEST_CODE:
                    CommonCropPhotoUtil.startCropActivity(data.getData(), this, 360, 360);
                    break;
                case UCrop.REQUEST_CROP:
                    // A finished crop is passed to mPhotoListener, which shows and uploads the
                    // logo.
                    CommonCropPhotoUtil.handleCropResult(data, this, mPhotoListener);
                    break;
                case UCrop.RESULT_ERROR:
                    CommonCropPhotoUtil.handleCropError(data, this);
                    break;
            }
        }
    }

    //加载数据提示框
    public static Dialog createLoadingDialog(Context context, String msg) {
        // Builds a loading dialog from loading_dialog. It animates the image, shows msg, cannot be
        // dismissed with back, and uses the inner dialog_view layout at full size as its content.
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.loading_dialog, null);// 得到加载view
        LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);// 加载布局
        ImageView spaceshipImage = (ImageView) v.findViewById(R.id.img);
        TextView tipTextView = (TextView) v.findViewById(R.id.tipTextView);// 提示文字
        // 加载动画
        Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(
                context, R.anim.loading_animation);
        // 使用ImageView显示动画
        spaceshipImage.startAnimation(hyperspaceJumpAnimation);
        tipTextView.setText(msg);// 设置加载信息

        Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);// 创建自定义样式dialog

        loadingDialog.setCancelable(false);// 不可以用“返回键”取消
        loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));// 设置布局
        return loadingDialog;

    }

    /**
     * Calling this more than once neither recreates nor re-shows the dialog; both upload callbacks
     * dismiss it.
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

        // The null check covers a dismiss that comes before any upload has created the dialog.
        if (dialog != null && dialog.isShowing()) {

            dialog.dismiss();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Keeps the box's icon matched to its checked state.
        if (isChecked) {
            mCheckBox.setButtonDrawable(R.drawable.shop_box_tick_select);
        } else {
            mCheckBox.setButtonDrawable(R.drawable.shop_box_tick_none);
        }
    }


    @Override
    public void onFocusChange(View v, boolean hasFocus) {

        // The name is checked only when focus leaves and the trimmed text is non-empty, but the
        // untrimmed text is sent. Gaining focus or leaving the field blank hides the result icon.
        if (!hasFocus && !mNewsNameEt.getText().toString().trim().equals("")) {
            mCheckNewsNameBiz.request(mNewsNameEt.getText().toString());
        } else {
            mErrorIv.setVisibility(View.GONE);
        }
    }

    /**
     * Receives the cropped image, shows it as the logo and starts its upload.
     */
    CommonCropPhotoUtil.OnPictureSelectedListener
            mPhotoListener = new CommonCropPhotoUtil.OnPictureSelectedListener() {
        @Override
        public void onPictureSelected(final Uri imgUri, Bitmap bitmap) {

            mLogoIv.setImageURI(imgUri);
            mLogoIv.setVisibility(View.VISIBLE);

            // The bitmap is read back from the ImageView after setImageURI instead of using the
            // bitmap argument; if no drawable was set, nothing is uploaded.
            BitmapDrawable drawable = (BitmapDrawable) mLogoIv.getDrawable();

            if (drawable != null) {

                List<String> imgList = new ArrayList<>();

                // The bitmap is saved as newslogo.png, and the returned path is the single entry
                // uploaded with type "logo". The blocking dialog is shown right after the request
                // is sent.
                imgList.add(ImageUtil.saveBitmap(NewsInitActivity.this, drawable.getBitmap(),
                        0, null,
                        "newslogo.png", true));
                mFileUploadBiz.request(imgList, "logo");
                showCannotTouchDialog();
            }
        }
    };
}
