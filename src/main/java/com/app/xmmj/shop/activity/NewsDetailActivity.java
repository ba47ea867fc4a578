/*
 * Edits an existing news desk loaded by id. BaseActivity runs findView and then initialize from
 * the setContentView call in onCreate, and initialize wires four request objects to their
 * listeners before the detail is requested. The open switch sends its status at once, and failures
 * are undone through setOpenChecked so the undo is not sent. A new logo goes camera or gallery,
 * then the crop, then mPhotoListener, then an upload that stores its id in mLogoStr. Banners go
 * through MyShopUploadBannerActivity and come back in onActivityResult, and the save sends the
 * form with mLogoStr and mAlbumInfos.
 */
package com.app.xmmj.shop.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.DialogUtil;
import com.app.library.utils.ImageUtil;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.bean.AlbumInfo;
import com.app.xmmj.bean.Banner;
import com.app.xmmj.common.TakePhotoDialog;
import com.app.xmmj.shop.bean.NewsDetail;
import com.app.xmmj.shop.bean.UpdateNews;
import com.app.xmmj.shop.biz.CloseOrOpenNewsBiz;
import com.app.xmmj.shop.biz.MyShopUploadPhotoBiz;
import com.app.xmmj.shop.biz.NewsDetailBiz;
import com.app.xmmj.shop.biz.UpdateNewsBiz;
import com.app.xmmj.utils.TitleBuilder;
import com.app.xmmj.utils.cropPhoto.CommonCropPhotoUtil;
import com.bumptech.glide.Glide;
import com.kevin.crop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 新闻台详情: the owner's news desk ("extra:news_id") as the create form shows it, filled from
 * News/MyNews/newsDetail: name, keywords, logo, banners, phone and introduction can be changed and
 * saved (updateNews), and the desk opened or closed (status "1" open, "0" closed). Banners are
 * edited on the banner upload screen, which saves them for the desk itself.
 */
public class NewsDetailActivity extends BaseActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {

    /**
     * It must differ from the CommonCropPhotoUtil and UCrop request codes, because they all share
     * one switch in onActivityResult.
     */
    private static final int REQUEST_BANNER = 122;

    private EditText mNewsNameEt;
    private EditText mSearchKeyEt;
    private EditText mTeleEt;
    private EditText mIntrEt;
    private ImageView mLogoIv;
    private TextView mBannerChoiceTv;
    private CheckBox mOpenCb;

    /**
     * Read in initialize and sent with the detail, status, banner and update requests.
     */
    private String mNewsId;
    private NewsDetail mNewsDetail;
    /** Id of the logo just uploaded; none keeps the loaded logo, as the save then leaves it out. */
    private String mLogoStr;
    /**
     * Starts empty, so the banner screen and the save still work before the detail arrives; it is
     * replaced by the loaded banners or by the banner screen's result.
     */
    private List<AlbumInfo> mAlbumInfos = new ArrayList<>();

