/*
 * Shows a paged list of public cameras near the user's position, with keyword search and a type
 * filter. On start it makes sure the camera SDK holds an access token. If not, it fetches one, and
 * if asked it walks the user through an SMS code and bind step before taking a one-shot AMap
 * location fix. Each fix resets to page 0, may first show the cached device list for the current
 * user, then asks GetNearByCameraListBiz for page 0; reaching the list's end asks for the next
 * page. Results are split into one row per channel and filtered before reaching the adapter, and a
 * password popup guards playback of the selected camera.
 */
package com.app.xmmj.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.app.library.activity.BaseActivity;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.LogUtil;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.xmmj.R;
import com.app.xmmj.adapter.CommunicationNearbyCameraAdapter;
import com.app.xmmj.app.App;
import com.app.xmmj.bean.NearbyCameraBean;
import com.app.xmmj.biz.GetCameraBindBiz;
import com.app.xmmj.biz.GetCameraSmsCodeBiz;
import com.app.xmmj.biz.GetCameraTokenBiz;
import com.app.xmmj.biz.GetCameraUserUpdataBiz;
import com.app.xmmj.biz.GetNearByCameraListBiz;
import com.app.xmmj.biz.VerifyCameraPasswordBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.group.entity.GroupTypeBean;
import com.app.xmmj.group.widget.ClearEditText;
import com.app.xmmj.mine.biz.GetCameraTypeBiz;
import com.app.xmmj.oa.util.BeanCloneUtil;
import com.app.xmmj.utils.CustomDialog;
import com.app.xmmj.utils.LocationUtils;
import com.app.xmmj.utils.TitleBuilder;
import com.app.xmmj.widget.PopupView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class NearbyPublicCameraActivity extends BaseActivity
    implements PullToRefreshBase.OnRefreshListener<ListView>,
    AMapLocationListener, PullToRefreshBase.OnLastItemVisibleListener,
    TextWatcher, View.OnClickListener {
  private ClearEditText mEtSearch;
  private ImageView mSearchiv;

  private TextView mEmptyView;
  private PullToRefreshListView mListView;
  private CommunicationNearbyCameraAdapter mAdapter;


  private Dialog mProgressDialog = null;
  private AMapLocationClient mLocationClient;
  private AMapLocationClientOption mLocationOption;
  private GetNearByCameraListBiz mBiz;
  private GetCameraTokenBiz mGetCameraTokenBiz;
  private GetCameraSmsCodeBiz mGetCameraSmsCodeBiz;
  private GetCameraBindBiz mGetCameraBindBiz;
  private GetCameraUserUpdataBiz mGetCameraUserUpdataBiz;

  private PopupView mRefuseReasonView;
  private EditText mReasonEdt;
  private TextView mTitleTv;

  /**
   * Coordinates as strings, set only in onLocationChanged; a search or type choice made before the
   * first fix sends them as null.
   */
  private String mLat;
  private String mLon;
  /**
   * Zero-based page index; every new query (fix, search, type choice) puts it back to 0 and
   * onLastItemVisible advances it by one.
   */
  private int mPageNum=0;
  /**
   * Rows handed to the adapter; each page is appended here, so every new query clears it first or
   * old rows would stay above the new ones.
   */
  private List<NearbyCameraBean> mNearbyCamera;
  /**
   * Set true after a successful bind and passed to the adapter together with each new data set.
   */
  private boolean isnewuser = false;
  /**
   * When true, a location fix goes straight to requestNearbyList instead of showing the cache
   * first; pull-to-refresh and a new token set it, and nothing in this class clears it.
   */
  private boolean isrefresh = false;
  private boolean showBigImg = false;

  private ImageView rightImg;
  private VerifyCameraPasswordBiz mVerifyCameraPasswordBiz;
  private EditText mPasswordEdt;
  private PopupView mPasswordView;
  /**
   * Keyword sent with every list request; only an empty key on page 0 with label "0" lets a result
   * overwrite the stored cache.
   */
  private String mSearchKey;
  private boolean mPermission;
  private int REQUEST_CODE =1001;
  /**
   * Choices for the type screen, filled on a successful type load with an "All" entry of id "0"
   * first.
   */
  private ArrayList<GroupTypeBean> mTypeList = new ArrayList<>();
  private GetCameraTypeBiz mGetCameraTypeBiz;
  /**
   * Selected type id; "0" means no filter, and then requests use the overload taking integer 0
   * instead of this string.
   */
  private String lable="0";

  /**
   * Builds the title bar: the left image closes the screen and tapping the title opens the type
   * chooser.
   */
  @Override protected void onCreate(Bundle savedInstanceState, String classTag) {
    setContentView(R.layout.nearby_public_camera_fragment);
    new TitleBuilder(this)//
        .setTitleText("全部")
        .setLeftImage(R.drawable.back_btn)
        .setTitleImage(R.drawable.xiala)//
        .setLeftOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View v) {
            finish();
          }
        }).setTitleOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
         // mTypeList stays empty until GetCameraTypeBiz succeeds, so a tap before that, or after a
         // failed load, only shows a wait toast.
         if (mTypeList.size() > 0) {
              Bundle bunable = new Bundle();
              bunable.putParcelableArrayList("mTypeList", mTypeList);
                  bunable.putString("lable", lable);
                  // Sends the full list and the current label to the chooser; its answer comes
                  // back in onActivityResult under REQUEST_CODE.
                  startActivityForResult(NearbyCameraLableActivity.class, bunable,
                      REQUEST_CODE);
                } else {
                  ToastUtil.show(NearbyPublicCameraActivity.this, "正在加载类别，请稍候...");
                }
      }
    }).build();
  }
  @Override protected void findView() {
    mEtSearch = (ClearEditText) findViewById(R.id.filter_edit);
    mSearchiv = (ImageView) findViewById(R.id.iv_search);
    mSearchiv.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // This resets to page 0 and clears mNearbyCamera before requesting. A search drops the
        // type filter, so later pages ask for the same unfiltered search.
        mPageNum = 0;
        mSearchKey = mEtSearch.getText().toString();
        lable = "0";
        mNearbyCamera.clear();

        mBiz.nearbyPerson(mPageNum, mLat, mLon, mSearchKey, 0);
      }
    });
    // The keyboard's search action hides the keyboard and runs the same reset and request as the
    // search icon.
    mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
          InputMethodManager imm = (InputMethodManager) mEtSearch.getContext().getSystemService(
              Context.INPUT_METHOD_SERVICE);
          imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
              InputMethodManager.HIDE_NOT_ALWAYS);
          // Unlike the search icon, this path refuses blank or whitespace-only text, and the else
          // branch also wipes such text from the box.
          if (!TextUtils.isEmpty(mEtSearch.getText().toString().trim())) {
            mPageNum = 0;
            mSearchKey = mEtSearch.getText().toString();
            lable = "0";
            mNearbyCamera.clear();
            mBiz.nearbyPerson(mPageNum, mLat, mLon, mSearchKey, 0);
          } else {
            ToastUtil.show(NearbyPublicCameraActivity.this, "搜索内容不为空");
            mEtSearch.setText("");
          }
          return true;
        }
        return false;
      }
    });
    mEmptyView = (TextView) findViewById(R.id.no_data_tv);
    mListView = (PullToRefreshListView) findViewById(R.id.refresh_list_view);
    mListView.setOnRefreshListener(this);
    mListView.setDividerHeight(20);
    mListView.setOnLastItemVisibleListener(this);
    mEmptyView.setVisibility(View.GONE);

    rightImg = ((ImageView) findViewById(R.id.right_iv));
    rightImg.setImageResource(R.drawable.nearby_camera_selector);
    rightImg.setVisibility(View.VISIBLE);
    rightImg.setOnClickListener(this);

    initPasswordPopup();
  }

  /**
   * Shared handler for the right icon and the two password popup buttons wired in
   * initPasswordPopup.
   */
  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.right_iv:
        if (showBigImg) {
          showBigImg = false;
        } else {
          showBigImg = true;
        }
        setShowImgOrList();
        break;
      case R.id.cancel_password:
        mPasswordView.dismissView();
        break;
      case R.id.submit_password:
        if (TextUtils.isEmpty(mPasswordEdt.getText().toString())) {
          ToastUtil.show(this, "请输入摄像头查看密码");
          return;
        }
        // Checks the typed password against the device serial of the row the adapter holds as
        // selected; on success the verify callback closes the popup and starts playback.
        mVerifyCameraPasswordBiz.request(mPasswordEdt.getText().toString(),
            mAdapter.getSelectBean().getDeviceserialX());
        break;
    }
  }
  public void initPasswordPopup() {
    View view = LayoutInflater.from(this).inflate(R.layout.ez_camera_password_pop, null);
    mPasswordView = new PopupView(this, view);
    mTitleTv = ((TextView) view.findViewById(R.id.operate_title));
    view.findViewById(R.id.cancel_password).setOnClickListener(this);
    view.findViewById(R.id.submit_password).setOnClickListener(this);
    mPasswordEdt = ((EditText) view.findViewById(R.id.edit_password_camera));
    // Any touch that reaches the popup's root view closes it; returning false lets the touch go
    // on.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        mPasswordView.dismissView();
        return false;
      }
    });
  }
  public void showPasswordPopup() {
    mPasswordView.showView(mListView);
  }

  /**
   * Keeps the icon's selected state in step with the flag and switches the adapter between large
   * images and list rows.
   */
  private void setShowImgOrList() {
    if (showBigImg) {
      rightImg.setSelected(true);
    } else {
      rightImg.setSelected(false);
    }
    mAdapter.setShowBigImg(showBigImg);
  }




  /**
   * Creates the row list and the request helpers, then starts the token and location chain and the
   * type load. The token check comes after the list, token, SMS, bind and update helpers exist,
   * because its callbacks reach into them.
   */
  @Override protected void initialize() {
    mNearbyCamera = new ArrayList<>();
    mAdapter = new CommunicationNearbyCameraAdapter(this);
    mListView.setAdapter(mAdapter);
    initPopup();
    mBiz = new GetNearByCameraListBiz(
        new GetNearByCameraListBiz.OnGetNearbyCameraListListener() {
          @Override
          public void onNearbyListSuccess(List<NearbyCameraBean> cameras) {
            mListView.onRefreshComplete();
            if (!CollectionUtil.isEmpty(cameras)) {
              // The cache branch clears mNearbyCamera so a fresh page 0 replaces cached rows shown
              // by onLocationChanged instead of being appended after them; the stored JSON is the
              // raw list, before channel splitting and filtering.
              if (mPageNum == 0 && TextUtils.isEmpty(mSearchKey)
                  & lable.equals("0")) {//只存默认当前城市  排除筛选类型
                App.getInstance().getDao().delNearCamera();
                mNearbyCamera.clear();
                Gson mGson=new Gson();
                String aljson= mGson.toJson(cameras);
                App.getInstance().getDao().updateNearDevicesInfo(DaoSharedPreferences.getInstance().getUserInfo().member_id,aljson);
              }
              // Splitting comes before filtering so each channel copy is checked on its own single
              // device.
              List<NearbyCameraBean> list = fixlist(cameras);
              List<NearbyCameraBean> listlast = filttdata(list);//取上线设备
              mNearbyCamera.addAll(listlast);
              mEmptyView.setVisibility(View.GONE);
              mAdapter.setDataSource(mNearbyCamera);
              mAdapter.setusertype(isnewuser);
            } else {
              if (mPageNum == 0 && TextUtils.isEmpty(mSearchKey)
                  & lable.equals("0")) {
              }
              List<NearbyCameraBean> list = fixlist(cameras);
              mNearbyCamera.addAll(list);
              // mPageNum keeps its advanced value here, so the next end-of-list scroll asks for
              // the page after this one.
              if (mPageNum > 0) {
                mEmptyView.setVisibility(View.GONE);
              } else if (mNearbyCamera == null || mNearbyCamera.size() <= 0) {
                mEmptyView.setVisibility(View.VISIBLE);
              }
              mAdapter.setDataSource(mNearbyCamera);
              ToastUtil.show(NearbyPublicCameraActivity.this, "暂无更多");
            }
          }

          @Override
          public void onNearbyListFail(String e, int code) {
            mListView.onRefreshComplete();
            // A failure message holding either of these codes is answered with a new token
            // request, whose success relocates and reloads from page 0.
            if (e.contains("110003") || e.contains("110002")) {
              mGetCameraTokenBiz.request();
            } else {
              ToastUtil.show(NearbyPublicCameraActivity.this, e);
            }
          }
        });
    mGetCameraTokenBiz = new GetCameraTokenBiz(new GetCameraTokenBiz.OnListener() {
      @Override
      public void onSuccess(String s) {

        // Stores the new token in the SDK and sets isrefresh, so the fix that follows requests the
        // list directly rather than showing the cache.
        App.getInstance().getOpenSDK().setAccessToken(s);
        isrefresh = true;
        findLocation();
      }

      @Override
      public void onFail(String e, int code) {

        // This code starts the SMS path: request a code, show the code popup, then bind with the
        // code the user types.
        if (e.contains("10011")) {
          mGetCameraSmsCodeBiz.request();
        } else {
          ToastUtil.show(NearbyPublicCameraActivity.this, e);
        }
      }
    });
    mGetCameraSmsCodeBiz = new GetCameraSmsCodeBiz(new GetCameraSmsCodeBiz.OnListener() {
      @Override
      public void onSuccess(String s) {
        // mRefuseReasonView is the code-entry popup built in initPopup.
        mRefuseReasonView.showView(mListView);
      }

      @Override
      public void onFail(String e, int code) {
        // For this code the dialog cannot be cancelled, and its only button closes the whole
        // screen.
        if (e.contains("1041")) {
          CustomDialog.Builder builder=new CustomDialog.Builder(NearbyPublicCameraActivity.this).setCancelable(false).setMessage("请求验证码太频繁，请30秒后重试").setPositiveButton("确定",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              dialog.dismiss();
              finish();
            }
          });
          builder.create().show();
        } else {
          ToastUtil.show(NearbyPublicCameraActivity.this, e);
        }
      }
    });
    mGetCameraBindBiz = new GetCameraBindBiz(new GetCameraBindBiz.OnListener() {
      @Override
      public void onSuccess(String s) {
        ToastUtil.show(NearbyPublicCameraActivity.this, s);
        // After binding, isnewuser reaches the adapter with the next data set, and a new token
        // request restarts location and loading.
        isnewuser = true;
        mGetCameraTokenBiz.request();
      }

      @Override
      public void onFail(String e, int code) {
        ToastUtil.show(NearbyPublicCameraActivity.this, e);
      }
    });
    mGetCameraUserUpdataBiz = new GetCameraUserUpdataBiz(new GetCameraUserUpdataBiz.OnListener() {
      @Override
      public void onSuccess(String s) {
        ToastUtil.show(NearbyPublicCameraActivity.this, s);
      }

      @Override
      public void onFail(String e, int code) {
        ToastUtil.show(NearbyPublicCameraActivity.this, e);
      }
    });

    // No usable token means getEZAccessToken() is null or holds an empty string; the token flow
    // then runs first and locates afterwards, otherwise locating starts at once.
    if (App.getInstance().getOpenSDK().getEZAccessToken() == null
        || TextUtils.isEmpty(App.getInstance().getOpenSDK().getEZAccessToken().getAccessToken())) {
      mGetCameraTokenBiz.request();
    } else {
      findLocation();
    }
    mGetCameraTypeBiz = new GetCameraTypeBiz(new GetCameraTypeBiz.Callback() {
      @Override
      public void onSuccess(List<GroupTypeBean> result) {
        // Putting "All" with id "0" first makes that choice map back to the unfiltered requests.
        GroupTypeBean allType = new GroupTypeBean();
            allType.setId("0");
            allType.setName("全部");
            mTypeList.add(allType);
            mTypeList.addAll(result);
      }

      @Override
      public void onFailure(String msg, int errorCode) {
        ToastUtil.show(NearbyPublicCameraActivity.this,msg);

      }
    });
    mGetCameraTypeBiz.request();
    mVerifyCameraPasswordBiz = new VerifyCameraPasswordBiz(new VerifyCameraPasswordBiz.OnVerifyListener() {
      @Override
      public void onVerifySuccess() {
        mPasswordView.dismissView();
        mAdapter.actionPlayActivity();
      }

      @Override
      public void onVerifyFail(String e, int code) {
        ToastUtil.show(NearbyPublicCameraActivity.this,e);
      }
    });
  }
  // 多通道设备拆分为每个通道一项
  private  List<NearbyCameraBean>  fixlist(List<NearbyCameraBean> nearbyCameraBeanList) {
    List<NearbyCameraBean> listlast =new ArrayList<>();
    for (NearbyCameraBean item:nearbyCameraBeanList
        ) {
      new NearbyCameraBean();
      // Only device lists longer than one are split; null, empty or single-device entries pass
      // through as the same object. Example: a bean named "Gate" with three devices becomes three
      // copies, each holding one device and named "Gate-通道(n)", with n taken from that device's
      // first camera info.
      if (item.getDevicelist()!=null&&item.getDevicelist().size()>1) {
        for(int i=0;i< item.getDevicelist().size();i++) {
          // The loop keeps reading item's own device list by index, so each copy must carry its
          // own list for the clear and add below not to change it.
          NearbyCameraBean channelBean=BeanCloneUtil.cloneTo(item);
          channelBean.getDevicelist().clear();
          channelBean.getDevicelist().add(item.getDevicelist().get(i));
          channelBean.setNameX(channelBean.getNameX()+"-通道("+channelBean.getDevicelist().get(0).getCameraInfo().get(0).getChannelNo()+")");
          listlast.add(channelBean);
        }
      }else {
        listlast.add(item);
      }
    }
    return listlast;
  }
  /**
   * Keeps only beans whose first device reports status 1; beans with a null or empty device list
   * are dropped. After fixlist, each channel copy is judged by its single device.
   */
  private List<NearbyCameraBean> filttdata(List<NearbyCameraBean> list) {
    List<NearbyCameraBean> listlast =new ArrayList<>();
    for (NearbyCameraBean item:list
    ) {
      if (item.getDevicelist()!=null&&item.getDevicelist().size()>0
          &&item.getDevicelist().get(0).getStatus()==1) {
        listlast.add(item);

      }
    }
    return listlast;
  }


  /**
   * Shows the progress dialog and starts a one-shot high-accuracy fix. A client is created only
   * when none exists; stopLocation destroys and nulls it after each fix, so a call after a
   * finished fix starts a new one, while a call during a running fix only shows a dialog.
   */
  private void findLocation() {
    showProgressDialog("定位中...");
    if (mLocationClient == null) {
      mLocationClient = new AMapLocationClient(this);
      mLocationOption = new AMapLocationClientOption();
      mLocationClient.setLocationListener(this);
      mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
      mLocationClient.setLocationOption(mLocationOption);
      mLocationClient.startLocation();
    }
  }

  /**
   * Builds the SMS code popup for the bind path: cancel closes the popup and the screen, and sure
   * needs a non-empty code, sends it to GetCameraBindBiz and closes the popup without waiting for
   * the answer.
   */
  private void initPopup() {
    View view = LayoutInflater.from(this).inflate(R.layout.ez_camera_regist_pop, null);
    mRefuseReasonView = new PopupView(this, view);
    mTitleTv = ((TextView) view.findViewById(R.id.operate_title));
    view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        mRefuseReasonView.dismissView();
        finish();
      }
    });
    view.findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (TextUtils.isEmpty(mReasonEdt.getText().toString())) {
          ToastUtil.show(NearbyPublicCameraActivity.this, "请输入您收到的短信验证码");
          return;
        }
        mGetCameraBindBiz.request(mReasonEdt.getText().toString());
        mRefuseReasonView.dismissView();
      }
    });
    mReasonEdt = ((EditText) view.findViewById(R.id.edit_refuse_reason));
  }

  /**
   * Pull-to-refresh sets isrefresh and takes a new fix, so the reload keeps the current type
   * filter.
   */
  @Override public void onRefresh(PullToRefreshBase<ListView> refreshView) {
    isrefresh = true;
    findLocation();
  }

  /**
   * Handles each fix once: the dialog is closed and the client stopped first, so any later reload
   * must call findLocation again.
   */
  @Override public void onLocationChanged(AMapLocation aMapLocation) {
    dissmissProgressDialog();
    stopLocation();
    if (aMapLocation == null) {
      mListView.onRefreshComplete();
      ToastUtil.show(this, getResources().getString(R.string.locate_fail));
      return;
    }
    int errCode = aMapLocation.getErrorCode();
    if (errCode == AMapLocation.LOCATION_SUCCESS) {
      mNearbyCamera.clear();
      boolean useSavedCity = false;
      mPageNum = 0;
      // If LocationUtils holds a saved city that differs from the fix's city, its saved
      // coordinates are queried and useSavedCity is set; with no saved city, or the same city, the
      // fix's coordinates are used.
      if(!TextUtils.isEmpty(LocationUtils.getInstance(this).getCity())&&!LocationUtils.getInstance(this).getCity().equals(aMapLocation.getCity())){
        mLat = String.valueOf(LocationUtils.getInstance(this).getLatitude());
        mLon = String.valueOf(LocationUtils.getInstance(this).getLongitude());
        String currentcity=LocationUtils.getInstance(this).getCity();
        LogUtil.error(CommentActivity.class, "---当前定位城市：" + currentcity);
        useSavedCity = true;
      }else {
        mLat = String.valueOf(aMapLocation.getLatitude());
        mLon = String.valueOf(aMapLocation.getLongitude());
        String currentcity= aMapLocation.getCity();
        LogUtil.error(CommentActivity.class, "---当前定位城市：" + currentcity);
      }

      mSearchKey = mEtSearch.getText().toString();
      List<NearbyCameraBean> nearbycamera=new ArrayList<>();
      // The cache for the current member id is read even on paths below that do not use it.
      nearbycamera = App.getInstance().getDao().getNearDevicesInfo(DaoSharedPreferences.getInstance().getUserInfo().member_id);
      // A refresh goes through requestNearbyList and so keeps the type filter; the saved-city case
      // skips the cache; otherwise cached rows are shown first. The last two paths send no type
      // filter.
      if (isrefresh) {
        requestNearbyList();
      } else if (!useSavedCity) {
        // 先显示缓存的设备，再请求最新列表
        if (nearbycamera != null && nearbycamera.size()>0) {
          // Cached rows go through the same split and filter as live ones; the page 0 answer then
          // clears and replaces them in onNearbyListSuccess.
          mListView.onRefreshComplete();
          mNearbyCamera.clear();
          List<NearbyCameraBean> rawlist = fixlist(nearbycamera);
          List<NearbyCameraBean> listfilter = filttdata(rawlist);//取上线设备
          mNearbyCamera.addAll(listfilter);
          mEmptyView.setVisibility(View.GONE);
          mAdapter.setDataSource(mNearbyCamera);
          mAdapter.setusertype(isnewuser);

          mBiz.nearbyPerson(mPageNum, mLat, mLon, mSearchKey, 0);
        } else {
          mBiz.nearbyPerson(mPageNum, mLat, mLon, mSearchKey, 0);
        }
      } else {
        mBiz.nearbyPerson(mPageNum, mLat, mLon, mSearchKey, 0);
      }
    } else {
      mListView.onRefreshComplete();
      ToastUtil.show(this, getResources().getString(R.string.locate_fail));
    }
  }

  private void stopLocation() {
    if (null != mLocationClient) {
      mLocationClient.stopLocation();
      mLocationClient.onDestroy();
    }
    mLocationClient = null;
  }

  /**
   * createLoadingDialog returns a non-cancelable dialog; this caller turns cancelling back on so
   * Back can close it while locating.
   */
  private void showProgressDialog(String msg) {
    mProgressDialog = createLoadingDialog(this, msg);
    mProgressDialog.setCancelable(true);
    mProgressDialog.show();
  }

  private void dissmissProgressDialog() {
    if (mProgressDialog != null && mProgressDialog.isShowing()) {
      mProgressDialog.dismiss();
    }
  }

  @Override public void afterTextChanged(Editable arg0) {
  }

  @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
  }

  /**
   * Builds a spinner dialog showing msg; the content view is the inner dialog_view layout,
   * stretched to fill the dialog's window.
   */
  public static Dialog createLoadingDialog(Context context, String msg) {

    LayoutInflater inflater = LayoutInflater.from(context);
    View v = inflater.inflate(R.layout.loading_dialog, null);
    LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);
    ImageView imgView = (ImageView) v.findViewById(R.id.img);
    TextView tipTextView = (TextView) v.findViewById(R.id.tipTextView);

    Animation animation = AnimationUtils.loadAnimation(context, R.anim.loading_animation);
    imgView.startAnimation(animation);
    tipTextView.setText(msg);
    Dialog dialog = new Dialog(context, R.style.loading_dialog);
    dialog.setCancelable(false);
    dialog.setContentView(layout,
        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
            LinearLayout.LayoutParams.FILL_PARENT));

    return dialog;
  }

  /**
   * Each time the last row shows, the page index goes up by one and that page is requested with
   * the current keyword and label.
   */
  @Override public void onLastItemVisible() {
    mPageNum = mPageNum + 1;
    requestNearbyList();
  }

  /**
   * Label "0" uses the overload taking integer 0 for the type; any other label is passed as its
   * string.
   */
  private void requestNearbyList() {
    if (lable.equals("0")) {
      mBiz.nearbyPerson(mPageNum, mLat, mLon, mSearchKey, 0);
    } else {
      mBiz.nearbyPerson(mPageNum, mLat, mLon, mSearchKey, lable);
    }
  }


  /**
   * A type choice restarts from page 0 with the search text cleared, so a type filter and a
   * keyword are not sent together; the keyword search does the reverse by resetting the label.
   */
  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {//摄像头类别
      lable = (String) data.getExtras().get("extra:choice_camera_type");
      // An empty choice returns here with lable left empty and the shown rows unchanged.
      if (TextUtils.isEmpty(lable)) return;
      mPageNum=0;
      mSearchKey = "";
      mEtSearch.setText("");
      mNearbyCamera.clear();
     if (lable.equals("0")){
       mBiz.nearbyPerson(mPageNum, mLat, mLon,"",0);}
     else {
       mBiz.nearbyPerson(mPageNum, mLat, mLon,"", lable);}
    }
  }
}
