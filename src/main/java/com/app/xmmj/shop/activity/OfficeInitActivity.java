/*
 * Collects the details for registering an office (name, phone, intro, business hours, located
 * address, banner images, licence and logo uploads) and submits them through CreateCompanyBiz.
 * Click handlers open time pickers, a map screen, a banner screen and a photo dialog. Their
 * results come back through onActivityResult or listener callbacks and are kept in fields such as
 * mLon/mLat, mAlbumInfos, mSignStr and mLogoStr until submit reads them. The photo flow depends on
 * mType being set before the dialog opens, because both the crop listener and the upload callback
 * read it to tell the licence from the logo. The name is checked when its field loses focus, and a
 * successful create finishes the screen with RESULT_OK.
 */
package com.app.xmmj.shop.activity;

import android.app.Activity;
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
import com.app.library.activity.BaseActivity;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.DialogUtil;
import com.app.library.utils.ImageUtil;
import com.app.library.utils.LogUtil;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.activity.MapSearchAddressListActivity;
import com.app.xmmj.activity.ShopServiceAgreementActivity;
import com.app.xmmj.bean.AlbumInfo;
import com.app.xmmj.common.TakePhotoDialog;
import com.app.xmmj.shop.biz.CheckMyShopNameBiz;
import com.app.xmmj.shop.biz.CreateCompanyBiz;
import com.app.xmmj.shop.biz.MyShopUploadPhotoBiz;
import com.app.xmmj.shop.widget.PickerView;
import com.app.xmmj.utils.CustomDialog;
import com.app.xmmj.utils.EditTextUtil;
import com.app.xmmj.utils.cropPhoto.CommonCropPhotoUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 机关初始化
 */
