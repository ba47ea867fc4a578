/*
 * Collects a new goods item and submits it to one warehouse. A cover picture goes through a
 * take-photo dialog, a 360 by 360 crop, a saved local file and an upload, and only the uploaded
 * URL is kept in mLogoUrl. The category comes back from the type picker, and the gallery comes
 * back from the banner upload screen as a list whose URLs fill goodsArray. The submit click
 * validates every field with judgeData and calls AddWareHouseGoodsBiz once, guarded by isrequest,
 * closing with RESULT_OK on success.
 */
package com.app.xmmj.oa.activity;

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
import com.app.xmmj.bean.Banner;
import com.app.xmmj.common.EventCommon;
import com.app.xmmj.common.TakePhotoDialog;
import com.app.xmmj.constants.ActivityRequestCode;
import com.app.xmmj.oa.bean.OAPictureBean;
import com.app.xmmj.oa.bean.WareHouseTypeBean;
import com.app.xmmj.oa.biz.AddWareHouseGoodsBiz;
import com.app.xmmj.oa.biz.OAUploadPictureBiz;
import com.app.xmmj.oa.util.OATextWatcher;
import com.app.xmmj.utils.cropPhoto.CommonCropPhotoUtil;
import com.app.xmmj.widget.AdBanner;
import com.bumptech.glide.Glide;
import com.kevin.crop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 新货品入库：封面、名称、类别、单价、库存、单位、规格、描述和图集，提交到"extra:warehouse_id"仓库。
 * 与编辑货品（OAWareHouseGoodsModifyDetailActivity）同样的选图、类别与图集流程。
 */
public class OAWareHouseAddGoodsActivity extends BaseActivity implements View.OnClickListener {

    private TextView mCageteTv;
    private EditText mGoodsNameEt, mPriceEt, mStoreEt, mUnitEt, mSizeEt, mDecribeEt;
    private ImageView mLogoIv;
    private AdBanner mAdBanner;
    private TextView mAddBannerTv;
    private Dialog dialog;

