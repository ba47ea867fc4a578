/*
 * Lets the user pick a city from a list whose top row shows the device's located city, with the
 * other rows built from areas fetched over the network. onCreate seeds mCities with a placeholder
 * City tagged "#" and starts one high-accuracy AMap location request. initBiz fetches hot and all
 * areas, appends them to mCities as City rows, sorts the list with PinyinComparator and binds it
 * to the pinned-header list. onLocationChanged renames the "#" row and rebinds the list.
 * onItemClick returns the chosen row to the caller.
 */
package com.app.xmmj.city.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.app.library.activity.BaseActivity;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.LogUtil;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.bean.City;
import com.app.xmmj.city.adapter.CityChooseAdapter;
import com.app.xmmj.city.bean.Area;
import com.app.xmmj.city.biz.GetCityListBiz;
import com.app.xmmj.city.widget.CitySideLetterBar;
import com.app.xmmj.city.widget.PinnedHeaderListView;
import com.app.xmmj.city.widget.PinyinComparator;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.utils.ConverChineseCharToEn;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 城市选择Activity
 */
public class CityChooseActivity extends BaseActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener, AMapLocationListener {
    private GetCityListBiz mCityListBiz;

    // listView横栏
    private CitySideLetterBar mSideBar;
    // listView
    private PinnedHeaderListView mListView;
    // listView数据
    private List<Area> mHotAreas;
    /**
     * Declared as ArrayList rather than List because putParcelableArrayListExtra in onItemClick
     * only accepts an ArrayList.
     */
    private ArrayList<Area> mAllAreas;
    private CityChooseAdapter mAdapter;

    //加载中的progress
    private Dialog mProgressDialog = null;

    private AMapLocationClientOption mLocationOption;// 定位参数对象
    private AMapLocationClient mLocationClient;// 定位客户端对象


    // 中心点坐标, 定位成功后更新