public class OfficeInitActivity extends BaseActivity implements View.OnClickListener, AMapLocationListener,
        CompoundButton.OnCheckedChangeListener, View.OnFocusChangeListener {
    /**
     * Loading dialog shown while the map address screen is open; showProgressDialog replaces it
     * with a new instance on every call.
     */
    private Dialog mProgressDialog = null;
    /**
     * Coordinates filled from the map screen or a location fix; 0.0 means not located yet, and on
     * submit they are sent as strings such as "0.0".
     */
    private Double mLat = 0.0, mLon = 0.0;
    private EditText mCompanyNameEt, mTeleEt, mIntrEt, mCurrentAddrEt, mDetailAddressEt;
    private CheckBox mCheckBox, mGroupCheckBox;
    private CheckMyShopNameBiz mCheckMyShopNameBiz;
    private AMapLocationClient mLocationClient = null;
    private AMapLocationClientOption mLocationOption = null;
    private CreateCompanyBiz mCreateCompanyBiz;
    /**
     * buypackageid is read from the launching intent's "extra:info" and passed unchanged as the
     * last create argument; getStringExtra gives null when the extra is absent.
     */
    private String mAddress, buypackageid;
    private ImageView mLicenceIv, mLogoIv, mErrorIv;
    /**
     * Upload blocking dialog, created lazily on first use and then reused.
     */
    private Dialog dialog;
    private MyShopUploadPhotoBiz mFileUploadBiz;
    /**
     * Banner images returned by the banner screen; submit refuses while this is null or empty.
     */
    private List<AlbumInfo> mAlbumInfos;
    private TextView mStartBussinessHourTv, mEndBussinessHourTv, mBannerChoiceTv;
    /**
     * Both time dialogs are built once in findView, so onClick can call show() on them directly.
     */
    private Dialog mStartCustomDialog;
    private Dialog mEndCustomDialog;
    /**
     * Set by takePhoto before the photo dialog opens. -1 means no pick has started, and both
     * callbacks treat any value other than 0 as the logo.
     */
    private int mType = -1;//0:营业执照;1:店铺logo
    /**
     * Server ids of the uploaded licence and logo; they stay null until an upload succeeds and are
     * sent as they are.
     */
    private String mSignStr, mLogoStr;
    /**
     * Picker selections are written here as two-character strings and joined as "HH:mm" only when
     * the user confirms.
     */
    private String mStartHourString = "08";
    private String mStartMinusString = "00";
    private String mEndHourString = "18";
    private String mEndMinusString = "00";

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        // The view lookups in findView depend on this layout.
        setContentView(R.layout.office_init_activity);
    }

    @Override
    protected void findView() {
        findViewById(R.id.commit_tv).setOnClickListener(this);
        mCompanyNameEt = (EditText) findViewById(R.id.company_name_et);
        mTeleEt = (EditText) findViewById(R.id.telephone_et);
        mIntrEt = (EditText) findViewById(R.id.intr_et);
        mCurrentAddrEt = (EditText) findViewById(R.id.location_et);
        mDetailAddressEt = (EditText) findViewById(R.id.address_detail_et);
        mCheckBox = (CheckBox) findViewById(R.id.check_box);
        mGroupCheckBox = (CheckBox) findViewById(R.id.show_add_company_group_cb);
        findViewById(R.id.location_iv).setOnClickListener(this);
        findViewById(R.id.service_xy_tv).setOnClickListener(this);
        mLicenceIv = (ImageView) findViewById(R.id.liencence_iv);//营业执照
        mLicenceIv.setOnClickListener(this);
        mLogoIv = (ImageView) findViewById(R.id.logo_iv);//店铺logo
        mLogoIv.setOnClickListener(this);
        mStartBussinessHourTv = (TextView) findViewById(R.id.bussiness_start_tv);//营业开始时间
        mEndBussinessHourTv = (TextView) findViewById(R.id.bussiness_end_tv);//营业结束时间
        mErrorIv = (ImageView) findViewById(R.id.error_iv);
        mBannerChoiceTv = (TextView) findViewById(R.id.banner_tv);//已选banner图数量
        findViewById(R.id.banner_layout).setOnClickListener(this);
        mStartBussinessHourTv.setOnClickListener(this);
        mEndBussinessHourTv.setOnClickListener(this);
        // Building the dialogs here means the picker views exist before any click handler shows
        // them.
        initStartTimePickDialog();
        initEndTimePickDialog();
        EditTextUtil.scrollEdit(mIntrEt);
    }

    /**
     * Builds the start-time dialog with hour and minute pickers. Their select callbacks write
     * mStartHourString and mStartMinusString, and confirm copies "HH:mm" into the start text view.
     * For example, picking 9 and 30 and then confirming shows "09:30".
     */
    private void initStartTimePickDialog() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View timePickerView = inflater.inflate(R.layout.time_picker_view, null);
        PickerView hourPv = (PickerView) timePickerView.findViewById(R.id.hour_pv);
        PickerView minutePv = (PickerView) timePickerView.findViewById(R.id.minutes_pv);
        List<String> hours = new ArrayList<>();
        List<String> minutes = new ArrayList<>();
        // Zero-padding keeps each label two characters: 7 becomes "07" and 15 stays "15". The same
        // rule applies to minutes up to 59.
        for (int i = 0; i < 24; i++) {
            if (i < 10) {
                hours.add("0" + i);
            } else {
                hours.add("" + i);
            }
        }
        for (int i = 0; i < 60; i++) {
            if (i < 10) {
                minutes.add("0" + i);
            } else {
                minutes.add("" + i);
            }
        }
        hourPv.setData(hours);
        hourPv.setOnSelectListener(new PickerView.onSelectListener() {

            @Override
            public void onSelect(String text) {
                mStartHourString = text;
            }
        });
        minutePv.setData(minutes);
        minutePv.setOnSelectListener(new PickerView.onSelectListener() {

            @Override
            public void onSelect(String text) {
                mStartMinusString = text;
            }
        });
        // Index 9 in the hour list is the label "09", and index 0 in the minute list is "00".
        hourPv.setSelected(9);
        minutePv.setSelected(0);
        // Because of this guard, only the first call creates the dialog and attaches these picker
        // views.
        if (mStartCustomDialog == null) {
            mStartCustomDialog = new CustomDialog.Builder(this)
                    .setView(timePickerView)
                    .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Uses whatever values the select callbacks last stored, not a value
                            // read back from the pickers.
                            mStartBussinessHourTv.setText(mStartHourString + ":" + mStartMinusString);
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

    /**
     * Same construction as the start dialog, but the callbacks and the confirm button write the
     * end-time fields and the end text view.
     */
    private void initEndTimePickDialog() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View timePickerView = inflater.inflate(R.layout.time_picker_view, null);
        PickerView hourPv = (PickerView) timePickerView.findViewById(R.id.hour_pv);
        PickerView minutePv = (PickerView) timePickerView.findViewById(R.id.minutes_pv);
        List<String> hours = new ArrayList<>();
        List<String> minutes = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            if (i < 10) {
                hours.add("0" + i);
            } else {
                hours.add("" + i);
            }
        }
        for (int i = 0; i < 60; i++) {
            if (i < 10) {
                minutes.add("0" + i);
            } else {
                minutes.add("" + i);
            }
        }
        hourPv.setData(hours);
        hourPv.setOnSelectListener(new PickerView.onSelectListener() {

            @Override
            public void onSelect(String text) {
                mEndHourString = text;
            }
        });
        minutePv.setData(minutes);
        minutePv.setOnSelectListener(new PickerView.onSelectListener() {

            @Override
            public void onSelect(String text) {
                mEndMinusString = text;
            }
        });
        // Index 21 is the hour label "21".
        hourPv.setSelected(21);
        minutePv.setSelected(0);
        if (mEndCustomDialog == null) {
            mEndCustomDialog = new CustomDialog.Builder(this)
                    .setView(timePickerView)
                    .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mEndBussinessHourTv.setText(mEndHourString + ":" + mEndMinusString);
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
        buypackageid = getIntent().getStringExtra("extra:info");
        // The listener is registered before setChecked(true), so if that call changes the state,
        // onCheckedChanged runs. The next line sets the checked drawable in either case.
        mCheckBox.setOnCheckedChangeListener(this);
        mCompanyNameEt.setOnFocusChangeListener(this);
        mCheckBox.setChecked(true);
        mCheckBox.setButtonDrawable(R.drawable.checkbox);
        initBiz();
    }

    /**
     * Creates the three business objects. Their listeners carry the asynchronous upload,
     * name-check and create results back into this screen.
     */
    private void initBiz() {
        //文件上传
        mFileUploadBiz = new MyShopUploadPhotoBiz(new MyShopUploadPhotoBiz.OnUploadListener() {
            @Override
            public void onSuccess(List<AlbumInfo> albumInfos) {
                // The blocking dialog opened by the picture listener is closed on both success and
                // failure, so the screen never stays locked.
                dismissCannotTouchDialog();
                // mType picks the target field: 0 stores the licence id, and any other value
                // stores the logo id. Only the first entry is read, because each request uploads a
                // single file.
                if (mType == 0) {
                    mSignStr = albumInfos.get(0).id;
                } else {
                    mLogoStr = albumInfos.get(0).id;
                }
            }

            @Override
            public void onFail(String msg, int code) {
                dismissCannotTouchDialog();
                ToastUtil.show(OfficeInitActivity.this, msg);
            }
        });
        //机关名校验
        mCheckMyShopNameBiz = new CheckMyShopNameBiz(new CheckMyShopNameBiz.OnCheckNameListener() {
            @Override
            public void onCheckOk(int flag) {
                // The icon becomes visible for every outcome. A flag of 0 gets the hint icon plus
                // a toast, and any other flag gets the tick.
                mErrorIv.setVisibility(View.VISIBLE);
                if (flag == 0) {//已存在
                    mErrorIv.setImageResource(R.drawable.icon_hint);
                    ToastUtil.show(OfficeInitActivity.this, "机关名称已存在，请重新填写");
                } else {
                    mErrorIv.setImageResource(R.drawable.icon_tick);
                }
            }

            @Override
            public void onCheckFail(String msg, int code) {
                // On failure the icon is shown without changing its image, so it keeps whatever it
                // last displayed.
                findViewById(R.id.error_iv).setVisibility(View.VISIBLE);
                ToastUtil.show(OfficeInitActivity.this, msg);
            }
        });
        mCreateCompanyBiz = new CreateCompanyBiz(new CreateCompanyBiz.OnCreateListener() {
            @Override
            public void onCreateOk() {
                ToastUtil.show(OfficeInitActivity.this, "创建成功~");
                // RESULT_OK tells the launching screen that creation succeeded before this one
                // closes.
                setResult(Activity.RESULT_OK);
                finish();
            }

            @Override
            public void onCreateFail(String msg, int code) {
                // On failure the screen stays open with its entered data, so the user can submit
                // again.
                ToastUtil.show(OfficeInitActivity.this, msg);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.commit_tv://提交
                // Checks run in this order and stop at the first failure, so only one toast
                // appears: name, banner, located address, detail address, then agreement box.
                // Phone, intro, licence and logo are not checked here.
                if (TextUtils.isEmpty(mCompanyNameEt.getText().toString())) {
                    ToastUtil.show(this, "您尚未填写机关名称！");
                    return;
                }
                if (CollectionUtil.isEmpty(mAlbumInfos)) {
                    ToastUtil.show(this, "您尚未选择banner图片！");
                    return;
                }
                if (TextUtils.isEmpty(mCurrentAddrEt.getText().toString())) {
                    ToastUtil.show(this, "您尚未定位您机关的位置！");
                    return;
                }
                if (TextUtils.isEmpty(mDetailAddressEt.getText().toString())) {
                    ToastUtil.show(this, "请输入您机关的详细位置！");
                    return;
                }
                if (!mCheckBox.isChecked()) {
                    ToastUtil.show(this, "您尚未勾选同意互啪互服务协议！");
                    return;
                }
                // Joins the located and detail addresses with one space, e.g. "Some Road" and
                // "Room 3" become "Some Road Room 3".
                String address = mCurrentAddrEt.getText().toString().trim() + " " +
                        mDetailAddressEt.getText().toString().trim();
                // The group checkbox is sent as "1" when checked and "0" otherwise.
                String isGroup = mGroupCheckBox.isChecked() ? "1" : "0";
                // Business hours are sent as the two text views joined by a hyphen, e.g.
                // "09:00-18:00". Coordinates become strings by concatenation.
                mCreateCompanyBiz.request("",
                        mCompanyNameEt.getText().toString(),
                        mStartBussinessHourTv.getText().toString() + "-" + mEndBussinessHourTv.getText().toString(),
                        mIntrEt.getText().toString(), mLogoStr, mSignStr,
                        address, mLon + "", mLat + "", mTeleEt.getText().toString(),
                        mAlbumInfos, isGroup, "2",buypackageid);
                break;
            case R.id.location_iv://定位
                // This dialog is dismissed under request code 142 in onActivityResult, but only
                // for RESULT_OK. showProgressDialog makes it cancelable.
                showProgressDialog("定位中...");
                // Request code 142 selects the branch that reads coordinates and address from the
                // returned intent.
                startActivityForResult(new Intent(this, MapSearchAddressListActivity.class), 142);
                break;
            case R.id.liencence_iv:
                takePhoto(0);
                break;
            case R.id.logo_iv://店铺logo
                takePhoto(1);
                break;
            case R.id.bussiness_start_tv:
                mStartCustomDialog.show();
                break;
            case R.id.bussiness_end_tv:
                mEndCustomDialog.show();
                break;
            case R.id.banner_layout://选取banner
                // Request code 122 selects the branch that stores the returned banner list.
                startActivityForResult(MyShopUploadBannerActivity.class, 122);
                break;
            case R.id.service_xy_tv:
                Intent webViewIntent = new Intent(this, ShopServiceAgreementActivity.class);
                webViewIntent.putExtra("extra:title", "示例机构工作用户服务条款");
                // A relative path handed to the agreement screen together with its title.
                webViewIntent.putExtra("extra:url", "Home/Paper/workServiceProvision");
                startActivity(webViewIntent);
                break;
            default:
                break;
        }
    }

    private void selectStreet() {
        if (mLat == 0d || mLon == 0d) {
            return;
        }
        Intent intent = new Intent(this, MyShopGetStreetListActivity.class);
        intent.putExtra("extra:logitude", mLon + "");
        intent.putExtra("extra:latitude", mLat + "");
        startActivityForResult(intent, 99);

    }

    private void takePhoto(int flag) {
        // mType has to be set here, because the photo comes back later through onActivityResult
        // and mPhotoListener, which both depend on it.
        mType = flag;
        new TakePhotoDialog(this).showDialog(false, "");
    }

    /**
     * After a crop, shows the image in the matching view and then reads the bitmap back from that
     * view's drawable. It saves the bitmap to a PNG file and uploads it with the tag
     * "business_license" or "logo".
     */
    CommonCropPhotoUtil.OnPictureSelectedListener mPhotoListener = new CommonCropPhotoUtil.OnPictureSelectedListener() {
        @Override
        public void onPictureSelected(Uri fullPath, Bitmap bitmap) {
            if (mType == 0) {
                mLicenceIv.setImageURI(fullPath);
                mLicenceIv.setVisibility(View.VISIBLE);
                BitmapDrawable drawable = (BitmapDrawable) mLicenceIv.getDrawable();
                // If the view produced no drawable, nothing is saved or uploaded and no blocking
                // dialog appears.
                if (drawable != null) {
                    List<String> filePaths = new ArrayList<>();
                    filePaths.add(ImageUtil.saveBitmap(OfficeInitActivity.this, drawable.getBitmap(), 0, null, "business_license.png", true));
                    mFileUploadBiz.request(filePaths, "business_license");
                    // Shown after the request is issued; the upload listener dismisses it on
                    // success and on failure.
                    showCannotTouchDialog();
                }
            } else {
                mLogoIv.setImageURI(fullPath);
                mLogoIv.setVisibility(View.VISIBLE);
                BitmapDrawable drawable = (BitmapDrawable) mLogoIv.getDrawable();
                if (drawable != null) {
                    List<String> filePaths = new ArrayList<>();
                    filePaths.add(ImageUtil.saveBitmap(OfficeInitActivity.this, drawable.getBitmap(), 0, null, "shoplogo.png", true));
                    mFileUploadBiz.request(filePaths, "logo");
                    showCannotTouchDialog();
                }
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every branch needs RESULT_OK, so cancelled results from any screen are ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Photo pipeline: codes 0 (album URI) and 1 (camera temp file) start a 360 by 360
                // crop. A finished crop returns as 69 and goes to mPhotoListener, and a crop error
                // returns as 96.
                case 69:
                    //裁剪成功后的接口使用
                    CommonCropPhotoUtil.handleCropResult(data, this, mPhotoListener);
                    break;
                case 0:
                    //相册图片
                    CommonCropPhotoUtil.startCropActivity(data.getData(), this, 360, 360);
                    break;
                case 1:
                    //拍照返回
                    CommonCropPhotoUtil.startCropActivity(new File(CommonCropPhotoUtil.mTempPhotoPath), this, 360, 360);
                    break;
                case 96:
                    //裁剪失败
                    CommonCropPhotoUtil.handleCropError(data, this);
                    break;
                case 142:
                    dissmissProgressDialog();
                    if (data != null) {
                        // Missing extras default to 0, which leaves the coordinates in the
                        // not-located state.
                        mLon = data.getDoubleExtra("extra:location_lon", 0);
                        mLat = data.getDoubleExtra("extra:location_lat", 0);
                        mAddress = data.getStringExtra("extra:location_address");
                        // A null address clears the field, so submit stops at the location check.
                        mCurrentAddrEt.setText(mAddress == null ? "" : mAddress);
                    }
                    break;
                case 122://选择banner
                    // Replaces any earlier selection; the count text for 3 images reads "已选3张".
                    mAlbumInfos = data.getParcelableArrayListExtra("extra:img_list");
                    mBannerChoiceTv.setText("已选" + mAlbumInfos.size() + "张");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * createLoadingDialog returns a non-cancelable dialog, and this call turns cancelling back on
     * so the back key can close it.
     */
    private void showProgressDialog(String message) {
        mProgressDialog = createLoadingDialog(this, message);
        mProgressDialog.setCancelable(true);
        mProgressDialog.show();
    }

    private void dissmissProgressDialog() {
        // Returns without effect when no dialog exists or it is already hidden.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Inflates loading_dialog, starts loading_animation on its image and sets the message. It
     * wraps the layout in a styled Dialog and returns it unshown, leaving the caller to call
     * show().
     */
    public static Dialog createLoadingDialog(Context context, String msg) {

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


    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Dismissing and stopping come first, so each exit path below closes the dialog and
        // releases the client.
        dissmissProgressDialog();
        stopLocation();
        if (aMapLocation == null) {
            mCurrentAddrEt.setText("未定位到您位置~");
            return;
        }
        // A zero error code is the success case. Any other code shows the failure toast and the
        // placeholder address.
        if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
            mLat = aMapLocation.getLatitude();
            mLon = aMapLocation.getLongitude();
            // A successful fix overwrites coordinates and address set earlier from the map screen.
            mCurrentAddrEt.setText(aMapLocation.getAddress());
            String city = aMapLocation.getCity();
            LogUtil.info(OfficeInitActivity.class, "当前定位城市：" + city);
        } else {
            ToastUtil.show(OfficeInitActivity.this, getResources().getString(R.string.locate_fail));
            mCurrentAddrEt.setText("未定位到您位置~");
        }
    }

    /**
     * 停止定位
     */
    private void stopLocation() {
        // The client is stopped, destroyed and its reference cleared, so a second call does
        // nothing.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        mLocationClient = null;
    }

    /**
     * 显示不可操作对话框
     */
    private void showCannotTouchDialog() {
        // The dialog is reused after first creation and shown only when hidden, so repeated
        // uploads never stack dialogs.
        if (dialog == null) {
            dialog = DialogUtil.createCannotTouchDialog(OfficeInitActivity.this, "文件上传中，请稍后...");
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * 关闭不可操作对话框
     */
    private void dismissCannotTouchDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Switches the licence section by radio button id. In initialize this listener is
        // registered only on the agreement box, whose id matches neither branch, so for it only
        // the drawable switch below runs.
        if (buttonView.getId() == R.id.person_rb) {
            findViewById(R.id.liencence_layout).setVisibility(View.VISIBLE);
        } else if (buttonView.getId() == R.id.household_rb) {
            findViewById(R.id.liencence_layout).setVisibility(View.GONE);
        }
        // Keeps the box's drawable in step with its checked state.
        if (isChecked) {
            mCheckBox.setButtonDrawable(R.drawable.checkbox);
        } else {
            mCheckBox.setButtonDrawable(R.drawable.uncheck);
        }

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // A check is sent only when focus leaves the field and the trimmed name is not blank.
        // Gaining focus or a blank name hides the icon, so a stale result never shows while
        // editing.
        if (!hasFocus && !mCompanyNameEt.getText().toString().trim().equals("")) {
            // The trimmed name is sent, and the result comes back through onCheckOk or
            // onCheckFail.
            mCheckMyShopNameBiz.request(mCompanyNameEt.getText().toString().trim());
        } else {
            findViewById(R.id.error_iv).setVisibility(View.GONE);
        }
    }
}
