/*
 * Shows the current user's shop as an editable form, saves the edited fields and changes the
 * shop's open, closed or deleted state. The shop passed in the intent extra "extra:shop_item"
 * supplies the store_id; GetMyShopDetailBiz loads the full record, and updateUI copies it into the
 * views. Helper screens return their choices through onActivityResult: map location, business
 * area, category, banner list and cropped photos. Those results update the shared fields
 * mLat/mLon, mArea, mBussinessType, mAlbumInfos, mSignStr and mLogoStr. On commit, onClick checks
 * the form in a fixed order and sends everything through SaveStoreBiz, while the drop-down list
 * drives UpdateMyShopStatusBiz.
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
import com.app.library.utils.ImageLoader;
import com.app.library.utils.ImageUtil;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.activity.LocationMapActivity;
import com.app.xmmj.activity.ShopServiceAgreementActivity;
import com.app.xmmj.bean.AlbumInfo;
import com.app.xmmj.bean.Banner;
import com.app.xmmj.bean.Shop;
import com.app.xmmj.city.bean.Area;
import com.app.xmmj.common.TakePhotoDialog;
import com.app.xmmj.constants.ActivityRequestCode;
import com.app.xmmj.constants.BroadCastCode;
import com.app.xmmj.shop.adapter.MyShopSelectTypeAdapter;
import com.app.xmmj.shop.bean.BussinessType;
import com.app.xmmj.shop.biz.CheckMyShopNameBiz;
import com.app.xmmj.shop.biz.GetMyShopDetailBiz;
import com.app.xmmj.shop.biz.MyShopUploadPhotoBiz;
import com.app.xmmj.shop.biz.SaveStoreBiz;
import com.app.xmmj.shop.biz.UpdateMyShopStatusBiz;
import com.app.xmmj.shop.widget.PickerView;
import com.app.xmmj.utils.CustomDialog;
import com.app.xmmj.utils.EditTextUtil;
import com.app.xmmj.utils.cropPhoto.CommonCropPhotoUtil;
import com.app.xmmj.widget.BelowView;
import com.kevin.crop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的（申请）店铺详情（添加修改）
 */
public class MyShopDetailActivity extends BaseActivity implements View.OnClickListener,AMapLocationListener,CompoundButton.OnCheckedChangeListener,AdapterView.OnItemClickListener
{
    private TextView mBussinessTypeTv, mCircleTv, mBannerChoiceTv, mStartTimeTv, mEndTimeTv, mShopNameTv;// 商家类型选择,所属商圈,banner选择,营业时间,商家名称
    private EditText mCurrentAddrEt, mSearchKeyEt, mTeleEt, mDetailAddressEt, mIntrEt;// 店铺地址,搜索关键字,常用电话,店铺地址,商家介绍
    private RadioButton mPersonRb, mHouseholdsRb;// 个体工商户，持营业执照
    private ImageView mLicenceIv, mLogoIv,mSettingIv;// 营业执照,logo
    private CheckBox mCheckBox;// 同意服务协议
    private Dialog mProgressDialog = null;

    /**
     * Both start at 0.0, and the area picker treats a 0.0 in either one as "not located yet". They
     * are filled from the loaded shop, the map result or a location fix, and the save request
     * sends them as strings.
     */
    private Double mLat=0.0, mLon=0.0;
    private String mAddress;
    private Area mArea;// 选择的商圈
    private BussinessType mBussinessType;// 选择的商家类型

    // 申请开店的信息
    private Shop mShop;// 我的店铺信息
    /**
     * Status code sent to the server: "0" closes, "1" opens, "-1" deletes. It is set before each
     * status request and read again in the success callback to choose the toast.
     */
    private String status;
    /**
     * Blocking upload dialog, created on first use and then reused for every later upload.
     */
    private Dialog dialog;

    // 定位用
    private AMapLocationClientOption mLocationOption;

    private AMapLocationClient mLocationClient;

    // 图片上传
    private int mType = -1;// 类型,区别标识要上传的图片0：营业执照 1：logo
    /**
     * Ids returned by the upload callback and passed to the save request. updateUI also presets
     * mLogoStr from the loaded shop.
     */
    private String mSignStr, mLogoStr;// 营业执照图片id,logo图片id
    private static final int TYPE_LIENCENCE = 0;// 营业执照
    private static final int TYPE_LOGO = 1;// logo

    private MyShopUploadPhotoBiz mFileUploadBiz;// 图片上传业务类

    private CheckMyShopNameBiz mCheckMyShopNameBiz;// 核对店铺是否存在
    private UpdateMyShopStatusBiz mUpdateMyShopStatusBiz;// 修改店铺的状态
    private SaveStoreBiz mSaveStoreBiz;

    /**
     * Starts as the loaded shop's banner list and is replaced by the banner screen's result.
     * Commit refuses to save while it is empty.
     */
    private List<AlbumInfo> mAlbumInfos;// 上传店铺banner返回的图片数据
    private int mStoreType;