    private LatLonPoint mCenterPoint = new LatLonPoint(24.45681847, 118.07351768);
    /**
     * Backs every adapter built in this class. Both the network callback and the location callback
     * change it in place and then rebind it.
     */
    private List<City> mCities = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
     // Placeholder for the location row; the "#" section key is the marker onLocationChanged
     // searches for when it renames this row.
     City city = new City();
        city.cityName="定位中...";
        city.firstNamePy="#";
        mCities.add(city);
        // The client is created only while the field is null, and stopLocation nulls it after the
        // first result, so at most one location fix is handled.
        if (mLocationClient == null) {
            mLocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            mLocationClient.setLocationListener(this);
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // 设置定位参数
            mLocationClient.setLocationOption(mLocationOption);
            // 启动定位
            mLocationClient.startLocation();
        }
        setContentView(R.layout.city_choose_activity);

    }

    @Override
    protected void findView() {
        mListView = (PinnedHeaderListView) findViewById(R.id.list);
        mSideBar = (CitySideLetterBar) findViewById(R.id.side_bar);
    }

    @Override
    protected void initialize() {
        mHotAreas = new ArrayList<>();
        mAllAreas = new ArrayList<>();
        initBiz();
    }

    // 初始化网络请求
    private void initBiz() {
        mCityListBiz = new GetCityListBiz(new GetCityListBiz.OnGetCityListListener() {
            @Override
            public void onSuccess(List<Area> hotAreas, List<Area> allAreas) {
                // Kept alongside mCities so onItemClick can bound the hot-area positions by
                // mHotAreas.size() and send the full area list back.
                mHotAreas.addAll(hotAreas);
                mAllAreas.addAll(allAreas);

                // Appends to mCities, which already holds the placeholder, so the sort covers the
                // located row together with every area row.
                getCityData(hotAreas, allAreas);
                Collections.sort(mCities, new PinyinComparator());
                mAdapter = new CityChooseAdapter(CityChooseActivity.this, mCities);
                mListView.setAdapter(mAdapter);
                mListView.setOnScrollListener(mAdapter);
                mListView.setOnItemClickListener(CityChooseActivity.this);
                mListView.setPinnedHeaderView(LayoutInflater.from(CityChooseActivity.this).inflate(R.layout.item_city_choose_header, mListView, false));
                WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                        WindowManager.LayoutParams.WRAP_CONTENT,
                        WindowManager.LayoutParams.WRAP_CONTENT,
                        WindowManager.LayoutParams.TYPE_APPLICATION,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                        PixelFormat.TRANSLUCENT);

                // The side letter bar gets the list so it can act on the rows now bound to it.
                mSideBar.setListView(mListView);

            }

            @Override
            public void onFail(String errMsg, int outCode) {
                // On failure only a toast is shown; no adapter is set here, so the list stays
                // empty unless the location callback binds one.
                ToastUtil.show(CityChooseActivity.this, errMsg);
            }
        });

        mCityListBiz.request();
    }

    /**
     * Converts each area into a City carrying its initials, full pinyin and their number forms.
     * Hot areas share the section key "&" so they group together. Other areas use the first
     * character of their initials, so initials starting with "X" land in section "X". substring(0,
     * 1) needs lastNamePy to be non-empty.
     */
    private void getCityData(List<Area> hotAreas, List<Area> allAreas) {
        for (int i = 0; i < hotAreas.size(); i++) {
            City city = new City();
            city.cityName = hotAreas.get(i).area_name;
            city.lastNamePy = ConverChineseCharToEn.converterToAllFirstSpellsUppercase(city.cityName);
            // Dashes are stripped from the pinyin and from its number form.
            city.namePy = ConverChineseCharToEn.converterToPingYingHeadUppercase(city.cityName).replace("-", "");
            city.lastNameToNumber = ConverChineseCharToEn.converEnToNumber(city.lastNamePy);
            city.nameToNumber = ConverChineseCharToEn.converEnToNumber(city.namePy).replace("-", "");
            city.firstNamePy = "&";
            mCities.add(city);
        }
        for (int i = 0; i < allAreas.size(); i++) {
            City city = new City();
            city.cityName = allAreas.get(i).area_name;
            city.lastNamePy = ConverChineseCharToEn.converterToAllFirstSpellsUppercase(city.cityName);
            city.namePy = ConverChineseCharToEn.converterToPingYingHeadUppercase(city.cityName).replace("-", "");
            city.lastNameToNumber = ConverChineseCharToEn.converEnToNumber(city.lastNamePy);
            city.nameToNumber = ConverChineseCharToEn.converEnToNumber(city.namePy).replace("-", "");
            city.firstNamePy = city.lastNamePy.substring(0, 1);
            mCities.add(city);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row 0 returns RESULT_OK with no Intent, so the caller receives no extras for this
        // choice.
        if (position == 0) {// 重新定位
            setResult(RESULT_OK);
            finish();
        } else if (position <= mHotAreas.size() && position > 0) {// 热门城市
            Intent intent = new Intent();
            // Indexes mCities directly, so the adapter must show the rows in mCities order.
            intent.putExtra("extra:area_item", mCities.get(position));
            intent.putParcelableArrayListExtra("extra:list", mAllAreas);
            setResult(RESULT_OK, intent);
            finish();
        } else {// 正常区域
            Intent intent = new Intent();
            intent.putExtra("extra:area_item", mCities.get(position));
            intent.putParcelableArrayListExtra("extra:list", mAllAreas);
            setResult(RESULT_OK, intent);
            finish();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv: {
                finish();
            }
            break;
            default: {
            }
        }
    }


    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Stopped before anything else so later callbacks are not processed.
        stopLocation();
        // A null result is handled like a failed fix: the placeholder row gets the "not located"
        // text.
        if (amapLocation == null) {
            if (!CollectionUtil.isEmpty(mCities)) {
                for (int i = 0; i < mCities.size(); i++) {
                    if (mCities.get(i).firstNamePy.equals("#")) {
                        mCities.get(i).cityName = "未定位到您位置";
                    }
                }
            }
            mAdapter = new CityChooseAdapter(this, mCities);
            mListView.setAdapter(mAdapter);
            return;
        }
        // An error code of 0 marks a successful fix in AMap; any other code goes to the failure
        // branch.
        if (amapLocation.getErrorCode() == 0) {
            //获取纬度
            Double locationLat = amapLocation.getLatitude();
            //获取经度
            Double locationLon = amapLocation.getLongitude();
            mCenterPoint = new LatLonPoint(locationLat, locationLon);
            // The city, latitude and longitude are saved to shared preferences, with the
            // coordinates stored as strings through concatenation.
            DaoSharedPreferences.getInstance().setLocationCity(amapLocation.getCity());
            DaoSharedPreferences.getInstance().setLocationLatInfo(locationLat + "");
            DaoSharedPreferences.getInstance().setLocationLonInfo(locationLon + "");
            if (!CollectionUtil.isEmpty(mCities)) {
                for (int i = 0; i < mCities.size(); i++) {
                    if (mCities.get(i).firstNamePy.equals("#")) {
                        mCities.get(i).cityName = amapLocation.getCity();
                    }
                }
            }
            // A fresh adapter is bound rather than the old one refreshed, so list state built
            // earlier (scroll listener, click listener) is left as it was on the list.
            mAdapter = new CityChooseAdapter(this, mCities);
            mListView.setAdapter(mAdapter);
            String address = amapLocation.getCity();
            LogUtil.info(CityChooseActivity.class, "当前定位城市：" + address);

        } else {
            //定位失败
            ToastUtil.show(this, getResources().getString(R.string.locate_fail));
            if (!CollectionUtil.isEmpty(mCities)) {
                for (int i = 0; i < mCities.size(); i++) {
                    if (mCities.get(i).firstNamePy.equals("#")) {
                        mCities.get(i).cityName = "未定位到您位置";
                    }
                }
            }
            mAdapter = new CityChooseAdapter(this, mCities);
            mListView.setAdapter(mAdapter);

        }
    }

    /**
     * 停止定位
     */
    private void stopLocation() {
        // The null check lets stopLocation run more than once; the client is stopped, destroyed,
        // then dropped.
        if (mLocationClient != null) {
            // 停止定位
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }

        mLocationClient = null;
    }


}