    /**
     * Read from "extra:warehouse_id"; while it is empty the category picker does not open, so no
     * category can be chosen and judgeData cannot pass.
     */
    private String mWareHouseID;
    /**
     * Id of the chosen category; it is cleared again when the picker reports that category as
     * deleted.
     */
    private String mSelectGoodsTypeId;
    /**
     * Set only when an upload succeeds; until the first one does, judgeData rejects the form.
     */
    private String mLogoUrl;
    /**
     * Gallery image URLs sent with the goods; the whole array is replaced on each return from the
     * banner screen and is empty if no pictures were chosen.
     */
    private JSONArray goodsArray = new JSONArray();
    private OAUploadPictureBiz mUploadPictureBiz;
    private AddWareHouseGoodsBiz mAddBiz;
    /**
     * True from the submit call until either listener fires, so extra taps on the submit button
     * send nothing.
     */
    private boolean isrequest = false;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_oa_warehouse_add_goods);
    }

    @Override
    protected void findView() {
        mCageteTv = (TextView) findViewById(R.id.cagety_tv);
        mGoodsNameEt = (EditText) findViewById(R.id.goods_name_et);
        mPriceEt = (EditText) findViewById(R.id.price_et);
        mStoreEt = (EditText) findViewById(R.id.store_et);
        mUnitEt = (EditText) findViewById(R.id.unit_et);
        mSizeEt = (EditText) findViewById(R.id.size_et);
        mDecribeEt = (EditText) findViewById(R.id.decribe_et);
        mPriceEt.addTextChangedListener(new OATextWatcher(-1, 2));
        mLogoIv = (ImageView) findViewById(R.id.logo_iv);
        mAdBanner = (AdBanner) findViewById(R.id.banner_ad);
        mAddBannerTv = (TextView) findViewById(R.id.add_banner_tv);
        // One loop attaches this activity as the click listener of every clickable view; onClick
        // tells them apart by id.
        for (View v : new View[]{mLogoIv, mAdBanner, mAddBannerTv, findViewById(R.id.cagety_layout),
                findViewById(R.id.add_warehouse_tv), findViewById(R.id.back_btn)}) {
            v.setOnClickListener(this);
        }
    }

    @Override
    protected void initialize() {
        mWareHouseID = getIntent().getStringExtra("extra:warehouse_id");
        mUploadPictureBiz = new OAUploadPictureBiz(new OAUploadPictureBiz.OnCallbackListener() {
            @Override
            public void onSuccess(List<OAPictureBean> list) {
                dismissCannotTouchDialog();
                // Only the first returned picture is used, because one file is uploaded per cover.
                mLogoUrl = list.get(0).img;
                Glide.with(OAWareHouseAddGoodsActivity.this).load(mLogoUrl)
                        .placeholder(R.drawable.com_default_head_ic).error(R.drawable.com_default_head_ic).into(mLogoIv);
            }

            @Override
            public void onFailure(String msg, int errorNo) {
                dismissCannotTouchDialog();
                ToastUtil.show(OAWareHouseAddGoodsActivity.this, msg);
            }
        });
        mAddBiz = new AddWareHouseGoodsBiz(new AddWareHouseGoodsBiz.OnListener() {
            @Override
            public void onSuccess(String data) {
                isrequest = false;
                ToastUtil.show(OAWareHouseAddGoodsActivity.this, "入库成功~");
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFail(String msg, int code) {
                isrequest = false;
                ToastUtil.show(OAWareHouseAddGoodsActivity.this, msg);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_warehouse_tv:
                // judgeData runs first, so a tap while a request is pending still shows validation
                // toasts but sends nothing.
                if (judgeData() && !isrequest) {
                    isrequest = true;
                    mAddBiz.request(mWareHouseID, mSelectGoodsTypeId, mGoodsNameEt.getText().toString().trim(),
                            mPriceEt.getText().toString().trim(), mStoreEt.getText().toString().trim(),
                            mUnitEt.getText().toString().trim(), mSizeEt.getText().toString().trim(),
                            mDecribeEt.getText().toString().trim(), mLogoUrl, goodsArray);
                }
                break;
            case R.id.cagety_layout:
                if (!TextUtils.isEmpty(mWareHouseID)) {
                    Intent intent = new Intent(this, OAWareHouseGoodsCheckTypeActivity.class);
                    // The current id is sent only once a category has been chosen; on the first
                    // pick no id is passed.
                    if (mSelectGoodsTypeId != null) {
                        intent.putExtra("extra:goods_id", mSelectGoodsTypeId);
                    }
                    intent.putExtra("extra:warehouse_id", mWareHouseID);
                    startActivityForResult(intent, ActivityRequestCode.RELEASE_GOODS_TYPE);
                }
                break;
            case R.id.banner_ad:
            case R.id.add_banner_tv:
                startActivityForResult(new Intent(this, OAWareHouseUploadBannerActivity.class), ActivityRequestCode.RELEASE_GOOD_BANNER_CODE);
                break;
            case R.id.logo_iv:
                new TakePhotoDialog(this).showDialog(false, "");
                break;
            case R.id.back_btn:
                finish();
                break;
        }
    }

    /**
     * Checks the fields in screen order and shows only the first problem found; it returns true
     * only when none is found.
     */
    private boolean judgeData() {
        String price = mPriceEt.getText().toString().trim();
        String message = null;
        if (TextUtils.isEmpty(mLogoUrl)) {
            message = "您尚未上传小图！";
        } else if (TextUtils.isEmpty(mGoodsNameEt.getText().toString().trim())) {
            message = "请输入名称！";
        } else if (TextUtils.isEmpty(mSelectGoodsTypeId)) {
            message = "请选择类别！";
        } else if (TextUtils.isEmpty(price) || !price.matches("\\d+(\\.\\d*)?")) {
            message = "请输入价格！";
        } else if (Float.valueOf(price) == 0) {
            message = "价格不可为0！";
        } else if (TextUtils.isEmpty(mStoreEt.getText().toString().trim())) {
            message = "请输入库存！";
        } else if (TextUtils.isEmpty(mUnitEt.getText().toString().trim())) {
            message = "请输入货品单位！";
        } else if (TextUtils.isEmpty(mSizeEt.getText().toString().trim())) {
            message = "请输入货品规格！";
        } else if (TextUtils.isEmpty(mDecribeEt.getText().toString().trim())) {
            message = "请输入描述！";
        }
        if (message != null) {
            ToastUtil.show(this, message);
            return false;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any non-OK result is ignored, so a cancelled picker leaves the category, cover and
        // gallery as they were.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case CommonCropPhotoUtil.GALLERY_REQUEST_CODE:
                // Both sources go to the same 360 by 360 crop; the camera case uses the path
                // stored in CommonCropPhotoUtil.mTempPhotoPath.
                CommonCropPhotoUtil.startCropActivity(data.getData(), this, 360, 360);
                break;
            case CommonCropPhotoUtil.CAMERA_REQUEST_CODE:
                CommonCropPhotoUtil.startCropActivity(new File(CommonCropPhotoUtil.mTempPhotoPath), this, 360, 360);
                break;
            case UCrop.RESULT_ERROR:
                CommonCropPhotoUtil.handleCropError(data, this);
                break;
            case UCrop.REQUEST_CROP:
                CommonCropPhotoUtil.handleCropResult(data, this, mPhotoListener);
                break;
            case ActivityRequestCode.RELEASE_GOODS_TYPE:
                WareHouseTypeBean type = data.getParcelableExtra("extra:goods_type");
                if (type != null) {
                    mSelectGoodsTypeId = type.getId();
                    mCageteTv.setText(type.getCategory_name());
                }
                // A category deleted on the picker screen is no longer chosen.
                ArrayList<String> deleted = data.getStringArrayListExtra("extra:list");
                // The deleted list is checked even when no new type was returned, so deleting the
                // current category on the picker clears it here.
                if (deleted != null && mSelectGoodsTypeId != null && deleted.contains(mSelectGoodsTypeId)) {
                    mSelectGoodsTypeId = null;
                    mCageteTv.setText("");
                }
                break;
            case ActivityRequestCode.RELEASE_GOOD_BANNER_CODE:
                List<OAPictureBean> pictures = data.getParcelableArrayListExtra("extra:img_list");
                // The array is replaced rather than appended to, so the returned list is the whole
                // gallery; a returned empty list clears it.
                goodsArray = new JSONArray();
                ArrayList<Banner> picList = new ArrayList<>();
                for (int i = 0; pictures != null && i < pictures.size(); i++) {
                    goodsArray.put(pictures.get(i).img);
                    Banner banner = new Banner();
                    banner.img = pictures.get(i).img;
                    picList.add(banner);
                }
                boolean hasPictures = !picList.isEmpty();
                // With pictures the banner shows and the add text hides; with none it is the other
                // way round.
                mAddBannerTv.setVisibility(hasPictures ? View.GONE : View.VISIBLE);
                mAdBanner.setVisibility(hasPictures ? View.VISIBLE : View.GONE);
                EventCommon.showBanners(mAdBanner, picList);
                break;
        }
    }

    /**
     * 裁切后的封面上传
     */
    private CommonCropPhotoUtil.OnPictureSelectedListener mPhotoListener = new CommonCropPhotoUtil.OnPictureSelectedListener() {
        // Runs with the cropped image. It shows the URI in mLogoIv, reads the decoded bitmap back
        // from the view, saves it as "goodslogo.png", and passes that path to the upload with
        // "pic".
        @Override
        public void onPictureSelected(Uri fullPhotoUri, Bitmap smallPhotoBitmap) {
            mLogoIv.setImageURI(fullPhotoUri);
            BitmapDrawable bd = (BitmapDrawable) mLogoIv.getDrawable();
            // If the view produced no bitmap drawable, nothing is saved or uploaded and no dialog
            // is shown.
            if (bd != null) {
                List<String> paths = new ArrayList<>();
                paths.add(ImageUtil.saveBitmap(OAWareHouseAddGoodsActivity.this, bd.getBitmap(), 0, null, "goodslogo.png", true));
                mUploadPictureBiz.request(paths, "pic");
                // The non-touchable dialog is created once and reused; both upload callbacks
                // dismiss it through dismissCannotTouchDialog.
                if (dialog == null) {
                    dialog = DialogUtil.createCannotTouchDialog(OAWareHouseAddGoodsActivity.this, "文件上传中，请稍后...");
                }
                dialog.show();
            }
        }
    };

    /**
     * Does nothing when the dialog was never created or is already hidden, so both upload
     * callbacks can call it without checks.
     */
    private void dismissCannotTouchDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
