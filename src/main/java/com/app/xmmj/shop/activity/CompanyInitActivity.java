/*
 * Collects the details for creating a company shop: name, phone, intro, business hours, logo,
 * licence image, a map-picked address and up to five banner photos. It submits them through
 * CreateCompanyBiz. Pictures come from the camera or the album through onActivityResult into
 * mPhotoListener. Logo and licence pictures are saved as PNG files and uploaded at once, and the
 * returned ids are kept in mLogoStr and mSignStr. Banner paths pile up in mPathList. The shared
 * mType field decides which slot each picture and each upload result belongs to. Submitting checks
 * the form and uploads the banners, and only that upload's success callback calls request().
 */
package com.app.xmmj.shop.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.app.xmmj.bean.Banner;
import com.app.xmmj.common.TakePhotoDialog;
import com.app.xmmj.shop.adapter.MyShopBannerPhotoAdapter;
import com.app.xmmj.shop.biz.CheckMyShopNameBiz;
import com.app.xmmj.shop.biz.CreateCompanyBiz;
import com.app.xmmj.shop.biz.MyShopUploadPhotoBiz;
import com.app.xmmj.shop.widget.PickerView;
import com.app.xmmj.utils.CustomDialog;
import com.app.xmmj.utils.EditTextUtil;
import com.app.xmmj.utils.cropPhoto.CommonCropPhotoUtil;
import com.app.xmmj.widget.PopupView;
import com.app.xmmj.widget.release_moment.LocalAlbumActivity;
import com.app.xmmj.widget.release_moment.LocalImageHelper;
import com.app.xmmj.widget.release_moment.MomentImageUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The activity acts as its own click, location, checkbox, focus and banner-adapter listener, so
 * every callback lands in this one instance and shares its fields.
 */
