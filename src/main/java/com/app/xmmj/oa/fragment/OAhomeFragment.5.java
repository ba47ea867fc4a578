package com.app.xmmj.oa.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.app.library.activity.BaseFragment;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.oa.adapter.OAAttendanceGoOutTitleAdapter;
import com.app.xmmj.oa.adapter.OAAttendanceLeaveTitleAdapter;
import com.app.xmmj.oa.bean.OAAttendanceRecordListBean;
import com.app.xmmj.oa.bean.OACurrentAttendanceInfo;
import com.app.xmmj.oa.bean.OAPictureBean;
import com.app.xmmj.oa.bean.SignDetainBean;
import com.app.xmmj.oa.biz.GetCurrentAttendanceInfoBiz;
import com.app.xmmj.oa.biz.OAAttendanceBiz;
import com.app.xmmj.oa.biz.OAPermissionListBiz;
import com.app.xmmj.oa.biz.OAUploadPictureBiz;
import com.app.xmmj.utils.LocationUtils;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class OAhomeFragment extends BaseFragment implements View.OnClickListener, OAPermissionListBiz.OnCallbackListener, GeocodeSearch.OnGeocodeSearchListener,
        AMap.OnInfoWindowClickListener, AMap.OnMarkerClickListener, AMapLocationListener {
    private GetCurrentAttendanceInfoBiz mCurrentAttendanceInfoBiz;
    private LinearLayout container;
    private View emptyView;
    private TextView emptyTxt;
    private OAUploadPictureBiz mUploadPictureBiz;
    private View goOutTimeLay, leaveTimeLay;//外出显示开始时间 请假显示备注
    private OAAttendanceLeaveTitleAdapter leaveTitleAdapter;
    private OAAttendanceGoOutTitleAdapter goOutTitleAdapter;
    private OACurrentAttendanceInfo mCurrentAttendanceInfo;
    private OAAttendanceBiz oaAttendanceBiz;
    private SignDetainBean okWifiDetainBean;
    private WifiInfo wifiInfo;
    private double lat, lng;//位置
    private int index = 0;
    private String isToday = "1";
    private boolean isLocationLoad = false;
    List<OAAttendanceRecordListBean> allGoOutList = new ArrayList<>();
    List<OAAttendanceRecordListBean> allLeaveList = new ArrayList<>();
    private int siginstatus = 0;
    private String nowTimeStr = "";
    /**
     * The value is only ever set from the result of getCurrentSign, and it keeps its last value
     * when a response matches none of the branches.
     */
    private int currentSign = 0;//1 为未加入签到组 2为夜班模式 3日班模式 4休息日
    private void initAttendance() {
        mCurrentAttendanceInfoBiz = new GetCurrentAttendanceInfoBiz(new GetCurrentAttendanceInfoBiz.Callback() {
            @Override
            public void onSuccess(OACurrentAttendanceInfo mBean) {
                mCurrentAttendanceInfo = mBean;
                if (mBean != null) {

                    // Group membership is decided in order: is_set 2 first, then a set_num of zero
                    // or less, then an empty sign_detail list. Any one of them leaves currentSign
                    // at 1 and shows the empty-group view.
                    if (mBean.getIs_set() == 2) { //不在签到组里
                        currentSign = 1;
                        showEmptyGroupView();
                    } else {
                        if (mBean.getSet_num() <= 0) {//不在签到组里
                            currentSign = 1;
                            showEmptyGroupView();
                        } else { //在签到组
                            if (mBean.getSign_detail() != null && mBean.getSign_detail().size() > 0) {
                                emptyView.setVisibility(View.GONE);
                                container.setVisibility(View.VISIBLE);

                                // An is_work of "1" means a day shift and takes priority over
                                // maneuver_open. Only when it is not "1" do maneuver_open "1"
                                // (rest day) and "2" (night shift) apply. Any other value leaves
                                // currentSign and the views as they were set above.
                                if (mBean.getIs_work().equals("1")) {//日班
                                    currentSign = 3;
                                    resetDataView(mBean);
                                } else {
                                    if (mBean.getManeuver_open().equals("1")) {//休息日
                                        currentSign = 4;
                                        container.setVisibility(View.GONE);
                                        emptyView.setVisibility(View.VISIBLE);
                                        Drawable drawable = getResources().getDrawable(R.drawable.master_quesheng_xiuxiri);
                                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                        emptyTxt.setCompoundDrawables(null, drawable, null, null);
                                        emptyTxt.setText("今天是休息日，不用签到哦！");
                                    } else {//夜班
                                        if (mBean.getManeuver_open().equals("2")) {
                                            currentSign = 2;
                                            resetManeuverDataview(mBean);
                                        }
                                    }
                                }
                            } else {
                                currentSign = 1;
                                showEmptyGroupView();
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(String error, int code) {


            }
        });
        mCurrentAttendanceInfoBiz.getCurrentSign();


        mUploadPictureBiz = new OAUploadPictureBiz(new OAUploadPictureBiz.OnCallbackListener() {
            @Override
            public void onSuccess(List<OAPictureBean> mBean) {
                dismissNotTouchDialog();
                // For a sign-in (siginstatus 1), the night-shift record is used only when
                // maneuver_open is "2" and is_work is "2". A sign-out (siginstatus 2) always goes
                // through setSignRecord.
                if (siginstatus == 1) {//上班签到
                    if (invalidWifi(mCurrentAttendanceInfo)) {//wifi签到
                        if (mCurrentAttendanceInfo.getManeuver_open().equals("2") && mCurrentAttendanceInfo.getIs_work().equals("2")) { //夜班签到
                            // The night-shift record is keyed by the first sign point's set_id,
                            // not by set_info.
                            oaAttendanceBiz.setManeuverSignRecord(mCurrentAttendanceInfo.getSign_detail().get(0).getSet_id(), "1", "1", siginstatus + "", wifiInfo.getSSID().replace("\"", ""), lat, lng, okWifiDetainBean.getDistance(), wifiInfo.getBSSID(), mBean.get(0).img);
                        } else {
                            oaAttendanceBiz.setSignRecord(mCurrentAttendanceInfo.getSet_info().getId(), mCurrentAttendanceInfo.getSet_info().getType(), "1", siginstatus + "", wifiInfo.getSSID().replace("\"", ""), lat, lng, okWifiDetainBean.getDistance(), wifiInfo.getBSSID(), mBean.get(0).img);
                        }
                    } else { //非wifi签到
                        if (mCurrentAttendanceInfo.getManeuver_open().equals("2") && mCurrentAttendanceInfo.getIs_work().equals("2")) { //夜班签到
                            // A non-WiFi sign passes "2" as the mode, an empty SSID and BSSID, and
                            // a fixed distance of 300. The WiFi branch instead passes "1" and the
                            // matched point's own distance.
                            oaAttendanceBiz.setManeuverSignRecord(mCurrentAttendanceInfo.getSign_detail().get(0).getSet_id(), "1", "2", siginstatus + "", "", lat, lng, 300, "", mBean.get(0).img);
                        } else {
                            oaAttendanceBiz.setSignRecord(mCurrentAttendanceInfo.getSet_info().getId(), mCurrentAttendanceInfo.getSet_info().getType(), "2", siginstatus + "", "", lat, lng, 300, "", mBean.get(0).img);

                        }
                    }
                } else if (siginstatus == 2) { //下班签到
                    if (invalidWifi(mCurrentAttendanceInfo)) {//wifi签到
                        oaAttendanceBiz.setSignRecord(mCurrentAttendanceInfo.getSet_info().getId(), mCurrentAttendanceInfo.getSet_info().getType(), "1", siginstatus + "", wifiInfo.getSSID().replace("\"", ""), lat, lng, okWifiDetainBean.getDistance(), wifiInfo.getBSSID(), mBean.get(0).img);
                    } else {
                        oaAttendanceBiz.setSignRecord(mCurrentAttendanceInfo.getSet_info().getId(), mCurrentAttendanceInfo.getSet_info().getType(), "2", siginstatus + "", "", lat, lng, 300, "", mBean.get(0).img);
                    }
                }
            }

            @Override
            public void onFailure(String error, int code) {
            }
        });

        oaAttendanceBiz = new OAAttendanceBiz(new OAAttendanceBiz.Callback() {
            @Override
            public void onSuccess(Object mBean) {

                // After a successful sign, the index, the rendered rows and both record lists are
                // cleared before reloading. Otherwise the refreshed data would be appended to the
                // old rows and duplicate them.
                index = 0;
                container.removeAllViews();
                allGoOutList.clear();
                allLeaveList.clear();
                mCurrentAttendanceInfoBiz.getCurrentSign();

            }

            @Override
            public void onFailure(String error, int code) {
                ToastUtil.show(getContext(), error);

            }
        });
    }


    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            isLocationLoad = true;
            lat = aMapLocation.getLatitude();
            lng = aMapLocation.getLongitude();

            // Each location fix triggers a full reload so that location checks use the new
            // lat/lng. The same reset as after signing keeps the rows from piling up.
            index = 0;
            container.removeAllViews();
            allGoOutList.clear();
            allLeaveList.clear();
            mCurrentAttendanceInfoBiz.getCurrentSign();
        }
    }

    /**
     * Shared by every "not in a group" case in the load callback; it swaps the list container for
     * the empty view with the attendance-group picture.
     */
    private void showEmptyGroupView() {
        emptyView.setVisibility(View.VISIBLE);
        Drawable drawable = getResources().getDrawable(R.drawable.master_quesheng_kaoqinzu);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        emptyTxt.setCompoundDrawables(null, drawable, null, null);
        emptyTxt.setText("您未加入签到组/签到组信息不全");
        container.setVisibility(View.GONE);
    }

    /**
     * Builds the title list with one entry per distinct start time, keeping the first record seen
     * and the original order. Start times A, B, A, C give A, B, C. Each record is added only after
     * it differs from every kept entry, which is why the add waits for the last index j.
     */
    private void showGoOutLay() {
        List<OAAttendanceRecordListBean> tempList = new ArrayList<>();

        if (allGoOutList.size() > 0) {
            goOutTimeLay.setVisibility(View.VISIBLE);
            tempList.add(allGoOutList.get(0));
            for (int i = 0; i < allGoOutList.size(); i++) {
                for (int j = 0; j < tempList.size(); j++) {
                    if (!tempList.get(j).getStime().equals(allGoOutList.get(i).getStime())) {
                        if (j == tempList.size() - 1) {
                            tempList.add(allGoOutList.get(i));
                        }
                    }
                    if (tempList.get(j).getStime().equals(allGoOutList.get(i).getStime())) {
                        break;
                    }
                }
            }
        }

        goOutTitleAdapter.setDataSource(tempList);
        // The current time is passed only when the view is for today; other days get an empty
        // string.
        if (isToday.equals("1")) {
            goOutTitleAdapter.setNowTime(nowTimeStr);
        } else {
            goOutTitleAdapter.setNowTime("");
        }
    }

    /**
     * Same first-occurrence de-duplication as the go-out list, keyed on the remark instead of the
     * start time.
     */
    private void showLeaveLay() {
        List<OAAttendanceRecordListBean> tempList = new ArrayList<>();

        if (allLeaveList.size() > 0) {
            leaveTimeLay.setVisibility(View.VISIBLE);
            tempList.add(allLeaveList.get(0));
            for (int i = 0; i < allLeaveList.size(); i++) {
                for (int j = 0; j < tempList.size(); j++) {
                    if (!tempList.get(j).getRemark().equals(allLeaveList.get(i).getRemark())) {
                        if (j == tempList.size() - 1) {
                            tempList.add(allLeaveList.get(i));
                        }
                    }
                    if (tempList.get(j).getRemark().equals(allLeaveList.get(i).getRemark())) {
                        break;
                    }
                }
            }
        }

        leaveTitleAdapter.setDataSource(tempList);
    }

    //判断wifi 是否有效
    private boolean invalidWifi(OACurrentAttendanceInfo mCurrentAttendanceInfo) {
        WifiManager mWifiManager = (WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        wifiInfo = mWifiManager.getConnectionInfo();

        for (int i = 0; i < mCurrentAttendanceInfo.getSign_detail().size(); i++) {
            if (mCurrentAttendanceInfo.getSign_detail().get(i).getType().equals("1")) {//wifi考勤
                // getConnectionInfo reports the SSID wrapped in double quotes, so they are
                // stripped before comparing with the configured name.
                if (mCurrentAttendanceInfo.getSign_detail().get(i).getMac_name().equals(wifiInfo.getSSID().replace("\"", ""))) {
                    if (mCurrentAttendanceInfo.getSign_detail().get(i).getDistance() < 300) {
                        okWifiDetainBean = mCurrentAttendanceInfo.getSign_detail().get(i);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    //有效的位置
    private List<SignDetainBean> invalidLocation(OACurrentAttendanceInfo mCurrentAttendanceInfo) {
        List<SignDetainBean> okLocations = new ArrayList<>();
        //范围内的经纬度
        for (int i = 0; i < mCurrentAttendanceInfo.getSign_detail().size(); i++) {
            LatLng latlng1 = new LatLng(lat, lng);
            LatLng latlng2 = new LatLng(mCurrentAttendanceInfo.getSign_detail().get(i).getLat(), mCurrentAttendanceInfo.getSign_detail().get(i).getLng());
            double distance = LocationUtils.getInstance(getContext()).getDistance(latlng1, latlng2);
            BigDecimal bg = new BigDecimal(distance);
            BigDecimal b2 = bg.setScale(0, BigDecimal.ROUND_HALF_UP);
            if (mCurrentAttendanceInfo.getSign_detail().get(i).getType().equals("2")) {
                //加入符合条件的位置列表
                if (Integer.parseInt(b2.toString()) < Integer.parseInt(mCurrentAttendanceInfo.getSign_detail().get(i).getAccuracy())) {
                    okLocations.add(mCurrentAttendanceInfo.getSign_detail().get(i));
                }
            }

        }

        return okLocations;
    }



    @Override
    public void onResume() {
        super.onResume();
    }

}
