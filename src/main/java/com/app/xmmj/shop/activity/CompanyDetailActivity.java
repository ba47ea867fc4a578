/*
 * Shows one store record, fetched by the store_id from the launching intent, in an editable form,
 * and saves edits or status changes back through the update service. The server detail fills the
 * fields, and the user then changes hours in two picker dialogs, location through the map screen
 * or the AMap callback, area through the street list, and photos through the camera, gallery, crop
 * and album flows. mType records which photo flow is active, and both the picture listener and the
 * upload callback branch on it. Commit uploads mPathList first; the upload success callback then
 * sends the full update, and onCreateOk reads the shared status string to pick its toast before
 * finishing.
 */
package com.app.xmmj.shop.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.PoiItem;
import com.app.library.activity.BaseActivity;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.DialogUtil;
import com.app.library.utils.ImageLoader;
import com.app.library.utils.ImageUtil;
import com.app.library.utils.LogUtil;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.activity.LocationMapActivity;
import com.app.xmmj.activity.ShopServiceAgreementActivity;
import com.app.xmmj.bean.AlbumInfo;
import com.app.xmmj.bean.Banner;
import com.app.xmmj.bean.Shop;
import com.app.xmmj.city.bean.Area;
import com.app.xmmj.city.bean.StoreDetail;
import com.app.xmmj.city.biz.GetCompanyDetailBiz;
import com.app.xmmj.common.TakePhotoDialog;
import com.app.xmmj.constants.ActivityRequestCode;
import com.app.xmmj.constants.BroadCastCode;
import com.app.xmmj.shop.adapter.MyCompanySelectTypeAdapter;
import com.app.xmmj.shop.adapter.MyShopBannerPhotoAdapter;
import com.app.xmmj.shop.biz.MyShopUploadPhotoBiz;
import com.app.xmmj.shop.biz.UpdateCompanyBiz;
import com.app.xmmj.shop.widget.PickerView;
import com.app.xmmj.utils.CustomDialog;
import com.app.xmmj.utils.EditTextUtil;
import com.app.xmmj.utils.StringUtils;
import com.app.xmmj.utils.UriUtils;
import com.app.xmmj.utils.cropPhoto.CommonCropPhotoUtil;
import com.app.xmmj.widget.BelowView;
import com.app.xmmj.widget.PopupView;
import com.app.xmmj.widget.release_moment.LocalAlbumActivity;
import com.app.xmmj.widget.release_moment.LocalImageHelper;
import com.app.xmmj.widget.release_moment.MomentImageUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.kevin.crop.UCrop;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the listener for its own clicks, AMap location updates, the agreement checkbox, the
 * settings menu list and the banner adapter's remove and choice callbacks, so one instance handles
 * every callback in this screen.
 */