public class CompanyInitActivity extends BaseActivity implements
        View.OnClickListener, AMapLocationListener, CompoundButton.OnCheckedChangeListener, View.OnFocusChangeListener, MyShopBannerPhotoAdapter.onRemoveListener {
    private EditText mCreateNumEt;
    private EditText mCompanyNameEt;
    private EditText mIntrEt;
    private EditText mTeleEt;
    private ImageView mLicenceIv;
    private ImageView mLogoIv;
    private CheckBox mCheckBox, mGroupCheckBox;
    private TextView mEndBussinessHourTv;
    private TextView mStartBussinessHourTv;
    private ImageView mErrorIv;
    // 拍照
    private static final int TYPE_LIENCENCE = 0;
    private static final int TYPE_LOGO = 1;
    private static final int TYPE_BANNER = 2;
    /**
     * Names the image slot that the next picture and the next upload success belong to. It starts
     * at -1 and is overwritten by takePhoto, onChoice and the submit button.
     */
    private int mType = -1;

    private CheckMyShopNameBiz mCheckMyShopNameBiz;
    private CreateCompanyBiz mCreateCompanyBiz;

    /**
     * Holds the id returned by the logo upload. It stays at its default until that upload succeeds
     * and is passed unchanged to the create request.
     */
    private String mLogoStr;
    /**
     * Holds the id returned by the licence upload, which fills the same argument slot pattern as
     * mLogoStr in request().
     */
    private String mSignStr;
    /**
     * Set from the banner upload result just before request() runs, so it always reflects the most
     * recent banner upload.
     */
    private List<AlbumInfo> mAlbumInfos;

    // 选择banner图片
    private RecyclerView mRecyclerView;
    private MyShopBannerPhotoAdapter mAdapter;
    /**
     * Holds the paths or URIs shown in the banner strip, one per entry of mPathList and in the
     * same order. Additions to both lists use the same replace-at-five rule.
     */
    private ArrayList<String> mPhotoDatas;

    private Dialog mStartCustomDialog;
    private Dialog mEndCustomDialog;

    /**
     * These four strings hold the latest picker selections. The positive buttons join them into
     * "HH:MM", for example "08" and "00" into "08:00".
     */
    private String mStartHourString = "08";
    private String mStartMinusString = "00";
    private String mEndHourString = "18";
    private String mEndMinusString = "00";

    //经纬度和地址
    private String mAddress;
    /**
     * 纬度
     */
    private Double mLat = 0D;
    /**
     * 经度
     */
    private Double mLon = 0D;
    // 定位
    private AMapLocationClient mLocationClient;
    private AMapLocationClientOption mLocationOption;

    private Dialog dialog;
    // 当前地点
    private EditText mCurrentAddrEt;
    // 详细地址
    private EditText mDetailAddressEt;

    /**
     * Banner entries whose x2 field holds the local file path. This whole list is what the submit
     * button uploads.
     */
    private List<Banner> mPathList = new ArrayList<>();

    private PopupView mPopupView;

    // 图片上传
    private MyShopUploadPhotoBiz mFileUploadBiz;
    private String buypackageid;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.company_init_activity);
    }

    @Override
    protected void findView() {
        findViewById(R.id.commit_tv).setOnClickListener(this);
        mCreateNumEt = ((EditText) findViewById(R.id.create_num_et));
        mCompanyNameEt = ((EditText) findViewById(R.id.company_name_et));
        mTeleEt = ((EditText) findViewById(R.id.telephone_et));
        mIntrEt = ((EditText) findViewById(R.id.intr_et));
        mCurrentAddrEt = ((EditText) findViewById(R.id.location_et));
        mDetailAddressEt = ((EditText) findViewById(R.id.address_detail_et));
        mCheckBox = (CheckBox) findViewById(R.id.check_box);
        mGroupCheckBox = (CheckBox) findViewById(R.id.show_add_company_group_cb);

        // 定位
        findViewById(R.id.location_iv).setOnClickListener(this);
        // 查看服务协议
        findViewById(R.id.service_xy_tv).setOnClickListener(this);

        mLicenceIv = (ImageView) findViewById(R.id.liencence_iv);
        mLicenceIv.setOnClickListener(this);
        mLogoIv = (ImageView) findViewById(R.id.logo_iv);
        mLogoIv.setOnClickListener(this);

        mStartBussinessHourTv = (TextView) findViewById(R.id.bussiness_start_tv);
        mEndBussinessHourTv = (TextView) findViewById(R.id.bussiness_end_tv);
        mErrorIv = (ImageView) findViewById(R.id.error_iv);
        mStartBussinessHourTv.setOnClickListener(this);
        mEndBussinessHourTv.setOnClickListener(this);
        // Both time dialogs are built once here, so the click handlers only need to call show().
        initStartTimePickDialog();
        initEndTimePickDialog();
        EditTextUtil.scrollEdit(mIntrEt);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mPhotoDatas = new ArrayList<>();
        // The activity is passed in as the remove listener, which delivers onRemove and onChoice
        // back to this class.
        mAdapter = new MyShopBannerPhotoAdapter(this, this, mPhotoDatas, R.drawable.my_shop_manage_camera_default_ic);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // A horizontal layout makes the banner photos scroll sideways in a single row.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
        // 照片
        initPopView();
    }

    private void initPopView() {
        View choicePhotoView = LayoutInflater.from(this).inflate(R.layout.oa_popup_take_photo, null);
        choicePhotoView.findViewById(R.id.popup_take_phone).setOnClickListener(this);
        choicePhotoView.findViewById(R.id.popup_local_phone).setOnClickListener(this);
        choicePhotoView.findViewById(R.id.popup_cancel).setOnClickListener(this);
        // This one popup is reused for every banner source choice. Its three buttons are routed to
        // onClick by their ids.
        mPopupView = new PopupView(this, choicePhotoView);
    }

    /**
     * Appends a display entry but never lets the list grow past five. With five entries the last
     * one is replaced: remove index 4, then insert the new path at index 4. The strip is made
     * visible here but is never hidden again by this method.
     */
    private void addPhoto(String path) {
        int size = mPhotoDatas.size();
        if (size == 5) { // 替换
            mPhotoDatas.remove(size - 1);
            mPhotoDatas.add(size - 1, path);
        } else {
            mPhotoDatas.add(size, path);
        }
        mAdapter.setData(mPhotoDatas);
        mAdapter.notifyDataSetChanged();
        if (mPhotoDatas.size() > 0) {
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRemove(int index) {
        mPhotoDatas.remove(index);
        mAdapter.notifyDataSetChanged();
        mPathList.remove(index);
    }

    @Override
    public void onChoice() {
        mType = TYPE_BANNER;
        mPopupView.showView(mRecyclerView);
    }

    /**
     * Builds the start-time dialog from two pickers, with hours 00 to 23 and minutes 00 to 59.
     * Scrolling a picker writes straight into the start fields. Only the positive button copies
     * them into the start text view.
     */
    private void initStartTimePickDialog() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View timepickerview = inflater.inflate(R.layout.time_picker_view,
                null);
        final PickerView leftPicker = (PickerView) timepickerview.findViewById(R.id.hour_pv);
        final PickerView rightPicker = (PickerView) timepickerview.findViewById(R.id.minutes_pv);

        // 左边
        List<String> leftData = new ArrayList<String>();
        // 右边
        List<String> rightData = new ArrayList<String>();

        for (int i = 0; i < 24; i++) {
            // Pads single digits with a leading zero, so 7 becomes "07" while 15 stays "15"; the
            // joined time therefore always has two digits per part.
            if (i < 10) {
                leftData.add("0" + i);
            } else {
                leftData.add("" + i);
            }
        }

        for (int i = 0; i < 60; i++) {
            if (i < 10) {
                rightData.add("0" + i);
            } else {
                rightData.add("" + i);
            }
        }
        leftPicker.setData(leftData);
        leftPicker.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                mStartHourString = text;
            }
        });

        rightPicker.setData(rightData);
        rightPicker.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                mStartMinusString = text;
            }
        });

        // Index 9 in the hour list is "09" and index 0 in the minute list is "00".
        leftPicker.setSelected(9);
        rightPicker.setSelected(0);
        // The null check means the dialog is created only once. The picker view above is still
        // inflated on every call.
        if (null == mStartCustomDialog) {
            CustomDialog.Builder customBuilder = new CustomDialog.Builder(this);
            customBuilder.setView(timepickerview);
            customBuilder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mStartBussinessHourTv.setText(mStartHourString + ":" + mStartMinusString);
                    dialog.dismiss();
                }
            });

            customBuilder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            mStartCustomDialog = customBuilder.create();
        }
    }

    /**
     * Mirrors the start-time dialog, but its pickers and positive button write the end fields and
     * the end text view.
     */
    private void initEndTimePickDialog() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View timepickerview = inflater.inflate(R.layout.time_picker_view, null);
        final PickerView leftPicker = (PickerView) timepickerview.findViewById(R.id.hour_pv);
        final PickerView rightPicker = (PickerView) timepickerview.findViewById(R.id.minutes_pv);

        // 左边
        List<String> leftData = new ArrayList<String>();
        // 右边
        List<String> rightData = new ArrayList<String>();

        for (int i = 0; i < 24; i++) {
            if (i < 10) {
                leftData.add("0" + i);
            } else {
                leftData.add("" + i);
            }
        }

        for (int i = 0; i < 60; i++) {
            if (i < 10) {
                rightData.add("0" + i);
            } else {
                rightData.add("" + i);
            }
        }
        leftPicker.setData(leftData);
        leftPicker.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                mEndHourString = text;
            }
        });

        rightPicker.setData(rightData);
        rightPicker.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                mEndMinusString = text;
            }
        });

        // Index 21 in the hour list is "21".
        leftPicker.setSelected(21);
        rightPicker.setSelected(0);
        if (null == mEndCustomDialog) {
            CustomDialog.Builder customBuilder = new CustomDialog.Builder(this);
            customBuilder.setView(timepickerview);
            customBuilder.setPositiveButton(R.string.yes,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mEndBussinessHourTv.setText(mEndHourString + ":" + mEndMinusString);
                            dialog.dismiss();
                        }
                    });

            customBuilder.setNegativeButton(R.string.cancel,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            mEndCustomDialog = customBuilder.create();

        }
    }

    @Override
    protected void initialize() {
        // The package id from the launching intent is sent as the last argument of the create
        // request.
        buypackageid = getIntent().getStringExtra("extra:info");
        mCompanyNameEt.setOnFocusChangeListener(this);
        mCheckBox.setOnCheckedChangeListener(this);
        // The listener is attached before the box is checked, so checking it can already run
        // onCheckedChanged. The next line sets the ticked drawable explicitly anyway.
        mCheckBox.setChecked(true);
        mCheckBox.setButtonDrawable(R.drawable.shop_box_tick_select);
        initBiz();
    }

    private void initBiz() {
        // One upload listener serves licence, logo and banner uploads. It reads mType when the
        // result arrives, so the result goes to whichever slot mType names at that moment.
        mFileUploadBiz = new MyShopUploadPhotoBiz(new MyShopUploadPhotoBiz.OnUploadListener() {
            @Override
            public void onSuccess(List<AlbumInfo> list) {
                dismissCannotTouchDialog();
                if (mType == TYPE_LIENCENCE) {
                    // Only the first returned entry is used, because licence and logo uploads send
                    // a single file.
                    mSignStr = list.get(0).id;//营业执照

                } else if (mType == TYPE_LOGO) {
                    mLogoStr = list.get(0).id;//logo

                } else { // 门店照片上传成功
                    mAlbumInfos = list;
                    request();
                }
            }

            @Override
            public void onFail(String msg, int errorNo) {
                dismissCannotTouchDialog();
                ToastUtil.show(CompanyInitActivity.this, msg);
            }
        });

        mCheckMyShopNameBiz = new CheckMyShopNameBiz(new CheckMyShopNameBiz.OnCheckNameListener() {
            @Override
            public void onCheckOk(int hasExisted) {
                mErrorIv.setVisibility(View.VISIBLE);
                // A hasExisted value of 0 is treated as "name taken" and shows the hint icon; any
                // other value shows a tick.
                if (hasExisted == 0) { // 名称已存在
                    mErrorIv.setImageResource(R.drawable.icon_hint);
                    ToastUtil.show(CompanyInitActivity.this, "名称已存在，请重新填写");
                } else {
                    mErrorIv.setImageResource(R.drawable.icon_tick);
                }
            }

            @Override
            public void onCheckFail(String msg, int errorNo) {
                // A failed check makes the indicator visible but leaves whichever image it last
                // held.
                findViewById(R.id.error_iv).setVisibility(View.VISIBLE);
                ToastUtil.show(CompanyInitActivity.this, msg);
            }
        });
        mCreateCompanyBiz = new CreateCompanyBiz(new CreateCompanyBiz.OnCreateListener() {
            @Override
            public void onCreateOk() {
                ToastUtil.show(CompanyInitActivity.this, "创建成功~");
                // RESULT_OK tells the launching screen that creation succeeded before this screen
                // closes.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onCreateFail(String msg, int errorNo) {
                ToastUtil.show(CompanyInitActivity.this, msg);
            }
        });
    }

    /**
     * Joins the located address and the typed detail with a space, so "CityA Plaza" and "Room 3"
     * become "CityA Plaza Room 3". Hours are sent as "start-end", for example "08:00-18:00".
     * Longitude and latitude are turned into strings by concatenation, so 120.15 becomes "120.15".
     */
    private void request() {
        String address = mCurrentAddrEt.getText().toString().trim() + " " + mDetailAddressEt.getText().toString().trim();
        mCreateCompanyBiz.request(mCreateNumEt.getText().toString(), mCompanyNameEt.getText().toString(), mStartBussinessHourTv.getText().toString() + "-" + mEndBussinessHourTv.getText().toString(), mIntrEt.getText().toString(),
                mLogoStr, mSignStr, address, mLon + "", mLat + "", mTeleEt.getText().toString(), mAlbumInfos, "0", "1", buypackageid);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.service_xy_tv://协议
                Intent intent = new Intent(this, ShopServiceAgreementActivity.class);
                intent.putExtra("extra:title", "示例平台工作用户服务条款");
                intent.putExtra("extra:url", "Home/Paper/workServiceProvision");
                startActivity(intent);
                break;

            case R.id.location_iv://定位
                Intent intent1 = new Intent(this, LocationMapActivity.class);
                intent1.putExtra("isEditRule", true);
                // Request code 142 is matched in onActivityResult, which reads the chosen place
                // from the returned data.
                startActivityForResult(intent1, 142);
                break;
            case R.id.bussiness_end_tv://营业结束时间
                mEndCustomDialog.show();
                break;
            case R.id.bussiness_start_tv://营业开始时间
                mStartCustomDialog.show();
                break;
            case R.id.liencence_iv://营业执照
                takePhoto(TYPE_LIENCENCE);
                break;
            case R.id.logo_iv://logo
                takePhoto(TYPE_LOGO);
                break;
            //多张
            case R.id.popup_take_phone:
                mPopupView.dismissView();
                // Opens the camera through the crop helper. The photo path it records is read back
                // in onActivityResult from CommonCropPhotoUtil.mTempPhotoPath.
                CommonCropPhotoUtil.startTakePhote(this);
                break;
            case R.id.popup_local_phone:
                mPopupView.dismissView();

                Bundle data = new Bundle();
                // The album is capped at the remaining banner slots, so with 3 photos already
                // chosen it may return at most 2. Results come back under code 114.
                data.putInt("extra:photo_size", 5 - mPhotoDatas.size());
                startActivityForResult(LocalAlbumActivity.class, data, 114);
                break;
            case R.id.popup_cancel:
                mPopupView.dismissView();
                break;
            case R.id.commit_tv://提交
                // Checks run in a fixed order: name, banner photos, located address, detail
                // address, then agreement. The first failure shows a toast and stops. Phone, logo,
                // licence and hours are not checked here.
                if (TextUtils.isEmpty(mCompanyNameEt.getText().toString())) {
                    ToastUtil.show(CompanyInitActivity.this, "您尚未填写名称！");
                    return;
                }
                if (CollectionUtil.isEmpty(mPathList)) {
                    ToastUtil.show(CompanyInitActivity.this, "您尚未选择详情图片！");
                    return;
                }
                if (TextUtils.isEmpty(mCurrentAddrEt.getText().toString())) {
                    ToastUtil.show(CompanyInitActivity.this, "您尚未定位您的位置！");
                    return;
                }
                if (TextUtils.isEmpty(mDetailAddressEt.getText().toString())) {
                    ToastUtil.show(CompanyInitActivity.this, "请输入您的详细位置！");
                    return;
                }
                if (!mCheckBox.isChecked()) {
                    ToastUtil.show(CompanyInitActivity.this, "您尚未勾选同意互啪互服务协议！");
                    return;
                }
                showCannotTouchDialog();
                // Setting banner mode before the upload makes its success callback store the album
                // infos and call request().
                mType = TYPE_BANNER;
                mFileUploadBiz.requestReleaseImage(mPathList);
                break;
            default:
                break;
        }


    }

    private void selectStreet() {
        // Both coordinates must be non-zero before street selection opens; the check treats 0 as
        // "no location".
        if (mLat == 0 || mLon == 0) {
            return;
        }
        Intent intent = new Intent(this, MyShopGetStreetListActivity.class);
        intent.putExtra("extra:logitude", mLon + "");
        intent.putExtra("extra:latitude", mLat + "");
        startActivityForResult(intent, 99);
    }

    /**
     * 营业执照
     */
    private void takePhoto(int type) {
        // Records the slot before the photo dialog opens, so later camera, album and crop results
        // are routed to the licence or the logo.
        mType = type;
        TakePhotoDialog dialog = new TakePhotoDialog(this);
        dialog.showDialog(false, "");
    }

    // 图片展示
    CommonCropPhotoUtil.OnPictureSelectedListener mPhotoListener = new CommonCropPhotoUtil.OnPictureSelectedListener() {
        @Override
        public void onPictureSelected(Uri fullPhotoUri, Bitmap bitmap) {
            if (mType == TYPE_LIENCENCE) { // 营业执照
                Glide.with(mContext.getApplicationContext()).load(fullPhotoUri).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(mLicenceIv);
                mLicenceIv.setVisibility(View.VISIBLE);
                // The upload starts only if the image view holds a drawable at this point; if it
                // does not, nothing is uploaded and no wait dialog is shown.
                BitmapDrawable drawable = (BitmapDrawable) mLicenceIv.getDrawable();
                if (null != drawable) {
                    List<String> data = new ArrayList<>();
                    boolean isScaled = true;// 是否缩放
                    String filename = "business_license";
                    String bitmapName = "business_license.png";// 文件名
                    // Saved under a fixed file name, so every new licence picture reuses the name
                    // business_license.png.
                    String path = ImageUtil.saveBitmap(CompanyInitActivity.this, drawable.getBitmap(), 0, null, bitmapName, isScaled);
                    data.add(path);
                    mFileUploadBiz.request(data, filename);
                    showCannotTouchDialog();
                }
            } else if (mType == TYPE_BANNER) { // Banner
                // A timestamp in the file name gives each banner its own file, so earlier banners
                // are not overwritten.
                String path = ImageUtil.saveBitmap(CompanyInitActivity.this, bitmap, 0, null,
                        "pic_" + System.currentTimeMillis() + ".png", true);
                Banner banner = new Banner();
                banner.x2 = path;
                // Applies the same replace-at-five rule as addPhoto, keeping mPathList in step
                // with the displayed list.
                int size = mPathList.size();
                if (size == 5) { // 替换
                    mPathList.remove(size - 1);
                    mPathList.add(size - 1, banner);
                } else {
                    mPathList.add(banner);
                }
                addPhoto(path);
            } else { // Logo
                Glide.with(mContext.getApplicationContext()).load(fullPhotoUri).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(mLogoIv);
                mLogoIv.setVisibility(View.VISIBLE);
                BitmapDrawable drawable = (BitmapDrawable) mLogoIv.getDrawable();
                if (null != drawable) {
                    List<String> data = new ArrayList<>();
                    boolean isScaled = true;// 是否缩放
                    String filename = "logo";
                    String bitmapName = "shoplogo.png";// 文件名
                    String path = ImageUtil.saveBitmap(CompanyInitActivity.this, drawable.getBitmap(), 0, null, bitmapName, isScaled);
                    data.add(path);
                    mFileUploadBiz.request(data, filename);
                    showCannotTouchDialog();
                }
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that are not RESULT_OK are ignored, including cancelled camera, album or map
        // screens.
        if (resultCode == RESULT_OK) {
            Bitmap mBitMap = null;
            switch (requestCode) {
                case 1:// 启动相机
                    // The camera result carries no data here; the photo is found through the path
                    // the crop helper stored statically.
                    if (TextUtils.isEmpty(CommonCropPhotoUtil.mTempPhotoPath)) {
                        ToastUtil.show(mContext, "拍照出错");
                        return;
                    }
                    File photofile = new File(CommonCropPhotoUtil.mTempPhotoPath);
                    Uri photoUri;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        photoUri = FileProvider.getUriForFile(mContext, "com.app.xmmj.FileProvider", photofile);
                    } else {
                        photoUri = Uri.fromFile(photofile);
                    }

                    // The licence keeps the full uncropped image. If decoding fails, mBitMap stays
                    // null, but the URI is still passed on, and the licence branch loads from the
                    // URI.
                    if (mType == TYPE_LIENCENCE) { // 营业执照
                        try {
                            mBitMap = MediaStore.Images.Media.getBitmap(getContentResolver(),
                                    photoUri);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        mPhotoListener.onPictureSelected(photoUri, mBitMap);
                    } else { // Logo、Banner
                        // Logo and banner photos go to a 360 by 360 crop first. The crop result
                        // comes back under code 69, or 96 on error.
                        CommonCropPhotoUtil.startCropActivity(photofile, this, 360, 360);
                    }
                    break;
                case 0:// 启动相册
                    if (mType == TYPE_LIENCENCE) { // 营业执照
                        try {
                            mBitMap = MediaStore.Images.Media.getBitmap(getContentResolver(),
                                    data.getData());
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        mPhotoListener.onPictureSelected(data.getData(), mBitMap);
                    } else { // Logo、Banner
                        // Album picks follow the same split: the licence is used directly and
                        // everything else is cropped to 360 by 360.
                        CommonCropPhotoUtil.startCropActivity(data.getData(), this, 360, 360);
                    }

                    break;
                case 69:// 剪切图片返回
                    // The crop helper decodes the cropped image and calls mPhotoListener, which
                    // uses mType to decide where it goes.
                    CommonCropPhotoUtil.handleCropResult(data, this, mPhotoListener);
                    break;
                case 96:// 剪切图片出错
                    CommonCropPhotoUtil.handleCropError(data, this);
                    break;
                case 142: // 地图选点
                    if (data != null) {
                        PoiItem mPoiItem = data.getParcelableExtra("poiItem");
                        // Takes the coordinates from the chosen place and builds the display
                        // address as city name plus place title.
                        mLon = mPoiItem.getLatLonPoint().getLongitude();//获取经度
                        mLat = mPoiItem.getLatLonPoint().getLatitude();// 获取纬度
                        mAddress = mPoiItem.getCityName() + " " + mPoiItem.getTitle();
                        mCurrentAddrEt.setText(mAddress == null ? "" : mAddress);
                    }
                    break;
                case 114: // 本地相册
                    // The helper's result flag is consumed and reset, so a later return to this
                    // screen does not add the same selection again.
                    if (LocalImageHelper.getInstance().isResultOk()) {
                        LocalImageHelper.getInstance().setResultOk(false);
                        List<LocalImageHelper.LocalFile> checkedItems = LocalImageHelper.getInstance().getCheckedItems();
                        for (int i = 0; i < checkedItems.size(); i++) {
                            Banner banner = new Banner();
                            // The upload list gets a file path resolved from the URI, while
                            // addPhoto below receives the original URI for display.
                            banner.x2 = MomentImageUtils.getImagePath(Uri.parse(checkedItems.get(i).getOriginalUri()), this);

                            int size = mPathList.size();
                            if (size == 5) { // 替换
                                mPathList.remove(size - 1);
                                mPathList.add(size - 1, banner);
                            } else {
                                mPathList.add(banner);
                            }

                            addPhoto(checkedItems.get(i).getOriginalUri());
                        }
                        // The selection is cleared through both references, so the album starts
                        // with nothing checked next time.
                        checkedItems.clear();
                        LocalImageHelper.getInstance().getCheckedItems().clear();
                    }
                    break;
                default:
                    break;
            }
        }
    }


    private Dialog mProgressDialog = null;

    /**
     * Overrides the non-cancelable setting from createLoadingDialog, so this progress dialog can
     * be dismissed with back.
     */
    private void showProgressDialog(String text) {
        mProgressDialog = createLoadingDialog(this, text);
        mProgressDialog.setCancelable(true);
        mProgressDialog.show();
    }

    private void dissmissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Builds a modal loading dialog: the image runs the loading animation, the text shows msg, and
     * the dialog is non-cancelable by default.
     */
    public static Dialog createLoadingDialog(Context context, String msg) {

        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.loading_dialog, null);
        LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);
        ImageView spaceshipImage = (ImageView) v.findViewById(R.id.img);
        TextView tipTextView = (TextView) v.findViewById(R.id.tipTextView);

        Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(
                context, R.anim.loading_animation);
        spaceshipImage.startAnimation(hyperspaceJumpAnimation);
        tipTextView.setText(msg);

        Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);

        loadingDialog.setCancelable(false);
        loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT));
        return loadingDialog;

    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        dissmissProgressDialog();
        stopLocation();
        if (amapLocation == null) {
            mCurrentAddrEt.setText("未定位到您位置~");
            return;
        }
        if (amapLocation.getErrorCode() == 0) {
            mLat = amapLocation.getLatitude();
            mLon = amapLocation.getLongitude();
            mCurrentAddrEt.setText(amapLocation.getAddress());

            // 定位城市
            String city = amapLocation.getCity();
            LogUtil.info(CompanyInitActivity.class, "当前定位城市：" + city);

        } else {
            ToastUtil.show(this, getResources().getString(R.string.locate_fail));
            mCurrentAddrEt.setText("未定位到您位置~");
        }
    }

    /**
     * 停止定位
     */
    private void stopLocation() {
        // Stops and destroys the client, then clears the field so the next locate call has to
        // build a new client.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        mLocationClient = null;
    }

    private void showCannotTouchDialog() {
        // The wait dialog is created lazily and reused. The isShowing check keeps a second upload
        // from showing it twice.
        if (dialog == null) {
            dialog = DialogUtil.createCannotTouchDialog(CompanyInitActivity.this, "文件上传中，请稍后...");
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
        if (buttonView.getId() == R.id.person_rb) {//个人
            findViewById(R.id.liencence_layout).setVisibility(View.VISIBLE);
        } else if (buttonView.getId() == R.id.household_rb) {//户主
            findViewById(R.id.liencence_layout).setVisibility(View.GONE);
        }
        if (isChecked) {
            mCheckBox.setButtonDrawable(R.drawable.shop_box_tick_select);
        } else {
            mCheckBox.setButtonDrawable(R.drawable.shop_box_tick_none);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus && !mCompanyNameEt.getText().toString().trim().equals("")) {
            mCheckMyShopNameBiz.request(mCompanyNameEt.getText().toString().trim());
        } else {
            findViewById(R.id.error_iv).setVisibility(View.GONE);
        }

    }
}
