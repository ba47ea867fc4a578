/*
 * Lets the user edit an existing warehouse goods entry: fields are prefilled from the detail bean
 * passed in the intent, and the user can pick another category, replace the banner pictures and
 * replace the logo through a photo, crop and upload flow. The submit path reads shared state:
 * mLogoUrl, mSelectGoodsTypeId and goodsArray. updataUI sets these first, and later
 * onActivityResult and the upload callback overwrite them. updataUI writes into the views, so
 * findView must already have run when initialize calls it.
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
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.DialogUtil;
import com.app.library.utils.ImageLoader;
import com.app.library.utils.ImageUtil;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.bean.Banner;
import com.app.xmmj.common.EventCommon;
import com.app.xmmj.common.TakePhotoDialog;
import com.app.xmmj.constants.ActivityRequestCode;
import com.app.xmmj.oa.bean.OAPictureBean;
import com.app.xmmj.oa.bean.OAWareHouseGoodsDetailBean;
import com.app.xmmj.oa.bean.WareHouseTypeBean;
import com.app.xmmj.oa.biz.EditWareHouseGoodsBiz;
import com.app.xmmj.oa.biz.OAUploadPictureBiz;
import com.app.xmmj.oa.util.OATextWatcher;
import com.app.xmmj.utils.EditTextUtil;
import com.app.xmmj.utils.cropPhoto.CommonCropPhotoUtil;
import com.app.xmmj.widget.AdBanner;
import com.bumptech.glide.Glide;
import com.kevin.crop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 仓库货物编辑详情
 */

public class OAWareHouseGoodsModifyDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Shows the selected category name; it is blanked when that category is reported deleted by
     * the picker.
     */
    private TextView mCageteTv;
    private EditText mGoodsNameEt;
    private EditText mPriceEt;
    private EditText mStoreEt;
    private EditText mSizeEt;
    private EditText mDecribeEt;
    private AdBanner mAdBanner;
    private ImageView mLogoIv;
    private Dialog dialog;
    private TextView mAddBannerTv;
    /**
     * The goods being edited, read from the intent; its id identifies the record in the edit
     * request.
     */
    private OAWareHouseGoodsDetailBean mDetailBean;
    /**
     * Last category returned by the picker; only its id and name are copied out.
     */
    private WareHouseTypeBean mSelectGoodsTypeBean;

    //图片以何种方式显示
    private int mType = -1;
    /**
     * mPhotoListener uploads only when mType differs from TYPE_PIC, and takePhoto is called here
     * only with TYPE_LOGO.
     */
    private static final int TYPE_PIC = 0; //方格图片
    private static final int TYPE_LOGO = 1; //头像图片

    private int mLogoId;
    /**
     * Category id sent on submit; starts from the detail bean, is replaced by a picker result and
     * becomes null if that category is deleted.
     */
    private String mSelectGoodsTypeId;
    /**
     * Collects deleted category ids across every picker visit and is never cleared, so a later
     * selection matching any earlier deleted id is cleared as well.
     */
    private ArrayList<String> mDeleteIdList;
    /**
     * Warehouse id from the intent; the category picker opens only when it is non-empty.
     */
    private String mWareHouseID;
    /**
     * Remote logo URL sent on submit; starts as the bean's logo and is replaced by the first URL
     * of a successful upload.
     */
    private String mLogoUrl;
    private EditWareHouseGoodsBiz mEditWareHouseGoodsBiz;
    private EditText mUnitEt;
    /**
     * Picture URLs sent on submit, held at indexes 0..n-1 in display order.
     */
    private JSONArray goodsArray = new JSONArray();
    private OAUploadPictureBiz mUploadPictureBiz;
    /**
     * Blocks a second submit while one is in flight; set before the request and cleared in both
     * edit callbacks.
     */
    private boolean isrequset = false;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.activity_oa_warehouse_modify_goods);
    }

    @Override
    protected void findView() {
        mCageteTv = (TextView) findViewById(R.id.cagety_tv);
        mGoodsNameEt = (EditText) findViewById(R.id.goods_name_et);
        mPriceEt = (EditText) findViewById(R.id.price_et);
        mStoreEt = (EditText) findViewById(R.id.store_et);
        mDecribeEt = (EditText) findViewById(R.id.decribe_et);
        mUnitEt = (EditText) findViewById(R.id.unit_et);
        mSizeEt = (EditText) findViewById(R.id.size_et);
        mPriceEt.addTextChangedListener(new OATextWatcher(-1, 2));
        mAdBanner = (AdBanner) findViewById(R.id.banner_ad);
        findViewById(R.id.cagety_layout).setOnClickListener(this);
        findViewById(R.id.modify_warehouse_tv).setOnClickListener(this);
        mAdBanner.setOnClickListener(this);
        mLogoIv = (ImageView) findViewById(R.id.logo_iv);
        findViewById(R.id.banner_ad).setOnClickListener(this);
        mAddBannerTv = (TextView) findViewById(R.id.add_banner_tv);
        mAddBannerTv.setOnClickListener(this);
        mLogoIv.setOnClickListener(this);
        // Stock is shown but locked, and it is not among the values passed to the edit request.
        EditTextUtil.editWatcher(mStoreEt);
        mStoreEt.setEnabled(false);
        findViewById(R.id.back_btn).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        mDeleteIdList = new ArrayList<>();
        new ImageLoader(this);
        mWareHouseID = getIntent().getStringExtra("extra:warehouse_id");
        mDetailBean = getIntent().getParcelableExtra("extra:list_data");

        // Without a bean the form stays empty and mDetailBean stays null.
        if (mDetailBean != null) {
            updataUI(mDetailBean);
        }

        // Each logo upload sends one file, so only the first returned picture becomes the logo;
        // the Glide load then replaces the local preview set in mPhotoListener.
        mUploadPictureBiz = new OAUploadPictureBiz(new OAUploadPictureBiz.OnCallbackListener() {
            @Override
            public void onSuccess(List<OAPictureBean> list) {
                dismissCannotTouchDialog();
                mLogoUrl = list.get(0).img;
                Glide.with(OAWareHouseGoodsModifyDetailActivity.this)
                        .load(mLogoUrl)
                        .placeholder(R.drawable.com_default_head_ic).error(R.drawable.com_default_head_ic)
                        .into(mLogoIv);
            }

            @Override
            public void onFailure(String msg, int errorNo) {
                // The blocking upload dialog is closed on failure as well, so the screen is usable
                // again.
                dismissCannotTouchDialog();
                ToastUtil.show(OAWareHouseGoodsModifyDetailActivity.this, msg);
            }
        });

        //编辑仓库商品
        mEditWareHouseGoodsBiz = new EditWareHouseGoodsBiz(new EditWareHouseGoodsBiz.OnListener() {
            @Override
            public void onSuccess(String msg) {
                // Success reports RESULT_OK and closes the screen so the caller can reload its
                // data.
                isrequset = false;
                ToastUtil.show(OAWareHouseGoodsModifyDetailActivity.this, "编辑货品成功~");
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFail(String msg, int errorNo) {
                // Clearing the flag on failure lets the user press submit again.
                isrequset = false;
                ToastUtil.show(OAWareHouseGoodsModifyDetailActivity.this, msg);
            }
        });
    }

    /**
     * Fills the form from the bean. Picture URLs are copied into goodsArray and into Banner
     * objects at the same index; three pictures give goodsArray indexes 0, 1 and 2. The banner
     * view replaces the add prompt only when at least one picture exists.
     */
    private void updataUI(OAWareHouseGoodsDetailBean detailBean) {
        List<String> pictures = detailBean.getPics();
        if (pictures != null) {
            if (pictures.size() > 0) {
                mAddBannerTv.setVisibility(View.GONE);
                findViewById(R.id.banner_ad).setVisibility(View.VISIBLE);
            }
        }
        ArrayList<Banner> picList = new ArrayList<>();

        // The null check in the loop condition makes a null picture list produce an empty banner.
        for (int i = 0; pictures != null && i < pictures.size(); i++) {
            try {
                goodsArray.put(i, pictures.get(i));
                Banner banner = new Banner();
                banner.img = pictures.get(i);
                picList.add(i, banner);
            } catch (JSONException er) {
                er.printStackTrace();
            }
        }
        EventCommon.showBanners(mAdBanner, picList);
        // Tapping a banner item opens the upload screen under the same request code as the banner
        // buttons.
        EventCommon.setOnItemClickListener(new EventCommon.OnAdBannerItemClickListener() {
            @Override
            public void onItemClick(View v, ArrayList<Banner> bannerList) {

                Intent intent = new Intent(OAWareHouseGoodsModifyDetailActivity.this, OAWareHouseUploadBannerActivity.class);
                startActivityForResult(intent, ActivityRequestCode.RELEASE_GOOD_BANNER_CODE);
            }
        });
        Glide.with(this)
                .load(detailBean.getLogo())
                .placeholder(R.drawable.com_default_head_ic).error(R.drawable.com_default_head_ic)
                .into(mLogoIv);
        mGoodsNameEt.setText(detailBean.getName());
        mPriceEt.setText(detailBean.getPrice());
        mStoreEt.setText(detailBean.getStock());
        mUnitEt.setText(detailBean.getUnit());
        mSizeEt.setText(detailBean.getSpec());
        mDecribeEt.setText(detailBean.getDescription());
        // Keeping the existing logo URL lets the user submit without uploading a new logo.
        mLogoUrl = detailBean.getLogo();
        mCageteTv.setText(detailBean.getCategory_name());
        mSelectGoodsTypeId = detailBean.getCategory_id();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.modify_warehouse_tv:
                // Validation runs before the in-flight check, so its toasts still appear while a
                // request is pending.
                if (judgeData()) {
                    if (isrequset) {
                        return;
                    }
                    isrequset = true;
                    // Sends the edited fields together with the current logo URL and picture
                    // array; stock is not included.
                    mEditWareHouseGoodsBiz.request(mDetailBean.getId(), mSelectGoodsTypeId, mGoodsNameEt.getText().toString()
                            , mPriceEt.getText().toString(), mUnitEt.getText().toString(), mSizeEt.getText().toString(), mDecribeEt.getText().toString(), mLogoUrl, goodsArray);
                }
                break;

            case R.id.cagety_layout:
                // The current category id is passed, when set, along with the warehouse id; with
                // no warehouse id the tap does nothing.
                if (!TextUtils.isEmpty(mWareHouseID)) {
                    Intent intent = new Intent(OAWareHouseGoodsModifyDetailActivity.this, OAWareHouseGoodsCheckTypeActivity.class);
                    if (mSelectGoodsTypeId != null) {
                        intent.putExtra("extra:goods_id", mSelectGoodsTypeId);
                    }
                    intent.putExtra("extra:warehouse_id", mWareHouseID);
                    startActivityForResult(intent, ActivityRequestCode.RELEASE_GOODS_TYPE);
                }
                break;

            // The banner and the add prompt both open the upload screen, and its result replaces
            // the whole picture set.
            case R.id.banner_ad:
                Intent intent = new Intent(OAWareHouseGoodsModifyDetailActivity.this, OAWareHouseUploadBannerActivity.class);
                startActivityForResult(intent, ActivityRequestCode.RELEASE_GOOD_BANNER_CODE);
                break;

            case R.id.add_banner_tv:
                startActivityForResult(new Intent(OAWareHouseGoodsModifyDetailActivity.this, OAWareHouseUploadBannerActivity.class), ActivityRequestCode.RELEASE_GOOD_BANNER_CODE);
                break;

            case R.id.logo_iv:
                takePhoto(TYPE_LOGO);
                break;
            // Back also reports RESULT_OK, even when nothing was saved.
            case R.id.back_btn:
                setResult(RESULT_OK);
                finish();
                break;


        }
    }

    //提交前判断数据完整性
    private boolean judgeData() {
        // Checks run in a fixed order: logo, name, category, price, non-zero price, unit, spec and
        // description. The first failure shows its toast and returns false.
        if (TextUtils.isEmpty(mLogoUrl)) {
            ToastUtil.show(OAWareHouseGoodsModifyDetailActivity.this, "您尚未上传小图！");
            return false;
        }
        if (mGoodsNameEt.getText().toString().trim().equals("")) {
            ToastUtil.show(OAWareHouseGoodsModifyDetailActivity.this, "请输入名称！");
            return false;
        }
        if (TextUtils.isEmpty(mSelectGoodsTypeId)) {
            ToastUtil.show(OAWareHouseGoodsModifyDetailActivity.this, "请选择类别！");
            return false;
        }
        if (mPriceEt.getText().toString().trim().equals("")) {
            ToastUtil.show(OAWareHouseGoodsModifyDetailActivity.this, "请输入价格！");
            return false;
        }
        // The text is parsed as a float, so "0.00" equals 0 and is rejected, while "0.5" passes.
        if (Float.valueOf(mPriceEt.getText().toString().trim()) == 0) {
            ToastUtil.show(OAWareHouseGoodsModifyDetailActivity.this, "价格不可为0！");
            return false;
        }
        if (TextUtils.isEmpty(mUnitEt.getText().toString().trim())) {
            ToastUtil.show(OAWareHouseGoodsModifyDetailActivity.this, "请输入货品单位！");
            return false;
        }
        if (TextUtils.isEmpty(mSizeEt.getText().toString().trim())) {
            ToastUtil.show(OAWareHouseGoodsModifyDetailActivity.this, "请输入货品规格！");
            return false;
        }

        if (mDecribeEt.getText().toString().trim().equals("")) {
            ToastUtil.show(OAWareHouseGoodsModifyDetailActivity.this, "请输入描述！");
            return false;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Cancelled or failed results are ignored for every request code.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // A gallery pick is sent to cropping at 360 by 360.
                case CommonCropPhotoUtil.GALLERY_REQUEST_CODE:
                    Uri uri = data.getData();
                    //执行图片裁切
                    CommonCropPhotoUtil.startCropActivity(uri, this, 360, 360);
                    break;
                case CommonCropPhotoUtil.CAMERA_REQUEST_CODE:
                    // A camera shot is read from the util's temporary photo path and then cropped
                    // the same way.
                    File file = new File(CommonCropPhotoUtil.mTempPhotoPath);
                    CommonCropPhotoUtil.startCropActivity(file, this, 360, 360);
                    break;
                case UCrop.RESULT_ERROR:
                    CommonCropPhotoUtil.handleCropError(data, this);
                    break;
                // When the extra is present, goodsArray is rebuilt from it. When the extra is
                // missing, goodsArray keeps its old URLs and the banner receives an empty list.
                case ActivityRequestCode.RELEASE_GOOD_BANNER_CODE:
                    List<OAPictureBean> pictureBeanList = data.getParcelableArrayListExtra("extra:img_list");

                    if (pictureBeanList != null) {
                        goodsArray = new JSONArray();
                        if (pictureBeanList.size() > 0) {
                            mAddBannerTv.setVisibility(View.GONE);
                            findViewById(R.id.banner_ad).setVisibility(View.VISIBLE);
                        }
                    }
                    ArrayList<Banner> picList = new ArrayList<>();

                    for (int i = 0; pictureBeanList != null && i < pictureBeanList.size(); i++) {
                        try {
                            // put(i, ...) fills indexes 0..n-1 of goodsArray, which is rebuilt for
                            // each returned list, so only the new set is sent on submit.
                            goodsArray.put(i, pictureBeanList.get(i).img);
                            Banner banner = new Banner();
                            banner.img = pictureBeanList.get(i).img;
                            picList.add(i, banner);
                        } catch (JSONException er) {
                            er.printStackTrace();
                        }
                    }
                    EventCommon.showBanners(mAdBanner, picList);
                    EventCommon.setOnItemClickListener(new EventCommon.OnAdBannerItemClickListener() {
                        @Override
                        public void onItemClick(View v, ArrayList<Banner> bannerList) {

                            Intent intent = new Intent(OAWareHouseGoodsModifyDetailActivity.this, OAWareHouseUploadBannerActivity.class);
                            startActivityForResult(intent, ActivityRequestCode.RELEASE_GOOD_BANNER_CODE);
                        }
                    });

                    break;
                // The cropped image is delivered to mPhotoListener, which starts the logo upload.
                case UCrop.REQUEST_CROP: //得到裁切返回的结果图片
                    CommonCropPhotoUtil.handleCropResult(data, this, mPhotoListener);
                    break;
                case ActivityRequestCode.RELEASE_GOODS_TYPE:
                    // A missing goods type extra leaves the previous category selected.
                    mSelectGoodsTypeBean = data.getParcelableExtra("extra:goods_type");
                    if (mSelectGoodsTypeBean != null) {
                        mSelectGoodsTypeId = mSelectGoodsTypeBean.getId();
                        mCageteTv.setText(mSelectGoodsTypeBean.getCategory_name());
                    }
                    // Ids of categories deleted on the picker screen are appended to
                    // mDeleteIdList.
                    ArrayList<String> deleteId = data.getStringArrayListExtra("extra:list");
                    if (!CollectionUtil.isEmpty(deleteId)) {

                        mDeleteIdList.addAll(deleteId);
                    }
                    // If the currently selected category was deleted on the picker screen, its
                    // name is cleared from the label and mSelectGoodsTypeId is cleared too,
                    // so judgeData asks for a category again.
                    if (mDeleteIdList != null && mDeleteIdList.size() > 0 && mSelectGoodsTypeId != null) {
                        for (int i = 0; i < mDeleteIdList.size(); i++) {
                            if (mDeleteIdList.get(i).equals(mSelectGoodsTypeId)) {
                                mCageteTv.setText("");
                                mSelectGoodsTypeId = null;
                                break;
                            }
                        }
                    }

                    break;
                default:
                    break;
            }

        }
    }

    /**
     * 记录图片类型并弹出拍照/选图对话框
     */
    private void takePhoto(int type) {
        // The type is stored before the dialog opens, because the crop callback reads it later.
        this.mType = type;
        new TakePhotoDialog(this).showDialog(false, "");
    }

    /**
     * 裁切图片回调
     */
    CommonCropPhotoUtil.OnPictureSelectedListener mPhotoListener = new CommonCropPhotoUtil.OnPictureSelectedListener() {
        @Override
        public void onPictureSelected(Uri fullPhotoUri, Bitmap smallPhotoBitmap) {
//执行上传操作
            if (mType != TYPE_PIC) {
                mLogoIv.setImageURI(fullPhotoUri);
                BitmapDrawable bd = (BitmapDrawable) mLogoIv.getDrawable();
                // The drawable can be null if the URI failed to load, and in that case nothing is
                // uploaded.
                if (bd != null) {
                    List<String> p = new ArrayList<>();
                    p.add(ImageUtil.saveBitmap(OAWareHouseGoodsModifyDetailActivity.this, bd.getBitmap(), 0, null, "goodslogo.png", true));
                    mUploadPictureBiz.request(p, "pic");
                    showCannotTouchDialog();
                }
            }
        }
    };

    /**
     * The dialog is created once and reused, and it is shown only if not already visible, so
     * repeated uploads never stack dialogs.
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
        // The null check covers upload callbacks that may arrive before the dialog was ever
        // created.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

}
