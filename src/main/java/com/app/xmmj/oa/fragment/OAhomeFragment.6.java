package com.app.xmmj.oa.fragment;

import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Chronometer;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.app.library.activity.BaseFragment;
import com.app.xmmj.R;
import com.app.xmmj.oa.bean.OAAttendanceRecordListBean;
import com.app.xmmj.oa.bean.OACurrentAttendanceInfo;
import com.app.xmmj.oa.bean.SignDetainBean;
import com.app.xmmj.oa.biz.GetCurrentAttendanceInfoBiz;
import com.app.xmmj.oa.biz.OAPermissionListBiz;
import com.app.xmmj.oa.util.OATimeUtils;
import com.app.xmmj.utils.LocationUtils;

import java.util.List;

/**
 * Home fragment that builds the attendance sign-in card from the current attendance info. It also
 * handles the relocation request, map and geocode callbacks, and click events.
 */
public class OAhomeFragment extends BaseFragment implements View.OnClickListener, OAPermissionListBiz.OnCallbackListener, GeocodeSearch.OnGeocodeSearchListener, AMap.OnInfoWindowClickListener, AMap.OnMarkerClickListener, AMapLocationListener {

    private LinearLayout container;
    private GetCurrentAttendanceInfoBiz mCurrentAttendanceInfoBiz;

    /**
     * Holds the server's current time as HH:mm:ss. The per-second ticker counts forward from this
     * value.
     */
    private String nowTime = "";// 时 分 秒
    private String nowTimeStr = "";// 时 分

    /**
     * Time shown by the ticker, as HH:mm:ss. It is seeded from nowTime and advanced one second per
     * tick, so the card follows server time, not the device clock.
     */
    private String missIn = "";

