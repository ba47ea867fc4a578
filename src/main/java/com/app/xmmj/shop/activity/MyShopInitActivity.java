/*
 * Collects the fields needed to open a shop and submits them through CreateStoreBiz. findView
 * binds the views and builds the two business-hour picker dialogs, and initialize then reads the
 * package id extra and creates the biz objects, so it needs those views first. Child screens for
 * category, map point and banners, plus the photo pick and crop steps, report back through
 * onActivityResult into fields. Cropped licence or logo images are saved and uploaded, and the
 * returned ids land in mSignStr or mLogoStr. The shared mType decides which image a pick, crop and
 * upload belong to.
 */
package com.app.xmmj.shop.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.PoiItem;
import com.app.library.activity.BaseActivity;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.DialogUtil;
import com.app.library.utils.ImageUtil;
import com.app.library.utils.LogUtil;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.activity.LocationMapActivity;
import com.app.xmmj.activity.ShopServiceAgreementActivity;
import com.app.xmmj.bean.AlbumInfo;
import com.app.xmmj.common.TakePhotoDialog;
import com.app.xmmj.shop.bean.BussinessType;
import com.app.xmmj.shop.biz.CheckMyShopNameBiz;
import com.app.xmmj.shop.biz.CreateStoreBiz;
import com.app.xmmj.shop.biz.GetMyShopInitBussyTypeBiz;
import com.app.xmmj.shop.biz.MyShopUploadPhotoBiz;
import com.app.xmmj.shop.widget.PickerView;
import com.app.xmmj.utils.CustomDialog;
import com.app.xmmj.utils.EditTextUtil;
import com.app.xmmj.utils.cropPhoto.CommonCropPhotoUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的店铺
 */
public class MyShopInitActivity extends BaseActivity implements View.OnClickListener, AMapLocationListener, CompoundButton.OnCheckedChangeListener, View.OnFocusChangeListener {

    /**
     * Built by showProgressDialog and closed by dissmissProgressDialog, which onLocationChanged
     * calls before handling a fix.
     */
    private Dialog mProgressDialog = null;          //加载框
    private EditText mIntrEt;                       //店铺介绍
    private EditText mTeleEt;                       //联系电话
    private EditText mDetailAddressEt;             //详细地址
    private EditText mSearchKeyEt;                  //搜索关键字
    private EditText mShopNameEt;                    //店铺名称
    private EditText mCurrentAddrEt;                //定位的地址


    private TextView mBussinessTypeTv;              //店铺类型
    private TextView mStartBussinessHourTv;         //营业开始时间
    private TextView mEndBussinessHourTv;           //营业结束时间
    /**
     * Shows how many banner images came back from the banner screen; set in onActivityResult for
     * request 122.
     */
    private TextView mBannerChoiceTv;
    /**
     * Its text goes as the first argument of CreateStoreBiz.request and is not checked before
     * submit.
     */
    private EditText mCreateNumEt;

    private ImageView mLicenceIv;                   //执照
    private ImageView mLogoIv;                      //logo

    private RadioButton mPersonRb;                 //创建类型
    private RadioButton mHouseholdsRb;              //创建类型

    /**
     * Boxed coordinates that start at 0.0 and are set from a map pick (request 142) or a location
     * fix; selectStreet treats 0.0 as not yet located.
     */
    private Double mLat = 0.0, mLon = 0.0;          //纬度、经度

    private AMapLocationClientOption mLocationOption;   //声明AMapLocationClientOption对象
    private AMapLocationClient mLocationClient;         //声明LocationClient类对象
    private CheckBox mCheckBox;                     //同意协议
    /**
     * Stays null until an upload succeeds for that image type, and is passed to the create request
     * as it is.
     */
    private String mSignStr;                        //执照ID
    private String mLogoStr;                        //品牌logo ID
    /**
     * Computed on each submit: 2 when the household button is checked, otherwise 1.
     */
    private int mStoreType;                         //店铺类型ID
    /**
     * Set to an empty instance in initialize and replaced by the category screen's result; its
     * class_id is what submit sends.
     */
    private BussinessType mBussinessType;           //营业类型
    private String mAddress;
    /**
     * Read from the "extra:info" extra and forwarded unchanged as the last create-request
     * argument.
     */
    private String buypackageid;