    private NewsDetailBiz mNewsDetailBiz;
    private UpdateNewsBiz mUpdateNewsBiz;
    private CloseOrOpenNewsBiz mCloseOrOpenNewsBiz;
    private MyShopUploadPhotoBiz mFileUploadBiz;
    /**
     * Created on the first logo upload and dismissed by both upload callbacks.
     */
    private Dialog mUploadDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        // BaseActivity's setContentView runs findView and initialize before this returns.
        setContentView(R.layout.news_detail_activity);
    }

    @Override
    protected void findView() {
        new TitleBuilder(this).setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this)
                .setTitleText("新闻台详情").build();
        mNewsNameEt = (EditText) findViewById(R.id.news_name_et);
        mSearchKeyEt = (EditText) findViewById(R.id.search_key_et);
        mTeleEt = (EditText) findViewById(R.id.telephone_et);
        mIntrEt = (EditText) findViewById(R.id.intr_et);
        mLogoIv = (ImageView) findViewById(R.id.logo_iv);
        mBannerChoiceTv = (TextView) findViewById(R.id.banner_tv);
        mOpenCb = (CheckBox) findViewById(R.id.open_cb);
        mLogoIv.setOnClickListener(this);
        findViewById(R.id.banner_layout).setOnClickListener(this);
        findViewById(R.id.commit_tv).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        // The id is used as given, null if the extra is missing.
        mNewsId = getIntent().getStringExtra("extra:news_id");
        mNewsDetailBiz = new NewsDetailBiz(new NewsDetailBiz.OnDetailListener() {
            @Override
            public void onDetailSuccess(NewsDetail newsDetail) {
                // A null detail leaves the form empty and does not count as a failure.
                if (newsDetail != null) {
                    mNewsDetail = newsDetail;
                    showDetail(newsDetail);
                }
            }

            @Override
            public void onDetailFail(String msg, int code) {
                ToastUtil.show(NewsDetailActivity.this, msg);
            }
        });
        mUpdateNewsBiz = new UpdateNewsBiz(new UpdateNewsBiz.OnUpdateListener() {
            @Override
            public void onUpdateOk(UpdateNews updateNews) {
                ToastUtil.show(NewsDetailActivity.this, "保存成功");
                // RESULT_OK lets the caller know the desk changed before this screen closes.
                setResult(Activity.RESULT_OK);
                finish();
            }

            @Override
            public void onUpdateFail(String msg, int errorCode) {
                ToastUtil.show(NewsDetailActivity.this, msg);
            }
        });
        mCloseOrOpenNewsBiz = new CloseOrOpenNewsBiz(new CloseOrOpenNewsBiz.OnCreateListener() {
            @Override
            public void onCreateOk() {
                // The switch already shows the value just sent, so its state picks the message.
                ToastUtil.show(NewsDetailActivity.this, mOpenCb.isChecked() ? "新闻台已开启" : "新闻台已关闭");
                // The result is set but the screen stays open for further edits.
                setResult(Activity.RESULT_OK);
            }

            @Override
            public void onCreateFail(String errorMsg, int status) {
                ToastUtil.show(NewsDetailActivity.this, errorMsg);
                // Puts the switch back without sending. For example, turning it on and getting a
                // failure leaves it off with no second request.
                setOpenChecked(!mOpenCb.isChecked());
            }
        });
        mFileUploadBiz = new MyShopUploadPhotoBiz(new MyShopUploadPhotoBiz.OnUploadListener() {
            @Override
            public void onSuccess(List<AlbumInfo> albumInfos) {
                dismissUploadDialog();
                // Only the first returned id is kept as the new logo.
                mLogoStr = albumInfos.get(0).id;
            }

            @Override
            public void onFail(String error, int showType) {
                dismissUploadDialog();
                ToastUtil.show(NewsDetailActivity.this, error);
            }
        });
        // showDetail sets the switch through setOpenChecked, so loading the detail does not
        // trigger a status request.
        mOpenCb.setOnCheckedChangeListener(this);
        // Sent last, so every listener above exists before a reply can come back.
        mNewsDetailBiz.request(mNewsId);
    }

    private void showDetail(NewsDetail detail) {
        // Null fields are shown as empty text rather than "null".
        mNewsNameEt.setText(detail.news_name == null ? "" : detail.news_name);
        mSearchKeyEt.setText(detail.keyword == null ? "" : detail.keyword);
        mTeleEt.setText(detail.phone == null ? "" : detail.phone);
        mIntrEt.setText(detail.news_content == null ? "" : detail.news_content);
        // The camera icon is both the placeholder and the error image, so a missing logo still
        // shows it.
        Glide.with(this).load(detail.logo).placeholder(R.drawable.my_shop_manage_camera_default_ic)
                .error(R.drawable.my_shop_manage_camera_default_ic).into(mLogoIv);
        // A null banner list becomes an empty one, which shows "已选0张".
        mAlbumInfos = detail.banner != null ? detail.banner : new ArrayList<AlbumInfo>();
        mBannerChoiceTv.setText("已选" + mAlbumInfos.size() + "张");
        // Only status "1" shows as open; "0", any other value and null show as closed.
        setOpenChecked("1".equals(detail.status));
    }

    /** Sets the open switch without sending it. */
    private void setOpenChecked(boolean checked) {
        // Detaching the listener keeps this programmatic change from calling updateNewsStatus.
        mOpenCb.setOnCheckedChangeListener(null);
        mOpenCb.setChecked(checked);
        mOpenCb.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Each user toggle sends at once, apart from the save button: checked sends "1", unchecked
        // "0".
        mCloseOrOpenNewsBiz.updateNewsStatus(mNewsId, isChecked ? "1" : "0");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.logo_iv:
                new TakePhotoDialog(this).showDialog(false, "");
                break;
            case R.id.banner_layout: {
                // The banner screen takes Banner parcels, so each AlbumInfo becomes one with the
                // same id and img; two loaded banners give two entries.
                ArrayList<Banner> banners = new ArrayList<>();
                for (AlbumInfo info : mAlbumInfos) {
                    Banner banner = new Banner();
                    banner.id = info.id;
                    banner.img = info.img;
                    banners.add(banner);
                }
                Intent intent = new Intent(this, MyShopUploadBannerActivity.class);
                intent.putExtra("extra:news_id", mNewsId);
                intent.putParcelableArrayListExtra("extra:adbanner_list", banners);
                // The chosen list comes back under REQUEST_BANNER.
                startActivityForResult(intent, REQUEST_BANNER);
                break;
            }
            case R.id.commit_tv:
                // The fields are checked in order, name, keyword, phone, and the first empty one
                // (after trimming) stops the save; the introduction may be empty.
                if (TextUtils.isEmpty(mNewsNameEt.getText().toString().trim())) {
                    ToastUtil.show(this, "您尚未填写名称！");
                    return;
                }
                if (TextUtils.isEmpty(mSearchKeyEt.getText().toString().trim())) {
                    ToastUtil.show(this, "您尚未填写搜索关键字！");
                    return;
                }
                if (TextUtils.isEmpty(mTeleEt.getText().toString().trim())) {
                    ToastUtil.show(this, "您尚未填写联系电话！");
                    return;
                }
                // The text goes untrimmed, and mLogoStr is null when no new logo was uploaded.
                mUpdateNewsBiz.request(mNewsId, mTeleEt.getText().toString(), mSearchKeyEt.getText().toString(),
                        mNewsNameEt.getText().toString(), mIntrEt.getText().toString(), mLogoStr, mAlbumInfos);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any cancelled result is dropped, whatever the request.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_BANNER:
                // With no data or no list, the current banners are kept.
                List<AlbumInfo> list = data != null ? data.<AlbumInfo>getParcelableArrayListExtra("extra:img_list") : null;
                if (list != null) {
                    mAlbumInfos = list;
                    mBannerChoiceTv.setText("已选" + mAlbumInfos.size() + "张");
                }
                break;
            case CommonCropPhotoUtil.CAMERA_REQUEST_CODE:
                // The camera result comes from the temporary file path, cropped to 360 by 360.
                CommonCropPhotoUtil.startCropActivity(new File(CommonCropPhotoUtil.mTempPhotoPath), this, 360, 360);
                break;
            case CommonCropPhotoUtil.GALLERY_REQUEST_CODE:
                // The gallery's picture arrives as the intent's data Uri.
                CommonCropPhotoUtil.startCropActivity(data.getData(), this, 360, 360);
                break;
            case UCrop.REQUEST_CROP:
                // A successful crop reaches mPhotoListener.
                CommonCropPhotoUtil.handleCropResult(data, this, mPhotoListener);
                break;
            case UCrop.RESULT_ERROR:
                CommonCropPhotoUtil.handleCropError(data, this);
                break;
            default:
                break;
        }
    }

    private void dismissUploadDialog() {
        if (mUploadDialog != null && mUploadDialog.isShowing()) {
            mUploadDialog.dismiss();
        }
    }

    private final CommonCropPhotoUtil.OnPictureSelectedListener mPhotoListener = new CommonCropPhotoUtil.OnPictureSelectedListener() {
        @Override
        public void onPictureSelected(Uri imgUri, Bitmap bitmap) {
            // The cropped image is shown first, then read back from the ImageView as a bitmap for
            // upload.
            mLogoIv.setImageURI(imgUri);
            // When the view does not hold a BitmapDrawable, nothing is uploaded and no dialog
            // appears.
            if (!(mLogoIv.getDrawable() instanceof BitmapDrawable)) {
                return;
            }
            List<String> imgList = new ArrayList<>();
            imgList.add(ImageUtil.saveBitmap(NewsDetailActivity.this,
                    ((BitmapDrawable) mLogoIv.getDrawable()).getBitmap(), 0, null, "newslogo.png", true));
            // Uploaded under the type "logo"; the returned id lands in mLogoStr.
            mFileUploadBiz.request(imgList, "logo");
            if (mUploadDialog == null) {
                mUploadDialog = DialogUtil.createCannotTouchDialog(NewsDetailActivity.this, "文件上传中，请稍后...");
            }
            // The dialog goes up after the request starts; the success and failure callbacks both
            // dismiss it.
            mUploadDialog.show();
        }
    };
}