    // 根据当前考勤信息重建签到卡片，并启动每秒走时的计时器
    private void resetDataView(OACurrentAttendanceInfo mCurrentAttendanceInfo) {
        // 初始化当前时间
        nowTime = OATimeUtils.getTime(mCurrentAttendanceInfo.getNow() + "", "HH:mm:ss");// 时 分 秒
        Log.e("---", "nowTime=" + nowTime);
        // Drops the seconds, so 09:05:30 becomes 09:05. The short form is what the click handlers
        // receive.
        nowTimeStr = OATimeUtils.resetPattern(nowTime, "HH:mm:ss", "HH:mm");// 时 分
        Log.e("---", "nowTimeStr=" + nowTimeStr);

        // Inflated with no parent. It is attached to the container only after every field is set.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.oa_home_attendance_signin_lay, null);
        View signInLay = view.findViewById(R.id.signInLay);
        TextView signInTxt = view.findViewById(R.id.signInTxt);
        TextView signinExceptionBtn = view.findViewById(R.id.signinExceptionBtn);
        signinExceptionBtn.setOnClickListener(this);
        TextView signGoOutResult = view.findViewById(R.id.signGoOutResult);
        TextView reSignInBtn = view.findViewById(R.id.reSignInBtn);
        TextView workingTime = view.findViewById(R.id.workingTime);
        Chronometer signInTime = view.findViewById(R.id.signInTime);
        TextView signinWifi = view.findViewById(R.id.signinWifi);
        reSignInBtn.setOnClickListener(this);
        //获取当前定位
        final TextView signinRelocationBtn = view.findViewById(R.id.signinreLocationBtn);
        signinRelocationBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks the location utility for a fresh fix and passes this fragment as the
                // AMapLocationListener for the result.
                LocationUtils.getInstance(getActivity()).activate(getActivity(), OAhomeFragment.this);
            }
        });

        final TextView signInResult = view.findViewById(R.id.signInResult);
        final TextView signInHint = view.findViewById(R.id.signInHint);
        // 未考勤  点击考勤
        setClickListener(mCurrentAttendanceInfo, null, nowTimeStr, signInLay);
        // 重新考勤
        setClickListener(mCurrentAttendanceInfo, null, nowTimeStr, reSignInBtn);
        // 点击异常申辩
        setClickListener(mCurrentAttendanceInfo, null, nowTimeStr, signinExceptionBtn);

        // 默认隐藏
        reSignInBtn.setVisibility(View.GONE);
        // 根据不同情况
        signInResult.setVisibility(View.GONE);   // 默认正常情况隐藏
        signinExceptionBtn.setVisibility(View.GONE);

        //判断WIFI是否在设定范围内
        boolean inWifi = false;
        // A Wi-Fi match takes priority. The location range is checked only when the Wi-Fi check
        // fails.
        if (invalidWifi(mCurrentAttendanceInfo)) {
            inWifi = true;
            signinWifi.setSelected(true);
            signinWifi.setText("已进入Wi-Fi签到范围");
        } else {
            // Any non-empty list of nearby sign-in points counts as in range. Only the first
            // entry's address is inspected.
            if (invalidLocation(mCurrentAttendanceInfo).size() > 0) {
                List<SignDetainBean> nears = invalidLocation(mCurrentAttendanceInfo);
                String[] baseAddrs = nears.get(0).getAddress().split(",");
                inWifi = true;
                signinWifi.setSelected(true);
                // split never returns an empty array for a non-empty string, so this branch covers
                // every non-null address.
                if (baseAddrs.length > 0) {
                    signinWifi.setText("已进入签到范围");
                    //签到按钮可见时，不显示重新定位按钮
                    if(signInLay.getVisibility() == View.VISIBLE)signinRelocationBtn.setVisibility(View.GONE);
                }
            } else {
                // Outside both Wi-Fi and location range, sign-in is disabled and greyed. Only
                // relocation and the exception appeal stay available.
                signinWifi.setSelected(false);
                signinWifi.setText("未进入Wi-Fi或签到范围");
                //显示重新定位按钮
                signinRelocationBtn.setVisibility(View.VISIBLE);

                //签到置灰色
                signInLay.setBackgroundResource(R.drawable.gray_btn);
                signInLay.setEnabled(false);
                signinExceptionBtn.setVisibility(View.VISIBLE);   // 异常申辩按钮
            }
        }
        OATimeUtils.getCenterTime(mCurrentAttendanceInfo.getSet_info().getStime(), mCurrentAttendanceInfo.getSet_info().getEtime());
        // 1签到   2签退
        if (mCurrentAttendanceInfo.getStatus() == 1) {
            workingTime.setText("尚未签到(签到时间" + mCurrentAttendanceInfo.getSet_info().getStime() + ")");
            signInHint.setText("上");
            signInHint.setBackgroundResource(R.drawable.circle_grey_shap);
            // 如果当前系统时间小于班次要求签到时间，可以签到
            if (OATimeUtils.getLongTime(nowTime) < OATimeUtils.getLongTime(mCurrentAttendanceInfo.getSet_info().getStime() + ":00", "HH:mm:ss")) {
                signInLay.setBackgroundResource(R.drawable.blue_bg);
            } else {  //  其他(已过签到时间)，可以签到
                signInLay.setBackgroundResource(R.drawable.orange_border_bg);
            }
            signInTxt.setText("签到");
            //不在地址范围内，置灰
            if (!inWifi){
                signInLay.setBackgroundResource(R.drawable.gray_btn);
                signInLay.setEnabled(false);
            }

        } else if (mCurrentAttendanceInfo.getStatus() == 2) {
            workingTime.setText("尚未签退(签退时间" + mCurrentAttendanceInfo.getSet_info().getEtime() + ")");
            signInHint.setText("下");
            signInHint.setBackgroundResource(R.drawable.circle_grey_shap);
            // 如果当前系统时间大于等于班次要求签退时间，可以签退
            if (OATimeUtils.getLongTime(nowTime) >= OATimeUtils.getLongTime(mCurrentAttendanceInfo.getSet_info().getEtime() + ":00", "HH:mm:ss")) {
                signInLay.setBackgroundResource(R.drawable.blue_bg);
            } else {  //  其他(未到签退时间)，可以签退
                signInLay.setBackgroundResource(R.drawable.orange_border_bg);
            }
            signInTxt.setText("签退");
            //不在地址范围内，置灰
            if (!inWifi){
                signInLay.setBackgroundResource(R.drawable.gray_btn);
                signInLay.setEnabled(false);
            }

        }

        /**
         *外出签到,开始
         */
        // 有外出
        if (mCurrentAttendanceInfo.getOut_record_info() != null) {
            final OAAttendanceRecordListBean record_info = mCurrentAttendanceInfo.getOut_record_info();
            workingTime.setText("外出时间(" + record_info.getStime() + " - " + record_info.getEtime() + ")");
            signInHint.setText("外");
            signInHint.setBackgroundResource(R.drawable.circle_green_shap);

            signInResult.setText("外出");
            signInResult.setBackgroundResource(R.drawable.green_border_bg);
            signInResult.setVisibility(View.VISIBLE);            // 设置  外出 label
            signinWifi.setVisibility(View.GONE);                       // 外出 隐藏wifi
            signinRelocationBtn.setVisibility(View.GONE);
            /*着重展现要外出签到*/
            reSignInBtn.setText("更新签到");
            reSignInBtn.setVisibility(View.VISIBLE);
            signInLay.setBackgroundResource(R.drawable.goout_green_sign);
            signInTxt.setText("签到");
            //已经外出签到处理
            if (!TextUtils.isEmpty(record_info.getExplain())) {
                signInLay.setVisibility(View.GONE);
                reSignInBtn.setVisibility(View.VISIBLE);
            } else {   // 没有外出签到
                signInHint.setBackgroundResource(R.drawable.circle_grey_shap);

                signInResult.setVisibility(View.GONE);

                signInLay.setVisibility(View.VISIBLE);
                reSignInBtn.setVisibility(View.GONE);
            }
            // Out-of-office sign-in is re-enabled unconditionally. This undoes any grey-out caused
            // by being outside Wi-Fi or location range.
            signInLay.setEnabled(true);
            /**
             *外出签到,结束
             */
            /**
             *正常上班签到，开始
             */
        } else if (mCurrentAttendanceInfo.getRecord_info() != null) {
            // 有正常卡  无外出
            final OAAttendanceRecordListBean record_info = mCurrentAttendanceInfo.getRecord_info();
            // A normal record means today's punch already exists, so the sign-in area and range
            // hints are hidden.
            signInLay.setVisibility(View.GONE);
            signinWifi.setVisibility(View.GONE);                       // 隐藏wifi
            signinRelocationBtn.setVisibility(View.GONE);
            workingTime.setText("尚未签到(签到时间" + record_info.getStime() + ")");
            // This background is replaced below, first by the blue default and then by the
            // is_normal branch.
            int res = getBgColor(record_info.getIs_normal());
            signInHint.setBackgroundResource(res);

            // Record status is a string, "1" for sign-in and "2" for sign-out. Any other value
            // keeps the "not signed in" text set just above.
            if (record_info.getStatus().equals("1")) {    // status 1:签到  2:签退
                // dkdt is a full "yyyy-MM-dd HH:mm:ss" timestamp. Only the time part is shown, for
                // example 2 + ":" gives "08:58:12" from a date-time.
                workingTime.setText("已签到" + OATimeUtils.resetPattern(record_info.getDkdt(), "yyyy-MM-dd HH:mm:ss", "HH:mm:ss") + "(签到时间" + record_info.getStime() + ")");
                signInHint.setText("上");
                signInTxt.setText("签到");
            } else if (record_info.getStatus().equals("2")) {
                workingTime.setText("已签退" + OATimeUtils.resetPattern(record_info.getDkdt(), "yyyy-MM-dd HH:mm:ss", "HH:mm:ss") + "(签退时间" + record_info.getEtime() + ")");
                signInHint.setText("下");
                signInTxt.setText("签退");
            }

            signInHint.setBackgroundResource(R.drawable.circle_blue_shap);

            /**
             *判断结果 1：正常  2:迟到 3:早退 4:缺卡 5：请假 6：旷工 7：异常 8补卡 9 外出
             */
            signInLay.setEnabled(true);
            if (record_info.getIs_normal().equals("1")) {
                signInResult.setVisibility(View.VISIBLE);      // 设置 正常 标签
                if(!TextUtils.isEmpty(record_info.getExplain())){
                    // An explain of "8" is shown as "正常". Any other non-empty explain text is
                    // shown as the label itself.
                    if(record_info.getExplain().equals("8")){
                        signInResult.setText("正常");
                    }else{
                        signInResult.setText(record_info.getExplain());
                    }
                }else{
                    signInResult.setText("正常");
                }
                signInResult.setBackgroundResource(R.drawable.blue_border_bg);
                signinExceptionBtn.setVisibility(View.GONE);
                signInHint.setBackgroundResource(R.drawable.circle_blue_shap);
            } else if (record_info.getIs_normal().equals("2")) {
                signInResult.setVisibility(View.VISIBLE);
                signInResult.setText("迟到");
                signInResult.setBackgroundResource(R.drawable.orange_border_bg);
                signinExceptionBtn.setVisibility(View.GONE);
                signInHint.setBackgroundResource(R.drawable.circle_orange_shap);
            } else if (record_info.getIs_normal().equals("3")) {
                signInResult.setVisibility(View.VISIBLE);
                signInResult.setText("早退");
                signInResult.setBackgroundResource(R.drawable.orange_border_bg);
                signinExceptionBtn.setVisibility(View.GONE);
                signInHint.setBackgroundResource(R.drawable.circle_orange_shap);
            } else if (record_info.getIs_normal().equals("4")) {
                signInResult.setVisibility(View.VISIBLE);
                signInResult.setText("缺卡");
                signInResult.setBackgroundResource(R.drawable.orange_border_bg);
                // Only a missing punch (4) brings back the re-sign button. Every other result
                // leaves it hidden.
                reSignInBtn.setVisibility(View.VISIBLE);
                signinExceptionBtn.setVisibility(View.GONE);
                signInHint.setBackgroundResource(R.drawable.circle_orange_shap);
            }else if (record_info.getIs_normal().equals("5")) {
                signInResult.setVisibility(View.VISIBLE);
                signInResult.setText("请假");
                signInResult.setBackgroundResource(R.drawable.orange_border_bg);
                signinExceptionBtn.setVisibility(View.GONE);
                signInHint.setBackgroundResource(R.drawable.circle_orange_shap);
                //隐藏签到按钮
                signInLay.setVisibility(View.GONE);
                //隐藏WiFi提示
                signinWifi.setVisibility(View.GONE);
                signinRelocationBtn.setVisibility(View.GONE);
            } else if (record_info.getIs_normal().equals("6")) {
                signInResult.setVisibility(View.VISIBLE);
                signInResult.setText("旷工");
                signInResult.setBackgroundResource(R.drawable.red_border_bg);
                signinExceptionBtn.setVisibility(View.GONE);
                signInHint.setBackgroundResource(R.drawable.circle_orange_shap);
            } else if (record_info.getIs_normal().equals("7")) {
                signInResult.setVisibility(View.VISIBLE);
                signInResult.setText("异常");
                signInResult.setBackgroundResource(R.drawable.green_border_bg);
                signinExceptionBtn.setVisibility(View.GONE);
                signInHint.setBackgroundResource(R.drawable.circle_green_shap);
            } else if (record_info.getIs_normal().equals("8")) {
                // Unlike the other results, make-up (8) does not make the label visible. It stays
                // in whatever visibility it had before.
                signInResult.setText("补卡");
                signInResult.setBackgroundResource(R.drawable.green_border_bg);
                signinExceptionBtn.setVisibility(View.GONE);
            } else if (record_info.getIs_normal().equals("9")) {
                signInResult.setText("外出");
                signInResult.setBackgroundResource(R.drawable.green_border_bg);
                signinExceptionBtn.setVisibility(View.GONE);
                signInHint.setBackgroundResource(R.drawable.circle_green_shap);
                // For an outing (9), the shift's normal start or end time is shown instead of the
                // record's own time.
                if (record_info.getStatus().equals("1")) {    // status 1:签到  2:签退
                    workingTime.setText("外出时间(签到时间" + record_info.getNormal_stime() + ")");
                    signInHint.setText("上");
                    signInResult.setVisibility(View.VISIBLE);

                } else if (record_info.getStatus().equals("2")) {
                    workingTime.setText("外出时间(签退时间" + record_info.getNormal_etime() + ")");
                    signInHint.setText("下");
                    signInResult.setVisibility(View.VISIBLE);
                }
                signinWifi.setVisibility(View.GONE);
                //隐藏重新定位按钮
                signinRelocationBtn.setVisibility(View.GONE);
            }
             /**
             *正常上班签到，结束
             */
        }
         // Seeds the ticker with server time. From here it advances independently of the device
         // clock.
         missIn = nowTime;
        // A final alias so the anonymous tick listener can capture the relocation button.
        final TextView signinRelocation = signinRelocationBtn;
        signInTime.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer chronometer) {
                // Advances the displayed time by one second per tick, for example 08:59:59 becomes
                // 09:00:00.
                missIn = OATimeUtils.getNextSSTime(missIn);
                chronometer.setText(missIn);

                if (mCurrentAttendanceInfo.getStatus() == 1) {  // 签到

                    // When is_first is 0, the only work per tick is to trigger refreshes. No
                    // earliest-time limit is applied.
                    if (mCurrentAttendanceInfo.getIs_first() == 0) {

                        // The exact-second comparison fires the refresh only on the tick that
                        // lands on that second. Any tick that skips it will not refresh.
                        if (OATimeUtils.getLongTime(missIn, "HH:mm:ss") == OATimeUtils.getLongTime(mCurrentAttendanceInfo.getChange_time() + ":00", "HH:mm:ss")) {
                            mCurrentAttendanceInfoBiz.getCurrentSign();   // 到达分界时间，刷新考勤信息
                        } else if (OATimeUtils.getLongTime(missIn, "HH:mm:ss") == OATimeUtils.getLongTime(mCurrentAttendanceInfo.getSet_info().getStime() + ":00", "HH:mm:ss")) {
                            mCurrentAttendanceInfoBiz.getCurrentSign(); // 到达签到时间，刷新考勤信息
                        }

                    }

                    else {

                        // An empty earliest time disables the "too early" lock.
                        if (!TextUtils.isEmpty(mCurrentAttendanceInfo.getEarliest_time())) {   // 最早签到时间

                            if(mCurrentAttendanceInfo.getRecord_info() != null ){
                                //已有签到记录，且状态非请假、外出
                                if (!mCurrentAttendanceInfo.getRecord_info().getIs_normal().equals("5") && !mCurrentAttendanceInfo.getRecord_info().getIs_normal().equals("9") ) {
                                    // Before the earliest allowed time, the sign-in area and range
                                    // hints are hidden and disabled. They are not re-enabled here
                                    // once that time passes; a later refresh rebuilds the card.
                                    if (OATimeUtils.getLongTime(missIn, "HH:mm:ss") < OATimeUtils.getLongTime(mCurrentAttendanceInfo.getEarliest_time() + ":00", "HH:mm:ss")) {
                                        signInHint.setBackgroundResource(R.drawable.circle_grey_shap);
                                        signInLay.setBackgroundResource(R.drawable.gray_btn);
                                        signInLay.setEnabled(false);
                                        signInLay.setVisibility(View.GONE);
                                        signinWifi.setVisibility(View.GONE);
                                        signinRelocation.setVisibility(View.GONE);
                                        workingTime.setText("尚未到最早签到时间" + mCurrentAttendanceInfo.getEarliest_time());
                                    }

                                }
                            }
                            else{
                                if (OATimeUtils.getLongTime(missIn, "HH:mm:ss") < OATimeUtils.getLongTime(mCurrentAttendanceInfo.getEarliest_time() + ":00", "HH:mm:ss")) {
                                    signInHint.setBackgroundResource(R.drawable.circle_grey_shap);
                                    signInLay.setBackgroundResource(R.drawable.gray_btn);
                                    signInLay.setEnabled(false);
                                    signInLay.setVisibility(View.GONE);
                                    signinWifi.setVisibility(View.GONE);
                                    signinRelocation.setVisibility(View.GONE);
                                    workingTime.setText("尚未到最早签到时间" + mCurrentAttendanceInfo.getEarliest_time());
                                }
                            }

                        }
                    }
                    // 签退
                } else if (mCurrentAttendanceInfo.getStatus() == 2) {

                    // 外出签退
                   if(mCurrentAttendanceInfo.getOut_record_info() != null){
                       if(OATimeUtils.getLongTime(missIn, "HH:mm:ss") == OATimeUtils.getLongTime(mCurrentAttendanceInfo.getOut_record_info().getEtime()+":00", "HH:mm:ss")){
                           mCurrentAttendanceInfoBiz.getCurrentSign();
                       }
                   }
                   // 正常班次 签退时间
                   else if (mCurrentAttendanceInfo.getSet_info() != null) {
                        // 到达签退时间
                        if (OATimeUtils.getLongTime(missIn, "HH:mm:ss") == OATimeUtils.getLongTime(mCurrentAttendanceInfo.getSet_info().getEtime() + ":00", "HH:mm:ss")) {
                            // When is_last is 0, the server is asked for new info exactly at the
                            // end time. Otherwise the latest sign-out time governs.
                            if (mCurrentAttendanceInfo.getIs_last() == 0) {
                                mCurrentAttendanceInfoBiz.getCurrentSign();       // 立即请求刷新
                            } else {   // 受最晚签退时间限制
                               if(mCurrentAttendanceInfo.getRecord_info() != null ){
                                   //已有签退记录，且状态非请假、外出
                                   if (!mCurrentAttendanceInfo.getRecord_info().getIs_normal().equals("5") && !mCurrentAttendanceInfo.getRecord_info().getIs_normal().equals("9") ) {
                                       // With an existing non-leave, non-outing record, the
                                       // refresh is keyed to the record's own end time, not the
                                       // shift's.
                                       if (OATimeUtils.getLongTime(missIn, "HH:mm:ss") == OATimeUtils.getLongTime(mCurrentAttendanceInfo.getRecord_info().getEtime()+":00", "HH:mm:ss")) {
                                           mCurrentAttendanceInfoBiz.getCurrentSign();
                                       }
                                   }
                               }
                               else if (!TextUtils.isEmpty(mCurrentAttendanceInfo.getLatest_time()) && OATimeUtils.getLongTime(missIn, "HH:mm:ss") > OATimeUtils.getLongTime(mCurrentAttendanceInfo.getLatest_time() + ":00", "HH:mm:ss")) {
                                    signInHint.setBackgroundResource(R.drawable.circle_grey_shap);
                                    signInLay.setBackgroundResource(R.drawable.gray_btn);
                                    signInLay.setEnabled(false);
                                    signInLay.setVisibility(View.GONE);
                                    signinWifi.setVisibility(View.GONE);
                                    signinRelocation.setVisibility(View.GONE);
                                    workingTime.setText("已超过最晚签退时间" + mCurrentAttendanceInfo.getLatest_time());
                                }

                            }
                        } else {
                           // The same latest-time lock is applied on every tick that is not the
                           // exact end-time second.
                           if (!TextUtils.isEmpty(mCurrentAttendanceInfo.getLatest_time()) && OATimeUtils.getLongTime(missIn, "HH:mm:ss") > OATimeUtils.getLongTime(mCurrentAttendanceInfo.getLatest_time() + ":00", "HH:mm:ss")) {
                                signInHint.setBackgroundResource(R.drawable.circle_grey_shap);
                                signInLay.setBackgroundResource(R.drawable.gray_btn);
                                signInLay.setEnabled(false);
                                signInLay.setVisibility(View.GONE);
                                signinWifi.setVisibility(View.GONE);
                                signinRelocation.setVisibility(View.GONE);
                                workingTime.setText("已超过最晚签退时间" + mCurrentAttendanceInfo.getLatest_time());
                            }
                        }

                    }
                }
            }
        });
        // The ticker starts only after the listener is set, so the first tick already uses the
        // seeded time.
        signInTime.start();

        // Replaces any previous card, so repeated calls never stack views.
        container.removeAllViews();
        container.addView(view);
    }

}