    private TextView mStartTimeTv;
    private TextView mEndTimeTv;

    /**
     * Built once in findView and shown from onClick, which does not null-check them.
     */
    private Dialog mStartCustomDialog;
    private Dialog mEndCustomDialog;

    private MyShopUploadPhotoBiz mFileUploadBiz;
    private CreateStoreBiz mCreateStoreBiz;
    private CheckMyShopNameBiz mCheckMyShopNameBiz;
    private GetMyShopInitBussyTypeBiz mBiz;
    private List<AlbumInfo> mAlbumInfos;

    /**
     * Blocking dialog shown while an image uploads; created on first use and then reused.
     */
    private Dialog dialog;
    private static final int TYPE_LIENCENCE = 0;
    private static final int TYPE_LOGO = 1;
    /**
     * -1 until takePhoto runs; the crop listener treats 0 as licence and any other value as logo,
     * and so does the upload callback.
     */
    private int mType = -1;
    private ImageView mErrorIv;

    //营业开始时间
    private String mStartHourString = "08";
    /**
     * Updated by the start picker's onSelect; if no selection event arrives, confirming writes
     * these values, giving "08:00".
     */
    private String mStartMinusString = "00";
    //营业结束时间
    private String mEndHourString = "18";
    /**
     * Same role for the end picker; with no selection event, confirming writes "18:00".
     */
    private String mEndMinusString = "00";

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        // ADJUST_PAN shifts the window so the focused field stays visible instead of resizing the
        // form when the keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.my_apply_shop_activity);
    }

    @Override
    protected void findView() {
        mCreateNumEt = (EditText) findViewById(R.id.create_num_et);
        findViewById(R.id.commit_tv).setOnClickListener(this);                  //提交
        mShopNameEt = (EditText) findViewById(R.id.shop_name_et);               //店铺名称
        mSearchKeyEt = (EditText) findViewById(R.id.search_key_et);             //搜索关键字
        mTeleEt = (EditText) findViewById(R.id.telephone_et);                   //电话号码
        mIntrEt = (EditText) findViewById(R.id.intr_et);                        //介绍
        mCurrentAddrEt = (EditText) findViewById(R.id.location_et);             //定位的地址
        mDetailAddressEt = (EditText) findViewById(R.id.address_detail_et);     //详细地址

        // Both radio buttons and the agreement checkbox share onCheckedChanged, which tells them
        // apart by view id.
        mPersonRb = (RadioButton) findViewById(R.id.person_rb);                 //企业
        mPersonRb.setOnCheckedChangeListener(this);
        mHouseholdsRb = (RadioButton) findViewById(R.id.household_rb);          //个体商
        mHouseholdsRb.setOnCheckedChangeListener(this);

        mBussinessTypeTv = (TextView) findViewById(R.id.check_type_tv);
        mCheckBox = (CheckBox) findViewById(R.id.check_box);                    //协议
        findViewById(R.id.location_iv).setOnClickListener(this);                //定位图标
        findViewById(R.id.check_type_tv).setOnClickListener(this);              //选择类别
        findViewById(R.id.service_xy_tv).setOnClickListener(this);              //协议
        mLicenceIv = (ImageView) findViewById(R.id.liencence_iv);               //执照图标
        mLicenceIv.setOnClickListener(this);
        mLogoIv = (ImageView) findViewById(R.id.logo_iv);
        mLogoIv.setOnClickListener(this);

        mStartBussinessHourTv = (TextView) findViewById(R.id.bussiness_start_tv);   //营业开始时间
        mEndBussinessHourTv = (TextView) findViewById(R.id.bussiness_end_tv);       //营业结束时间
        mErrorIv = (ImageView) findViewById(R.id.error_iv);                         //错误信息
        mBannerChoiceTv = (TextView) findViewById(R.id.banner_tv);                  //上传banner

        findViewById(R.id.banner_layout).setOnClickListener(this);

        // These are the same views as mStartBussinessHourTv and mEndBussinessHourTv, so submit
        // reads the text the picker dialogs wrote.
        mStartTimeTv = (TextView) findViewById(R.id.bussiness_start_tv);            //营业开始时间
        mEndTimeTv = (TextView) findViewById(R.id.bussiness_end_tv);                //营业结束时间
        mStartTimeTv.setOnClickListener(this);
        mEndTimeTv.setOnClickListener(this);
        // The dialogs must exist before any tap on the hour fields, because onClick shows them
        // directly.
        initStartTimePickDialog();                                                  //营业开始时间
        initEndTimePickDialog();                                                    //营业结束时间

        EditTextUtil.scrollEdit(mIntrEt);
    }


    //---------------营业Picker--------------
    @SuppressWarnings("deprecation")
    private void initStartTimePickDialog() {
        // Inflated with no parent; the view is handed to the dialog builder, which hosts it.
        View view = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.time_picker_view, null);
        final PickerView hourPv = (PickerView) view.findViewById(R.id.hour_pv);
        final PickerView minutesPv = (PickerView) view.findViewById(R.id.minutes_pv);
        final List<String> hourList = new ArrayList<>();
        final List<String> minuteList = new ArrayList<>();

        //小时数据
        for (int i = 0; i < 24; i++) {
            // Zero-pads to two digits, e.g. i = 7 gives "07" and i = 15 gives "15", so the list
            // runs "00" to "23".
            if (i < 10) {
                hourList.add("0" + i);
            } else {
                hourList.add("" + i);
            }
        }
        //分钟数据
        for (int i = 0; i < 60; i++) {
            // Same padding for 60 minute entries, "00" to "59".
            if (i < 10) {
                minuteList.add("0" + i);
            } else {
                minuteList.add("" + i);
            }
        }
        //初始化时间
        hourPv.setData(hourList);
        hourPv.setOnSelectListener(new PickerView.onSelectListener() {

            @Override
            public void onSelect(String text) {
                mStartHourString = text;
            }
        });
        minutesPv.setData(minuteList);
        minutesPv.setOnSelectListener(new PickerView.onSelectListener() {

            @Override
            public void onSelect(String text) {
                mStartMinusString = text;
            }
        });
        // Index 9 of the hour list is "09", so the wheel opens on 09:00.
        hourPv.setSelected(9);
        minutesPv.setSelected(0);

        // findView calls this once, so the check normally finds null and builds the dialog.
        if (mStartCustomDialog == null) {
            mStartCustomDialog = new CustomDialog.Builder(this).setView(view).setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Writes HH:mm from the last selected values, e.g. "09" and "30" give "09:30".
                    mStartTimeTv.setText(mStartHourString + ":" + mStartMinusString);
                    dialog.dismiss();
                }
            }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).create();
        }
    }

    private void initEndTimePickDialog() {

        View view = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.time_picker_view, null);
        final PickerView hourPv = (PickerView) view.findViewById(R.id.hour_pv);
        final PickerView minutesPv = (PickerView) view.findViewById(R.id.minutes_pv);
        final List<String> hourList = new ArrayList<>();
        final List<String> minuteList = new ArrayList<>();

        //小时数据
        for (int i = 0; i < 24; i++) {
            if (i < 10) {
                hourList.add("0" + i);
            } else {
                hourList.add("" + i);
            }
        }
        //分钟数据
        for (int i = 0; i < 60; i++) {
            if (i < 10) {
                minuteList.add("0" + i);
            } else {
                minuteList.add("" + i);
            }
        }
        //初始化时间
        hourPv.setData(hourList);
        hourPv.setOnSelectListener(new PickerView.onSelectListener() {

            @Override
            public void onSelect(String text) {
                mEndHourString = text;
            }
        });
        minutesPv.setData(minuteList);
        minutesPv.setOnSelectListener(new PickerView.onSelectListener() {

            @Override
            public void onSelect(String text) {
                mEndMinusString = text;
            }
        });
        // Index 21 of the hour list is "21", so the end wheel opens on 21:00.
        hourPv.setSelected(21);
        minutesPv.setSelected(0);

        if (mEndCustomDialog == null) {
            mEndCustomDialog = new CustomDialog.Builder(this).setView(view).setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Writes the end time as HH:mm; submit joins it with the start time.
                    mEndTimeTv.setText(mEndHourString + ":" + mEndMinusString);
                    dialog.dismiss();
                }
            }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).create();
        }
    }

    @Override
    protected void initialize() {
        //获取支付版本ID
        buypackageid = getIntent().getStringExtra("extra:info");

        // setChecked only fires onCheckedChanged when the state changes, so the next line sets the
        // ticked drawable explicitly either way.
        mCheckBox.setOnCheckedChangeListener(this);
        mShopNameEt.setOnFocusChangeListener(this);
        mCheckBox.setChecked(true);
        mCheckBox.setButtonDrawable(R.drawable.shop_box_tick_select);
        // An empty placeholder, so submit relies on the category text view being empty to block a
        // missing category.
        mBussinessType = new BussinessType();
        initBiz();
    }

    /**
     * Biz
     */
    private void initBiz() {
        // On success only the first returned id is kept; mType is read when the response arrives,
        // so it must still hold the type from the matching takePhoto.
        mFileUploadBiz = new MyShopUploadPhotoBiz(new MyShopUploadPhotoBiz.OnUploadListener() {
            @Override
            public void onSuccess(List<AlbumInfo> data) {
                dismissCannotTouchDialog();
                if (mType == TYPE_LIENCENCE) {
                    mSignStr = data.get(0).id;
                } else {
                    mLogoStr = data.get(0).id;
                }
            }

            @Override
            public void onFail(String desc, int code) {
                dismissCannotTouchDialog();
                ToastUtil.show(MyShopInitActivity.this, desc);
            }
        });

        mCheckMyShopNameBiz = new CheckMyShopNameBiz(new CheckMyShopNameBiz.OnCheckNameListener() {
            @Override
            public void onCheckOk(int status) {
                mErrorIv.setVisibility(View.VISIBLE);
                // Status 0 means the name is taken: the hint icon and a toast appear; any other
                // status shows the tick icon.
                if (status == 0) {
                    mErrorIv.setImageResource(R.drawable.icon_hint);
                    ToastUtil.show(MyShopInitActivity.this, "名称已存在，请重新填写");
                } else {
                    mErrorIv.setImageResource(R.drawable.icon_tick);
                }
            }

            @Override
            public void onCheckFail(String desc, int code) {
                // On failure the icon is made visible without changing its image, and the error
                // text is shown.
                findViewById(R.id.error_iv).setVisibility(View.VISIBLE);
                ToastUtil.show(MyShopInitActivity.this, desc);
            }
        });

        mCreateStoreBiz = new CreateStoreBiz(new CreateStoreBiz.OnCreateListener() {
            @Override
            public void onCreateOk() {
                ToastUtil.show(MyShopInitActivity.this, "创建成功~");
                // Returns RESULT_OK to the caller before closing, so the caller can tell a shop
                // was created.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onCreateFail(String desc, int code) {
                ToastUtil.show(MyShopInitActivity.this, desc);
            }
        });
    }

    @Override
    public void onClick(View v) {
        String address;
        switch (v.getId()) {
            case R.id.service_xy_tv:
                Intent tmpIntent = new Intent(this, ShopServiceAgreementActivity.class);
                tmpIntent.putExtra("extra:title", "示例机构工作用户服务条款");
                tmpIntent.putExtra("extra:url", "Home/Paper/workServiceProvision");
                startActivity(tmpIntent);
                break;
            case R.id.commit_tv:
                // Checks run in this order: name, search keywords, banners, category, located
                // address, agreement, detail address. The first failure shows a toast and stops
                // submit; phone, intro, hours and images are not checked.
                if (TextUtils.isEmpty(mShopNameEt.getText().toString())) {
                    ToastUtil.show(this, "您尚未填写名称！");
                    return;
                }

                if (TextUtils.isEmpty(mSearchKeyEt.getText().toString())) {
                    ToastUtil.show(this, "您尚未填写搜索关键字！");
                    return;
                }
                if (CollectionUtil.isEmpty(mAlbumInfos)) {
                    ToastUtil.show(this, "您尚未选择banner图片！");
                    return;
                }

                if (TextUtils.isEmpty(mBussinessTypeTv.getText().toString()) || null == mBussinessType) {
                    ToastUtil.show(this, "您尚未选择经营类别！");
                    return;
                }

                if (TextUtils.isEmpty(mCurrentAddrEt.getText().toString())) {
                    ToastUtil.show(this, "您尚未定位您的位置！");
                    return;
                }

                if (!mCheckBox.isChecked()) {
                    ToastUtil.show(this, "您尚未勾选同意示例平台服务协议！");
                    return;
                }

                if (TextUtils.isEmpty(mDetailAddressEt.getText().toString())) {
                    ToastUtil.show(this, "请输入您的详细位置！");
                    return;
                }

                // Joins the trimmed located address and detail with one space, e.g. "CityA Plaza"
                // and "Unit 3" give "CityA Plaza Unit 3".
                address = mCurrentAddrEt.getText().toString().trim() + " " + mDetailAddressEt.getText().toString().trim();
                // Defaults to 1 when neither button is checked.
                mStoreType = 1;
                if (mPersonRb.isChecked()) {
                    mStoreType = 1;
                } else if (mHouseholdsRb.isChecked()) {
                    mStoreType = 2;
                }
                // Hours are sent as "start-end", e.g. "09:00-21:00", and the coordinates as
                // strings built by concatenation, e.g. 39.9 becomes "39.9".
                mCreateStoreBiz.request(mCreateNumEt.getText().toString(), mShopNameEt.getText().toString(),
                        mStartBussinessHourTv.getText().toString() + "-" + mEndBussinessHourTv.getText().toString(),
                        mBussinessType.class_id, mStoreType, mIntrEt.getText().toString(), mSearchKeyEt.getText().toString(),
                        mLogoStr, mSignStr, address, mLon + "", mLat + "", -1, mTeleEt.getText().toString(), mAlbumInfos, buypackageid);
                break;
            case R.id.liencence_iv://营业执照
                takePhoto(TYPE_LIENCENCE);
                break;
            case R.id.logo_iv://图标
                takePhoto(TYPE_LOGO);
                break;
            case R.id.banner_layout:
                // Request codes 122, 121 and 142 are matched by the cases in onActivityResult.
                startActivityForResult(MyShopUploadBannerActivity.class, 122);
                break;
            case R.id.bussiness_end_tv:
                mEndCustomDialog.show();
                break;
            case R.id.bussiness_start_tv:
                mStartCustomDialog.show();
                break;
            case R.id.check_type_tv:
                startActivityForResult(new Intent(this, MyShopGetBusCategActivity.class), 121);
                break;
            case R.id.location_iv:
                Intent intent = new Intent(this, LocationMapActivity.class);
                intent.putExtra("isEditRule", true);
                startActivityForResult(intent, 142);
                break;
            default:
                break;
        }
    }

    /**
     * 选择街道
     */
    private void selectStreet() {
        // Opens the street list only when both coordinates are non-zero, passing them as strings.
        if (mLat != 0.0 && mLon != 0.0) {
            Intent tmpIntent = new Intent(this, MyShopGetStreetListActivity.class);
            tmpIntent.putExtra("extra:logitude", mLon + "");
            tmpIntent.putExtra("extra:latitude", mLat + "");
            startActivityForResult(tmpIntent, 99);
        }

    }

    /**
     * 照相
     */
    private void takePhoto(int type) {
        // Records which image the next pick is for; the result returns through onActivityResult
        // and then mPhotoListener.
        mType = type;
        TakePhotoDialog takePhotoDialog = new TakePhotoDialog(this);
        takePhotoDialog.showDialog(false, "");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK, such as a cancelled pick or crop, is ignored.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 0:
                // Crops the Uri returned in the intent to 360 by 360.
                final Uri selectedImageUri = data.getData();
                CommonCropPhotoUtil.startCropActivity(selectedImageUri, this, 360, 360);
                break;
            case 69:
                // The crop result goes to mPhotoListener, which uploads according to mType.
                CommonCropPhotoUtil.handleCropResult(data, this, mPhotoListener);
                break;
            case 1:
                // Crops the file at CommonCropPhotoUtil's temp photo path instead of reading a Uri
                // from the intent.
                CommonCropPhotoUtil.startCropActivity(new File(CommonCropPhotoUtil.mTempPhotoPath), this, 360, 360);
                break;
            case 96:
                CommonCropPhotoUtil.handleCropError(data, this);
                break;
            case 121:
                // Replaces the placeholder category; its name is shown and its class_id is sent on
                // submit.
                mBussinessType = data.getParcelableExtra("extra:bussinessItem");
                mBussinessTypeTv.setText(mBussinessType.class_name);
                break;
            case 142:
                if (data != null) {
                    PoiItem result = data.getParcelableExtra("poiItem");
                    mLon = result.getLatLonPoint().getLongitude();
                    mLat = result.getLatLonPoint().getLatitude();
                    // Builds the shown address as city plus a space plus the point's title; the
                    // coordinates come from the same point.
                    mAddress = result.getCityName() + " " + result.getTitle();
                    mCurrentAddrEt.setText(mAddress != null ? mAddress : "");
                }
                break;
            case 122:
                // Replaces any earlier banner list; for 3 images the label reads "已选3张".
                mAlbumInfos = data.getParcelableArrayListExtra("extra:img_list");
                mBannerChoiceTv.setText("已选" + mAlbumInfos.size() + "张");
                break;
        }
    }

    CommonCropPhotoUtil.OnPictureSelectedListener mPhotoListener = new CommonCropPhotoUtil.OnPictureSelectedListener() {

        @Override
        public void onPictureSelected(Uri fullPhotoUri, Bitmap fullSizeBitmap) {
            if (mType == 0) {
                // Clearing the image first makes ImageView reload even when the new Uri equals the
                // previous one.
                mLicenceIv.setImageURI(null);
                mLicenceIv.setImageURI(fullPhotoUri);
                // The cast assumes the loaded image is a BitmapDrawable; when no drawable loads,
                // nothing is uploaded.
                BitmapDrawable bd = (BitmapDrawable) mLicenceIv.getDrawable();
                if (bd != null) {
                    //需要上传图片
                    List<String> filePaths = new ArrayList<>();
                    // Saves the shown bitmap under a fixed file name and uploads that path with
                    // the "business_license" tag; the blocking dialog stays until the upload
                    // callback.
                    String path = ImageUtil.saveBitmap(MyShopInitActivity.this, bd.getBitmap(), 0, null, "business_license.png", true);
                    filePaths.add(path);
                    mFileUploadBiz.request(filePaths, "business_license");
                    showCannotTouchDialog();
                }
            } else {
                mLogoIv.setImageURI(null);
                mLogoIv.setImageURI(fullPhotoUri);
                BitmapDrawable bd = (BitmapDrawable) mLogoIv.getDrawable();
                if (bd != null) {
                    //需要上传图片
                    List<String> filePaths = new ArrayList<>();
                    // Same flow for the logo, using its own file name and the "logo" tag.
                    String path = ImageUtil.saveBitmap(MyShopInitActivity.this, bd.getBitmap(), 0, null, "shoplogo.png", true);
                    filePaths.add(path);
                    mFileUploadBiz.request(filePaths, "logo");
                    showCannotTouchDialog();
                }
            }
        }
    };

    //显示Dialog
    private void showProgressDialog(String content) {
        // Each call builds a new dialog, and setCancelable(true) overrides the non-cancelable
        // setting from createLoadingDialog.
        mProgressDialog = createLoadingDialog(this, content);
        mProgressDialog.setCancelable(true);
        mProgressDialog.show();
    }

    //隐藏dialog
    private void dissmissProgressDialog() {
        // Guarded so it does nothing when no dialog was built or it is already hidden.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }


    /**
     * 得到自定义的progressDialog
     *
     * @param context
     * @param msg
     * @return
     */
    public static Dialog createLoadingDialog(Context context, String msg) {

        // Static and uses no activity state: it inflates the loading layout, starts the animation
        // on its image and sets the message.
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
        // Only the inner dialog_view layout becomes the content, sized to fill the dialog;
        // FILL_PARENT is the older name for MATCH_PARENT.
        loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT));// 设置布局
        return loadingDialog;

    }


    @Override
    public void onLocationChanged(AMapLocation location) {
        // Closes the progress dialog and stops the client before reading the fix, so one fix is
        // handled per request.
        dissmissProgressDialog();
        stopLocation();
        if (location == null) {
            mCurrentAddrEt.setText("未定位到您位置~");
        } else {
            // Error code 0 marks a usable fix: the coordinates and address are stored; otherwise a
            // failure toast and placeholder text appear.
            if (location.getErrorCode() == 0) {
                mLat = location.getLatitude();
                mLon = location.getLongitude();
                mCurrentAddrEt.setText(location.getAddress());
                String city = location.getCity();
                LogUtil.info(MyShopInitActivity.class, "当前定位城市：" + city);
            } else {
                ToastUtil.show(this, getResources().getString(R.string.locate_fail));
                mCurrentAddrEt.setText("未定位到您位置~");
            }
        }
    }

    /**
     * 停止对定位点的监听
     */
    private void stopLocation() {
        // Stops and destroys the client, then clears the field, so a second call does nothing.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        mLocationClient = null;
    }

    private void showCannotTouchDialog() {
        // Built once and reused; the isShowing check keeps a second upload from showing it twice.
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

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checking person shows the licence section and checking household hides it; uncheck
        // events leave the section as it is.
        if (buttonView.getId() == R.id.person_rb && isChecked) {     //个人
            findViewById(R.id.liencence_layout).setVisibility(View.VISIBLE);
        } else if (buttonView.getId() == R.id.household_rb && isChecked) {   //家庭
            findViewById(R.id.liencence_layout).setVisibility(View.GONE);
        }

        //同意
        if (isChecked) {
            // Switches the agreement box image between the ticked and empty drawables to match the
            // new state.
            mCheckBox.setButtonDrawable(R.drawable.shop_box_tick_select);
        } else {
            mCheckBox.setButtonDrawable(R.drawable.shop_box_tick_none);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // When the name field loses focus with non-blank text (after trimming), the untrimmed text
        // is sent for a uniqueness check. Gaining focus or a blank name hides the result icon.
        if (!hasFocus && !mShopNameEt.getText().toString().trim().equals("")) {
            mCheckMyShopNameBiz.request(mShopNameEt.getText().toString());
        } else {
            findViewById(R.id.error_iv).setVisibility(View.GONE);
        }
    }
}