    private Dialog mStartCustomDialog;// 营业开始自定义对话框
    private Dialog mEndCustomDialog;// 营业结束自定义对话框
    /**
     * These defaults equal the values the pickers preselect (index 9 and 0 for start, 21 and 0 for
     * end), so confirming a dialog without scrolling writes "09:00" or "21:00".
     */
    private String mStartHourString = "09", mStartMinusString = "00";
    private String mEndHourString = "21", mEndMinusString = "00";

    private ImageLoader mImageLoader;
    private BelowView mBelowView;// 店铺操作下拉列表
    private ListView mBelowList;
    private MyShopSelectTypeAdapter mSelectTypeAdapter;
    private MyShopSelectTypeAdapter mAdapter;// 选择类别
    private ImageView mErrorIv;// 小红点

    /**
     * True when the loaded status is 0 and false when it is 1; passed to the drop-down adapter.
     */
    private boolean isOpen;//是否关闭店铺

    /**
     * Static, so the value set in onCreate is shared by every instance of this activity.
     */
    private static int mSdkVersion;
    private static int SDK_MARSHMALLOW = 23;// 6.0系统

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag)
    {
        // Only sets the layout and records the running SDK level.
        setContentView(R.layout.my_apply_shop_detail_activity);
        mSdkVersion = Build.VERSION.SDK_INT;
    }


    @Override
    protected void findView()
    {
        // Binds the form views and registers this activity as the click listener for the tappable
        // ones. It also builds both time dialogs, and the first of these reads mShop from the
        // intent.
        mImageLoader=new ImageLoader(this);

        mSettingIv = (ImageView) findViewById(R.id.store_detail_setting_iv);// 下拉选择

        findViewById(R.id.commit_tv).setOnClickListener(this);// 申请

        findViewById(R.id.circle_tv).setOnClickListener(this);// 点击店铺所在商圈
        mShopNameTv = (TextView) findViewById(R.id.shop_name_et);
        mSearchKeyEt = (EditText) findViewById(R.id.search_key_et);// 搜索关键字
        mTeleEt = (EditText) findViewById(R.id.telephone_et);// 常用电话
        mIntrEt = (EditText) findViewById(R.id.intr_et);// 商家介绍

        mCurrentAddrEt = (EditText) findViewById(R.id.location_et);
        mDetailAddressEt = (EditText) findViewById(R.id.address_detail_et);

        mPersonRb = (RadioButton) findViewById(R.id.person_rb);
        mPersonRb.setOnCheckedChangeListener(this);
        mHouseholdsRb = (RadioButton) findViewById(R.id.household_rb);
        mHouseholdsRb.setOnCheckedChangeListener(this);

        mBussinessTypeTv = (TextView) findViewById(R.id.check_type_tv);

        mCheckBox = (CheckBox) findViewById(R.id.check_box);

        findViewById(R.id.location_iv).setOnClickListener(this);

        findViewById(R.id.check_type_tv).setOnClickListener(this);
        // 服务协议
        findViewById(R.id.service_xy_tv).setOnClickListener(this);
        mCircleTv = (TextView) findViewById(R.id.circle_tv);


        mLicenceIv = (ImageView) findViewById(R.id.liencence_iv);
        mLicenceIv.setOnClickListener(this);
        mLogoIv = (ImageView) findViewById(R.id.logo_iv);
        mLogoIv.setOnClickListener(this);

        mErrorIv = (ImageView) findViewById(R.id.error_iv);// 小红点

        mBannerChoiceTv = (TextView) findViewById(R.id.banner_tv);
        findViewById(R.id.banner_layout).setOnClickListener(this);
        mStartTimeTv = (TextView) findViewById(R.id.bussiness_start_tv);
        mEndTimeTv = (TextView) findViewById(R.id.bussiness_end_tv);
        mStartTimeTv.setOnClickListener(this);
        mEndTimeTv.setOnClickListener(this);

        mSettingIv.setOnClickListener(this);

        initStartTimePickDialog();
        initEndTimePickDialog();

        EditTextUtil.scrollEdit(mIntrEt);// 商家介绍文本域滚动
    }

    /** 选择营业开始时间对话框 */
    private void initStartTimePickDialog()
    {
        // This is the only place mShop is read from the intent. initBiz later uses mShop.store_id
        // for the detail request, so the extra must be present before initialize runs.
        mShop = getIntent().getParcelableExtra("extra:shop_item");

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.time_picker_view, null);

        PickerView hourPv = (PickerView) view.findViewById(R.id.hour_pv);
        PickerView minutesPv = (PickerView) view.findViewById(R.id.minutes_pv);

        List<String> hourList = new ArrayList<String>();
        List<String> minuteList = new ArrayList<String>();
        // Builds "00".."23" by zero-padding single digits: i = 7 gives "07", while i = 15 gives
        // "15".
        for (int i = 0; i < 24; i++)
        {
            if (i < 10)
            {
                hourList.add("0" + i);
            } else
            {
                hourList.add("" + i);
            }
        }
        // Same padding for the minutes, "00".."59".
        for (int i = 0; i < 60; i++)
        {
            if (i < 10)
            {
                minuteList.add("0" + i);
            } else
            {
                minuteList.add("" + i);
            }
        }
        hourPv.setData(hourList);
        // Each selection only records the text; nothing reaches the screen until the positive
        // button is pressed.
        hourPv.setOnSelectListener(new PickerView.onSelectListener()
        {
            @Override
            public void onSelect(String text)
            {
                mStartHourString = text;
            }
        });
        minutesPv.setData(minuteList);
        minutesPv.setOnSelectListener(new PickerView.onSelectListener()
        {
            @Override
            public void onSelect(String text)
            {
                mStartMinusString = text;
            }
        });

        // Index 9 of the hour list is "09", matching the default mStartHourString.
        hourPv.setSelected(9);
        minutesPv.setSelected(0);

        // The dialog is created only once; if this method runs again, the existing dialog and its
        // listeners are kept.
        if (mStartCustomDialog == null)
        {
            mStartCustomDialog = new CustomDialog.Builder(this).setView(view)
                    .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            // Writes "HH:mm", for example "09:30". Cancel leaves the previous text
                            // in place. The save request joins start and end with "-".
                            mStartTimeTv.setText(mStartHourString + ":" + mStartMinusString);
                            dialog.dismiss();
                        }
                    }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            dialog.dismiss();
                        }
                    }).create();
        }
    }

    /** 选择营业结束时间对话框 */
    private void initEndTimePickDialog()
    {
        // Same construction as the start dialog, but it writes into the end-time fields and view.
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.time_picker_view, null);

        PickerView hourPv = (PickerView) view.findViewById(R.id.hour_pv);
        PickerView minutesPv = (PickerView) view.findViewById(R.id.minutes_pv);

        List<String> hourList = new ArrayList<String>();
        List<String> minuteList = new ArrayList<String>();
        for (int i = 0; i < 24; i++)
        {
            if (i < 10)
            {
                hourList.add("0" + i);
            } else
            {
                hourList.add("" + i);
            }
        }
        for (int i = 0; i < 60; i++)
        {
            if (i < 10)
            {
                minuteList.add("0" + i);
            } else
            {
                minuteList.add("" + i);
            }
        }
        hourPv.setData(hourList);
        hourPv.setOnSelectListener(new PickerView.onSelectListener()
        {
            @Override
            public void onSelect(String text)
            {
                mEndHourString = text;

            }
        });
        minutesPv.setData(minuteList);
        minutesPv.setOnSelectListener(new PickerView.onSelectListener()
        {
            @Override
            public void onSelect(String text)
            {
                mEndMinusString = text;
            }
        });

        // Index 21 of the hour list is "21", matching the default mEndHourString.
        hourPv.setSelected(21);
        minutesPv.setSelected(0);

        if (mEndCustomDialog == null)
        {
            mEndCustomDialog = new CustomDialog.Builder(this).setView(view)
                    .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            // Writes the end time, for example "21:00". Together with the start it
                            // later forms "09:00-21:00".
                            mEndTimeTv.setText(mEndHourString + ":" + mEndMinusString);
                            dialog.dismiss();
                        }
                    }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            dialog.dismiss();
                        }
                    }).create();
        }
    }

    @Override
    protected void initialize()
    {
        // Checking the box here fires onCheckedChanged, which sets the checked drawable. The next
        // line sets the same drawable explicitly.
        mCheckBox.setOnCheckedChangeListener(this);
        mCheckBox.setChecked(true);
        mCheckBox.setButtonDrawable(R.drawable.checkbox);

        // An empty placeholder, so the null check on commit passes until the load callback
        // replaces it (possibly with null) or the category screen returns a real one.
        mBussinessType=new BussinessType();
        // The status adapter is created in setBelowView, after this call. updateUI, which the load
        // callback runs, uses that adapter.
        initBiz();
        setBelowView();
    }

    /**
     * Sends the detail request at once. It also creates four request objects whose listeners
     * update the form, toast, broadcast or finish the activity.
     */
    private void initBiz()
    {
        // 获取店铺详情
        new GetMyShopDetailBiz(new GetMyShopDetailBiz.OnStoreDetailListener()
        {
            @Override
            public void onUpdateSuccess(Shop shop, Area area, BussinessType bussinessType)
            {
                // Overwrites the intent's shop with the server copy. Later reads of mShop.store_id
                // use this object.
                mShop = shop;
                mArea = area;
                mBussinessType = bussinessType;
                if (mShop != null)
                {
                    mAlbumInfos = shop.banner;

                    // Coordinates arrive as strings. A null string keeps the current value, and a
                    // non-numeric string makes Double.parseDouble throw NumberFormatException.
                    if (shop.latitude!=null)
                    {
                        mLat = Double.parseDouble(shop.latitude);
                    }
                    if (shop.longitude!=null)
                    {
                        mLon = Double.parseDouble(shop.longitude);
                    }
                }

                // Runs even when shop is null; updateUI then returns without touching the views.
                updateUI(area, bussinessType);
            }

            // A failed load shows nothing, and the form keeps whatever the intent data and
            // defaults provided.
            @Override
            public void onUpdateFail(String msg, int errorType)
            {

            }
        }).request(mShop.store_id);

        // 修改店铺状态（开启、关闭、删除）
        mUpdateMyShopStatusBiz = new UpdateMyShopStatusBiz(new UpdateMyShopStatusBiz.OnUpdateStatusListener()
        {
            @Override
            public void onUpdateSuccess()
            {
                // Picks the toast from the status that was just sent. Every success then
                // broadcasts the change, closes the drop-down if it is open, and finishes the
                // screen.
                if (status.equals("0"))
                {
                    ToastUtil.show(MyShopDetailActivity.this, "关闭店铺成功");
                } else if (status.equals("-1"))
                {
                    ToastUtil.show(MyShopDetailActivity.this, "删除店铺成功");
                } else if (status.equals("1"))
                {
                    ToastUtil.show(MyShopDetailActivity.this, "开启店铺成功");
                }
                sendBroadcast(BroadCastCode.UPDATE_MY_STORE_STATUS);
                if (mBelowView.isShowBelowView())
                {
                    mBelowView.dismissBelowView();
                }
                finish();
            }

            @Override
            public void onUpdateFail(String msg, int errorType)
            {
                // On failure the screen stays open, and the server message is shown after the
                // drop-down closes.
                mBelowView.dismissBelowView();
                ToastUtil.show(MyShopDetailActivity.this, msg);
            }
        });

        // 上传文件
        mFileUploadBiz = new MyShopUploadPhotoBiz(new MyShopUploadPhotoBiz.OnUploadListener()
        {

            @Override
            public void onSuccess(List<AlbumInfo> albumInfos)
            {
                dismissCannotTouchDialog();
                // Only the first returned album id is kept. mType still holds the target chosen in
                // takePhoto, which decides whether the id is the licence or the logo.
                if (mType == TYPE_LIENCENCE)
                {// 上传营业执照
                    mSignStr = albumInfos.get(0).id;
                } else
                {// 上传logo
                    mLogoStr = albumInfos.get(0).id;

                }
            }

            @Override
            public void onFail(String msg, int errorType)
            {
                dismissCannotTouchDialog();
                ToastUtil.show(MyShopDetailActivity.this, msg);
            }
        });

        // 核对商铺是否存在
        mCheckMyShopNameBiz = new CheckMyShopNameBiz(new CheckMyShopNameBiz.OnCheckNameListener()
        {
            @Override
            public void onCheckOk(int count)
            {
                // The marker becomes visible either way. A count of 0 shows the hint icon and the
                // "name exists" toast, and any other count shows the tick.
                mErrorIv.setVisibility(View.VISIBLE);
                if (count == 0)
                {
                    mErrorIv.setImageResource(R.drawable.icon_hint);
                    ToastUtil.show(MyShopDetailActivity.this, "名称已存在，请重新填写");
                } else
                {
                    mErrorIv.setImageResource(R.drawable.icon_tick);
                }
            }

            @Override
            public void onCheckFail(String msg, int errorType)
            {
                findViewById(R.id.error_iv).setVisibility(View.VISIBLE);
                ToastUtil.show(MyShopDetailActivity.this, msg);
            }
        });

        // 保存更新的店铺信息
        mSaveStoreBiz = new SaveStoreBiz(new SaveStoreBiz.OnCreateListener()
        {
            @Override
            public void onCreateOk()
            {
                // A successful save toasts, broadcasts UPDATE_MY_STORE_STATUS, returns RESULT_OK
                // to the caller and closes.
                ToastUtil.show(MyShopDetailActivity.this, "保存成功~");
                sendBroadcast(BroadCastCode.UPDATE_MY_STORE_STATUS);
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onCreateFail(String msg, int errorType)
            {
                ToastUtil.show(MyShopDetailActivity.this, msg);
            }
        });


    }


    /**
     * 更新UI
     *
     * @param area 商圈
     * @param bt   经营类别
     */
    private void updateUI(Area area, BussinessType bt)
    //拿到数据 并显示
    {
        // Every step below reads mShop, so a failed or empty load leaves the form untouched.
        if (mShop == null)
        {
            return;
        }
        if (!TextUtils.isEmpty(mShop.id))
        {
            mLogoStr = mShop.id;
        }

        mShopNameTv.setText(mShop.store_name);
        mSearchKeyEt.setText(mShop.label);

        // Status 1 gives isOpen false and 0 gives true. Any other value keeps the previous isOpen,
        // which is false by default. The adapter is then refreshed with the new flag.
        if (mShop.status == 1)
        {// 状态，1开启，0关闭
            isOpen = false;
        } else if (mShop.status == 0)
        {// 状态，1开启，0关闭
            isOpen = true;
        }
        mSelectTypeAdapter.setOpen(isOpen);
        mSelectTypeAdapter.notifyDataSetChanged();

        // Checking a radio button fires onCheckedChanged, which shows or hides the licence layout.
        // Any store_type other than 1 or 2 leaves both buttons as they were.
        if (mShop.store_type == 1)
        {// 店铺类型 1个人商户，2持营业执照
            mPersonRb.setChecked(true);
            mHouseholdsRb.setChecked(false);
        } else if (mShop.store_type == 2)
        {
            mPersonRb.setChecked(false);
            mHouseholdsRb.setChecked(true);
        }

        mBussinessTypeTv.setText(bt == null||bt.class_name==null ? "" : bt.class_name);
        if (!TextUtils.isEmpty(mShop.address))
        {
            // The address was saved as "<located part> <detail>", so it is split on spaces here.
            // For "A B C", "A B" goes to the location field and "C" to the detail field; any
            // fourth part is dropped. For "A B", the split gives "A" and "B". An address with no
            // space, or one that starts with a space, goes whole into the location field.
            if (mShop.address.indexOf(" ", 0)>0){
                String[] tempAdress=mShop.address.split(" ");
                if (tempAdress!=null&&tempAdress.length>0)
                {
                    if (tempAdress.length>=3)
                    {
                        String address1=tempAdress[0];
                        String address2=tempAdress[1];
                        String address3=tempAdress[2];
                        mCurrentAddrEt.setText(address1+" "+address2);
                        mDetailAddressEt.setText(address3);
                    }else{
                        String address1=tempAdress[0];
                        String address2=tempAdress.length>1?tempAdress[1]:"";
                        mCurrentAddrEt.setText(address1);
                        mDetailAddressEt.setText(address2);
                    }
                }
            }else{
                mCurrentAddrEt.setText(mShop.address);
            }
        }

        // Loads the logo URL from the shop into the logo view. The licence image is not loaded
        // here.
        mImageLoader.DisplayImage(mShop.logo,mLogoIv,null,false,false);
        // Shows the banner count, for example "已选3张" for three images.
        mBannerChoiceTv.setText("已选" + mAlbumInfos.size() + "张");
        if(mShop.business_hour!=null){
            // "09:00-21:00" splits into "09:00" and "21:00". With no "-", the whole string becomes
            // the start and the end text keeps its default.
            String[] hours=mShop.business_hour.split("-");
            mStartTimeTv.setText(hours[0]);
            if (hours.length == 2 && hours[1] != null)
            {
                mEndTimeTv.setText(hours[1]);
            }
        }

        mTeleEt.setText(mShop.telephone);
        // The area name is only written when the load returned an area. Otherwise the area text
        // stays empty, and commit will ask for an area.
        if (null != area)
        {
            mCircleTv.setText(!TextUtils.isEmpty(area.area_name) ? area.area_name : "");
        }
        mIntrEt.setText(mShop.description);

    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            // Toggles the status drop-down under the settings icon.
            case R.id.store_detail_setting_iv:// 选择我的店铺明细
                if (mBelowView.isShowBelowView())
                {
                    mBelowView.dismissBelowView();
                } else
                {
                    mBelowView.showBelowView(v, true, 0, 0);
                }
                break;
            case R.id.commit_tv:
                // 申请成为商家
                if (mShopNameTv.getText().toString().equals(""))
                {
                    ToastUtil.show(MyShopDetailActivity.this, "您尚未填写名称！");
                    return;
                }
                if (mSearchKeyEt.getText().toString().equals(""))
                {
                    ToastUtil.show(MyShopDetailActivity.this, "您尚未填写搜索关键字！");
                    return;
                }
                if (CollectionUtil.isEmpty(mAlbumInfos))
                {
                    ToastUtil.show(MyShopDetailActivity.this, "您尚未选择banner图片！");
                    return;
                }

                if (mTeleEt.getText().toString().equals(""))
                {
                    ToastUtil.show(MyShopDetailActivity.this, "您尚未填写业务电话！");
                    return;
                }

                // A category counts as missing while the view still shows the placeholder "选择类别"
                // or when no BussinessType object is held.
                if (mBussinessTypeTv.getText().toString().equals("选择类别") || mBussinessType == null)
                {
                    ToastUtil.show(MyShopDetailActivity.this, "您尚未选择经营类别！");
                    return;
                }

                if (mCurrentAddrEt.getText().toString().equals(""))
                {
                    ToastUtil.show(MyShopDetailActivity.this, "您尚未定位您的位置！");
                    return;
                }
                // The logo is only required when neither the shop nor a new upload provides one.
                // The check is skipped entirely when mShop is null.
                if (mShop != null && TextUtils.isEmpty(mShop.logo)&&TextUtils.isEmpty(mLogoStr))
                {
                    ToastUtil.show(MyShopDetailActivity.this, "您尚未上传LOGO！");
                    return;
                }
                if (mIntrEt.getText().toString().equals(""))
                {
                    ToastUtil.show(MyShopDetailActivity.this, "您尚未填写介绍！");
                    return;
                }
                if (mCircleTv.getText().toString().equals(""))
                {
                    ToastUtil.show(MyShopDetailActivity.this, "您尚未选择商圈！");
                    return;
                }
                if (!mCheckBox.isChecked())
                {
                    ToastUtil.show(MyShopDetailActivity.this, "您尚未勾选同意乐享服务协议！");
                    return;
                }
                // Defaults to 1 (individual) when neither radio button is checked.
                mStoreType = 1;
                if (mPersonRb.isChecked())
                {
                    mStoreType = 1;
                } else if (mHouseholdsRb.isChecked())
                {
                    mStoreType = 2;
                }

                // Joining with a single space keeps the format that updateUI splits on. If the
                // location field already holds "City Title", the saved address becomes "City Title
                // Detail".
                String address = mCurrentAddrEt.getText().toString().trim() + " "
                        + mDetailAddressEt.getText().toString().trim();
                // Longitude comes before latitude, both as strings, and the fixed -1 sits between
                // them and the phone. mArea must be non-null at this point, because its area_id is
                // read here.
                mSaveStoreBiz.request(mShop.store_id, mShopNameTv.getText().toString(),
                        mStartTimeTv.getText().toString() + "-" + mEndTimeTv.getText().toString(),
                        mBussinessType.class_id, mStoreType, mIntrEt.getText().toString(),
                        mSearchKeyEt.getText().toString(), mLogoStr, mSignStr, address, "" + mLon, "" + mLat, -1,
                        mTeleEt.getText().toString(), mArea.area_id, mAlbumInfos);
                break;

            case R.id.location_iv:
                // Opens the map in edit mode. The chosen PoiItem comes back under
                // ActivityRequestCode.GET_LOCATION.
                Intent intent = new Intent(this, LocationMapActivity.class);
                intent.putExtra("isEditRule", true);// true编辑 false预览
                startActivityForResult(intent, ActivityRequestCode.GET_LOCATION);
                break;

            case R.id.liencence_iv:// 营业执照
                takePhoto(TYPE_LIENCENCE);
                break;

            case R.id.logo_iv:// logo
                takePhoto(TYPE_LOGO);
                break;

            case R.id.check_type_tv:// 选择行业
                Intent bussIntent = new Intent(MyShopDetailActivity.this, MyShopGetBusCategActivity.class);
                startActivityForResult(bussIntent, ActivityRequestCode.BUSINESS_TYPE);
                break;

            case R.id.service_xy_tv:// 服务协议
                Intent serviceIntent = new Intent(MyShopDetailActivity.this, ShopServiceAgreementActivity.class);
                serviceIntent.putExtra("extra:title", "云帆用户服务条款");
                serviceIntent.putExtra("extra:url", "Home/Paper/workServiceProvision");
                startActivity(serviceIntent);

                break;

            case R.id.circle_tv:// 商圈
                // The area list needs coordinates, which are passed as strings. Request code 99
                // matches the case 99 branch in onActivityResult.
                if (mLat != 0.0 && mLon != 0.0)
                {
                    Intent choiceIntent = new Intent(MyShopDetailActivity.this, MyShopGetStreetListActivity.class);
                    choiceIntent.putExtra("extra:logitude", mLon + "");
                    choiceIntent.putExtra("extra:latitude", mLat + "");
                    startActivityForResult(choiceIntent, 99);
                }
                else
                {
                    ToastUtil.show(this, "请先点击定位");
                }
                break;
            case R.id.bussiness_start_tv:// 营业开始时间
                // Both dialogs were built in findView, so showing them needs no setup here.
                mStartCustomDialog.show();
                break;
            case R.id.bussiness_end_tv:// 营业结束时间
                mEndCustomDialog.show();
                break;
            case R.id.banner_layout:// 点击banner
                // Converts each AlbumInfo into a Banner with the same img and id for the banner
                // screen. The screen's result replaces mAlbumInfos under BUNNER_IMAGE. When
                // mAlbumInfos is null, no list extra is sent.
                Intent addIntent = new Intent(this, MyShopUploadBannerActivity.class);
                if (mAlbumInfos != null)
                {
                    ArrayList<Banner> list = new ArrayList<Banner>();
                    for (int j = 0; j < mAlbumInfos.size(); j++)
                    {
                        Banner banner = new Banner();
                        AlbumInfo albumInfo = mAlbumInfos.get(j);
                        banner.img = albumInfo.img;
                        banner.id = albumInfo.id;
                        list.add(j, banner);
                    }
                    addIntent.putParcelableArrayListExtra("extra:adbanner_list", list);
                }

                addIntent.putExtra("extra:shop_id", mShop.store_id);// 店铺id

                startActivityForResult(addIntent, ActivityRequestCode.BUNNER_IMAGE);
                break;
            default:
                break;
        }
    }


    /**
     * 选择类型下拉框
     */
    private void setBelowView()
    {
        // Builds the full-size popup list of shop actions from the string array
        // my_open_shop_detail. Positions 0 and 1 of that list are handled in onItemClick.
        View mPopView = LayoutInflater.from(this).inflate(R.layout.popup_item_picture_word, null);
        mBelowView = new BelowView(this, mPopView);
        mBelowView.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mBelowView.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        mBelowList = (ListView) mPopView.findViewById(R.id.popup_list);

        mBelowList.setOnItemClickListener(this);

        mSelectTypeAdapter = new MyShopSelectTypeAdapter(this);
        mBelowList.setAdapter(mSelectTypeAdapter);

        String[] mShopDetailArray = getResources().getStringArray(R.array.my_open_shop_detail);
        ArrayList<String> mShopManageList = new ArrayList<String>();
        for (int i = 0; i < mShopDetailArray.length; i++)
        {
            mShopManageList.add(mShopDetailArray[i]);
        }
        mSelectTypeAdapter.setType(2);
        mSelectTypeAdapter.setDataSource(mShopManageList);

        // Any touch on the popup's root view closes it. Returning false lets the touch carry on,
        // so list item clicks still arrive.
        mPopView.setOnTouchListener(new View.OnTouchListener()
        {

            @Override
            public boolean onTouch(View view, MotionEvent arg1)
            {
                mBelowView.dismissBelowView();
                return false;
            }
        });

    }

    /**
     * 拍照或从图集中选择照片
     */
    private void takePhoto(int type)
    {
        // The target is stored before the dialog opens, because the crop listener and the upload
        // callback run later and read only mType.
        mType = type;
        // 弹出对话框选择照片来自哪里
        TakePhotoDialog dialog = new TakePhotoDialog(this);
        dialog.showDialog(false, "");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results with RESULT_OK are handled; cancelled screens change nothing.
        if (RESULT_OK == resultCode)
        {
            switch (requestCode) {
                case CommonCropPhotoUtil.GALLERY_REQUEST_CODE:// 图集过来（营业执照/logo）
                    // Gallery and camera images both go to a 360x360 crop. The camera image is
                    // read from the temp path that CommonCropPhotoUtil holds.
                    CommonCropPhotoUtil.startCropActivity(data.getData(), this, 360, 360);
                    break;
                case CommonCropPhotoUtil.CAMERA_REQUEST_CODE:// 拍照过来
                    CommonCropPhotoUtil.startCropActivity(new File(CommonCropPhotoUtil.mTempPhotoPath), this, 360, 360);
                    break;
                case UCrop.REQUEST_CROP:// 图片裁剪完成
                    // The finished crop goes to mPhotoListener, which shows and uploads the image.
                    CommonCropPhotoUtil.handleCropResult(data, this, mPhotoListener);
                    break;
                case UCrop.RESULT_ERROR:// 图片裁剪错误
                    CommonCropPhotoUtil.handleCropError(data, this);
                    break;
                case ActivityRequestCode.BUSINESS_TYPE:// 选择行业进来
                    // Replaces the placeholder or loaded category and shows its name, which also
                    // passes the placeholder check on commit.
                    mBussinessType = data.getParcelableExtra("extra:bussinessItem");
                    mBussinessTypeTv.setText(mBussinessType.class_name);
                    break;
                case 99:// 商圈
                    mArea = data.getParcelableExtra("extra:area_item");
                    mCircleTv.setText(mArea.area_name);
                    break;
                case ActivityRequestCode.GET_LOCATION:// 地图定位
                    // The new coordinates and a "city title" address replace the old ones. The
                    // area text is cleared, so the non-empty check on commit forces a new area to
                    // be picked for the new location.
                    dissmissProgressDialog();
                    if (data != null)
                    {
                        PoiItem poiItem = data.getParcelableExtra("poiItem");
                        mLon = poiItem.getLatLonPoint().getLongitude();
                        mLat = poiItem.getLatLonPoint().getLatitude();
                        mAddress = poiItem.getCityName() + " " + poiItem.getTitle();
                        mCurrentAddrEt.setText(mAddress == null ? "" : mAddress);
                        mCircleTv.setText("");
                    }
                    break;

                case ActivityRequestCode.BUNNER_IMAGE:// 点击banner过来
                    // The returned list replaces the banner data entirely, and its size updates
                    // the count text.
                    mAlbumInfos = data.getParcelableArrayListExtra("extra:img_list");
                    mBannerChoiceTv.setText("已选" + mAlbumInfos.size() + "张");

                    break;

                default:
                    break;
            }
        }
    }

    /**
     * 图片裁剪完成后显示并上传
     */
    CommonCropPhotoUtil.OnPictureSelectedListener mPhotoListener = new CommonCropPhotoUtil.OnPictureSelectedListener()
    {
        @Override
        public void onPictureSelected(Uri fullPhotoUri, Bitmap smallRoundPhotoBm)
        {
            if (mType == TYPE_LIENCENCE)
            {
                // ImageView ignores setImageURI when the Uri equals the current one, so clearing
                // it first makes a second crop to the same Uri reload.
                mLicenceIv.setImageURI(null);
                mLicenceIv.setImageURI(fullPhotoUri);

                BitmapDrawable drawable = (BitmapDrawable) mLicenceIv.getDrawable();
                // When the view has no drawable, nothing is uploaded and the blocking dialog is
                // not shown.
                if (null != drawable)
                {
                    List<String> fileList = new ArrayList<String>();
                    fileList.add(ImageUtil.saveBitmap(MyShopDetailActivity.this, drawable.getBitmap(), 0, null,
                            "avatar.png", true));

                    mFileUploadBiz.request(fileList, "business_license");

                    showCannotTouchDialog();
                }
            } else
            {
                mLogoIv.setImageURI(null);
                mLogoIv.setImageURI(fullPhotoUri);

                BitmapDrawable drawable = (BitmapDrawable) mLogoIv.getDrawable();
                if (null != drawable)
                {
                    // 上传logo
                    List<String> fileList = new ArrayList<String>();
                    fileList.add(ImageUtil.saveBitmap(MyShopDetailActivity.this, drawable.getBitmap(), 0, null,
                            "avatar.png", true));

                    mFileUploadBiz.request(fileList, "logo");
                    showCannotTouchDialog();
                }
            }
        }
    };

    /**
     * 显示dialog
     *
     * @param msg
     */
    private void showProgressDialog(String msg)
    {
        // Creates a new dialog on every call, and setCancelable(true) overrides the non-cancelable
        // setting made in createLoadingDialog.
        mProgressDialog = createLoadingDialog(this, msg);
        mProgressDialog.setCancelable(true);
        mProgressDialog.show();
    }

    /**
     * 消失dialog
     */
    private void dissmissProgressDialog()
    {
        // Safe to call when no dialog was ever shown; the map result calls it unconditionally.
        if (mProgressDialog != null && mProgressDialog.isShowing())
        {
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
    public static Dialog createLoadingDialog(Context context, String msg)
    {
        // Inflates the loading layout, starts the spinning animation on its image and sets the
        // message. It then wraps the inner dialog_view layout in a dialog with the loading_dialog
        // style.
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

        Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);// 创建自定义样式dialog

        loadingDialog.setCancelable(false);// 不可以用“返回键”取消
        loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT));// 设置布局
        return loadingDialog;

    }

    /** 定位完成 */
    @Override
    public void onLocationChanged(AMapLocation amapLocation)
    {
        // The client is stopped after the first callback, so each location request yields a single
        // fix. A null location or a nonzero error code leaves mLat/mLon unchanged and shows the
        // failure text in the address field.
        dissmissProgressDialog();
        stopLocation();
        if (amapLocation == null)
        {
            mCurrentAddrEt.setText("未定位到您位置~");
            return;
        }
        if (amapLocation.getErrorCode() == 0)
        {
            mLat = amapLocation.getLatitude();
            mLon = amapLocation.getLongitude();
            mCurrentAddrEt.setText(amapLocation.getAddress());
        }
        else
        {
            ToastUtil.show(this, getResources().getString(R.string.locate_fail));
            mCurrentAddrEt.setText("未定位到您位置~");
        }
    }

    /**
     * 停止定位
     */
    private void stopLocation()
    {
        // Stops and destroys the client, then nulls it, so repeated calls do nothing.
        if (mLocationClient != null)
        {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        mLocationClient = null;
    }

    private void showCannotTouchDialog()
    {
        // Created once and reused; it is only shown when not already visible, so repeated uploads
        // do not stack dialogs.
        if (dialog == null)
        {
            dialog = DialogUtil.createCannotTouchDialog(this, "文件上传中，请稍后...");
        }
        if (!dialog.isShowing())
        {
            dialog.show();
        }
    }

    private void dismissCannotTouchDialog()
    {
        if (dialog != null && dialog.isShowing())
        {
            dialog.dismiss();
        }
    }

    // 个人、持营业执照 选择
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        // Shared by both radio buttons and the agreement checkbox. The licence layout follows
        // whichever radio button fired, whether it was checked or unchecked.
        if (buttonView.getId() == R.id.person_rb)
        {
            findViewById(R.id.liencence_layout).setVisibility(View.VISIBLE);
        } else if (buttonView.getId() == R.id.household_rb)
        {
            findViewById(R.id.liencence_layout).setVisibility(View.GONE);
        }

        // Radio button events stop here; only the checkbox swaps its drawable to match its state.
        if (buttonView != mCheckBox)
        {
            return;
        }
        if (isChecked)
        {
            mCheckBox.setButtonDrawable(R.drawable.checkbox);
        } else
        {
            mCheckBox.setButtonDrawable(R.drawable.uncheck);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        switch (position)
        {
            // Sends the opposite of the loaded status: 1 becomes "0" and 0 becomes "1". With any
            // other status, the previous value of status is sent.
            case 0:// 关闭/开启店铺

                if (mShop != null)
                {
                    if (mShop.status == 1)// 1开启中则关闭，0关闭中则开启
                    {
                        status = "0";
                    } else if (mShop.status == 0)
                    {
                        status = "1";
                    }
                    mUpdateMyShopStatusBiz.request(mShop.store_id, status);
                }
                break;
            case 1:// 删除店铺
                // Deleting first asks for confirmation; the request is only sent from the dialog's
                // positive button.
                showDialog();
                if (mBelowView.isShowBelowView())
                {
                    mBelowView.dismissBelowView();
                }
                break;

        }
    }

    private void showDialog()
    {

        // Confirm sets status to "-1" before the request, so the success callback shows the delete
        // toast and finishes the activity.
        Dialog dialog = new CustomDialog.Builder(this).setTitle("提醒").setMessage("是否删除?")
                .setPositiveButton("确定", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        dialog.dismiss();
                        status = "-1";
                        mUpdateMyShopStatusBiz.request(mShop.store_id, status);
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton)
                    {
                        dialog.dismiss();
                    }
                }).create();
        dialog.show();
    }

}