public class CompanyDetailActivity extends BaseActivity implements View.OnClickListener
    ,AMapLocationListener, CompoundButton.OnCheckedChangeListener, AdapterView.OnItemClickListener,
        MyShopBannerPhotoAdapter.onRemoveListener{

    /**
     * mCompanyNameEt is declared as a TextView, and its text is the name sent on commit.
     */
    private TextView mCompanyNameEt,mBannerChoiceTv;

    private EditText mTeleEt,mIntrEt,mDetailAddressEt,mCurrentAddrEt;

    /**
     * Loading dialog built by createLoadingDialog; the location result and the AMap callback both
     * dismiss it.
     */
    private Dialog mProgressDialog = null;

    private AMapLocationClient mLocationClient;
    private AMapLocationClientOption mLocationOption;

    private TextView mCircleTv;
    private TextView mStartBussinessHourTv,mEndBussinessHourTv;

    /**
     * The value 0 in mLat or mLon works as the "no coordinates yet" marker checked by the area
     * picker.
     */
    private Double mLat = 0.0;
    private Double mLon = 0d;
    /**
     * mSignStr and mLogoStr hold the ids the upload service returns for the licence and logo
     * images, and both are passed unchanged into updateCompany.
     */
    private String mAddress, mSignStr, mLogoStr;
    private ImageLoader mImageLoader;

    /**
     * -1 until a photo flow starts; after that it holds one of the TYPE_ constants below, or
     * TYPE_BANNER during commit, and it decides how picture results and upload replies are
     * handled.
     */
    private int mType = -1;
    private static final int TYPE_LIENCENCE = 0;
    private static final int TYPE_LOGO = 1;
    private static final int TYPE_BANNER = 2;


    private Dialog mStartCustomDialog;
    private Dialog mEndCustomDialog;
    /**
     * Hour and minute text built by the pickers as two-digit strings, joined as "HH:MM" when a
     * time dialog is confirmed.
     */
    private String mStartHourString = "09";
    private String mStartMinusString = "00";

    private String mEndHourString = "18";
    private String mEndMinusString = "00";

    private Shop mShop;
    /**
     * Read from the intent; only 2 and 3 select a menu in setBelowView and produce success toasts
     * in onCreateOk.
     */
    private int mIndex;
    /**
     * Area chosen in the street list or taken from the server detail; its area_id is sent on
     * update, or null when no area is set.
     */
    private Area mArea;
    private UpdateCompanyBiz mUpdateCompanyBiz;
    private boolean isOpen;
    /**
     * Status code sent with the last update request and read back by onCreateOk to choose the
     * toast: "2" for a commit, "0" or "1" for a toggle, "-1" after the confirm dialog.
     */
    private String status;
    private PopupView mPopupView;
    private MyShopBannerPhotoAdapter mAdapter;
    private BelowView mBelowView;
    private ListView mBelowList;
    private MyCompanySelectTypeAdapter mSelectTypeAdapter;
    private CheckBox mCheckBox;

    private ImageView mLicenceIv,mLogoIv;
    private ImageView mErrorIv;
    private MyShopUploadPhotoBiz mFileUploadBiz;
    private RecyclerView mRecyclerView;
    private MyShopBannerPhotoAdapter mPhotoAdapter;
    /**
     * Server-side banner entries (id and img) passed to the banner editor and sent in
     * updateCompany; upload replies and the banner editor result replace it.
     */
    private ArrayList<AlbumInfo> mAlbumInfos = new ArrayList<>();
    /**
     * Display strings for the horizontal banner strip, kept in step with mPathList so one index
     * means the same photo in both lists.
     */
    private ArrayList<String> mPhotoDatas = new ArrayList<>();
    /**
     * Banner objects sent by requestStoreSave on commit; server banners plus newly added local
     * ones, whose x2 holds a local file path.
     */
    private List<Banner> mPathList = new ArrayList<>();
    private StoreDetail mStoreDetail;

    /**
     * Sets the layout and the image loader; findView and initialize both depend on the views of
     * this layout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.company_detail_activity);
        mImageLoader = new ImageLoader(this);
    }

    /**
     * Looks up the form views, wires clicks back to onClick, builds both time dialogs once, and
     * attaches the banner adapter to the shared mPhotoDatas list.
     */
    @Override
    protected void findView() {

        findViewById(R.id.store_detail_setting_iv).setOnClickListener(this);
        findViewById(R.id.commit_tv).setOnClickListener(this);

        mCompanyNameEt = (TextView) findViewById(R.id.company_name_et);
        mTeleEt = (EditText) findViewById(R.id.telephone_et);
        mIntrEt = (EditText) findViewById(R.id.intr_et);

        mCurrentAddrEt = (EditText) findViewById(R.id.location_et);
        mDetailAddressEt = (EditText) findViewById(R.id.address_detail_et);
        mCheckBox = findViewById(R.id.check_box);
        findViewById(R.id.location_iv).setOnClickListener(this);
        findViewById(R.id.service_xy_tv).setOnClickListener(this);

        mCircleTv = (TextView) findViewById(R.id.circle_tv);
        mCircleTv.setOnClickListener(this);

        mLicenceIv = (ImageView) findViewById(R.id.liencence_iv);
        mLicenceIv.setOnClickListener(this);
        mLogoIv = (ImageView) findViewById(R.id.logo_iv);
        mLogoIv.setOnClickListener(this);

        mStartBussinessHourTv = (TextView) findViewById(R.id.bussiness_start_tv);
        mEndBussinessHourTv = (TextView) findViewById(R.id.bussiness_end_tv);

        mErrorIv = findViewById(R.id.error_iv);

        mBannerChoiceTv = findViewById(R.id.banner_tv);
        findViewById(R.id.banner_layout).setOnClickListener(this);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        mStartBussinessHourTv.setOnClickListener(this);
        mEndBussinessHourTv.setOnClickListener(this);

        initStartTimePickDialog();
        initEndTimePickDialog();
        EditTextUtil.scrollEdit(mIntrEt);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        // The adapter keeps this new list, and later changes to mPhotoDatas followed by
        // notifyDataSetChanged appear in the strip.
        mPhotoDatas = new ArrayList<>();
        mAdapter = new MyShopBannerPhotoAdapter(this, this, mPhotoDatas, R.drawable.my_shop_manage_camera_default_ic);
        // Horizontal layout so the banner photos show as one scrolling row.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
        initPopView();
    }

    /**
     * Builds the camera, album and cancel popup that onChoice shows; its three buttons are routed
     * to this activity's onClick.
     */
    private void initPopView(){
        View view = LayoutInflater.from(this).inflate(R.layout.oa_popup_take_photo, null);
        view.findViewById(R.id.popup_take_phone).setOnClickListener(this);
        view.findViewById(R.id.popup_local_phone).setOnClickListener(this);
        view.findViewById(R.id.popup_cancel).setOnClickListener(this);
        mPopupView = new PopupView(this, view);
    }

    /**
     * Appends url with a cap of five entries: at five, the last entry is replaced. For example,
     * with 5 photos the new url takes index 4 and the size stays 5; with 3 it goes to index 3 and
     * the size becomes 4.
     */
    private void addPhoto(String url) {
        int size = mPhotoDatas.size();
        if (size == 5) {
            mPhotoDatas.remove(size - 1);
            mPhotoDatas.add(size - 1, url);
        } else {
            mPhotoDatas.add(size, url);
        }

        mAdapter.setData(mPhotoDatas);
        mAdapter.notifyDataSetChanged();
        // The strip is only made visible here, never hidden, so removing every photo leaves it
        // shown.
        if (mPhotoDatas.size() > 0) {
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called by the banner adapter; removes the same index from both the display list and the
     * upload list, which only works while the two lists stay aligned. mAlbumInfos is not changed.
     */
    @Override
    public void onRemove(int index) {
        mPhotoDatas.remove(index);
        mAdapter.notifyDataSetChanged();

        mPathList.remove(index);
    }

    /**
     * Banner adapter callback; setting TYPE_BANNER first makes the later camera or gallery result
     * take the crop path and then the banner branch of mPhotoListener.
     */
    @Override
    public void onChoice() {
        mType = TYPE_BANNER;

        mPopupView.showView(mRecyclerView);
    }

    /**
     * Builds the start-time dialog once; each picker's onSelect writes into mStartHourString or
     * mStartMinusString, and only a confirm copies them into the start text view.
     */
    private void initStartTimePickDialog() {

        LayoutInflater inflater = (LayoutInflater) this
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);// 获取服务
        View timepickerview = inflater.inflate(R.layout.time_picker_view, null);

        PickerView hourPickerView = (PickerView) timepickerview.findViewById(R.id.hour_pv);
        PickerView minusPickerview = (PickerView) timepickerview.findViewById(R.id.minutes_pv);

        List<String> hourList = new ArrayList<String>();
        List<String> minusList = new ArrayList<String>();

        // Zero-pads hours 0 to 23, so index i of hourList is the two-digit form of i, for example
        // 9 gives "09".
        for (int i = 0; i < 24; i++) {
            if (i < 10) {
                hourList.add("0" + i);
            } else {
                hourList.add("" + i);
            }
        }

        // Minutes run 0 to 59 with the same padding, for example 5 gives "05".
        for (int i = 0; i < 60; i++) {
            if (i < 10) {
                minusList.add("0" + i);
            } else {
                minusList.add(i + "");
            }
        }

        hourPickerView.setData(hourList);
        hourPickerView.setOnSelectListener(new PickerView.onSelectListener() {

            @Override
            public void onSelect(String text){
                mStartHourString = text;
            }
        });

        minusPickerview.setData(minusList);
        minusPickerview.setOnSelectListener(new PickerView.onSelectListener() {

            @Override
            public void onSelect(String text){
                mStartMinusString = text;
            }
        });

        // The picker index points into hourList, so 9 selects "09", which matches the
        // mStartHourString default.
        hourPickerView.setSelected(9);
        minusPickerview.setSelected(0);

        // The null check keeps one dialog instance for the lifetime of the activity.
        if(mStartCustomDialog == null) {
            mStartCustomDialog = new CustomDialog.Builder(this).setView(timepickerview)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the confirm button updates the visible time; cancel leaves the last
                        // confirmed value.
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
     * Same construction as the start dialog, but it writes mEndHourString and mEndMinusString and
     * confirms into the end text view.
     */
    private void initEndTimePickDialog() {

        LayoutInflater inflater = (LayoutInflater) this
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);// 获取服务
        View timepickerview = inflater.inflate(R.layout.time_picker_view, null);

        PickerView hourPickerView = (PickerView) timepickerview.findViewById(R.id.hour_pv);
        PickerView minusPickerview = (PickerView) timepickerview.findViewById(R.id.minutes_pv);

        List<String> hourList = new ArrayList<String>();
        List<String> minusList = new ArrayList<String>();

        for (int i = 0; i < 24; i++) {
            if (i < 10) {
                hourList.add("0" + i);
            } else {
                hourList.add(i + "");
            }
        }

        for (int i = 0; i < 60; i++) {
            if (i < 10) {
                minusList.add("0" + i);
            } else {
                minusList.add(i + "");
            }
        }

        hourPickerView.setData(hourList);
        hourPickerView.setOnSelectListener(new PickerView.onSelectListener() {

            @Override
            public void onSelect(String text){
                mEndHourString = text;
            }
        });

        minusPickerview.setData(minusList);
        minusPickerview.setOnSelectListener(new PickerView.onSelectListener() {

            @Override
            public void onSelect(String text){
                mEndMinusString = text;
            }
        });

        // Index 21 of the same 00 to 23 list is "21"; mEndHourString keeps its "18" default until
        // onSelect fires.
        hourPickerView.setSelected(21);
        minusPickerview.setSelected(0);

        if(mEndCustomDialog == null) {
            mEndCustomDialog = new CustomDialog.Builder(this).setView(timepickerview)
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

    /**
     * Reads the shop and the menu index from the intent, sets fixed labels, and starts the data
     * flow; it relies on mCheckBox from findView.
     */
    @Override
    protected void initialize() {

        mShop = getIntent().getParcelableExtra("extra:shop_item");
        // mIndex must be read before initBiz, because setBelowView chooses the menu entries from
        // it.
        mIndex = getIntent().getIntExtra("extra:jump_to_home_shop_type",0);
        TextView title_tv = findViewById(R.id.title_tv);
        title_tv.setText("详情");

        ((TextView)findViewById(R.id.name_title_tv)).setText("名称：");
        ((TextView)findViewById(R.id.location_title_tv)).setText("位置：");

        // The listener is attached before setChecked(true), so onCheckedChanged runs for the
        // initial check and sets the checked drawable.
        mCheckBox.setOnCheckedChangeListener(this);
        mCheckBox.setChecked(true);
        mCheckBox.setButtonDrawable(R.drawable.checkbox);

        initBiz();
    }
    /**
     * setBelowView runs first because refreshView, called from the detail callback, uses
     * mSelectTypeAdapter. The detail request, the upload service and the update service are
     * created here and share state only through fields.
     */
    private void initBiz(){

        setBelowView();
        GetCompanyDetailBiz mGetDetailBiz = new GetCompanyDetailBiz(new GetCompanyDetailBiz.OnGetDetailListener() {
            @Override
            public void onSuccess(StoreDetail detail) {
                // On success the server banners fill mAlbumInfos, mPhotoDatas and mPathList in the
                // same order, which keeps the index alignment that onRemove relies on.
                if(detail != null){

                    mStoreDetail = detail;
                    mArea = detail.area;
                    if(detail != null && detail.banner != null){
                        for(int i=0; i<detail.banner.size(); i++){
                            AlbumInfo info = new AlbumInfo();
                            info.id = detail.banner.get(i).id;
                            info.img = detail.banner.get(i).img;
                            mAlbumInfos.add(info);
                            mPhotoDatas.add(detail.banner.get(i).img);
                        }
                        // Adds the same Banner objects whose img values went into mPhotoDatas, so
                        // index i refers to one banner in both lists.
                        mPathList.addAll(detail.banner);
                        mAdapter.setData(mPhotoDatas);
                        mAdapter.notifyDataSetChanged();
                    }
                    // Coordinates arrive as strings; when they are missing, mLat and mLon stay 0
                    // and street selection stays blocked.
                    if(detail.latitude != null){
                        mLat = Double.parseDouble(detail.latitude);
                    }
                    if(detail.longitude != null){
                        mLon = Double.parseDouble(detail.longitude);
                    }
                    // Parses the coordinates before refreshing the form, so mLat and mLon are
                    // already set when the user opens the area picker.
                    refreshView(detail);
                }
            }

            @Override
            public void onFail(String error, int errno) {
                ToastUtil.show(CompanyDetailActivity.this,error);
            }
        });
        // Needs a non-null mShop from the intent extra; every request in this screen uses its
        // store_id.
        mGetDetailBiz.request(mShop.store_id);
        mFileUploadBiz = new MyShopUploadPhotoBiz(new MyShopUploadPhotoBiz.OnUploadListener() {
            @Override
            public void onSuccess(List<AlbumInfo> infoList) {

                // Hides the blocking dialog for any upload reply, including logo uploads, which
                // never showed it.
                dismissCannotTouchDialog();
                // 0 and 1 are TYPE_LIENCENCE and TYPE_LOGO: they only store the returned id for
                // the next save. Any other mType, including TYPE_BANNER set by commit, continues
                // to the full update.
                if (mType == 0) {
                    mSignStr = infoList.get(0).id;
                } else if (mType == 1) {
                    mLogoStr = infoList.get(0).id;
                } else {
                    // The reply replaces the banner list sent in the update, so the server
                    // receives the entries the upload returned.
                    mAlbumInfos.clear();
                    mAlbumInfos.addAll(infoList);

                    // Joins the location and the detail with one space; refreshView splits the
                    // stored address on spaces when the record is loaded again.
                    String detailAddress = mCurrentAddrEt.getText().toString().trim() + " " + mDetailAddressEt
                            .getText().toString().trim();
                    // Hours are sent as "start-end", for example "09:00-18:00", the same format
                    // refreshView splits on "-". Coordinates are sent as strings, so unset ones go
                    // out as "0.0".
                    mUpdateCompanyBiz
                            .updateCompany(mShop.store_id, mCompanyNameEt.getText().toString(),
                                    mStartBussinessHourTv.getText().toString() + "-" + mEndBussinessHourTv.getText().toString(),
                                    mIntrEt.getText().toString(),mLogoStr,mSignStr,detailAddress, "" + mLon, "" + mLat,
                                    mTeleEt.getText().toString(),mArea == null ? null : mArea.area_id,mAlbumInfos);
                }
            }

            @Override
            public void onFail(String error, int errno) {
                dismissCannotTouchDialog();
                ToastUtil.show(CompanyDetailActivity.this,error);
            }
        });


        // Success handling is shared by commit, the open or close toggle and the delete, and the
        // status field selects the toast.
        mUpdateCompanyBiz = new UpdateCompanyBiz(new UpdateCompanyBiz.OnCreateListener() {
            @Override
            public void onCreateOk() {

                // Toasts appear only for mIndex 2 or 3; for other values the broadcast and finish
                // still run without a message.
                if(status.equals("0")){
                    switch (mIndex){
                        case 3:
                        case 2:
                            ToastUtil.show(CompanyDetailActivity.this,"关闭成功");
                            break;
                    }
                }else if(status.equals("-1")){
                    switch (mIndex){
                        case 3:
                        case 2:
                            ToastUtil.show(CompanyDetailActivity.this,"删除成功");
                            break;
                    }
                }else if(status.equals("1")){
                    switch (mIndex){
                        case 3:
                        case 2:
                            ToastUtil.show(CompanyDetailActivity.this,"开启成功");
                            break;
                    }
                }else if(status.equals("2")){
                    switch (mIndex){
                        case 3:
                        case 2:
                            ToastUtil.show(CompanyDetailActivity.this,"更新成功");
                            break;
                    }
                }
                // Sends a broadcast so other screens can reload store status before this screen
                // closes.
                sendBroadcast(BroadCastCode.UPDATE_MY_STORE_STATUS);
                // Closes the settings menu first when it is still showing.
                if(mBelowView.isShowBelowView()){
                    mBelowView.dismissBelowView();
                }
                finish();
            }

            @Override
            public void onCreateFail(String error, int errno) {

                ToastUtil.show(CompanyDetailActivity.this,error);
            }
        });
    }

    /**
     * Copies a server detail into the form; the detail callback is its only caller here, and it
     * needs mSelectTypeAdapter from setBelowView.
     */
    private void refreshView(StoreDetail detail){

        // "1" sets isOpen false and "0" sets it true; any other status keeps the previous value,
        // which starts as false.
        if(detail.status != null){
            if(detail.status.equals("1")){
                isOpen = false;
            }else if(detail.status.equals("0")){
                isOpen = true;
            }
        }
        mSelectTypeAdapter.setOpen(isOpen);
        mCompanyNameEt.setText(TextUtils.isEmpty(detail.store_name) ? "" : detail.store_name);
        mIntrEt.setText(TextUtils.isEmpty(detail.description) ? "" : detail.description);
        mTeleEt.setText(TextUtils.isEmpty(detail.telephone) ? "" : detail.telephone);

        // Runs only when the address contains a space after its first character; otherwise both
        // address fields stay as they are.
        if(!TextUtils.isEmpty(detail.address) && detail.address.indexOf(" ",0) > 0){
            String[] mArrayAddr = detail.address.split(" ");
            if(mArrayAddr != null){
                if(mArrayAddr.length > 0){
                    // With three or more parts, the first two go to the location field and the
                    // third to the detail; for example "CityA PlaceB RoomC" gives "CityA PlaceB"
                    // and "RoomC". Parts after the third are not shown.
                    if(mArrayAddr.length >= 3) {
                        String str0 = mArrayAddr[0];
                        String str1 = mArrayAddr[1];
                        String str2 = mArrayAddr[2];
                        mCurrentAddrEt.setText(str0 + " " + str1);
                        mDetailAddressEt.setText(str2);
                    }else{
                        String str0 = mArrayAddr[0];
                        String str1 = mArrayAddr.length > 1 ? mArrayAddr[1] : "";
                        mCurrentAddrEt.setText(str0);
                        mDetailAddressEt.setText(str1);
                    }
                }
            }
        }


        if(detail.area != null && detail.area.area_name != null){
            mCircleTv.setText(detail.area.area_name);
        }
        // The licence and logo are shown from the server URLs through the image loader; the
        // picture listener later replaces them with local files through Glide.
        mImageLoader.DisplayImage(detail.business_license,mLicenceIv,null,false,false);
        mImageLoader.DisplayImage(detail.logo,mLogoIv,null,false,false);

        if(detail.business_hour != null){
            // Splits on "-", so "09:00-18:00" fills both views. Text without "-" gives a single
            // part, and the end view is cleared.
            String [] resultz = detail.business_hour.split("-");
            mStartBussinessHourTv.setText(TextUtils.isEmpty(resultz[0]) ? "" : resultz[0]);
            mEndBussinessHourTv.setText(resultz.length < 2 || TextUtils.isEmpty(resultz[1]) ? "" : resultz[1]);
        }
        // Shows the server banner count, or 0 when the detail has no banner list.
        mBannerChoiceTv.setText("已选择" + (detail.banner == null ? 0 : detail.banner.size()) + "张");
    }

    /**
     * Handles every click wired in findView and initPopView and branches on the view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.liencence_iv:
                takePhoto(TYPE_LIENCENCE);
                break;
            // Both time dialogs are created in findView, so they exist before any click arrives.
            case R.id.bussiness_start_tv:
                mStartCustomDialog.show();
                break;
            case R.id.bussiness_end_tv:
                mEndCustomDialog.show();
                break;
            // The map screen returns a PoiItem under GET_LOCATION, which sets the coordinates and
            // the location text.
            case R.id.location_iv:
                Intent locationIntent = new Intent(this, LocationMapActivity.class);
                locationIntent.putExtra("isEditRule",true);
                startActivityForResult(locationIntent, ActivityRequestCode.GET_LOCATION);
                break;
            case R.id.logo_iv:
                takePhoto(TYPE_LOGO);
                break;
            // The street list needs coordinates, so the user has to set a location first; the
            // toast asks for that.
            case R.id.circle_tv:
                if(mLat == 0d || mLon == 0d){
                    ToastUtil.show(CompanyDetailActivity.this,"请先点击定位");
                    return;
                }
                selectStreet();
                break;
            // Checks run in a fixed order (name, location, detail address, at least one banner,
            // intro, agreement), and only the first failing one is reported.
            case R.id.commit_tv:
                if(!TextUtils.isEmpty(mCompanyNameEt.getText().toString())){
                    if(!TextUtils.isEmpty(mCurrentAddrEt.getText().toString())){
                            if(!TextUtils.isEmpty(mDetailAddressEt.getText().toString())){
                                if(!CollectionUtil.isEmpty(mPathList)){
                                    if(!TextUtils.isEmpty(mIntrEt.getText().toString())){
                                        if(mCheckBox.isChecked()){
                                            showCannotTouchDialog();
                                            // TYPE_BANNER makes the upload success callback send
                                            // the full update instead of only storing an id.
                                            mType = TYPE_BANNER;
                                            mFileUploadBiz
                                                    .requestStoreSave(mShop.store_id,mPathList);
                                            // Set so that onCreateOk shows the update toast for
                                            // this save.
                                            status = "2";
                                        }else{
                                            ToastUtil.show(CompanyDetailActivity.this,"您尚未勾选同意互啪互服务协议！");
                                        }
                                    }else{
                                        ToastUtil.show(CompanyDetailActivity.this,"您尚未填写公司介绍！");
                                    }
                                }else{
                                    ToastUtil.show(CompanyDetailActivity.this,"请选择详情照片");
                                }
                            }else{
                                ToastUtil.show(CompanyDetailActivity.this,"请输入您的详细位置！");
                            }
                    }else{
                        ToastUtil.show(CompanyDetailActivity.this,"您尚未定位您的位置！");
                    }
                }else{
                    ToastUtil.show(CompanyDetailActivity.this,"您尚未填写名称！");
                }
                break;
            // Toggles the settings menu below the button.
            case R.id.store_detail_setting_iv:
                if(mBelowView.isShowBelowView()){
                    mBelowView.dismissBelowView();
                }else{
                    mBelowView.showBelowView(v,true,0,0);
                }
                break;
            case R.id.popup_take_phone:
                mPopupView.dismissView();
                // The camera result returns under CAMERA_REQUEST_CODE with its path in
                // CommonCropPhotoUtil.mTempPhotoPath.
                CommonCropPhotoUtil.startTakePhote(this);
                break;
            case R.id.popup_local_phone:
                mPopupView.dismissView();
                Bundle bundle = new Bundle();
                // Lets the album pick only the remaining slots, for example 2 when 3 of 5 photos
                // are present, and 0 when the strip is full.
                int size = 5 - mPhotoDatas.size();
                bundle.putInt("extra:photo_size", size);
                // Request code 114 is handled in onActivityResult through the LocalImageHelper
                // singleton, not through the result intent.
                startActivityForResult(LocalAlbumActivity.class, bundle,114);
                break;
            case R.id.popup_cancel:
                mPopupView.dismissView();
                break;
            // Converts mAlbumInfos into Banner objects for the banner editor, whose result under
            // BUNNER_IMAGE replaces mAlbumInfos.
            case R.id.banner_layout:
                Intent intent = new Intent(CompanyDetailActivity.this,MyShopUploadBannerActivity.class);
                if(mAlbumInfos != null){
                    ArrayList<Banner> mBannerList = new ArrayList<Banner>();
                    for(int i=0; i<mAlbumInfos.size(); i++){
                        Banner info = new Banner();
                        AlbumInfo albumInfo = mAlbumInfos.get(i);
                        info.img = albumInfo.img;
                        info.id = albumInfo.id;
                        mBannerList.add(i,info);
                    }
                    intent.putParcelableArrayListExtra("extra:adbanner_list",mBannerList);
                }
                intent.putExtra("extra:shop_id",mShop.store_id);
                startActivityForResult(intent,ActivityRequestCode.BUNNER_IMAGE);
                break;
            // Opens the agreement page with a fixed title and a relative page path passed as
            // extras.
            case R.id.service_xy_tv:
                Intent service_intent = new Intent(this,ShopServiceAgreementActivity.class);
                service_intent.putExtra("extra:title","厦门民建工作用户服务条款");
                service_intent.putExtra("extra:url","Home/Paper/workServiceProvision");
                startActivity(service_intent);
                break;

        }
    }

    /**
     * Repeats the coordinate check from onClick and does nothing when either value is 0; request
     * code 99 returns the chosen area.
     */
    private void selectStreet() {
        if (mLat != 0 && mLon != 0) {
            Intent intent = new Intent(this, MyShopGetStreetListActivity.class);
            intent.putExtra("extra:logitude", "" + mLon);
            intent.putExtra("extra:latitude", "" + mLat);
            startActivityForResult(intent, 99);
        }
    }

    /**
     * Stores the target type before the dialog opens, because the result callbacks only know the
     * target through mType.
     */
    private void takePhoto(int type) {
        mType = type;
        TakePhotoDialog takePhotoDialog = new TakePhotoDialog(this);
        takePhotoDialog.showDialog(false, "");
    }

    /**
     * Only RESULT_OK results are handled, and every branch depends on mType or on the request code
     * of the screen that was started.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            Bitmap bitmap = null;
            switch (requestCode) {
                // A gallery pick for the licence goes to the listener uncropped; logo and banner
                // picks are first cropped to 360 by 360, and the crop result returns under
                // UCrop.REQUEST_CROP.
                case CommonCropPhotoUtil.GALLERY_REQUEST_CODE:
                    if (mType == TYPE_LIENCENCE) {
                        try {
                            // If decoding fails, bitmap stays null and the listener still gets the
                            // URI; the licence branch only uses the path.
                            bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        mPhotoListener.onPictureSelected(data.getData(), bitmap);
                    } else if (mType == TYPE_LOGO || mType == TYPE_BANNER) {
                        CommonCropPhotoUtil.startCropActivity(data.getData(), this, 360, 360);
                    }

                    break;
                case CommonCropPhotoUtil.CAMERA_REQUEST_CODE:
                    // Stops with a toast when no temporary camera path is recorded, because there
                    // is no file to read.
                    if (TextUtils.isEmpty(CommonCropPhotoUtil.mTempPhotoPath)) {
                        ToastUtil.show(mContext,"拍照出错");
                        return;
                    }
                    File tempFile = new File(CommonCropPhotoUtil.mTempPhotoPath);
                    if (mType == TYPE_LIENCENCE) {
                        Uri uri;
                        // From API 24 a content URI from the FileProvider authority is used
                        // instead of a file URI, as the platform requires for file URIs passed
                        // outside the app.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            uri = FileProvider.getUriForFile(mContext, "com.app.xmmj.FileProvider", tempFile);
                        } else {
                            uri = Uri.fromFile(tempFile);
                        }
                        try {
                            bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        mPhotoListener.onPictureSelected(uri, bitmap);
                    } else if (mType == TYPE_LOGO || mType == TYPE_BANNER) {
                        CommonCropPhotoUtil.startCropActivity(tempFile, this, 360, 360);
                    }
                    break;
                // The crop helper passes the cropped image to mPhotoListener, which then branches
                // on mType.
                case UCrop.REQUEST_CROP:
                    CommonCropPhotoUtil.handleCropResult(data, this, mPhotoListener);
                    break;
                case UCrop.RESULT_ERROR:
                    CommonCropPhotoUtil.handleCropError(data, this);
                    break;
                // Result of the street list started by selectStreet; the returned area replaces
                // mArea and its name is shown.
                case 99:

                    mArea = data.getParcelableExtra("extra:area_item");
                    mCircleTv.setText(mArea.area_name);
                    break;
                // Takes coordinates from the returned PoiItem, overriding any earlier ones, and
                // builds the location text as city plus a space plus the place title.
                case ActivityRequestCode.GET_LOCATION:

                    dissmissProgressDialog();
                    if (data != null) {
                        PoiItem poiItem = data
                            .getParcelableExtra("poiItem");
                        mLon = poiItem.getLatLonPoint().getLongitude();
                        mLat = poiItem.getLatLonPoint().getLatitude();
                        mAddress = poiItem.getCityName() + " " + poiItem.getTitle();
                        mCurrentAddrEt.setText(mAddress == null ? "" : mAddress);
                        // Clears the shown area name after a location change; mArea keeps its
                        // previous value until a new area is picked.
                        mCircleTv.setText("");
                    }
                    break;
                // The banner editor returns the updated server banner list; only the count text is
                // refreshed here.
                case ActivityRequestCode.BUNNER_IMAGE:
                    mAlbumInfos =data.getParcelableArrayListExtra("extra:img_list");
                    mBannerChoiceTv.setText("已选" + mAlbumInfos.size() + "张");
                    break;
                case 114:
                    // The album reports through the singleton; resetting the flag first means a
                    // later result with code 114 is skipped unless the album sets it again.
                    if (LocalImageHelper.getInstance().isResultOk()) {
                        LocalImageHelper.getInstance().setResultOk(false);
                        List<LocalImageHelper.LocalFile> checkedItems = LocalImageHelper.getInstance().getCheckedItems();
                        // Each checked image becomes a Banner with its file path for upload, and
                        // its original URI string for display; both lists use the same cap-5 rule,
                        // so indexes stay aligned.
                        for (int i = 0; i < checkedItems.size(); i++) {

                            Banner bannerInfo = new Banner();

                            Uri uri = Uri.parse(checkedItems.get(i).getOriginalUri());
                            bannerInfo.x2 = MomentImageUtils.getImagePath(uri,this);

                            int size = mPathList.size();
                            if (size == 5) {
                                mPathList.remove(size - 1);
                                mPathList.add(size - 1, bannerInfo);
                            } else {
                                mPathList.add(bannerInfo);
                            }
                            addPhoto(checkedItems.get(i).getOriginalUri());
                        }
                        // Clears the checked items so the next album session starts with no
                        // selection.
                        checkedItems.clear();

                        LocalImageHelper.getInstance().getCheckedItems().clear();
                    }

                    break;

            }
        }
    }

    /**
     * Final handler for licence, logo and banner pictures: licence and logo are uploaded at once,
     * while banners are only saved locally and queued in mPathList for commit.
     */
    CommonCropPhotoUtil.OnPictureSelectedListener mPhotoListener =
        new CommonCropPhotoUtil.OnPictureSelectedListener() {
            @Override
            public void onPictureSelected(Uri uri, Bitmap bitmap) {
                // The upload and preview use a file path resolved from the URI; when it is empty,
                // the licence and logo branches skip both.
                String path = UriUtils.getRealPathFromUri(CompanyDetailActivity.this, uri);
                List<String> photos = new ArrayList<>();
                switch (mType) {
                    case TYPE_LIENCENCE:
                        mLicenceIv.setVisibility(View.VISIBLE);
                        if(!StringUtils.isEmpty(path)) {
                            // Skipping Glide's memory and disk caches makes a new image at a
                            // reused path show its current content.
                            Glide.with(getApplicationContext()).load(path).skipMemoryCache(true).diskCacheStrategy(
                                DiskCacheStrategy.NONE)
                                .into(mLicenceIv);
                            photos.add(path);
                            // The "business_license" tag goes with the upload; the reply's id
                            // becomes mSignStr because mType is still TYPE_LIENCENCE.
                            mFileUploadBiz.request(photos, "business_license");
                            // Blocks touches until the upload callback dismisses the dialog.
                            showCannotTouchDialog();
                        }
                        break;
                    case TYPE_LOGO:
                        mLogoIv.setVisibility(View.VISIBLE);
                        if(!StringUtils.isEmpty(path)) {
                            Glide.with(getApplicationContext()).load(path).skipMemoryCache(true).diskCacheStrategy(
                                DiskCacheStrategy.NONE)
                                .into(mLogoIv);
                            photos.add(path);
                            // Uploaded without the blocking dialog; the reply's id becomes
                            // mLogoStr.
                            mFileUploadBiz.request(photos, "logo");
                        }
                        break;
                    case TYPE_BANNER:
                        // The file name comes from the current time, so each saved banner gets
                        // its own file.
                        String name = "pic_" + System.currentTimeMillis() + ".png";
                        // Banners use the bitmap, not the URI path, and are written to a new file
                        // whose path becomes the Banner's x2.
                        String bannerStr = ImageUtil.saveBitmap(CompanyDetailActivity.this,bitmap,0,null,name,true);

                        Banner bannerInfo = new Banner();
                        bannerInfo.x2 = bannerStr;

                        // Same cap of five as addPhoto, so mPathList and mPhotoDatas change at the
                        // same index.
                        int size = mPathList.size();
                        if (size == 5) {
                            mPathList.remove(size - 1);
                            mPathList.add(size - 1, bannerInfo);
                        } else {
                            mPathList.add(bannerInfo);
                        }
                        addPhoto(bannerStr);
                        break;
                }
            }
        };
    /**
     * Creates a new loading dialog on each call; setCancelable(true) here overrides the false set
     * by createLoadingDialog.
     */
    private void showProgressDialog(String message) {

        mProgressDialog = createLoadingDialog(this, message);
        mProgressDialog.setCancelable(true);
        mProgressDialog.show();
    }

    /**
     * Safe to call when no dialog was created or it is already hidden.
     */
    private void dissmissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Builds a dialog around the dialog_view layout and starts the loading animation on its image
     * before returning it, unshown.
     */
    public static android.app.Dialog createLoadingDialog(Context context, String msg) {

        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.loading_dialog, null);// 得到加载view
        LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);// 加载布局
        ImageView spaceshipImage = (ImageView) v.findViewById(R.id.img);
        TextView tipTextView = (TextView) v.findViewById(R.id.tipTextView);// 提示文字
        // 加载动画
        Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(context, R.anim.loading_animation);
        // 使用ImageView显示动画
        spaceshipImage.startAnimation(hyperspaceJumpAnimation);
        tipTextView.setText(msg);// 设置加载信息

        android.app.Dialog loadingDialog = new android.app.Dialog(context, R.style.loading_dialog);// 创建自定义样式dialog

        // Cancelable is false by default here; callers can change it, as showProgressDialog does.
        loadingDialog.setCancelable(false);// 不可以用“返回键”取消
        loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT));// 设置布局
        return loadingDialog;

    }

    /**
     * AMap callback: the client is stopped and released on the first result, so each location
     * session gives one result.
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        dissmissProgressDialog();
        stopLocation();

        // A null location leaves the coordinates as they were and only shows a notice in the
        // location field.
        if (amapLocation == null) {
            mCurrentAddrEt.setText("未定位到您位置~");
            return;
        }

        // Error code 0 is the library's success code; only then are coordinates and the address
        // taken.
        if (amapLocation.getErrorCode() == 0) {
            mLat = amapLocation.getLatitude();//获取纬度
            mLon = amapLocation.getLongitude();//获取经度
            mCurrentAddrEt.setText(amapLocation.getAddress());

            String currentCity = amapLocation.getCity();
            LogUtil.info(CompanyDetailActivity.class, "当前定位城市：" + currentCity);

        } else {
            ToastUtil.show(this,getResources().getString(R.string.locate_fail));
            mCurrentAddrEt.setText("未定位到您位置~");
        }
    }

    /**
     * Destroys the client as well as stopping it; after this, a new client has to be created for
     * another location.
     */
    private void stopLocation() {
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        mLocationClient = null;
    }

    /**
     * Blocking upload dialog, created on first use and reused afterwards.
     */
    private Dialog dialog;

    private void showCannotTouchDialog() {
        if (dialog == null) {
            dialog = DialogUtil.createCannotTouchDialog(this,"文件上传中，请稍后...");
        }
        // The isShowing check keeps repeated upload calls from showing it twice.
        if (!dialog.isShowing()){
            dialog.show();
        }
    }

    private void dismissCannotTouchDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Settings menu item clicks: position 0 changes the open status and position 1 asks for
     * confirmation before the status update.
     */
    @Override
    public void onItemClick(AdapterView<?> view, View view1, int position, long l) {
        switch(position){
            case 0:
                // Flips "1" to "0" and "0" to "1"; any other status, or a detail that has not
                // loaded yet, sends nothing.
                if(mStoreDetail != null){
                    if ("1".equals(mStoreDetail.status)) {
                        status = "0";
                    } else if ("0".equals(mStoreDetail.status)) {
                        status = "1";
                    } else {
                        break;
                    }
                    // Success goes to onCreateOk, which toasts, broadcasts and finishes, so
                    // mStoreDetail is not updated here.
                    mUpdateCompanyBiz.updateCompanyStatus(mShop.store_id,status);
                }
                break;
            case 1:
                showDialog();
                // Hides the menu so only the confirmation dialog remains on screen.
                if(mBelowView.isShowBelowView()){
                    mBelowView.dismissBelowView();
                }
                break;
        }
    }

    /**
     * Switches the licence section by radio id, and always swaps the agreement checkbox drawable
     * to match its checked state.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        if(buttonView.getId() == R.id.person_rb){
            findViewById(R.id.liencence_layout).setVisibility(View.VISIBLE);
        }else if(buttonView.getId() == R.id.household_rb){
            findViewById(R.id.liencence_layout).setVisibility(View.GONE);
        }
        if(isChecked){
            mCheckBox.setButtonDrawable(R.drawable.checkbox);
        }else{
            mCheckBox.setButtonDrawable(R.drawable.uncheck);
        }
    }


    /**
     * Builds the full-screen settings menu; the entries come from one of two string arrays chosen
     * by mIndex, and for values other than 2 or 3 the list stays empty.
     */
    private void setBelowView(){

        View view = LayoutInflater.from(this).inflate(R.layout.popup_item_picture_word, null);
        mBelowView = new BelowView(this,view);
        mBelowView.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mBelowView.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        mBelowList = (ListView)view.findViewById(R.id.popup_list);
        mBelowList.setOnItemClickListener(this);
        mSelectTypeAdapter = new MyCompanySelectTypeAdapter(this);
        mBelowList.setAdapter(mSelectTypeAdapter);

        String[] mOpenCompanyDetailList = getResources().getStringArray(R.array.my_open_company_detail);
        String[] mOpenGroupDetailList = getResources().getStringArray(R.array.my_open_group_detail);
        ArrayList<String> mList = new ArrayList<String>();
        // mIndex 2 uses the company array with adapter type 2; 3 uses the group array with adapter
        // type 5.
        switch(mIndex){
            case 2:
                for(int i=0; i<mOpenCompanyDetailList.length; i++){
                    mList.add(mOpenCompanyDetailList[i]);
                }
                mSelectTypeAdapter.setType(2);
                break;
            case 3:
                for(int i=0; i<mOpenGroupDetailList.length; i++){
                    mList.add(mOpenGroupDetailList[i]);
                }
                mSelectTypeAdapter.setType(5);
                break;
        }

        mSelectTypeAdapter.setDataSource(mList);

        // Any touch on the menu background dismisses it; returning false leaves the touch
        // unconsumed.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                mBelowView.dismissBelowView();
                return false;
            }
        });

    }

    /**
     * Confirmation dialog: only the positive button sets status "-1" and sends the update, and
     * onCreateOk then finishes the screen.
     */
    private void showDialog() {

        new CustomDialog.Builder(this).setTitle("提醒").setMessage("是否删除?").setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // status is set before the request so onCreateOk can read it when the
                        // reply arrives.
                        status = "-1";
                        mUpdateCompanyBiz.updateCompanyStatus(mShop.store_id,status);
                    }
                })
            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            })
            .create()
            .show();
    }

}
