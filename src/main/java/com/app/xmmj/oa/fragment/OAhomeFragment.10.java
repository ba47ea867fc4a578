package com.app.xmmj.oa.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.app.library.activity.BaseFragment;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.app.App;
import com.app.xmmj.bean.Shop;
import com.app.xmmj.db.SPUtils;
import com.app.xmmj.oa.activity.OAEmpolyeesListActivity;
import com.app.xmmj.oa.bean.EmployeesLocationBean;
import com.app.xmmj.oa.bean.OAAttendanceSettingBean;
import com.app.xmmj.oa.bean.OAPermissionJobListBean;
import com.app.xmmj.oa.bean.OAPermissionListBean;
import com.app.xmmj.oa.biz.OAPermissionListBiz;
import java.util.ArrayList;
import java.util.List;

/**
 * Home screen of the OA section: shows a map view and sets the creator-only controls from the
 * groups returned by the job permission request.
 */
public class OAhomeFragment extends BaseFragment implements View.OnClickListener, OAPermissionListBiz.OnCallbackListener, GeocodeSearch.OnGeocodeSearchListener, AMap.OnInfoWindowClickListener, AMap.OnMarkerClickListener, AMapLocationListener {
    private TextView mAddPeopleNumtv;
    private ArrayList<String> mDatas;
    private List<EmployeesLocationBean> mEmployeesLocationBeanList;
    private TextureMapView mMapView;
    private TextView mOpenMyPackagetv;
    private Shop mShop;
    private ArrayList<OAPermissionJobListBean.MyAllgroupBean> permissbeanList = new ArrayList<>();
    private OAPermissionJobListBean oaPermissionJobListBean;
    public boolean ispermissionrequest = false;
    private boolean superManager = false;
    private boolean manager = false;
    private boolean originator = false;
    private OAAttendanceSettingBean bean;

    /**
     * True when either id is among the group ids collected by the last onJobSucess; mDatas must be
     * non-null when this is called.
     */
    private boolean isPermission(int value1, int value2) {
        return mDatas.contains(String.valueOf(value1)) || mDatas.contains(String.valueOf(value2));
    }

    @Override
    public void onJobSucess(OAPermissionJobListBean bean) {
        // The permission state is rebuilt from scratch on every result, so controls and flags from
        // an earlier account or company never linger.
        oaPermissionJobListBean = bean;

        ispermissionrequest = false;
        if (mDatas != null && mDatas.size() > 0) {
            mDatas.clear();
        }
        // Cleared first and set again only if a group named 创始人 is found below, so an empty group
        // list leaves the creator state off.
        App.getInstance().setCompanyCreater(false);
        mAddPeopleNumtv.setVisibility(View.GONE);
        mOpenMyPackagetv.setVisibility(View.GONE);
        if (bean.getMyallgroup() != null && bean.getMyallgroup().size() > 0) {
            permissbeanList = new ArrayList<>();
            permissbeanList.addAll(bean.getMyallgroup());

            // The add-people control is never shown for combo id "100", even to a creator.
            if (null != mShop && null != oaPermissionJobListBean) {
                if ("100".equals(mShop.combo_info.getCombo_id())) {
                    mAddPeopleNumtv.setVisibility(View.GONE);
                } else {

                    for (OAPermissionJobListBean.MyAllgroupBean m : oaPermissionJobListBean.getMyallgroup()) {
                        if (!TextUtils.isEmpty(m.name) && m.name.equals("创始人")) {
                            mAddPeopleNumtv.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            // Reset before the loop so each flag reflects only this response.
            superManager = false;
            originator = false;
            manager = false;
            boolean archiveManage = false;
            for (OAPermissionJobListBean.MyAllgroupBean m : bean.getMyallgroup()) {
                if (!TextUtils.isEmpty(m.id)) {
                    // mDatas is added to only here and is never created in this class, so it must
                    // already exist before a non-empty group list arrives.
                    mDatas.add(m.id);
                }

                if (!TextUtils.isEmpty(m.name) && m.name.equals("创始人")) {
                    mOpenMyPackagetv.setVisibility(View.VISIBLE);
                    App.getInstance().setCompanyCreater(true);
                }

                if ("1000".equals(m.id)) {
                    superManager = true;
                }

                // Id "1" is shared by 创始人 and 管理员, so the name decides which flag is set.
                if ("1".equals(m.id) && "创始人".equals(m.name)) {
                    originator = true;
                }

                if ("1".equals(m.id) && "管理员".equals(m.name)) {
                    manager = true;
                }

                if (!TextUtils.isEmpty(m.id) && m.id.equals("34")) {// 创建档案
                    archiveManage = true;
                }

            }
            // Saved only when at least one group came back; an empty list keeps whatever values
            // were stored before.
            SPUtils.put(getActivity(), "archive_manager_34", archiveManage);
            SPUtils.put(getActivity(), "originator", originator);
        }
    }


    @Override
    public void onFailure(String message, int resCode) {
        // Cleared on failure too, so a later permission request is not blocked.
        ispermissionrequest = false;
        ToastUtil.show(getContext(), message);
    }

    @Override
    public void onPause() {
        super.onPause();
        mPause = true;
        mMapView.onPause();
    }

    @Override
    protected void onVisible() {
        super.onVisible();


        mMapView.onResume();
    }

    private boolean mPause;


    /**
     * The map view is destroyed here and again in onDestroy, so both calls run in the usual
     * lifecycle.
     */
    @Override
    public void onDetach() {
        App.getInstance().setCompanyCreater(false);
        mMapView.onDestroy();
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        App.getInstance().setCompanyCreater(false);
        mMapView.onDestroy();
        super.onDestroy();
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }


    @Override
    public boolean onMarkerClick(Marker marker) {
        LatLng latLng = marker.getPosition();
        EmployeesLocationBean mbean = new EmployeesLocationBean();
        double lat = latLng.latitude;
        double lng = latLng.longitude;
        // The marker is matched to its bean by exact double equality of the parsed coordinates. If
        // nothing matches, the empty new bean is used, and the count check below then decides
        // whether the list screen opens.
        for (EmployeesLocationBean bean : mEmployeesLocationBeanList) {
            double p1 = Double.parseDouble(bean.getLatitude());
            double p2 = Double.parseDouble(bean.getLongitude());
            if (p1 == lat && p2 == lng) {
                mbean = bean;
                break;
            }
        }
        if (mbean.getMember_count() > 0) {
            Intent intent = new Intent(getContext(), OAEmpolyeesListActivity.class);
            intent.putExtra("extra:info", mbean);
            startActivity(intent);
        }
        // Returning false lets the map also run its default marker click handling.
        return false;
    }

    @Override
    public void onSuccess(List<OAPermissionListBean> list) {

    }

    @Override
    public void onDetailSuccess(List<OAPermissionListBean> list, List<OAPermissionListBean> myList) {

    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {

    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {

    }

    @Override
    public void onInfoWindowClick(Marker marker) {

    }
}
