package com.app.xmmj.oa.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.view.View;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.app.library.activity.BaseFragment;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.oa.activity.OAAttendanceExceptionActivity;
import com.app.xmmj.oa.activity.OAAttendanceGoOutActivity;
import com.app.xmmj.oa.bean.OAAttendenceGropBean;
import com.app.xmmj.oa.bean.OACurrentAttendanceInfo;
import com.app.xmmj.oa.bean.SignDetainBean;
import com.app.xmmj.oa.biz.OAAttendanceBiz;
import com.app.xmmj.oa.biz.OAPermissionListBiz;
import com.app.xmmj.oa.util.OATimeUtils;
import com.app.xmmj.utils.CustomCameraActivity;
import com.app.xmmj.utils.CustomDialog;
import com.app.xmmj.utils.DeviceUtils;

/**
 * OA首页
 */

public class OAhomeFragment extends BaseFragment  implements View.OnClickListener, OAPermissionListBiz.OnCallbackListener, GeocodeSearch.OnGeocodeSearchListener,
        AMap.OnInfoWindowClickListener, AMap.OnMarkerClickListener, AMapLocationListener {

    private SignDetainBean okWifiDetainBean;
    private WifiInfo wifiInfo;
    private double lat, lng;
    private int siginstatus = 0;
    private OAAttendenceGropBean sigingropBean;
    private OAAttendanceBiz oaAttendanceBiz;
    private String missIn = "";



    /**
     * Sets one click handler on layView that dispatches on the clicked view's id. The same handler
     * serves the sign-in, go-out and exception views, so the id must match one of the three cases
     * or the click does nothing. nowtime is the time used for the go-out and exception window
     * checks.
     */
    private void setClickListener(OACurrentAttendanceInfo info, Object is_grop, String nowtime, View layView) {
        layView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OAAttendenceGropBean ruleBean = info.getSet_info();
                switch (view.getId()) {
                    case R.id.signInLay:
                        if (info.getOut_record_info() != null) //外出按钮
                        {
                            // The go-out page opens only while nowtime falls inside the out
                            // record's [stime, etime] window, with both ends inclusive. Outside
                            // that window the click is silently ignored, with no toast.
                            if(OATimeUtils.getLongTime(nowtime) > OATimeUtils.getLongTime(info.getOut_record_info().getEtime())) return;

                            if(OATimeUtils.getLongTime(nowtime) < OATimeUtils.getLongTime(info.getOut_record_info().getStime())) return;
                            Intent intent = new Intent(getActivity(), OAAttendanceGoOutActivity.class);
                            intent.putExtra("RecordListBean", info.getOut_record_info());
                            // Copies the face_check flag onto the rule bean before it is put in
                            // the intent, because the go-out screen receives only RecordListBean
                            // and RuleBean.
                            ruleBean.setFace_check(info.getFace_check());
                            intent.putExtra("RuleBean", ruleBean);
                            startActivity(intent);
                        }else if (info.getStatus() == 1) //签到
                        {
                            // Only face_check "1" signs in directly without a photo. Any other
                            // value goes through the camera flow, and this equals call throws if
                            // face_check is null.
                            if (info.getFace_check().equals("1")) {
                                // When invalidWifi(info) is true, the record is sent as type "1"
                                // with the current SSID (quotes stripped), BSSID and
                                // okWifiDetainBean's distance. Both wifiInfo and okWifiDetainBean
                                // must be non-null at that point. Otherwise type "2" is sent with
                                // the coordinates only and a fixed distance of 300.
                                if (invalidWifi(info)) {
                                    oaAttendanceBiz.setSignRecord(ruleBean.getId(), ruleBean.getType(), "1", "1", wifiInfo.getSSID().replace("\"", ""),
                                            lat, lng, okWifiDetainBean.getDistance(), wifiInfo.getBSSID(), "");
                                } else {
                                    oaAttendanceBiz.setSignRecord(ruleBean.getId(), ruleBean.getType(), "2", "1", "", lat, lng, 300, "", "");
                                }
                            }else {
                                // With no front camera, the click does nothing and no message is
                                // shown.
                                if(DeviceUtils.hasFrontFacingCamera()) {
                                    new CustomDialog.Builder(getActivity())
                                            .setTitle("面部识别签到")
                                            .setMessage("您将拍摄一张本人照片进行\n面部识别签到")
                                            .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int i) {
                                                    Intent intent = new Intent(getContext(), CustomCameraActivity.class);
                                                    intent.putExtra("extra:picture", true);
                                                    startActivityForResult(intent, 3);
                                                    // siginstatus and sigingropBean record which action
                                                    // (1 = sign in, 2 = sign out) and which rule the
                                                    // photo belongs to. They are set after
                                                    // startActivityForResult, on the main thread, before
                                                    // the result can be delivered. They must be set on
                                                    // every path that launches request code 3.
                                                    siginstatus = 1;
                                                    sigingropBean = ruleBean;
                                                    dialogInterface.dismiss();
                                                }
                                            })
                                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int i) {
                                                    dialogInterface.dismiss();
                                                }
                                            })
                                            .create().show();
                                }
                            }
                        }else if (info.getStatus() == 2 ) {//签退
                                // Early sign-out check. missIn is reformatted from "HH:mm:ss" to
                                // "HH:mm" so it can be compared with the rule's etime. For
                                // example, "17:45:10" becomes "17:45", which is earlier than an
                                // etime of "18:00", so the confirmation dialog is shown. Any later
                                // time skips the dialog and signs out directly. This compares
                                // missIn, not nowtime, so missIn must hold the current time when
                                // the view is clicked; its initial value is "".
                                if (OATimeUtils.getLongTime(OATimeUtils.resetPattern(missIn, "HH:mm:ss", "HH:mm"))
                                        < OATimeUtils.getLongTime(ruleBean.getEtime())){
                                    new CustomDialog.Builder(getActivity())
                                            .setTitle("签退")
                                            .setMessage("还未到下班签退时间，签退后您将被记为早退，是否签退")
                                            .setPositiveButton(R.string.comfirm, new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int i) {
                                                    // The block below repeats the plain sign-out path
                                                    // that follows, but only after the user confirms the
                                                    // early leave. Changes to either copy must be made
                                                    // to both.
                                                    if (info.getFace_check().equals("1")) {
                                                        if (invalidWifi(info)) {
                                                            oaAttendanceBiz.setSignRecord(ruleBean.getId(), ruleBean.getType(), "1", "2", wifiInfo.getSSID().replace("\"", ""),
                                                                    lat, lng, okWifiDetainBean.getDistance(), wifiInfo.getBSSID(), "");
                                                        } else {
                                                            oaAttendanceBiz.setSignRecord(ruleBean.getId(), ruleBean.getType(), "2", "2", "", lat, lng, 300, "", "");
                                                        }
                                                    }else{
                                                        if(DeviceUtils.hasFrontFacingCamera()) {
                                                            new CustomDialog.Builder(getActivity())
                                                                    .setTitle("面部识别签退")
                                                                    .setMessage("您将拍摄一张本人照片\n进行面部识别签退")
                                                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                                                        @Override
                                                                        public void onClick(DialogInterface dialogInterface, int i) {

                                                                            Intent intent = new Intent(getContext(), CustomCameraActivity.class);
                                                                            intent.putExtra("extra:picture", true);
                                                                            startActivityForResult(intent, 3);
                                                                            sigingropBean = ruleBean;
                                                                            siginstatus = 2;
                                                                            dialogInterface.dismiss();
                                                                        }
                                                                    })
                                                                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                                                        @Override
                                                                        public void onClick(DialogInterface dialogInterface, int i) {
                                                                            dialogInterface.dismiss();
                                                                        }
                                                                    })
                                                                    .create().show();
                                                        }
                                                    }
                                                    // Dismisses the confirmation dialog after the camera
                                                    // dialog has been shown, so the two dialogs never
                                                    // stay open together.
                                                    dialogInterface.dismiss();
                                                }
                                            })
                                            .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int i) {
                                                    dialogInterface.dismiss();
                                                }
                                            })
                                            .create().show();
                                }else {
                                    if (info.getFace_check().equals("1")) {
                                        if (invalidWifi(info)) {
                                            oaAttendanceBiz.setSignRecord(ruleBean.getId(), ruleBean.getType(), "1", "2", wifiInfo.getSSID().replace("\"", ""),
                                                    lat, lng, okWifiDetainBean.getDistance(), wifiInfo.getBSSID(), "");
                                        } else {
                                            oaAttendanceBiz.setSignRecord(ruleBean.getId(), ruleBean.getType(), "2", "2", "", lat, lng, 300, "", "");
                                        }
                                    }else{
                                        if(DeviceUtils.hasFrontFacingCamera()) {
                                            new CustomDialog.Builder(getActivity())
                                                    .setTitle("面部识别签退")
                                                    .setMessage("您将拍摄一张本人照片\n进行面部识别签退")
                                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialogInterface, int i) {

                                                            Intent intent = new Intent(getContext(), CustomCameraActivity.class);
                                                            intent.putExtra("extra:picture", true);
                                                            startActivityForResult(intent, 3);
                                                            sigingropBean = ruleBean;
                                                            siginstatus = 2;
                                                            dialogInterface.dismiss();
                                                        }
                                                    })
                                                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialogInterface, int i) {
                                                            dialogInterface.dismiss();
                                                        }
                                                    })
                                                    .create().show();
                                        }
                                    }
                            }
                        }
                        break;
                    // The go-out view gets the same window check as the sign-in view's go-out
                    // branch. If there is no out record, the click does nothing.
                    case R.id.reSignInBtn://外出
                        if (info.getOut_record_info() != null) //外出按钮
                        {
                            if(OATimeUtils.getLongTime(nowtime) > OATimeUtils.getLongTime(info.getOut_record_info().getEtime())) return;

                            if(OATimeUtils.getLongTime(nowtime) < OATimeUtils.getLongTime(info.getOut_record_info().getStime())) return;
                            Intent intent = new Intent(getActivity(), OAAttendanceGoOutActivity.class);
                            intent.putExtra("RecordListBean", info.getOut_record_info());
                            ruleBean.setFace_check(info.getFace_check());
                            intent.putExtra("RuleBean", ruleBean);
                            startActivity(intent);
                        }
                        break;
                    case R.id.signinExceptionBtn:
                        // Status 1 (not yet signed in) allows an exception report at any time.
                        // Status 2 allows one only once nowtime has reached the rule's etime. Any
                        // other status ignores the click.
                        if (info.getStatus() == 1 ){
                            Intent intent = new Intent(getActivity(), OAAttendanceExceptionActivity.class);
                            intent.putExtra("gropBean", ruleBean);
                            // The exception screen gets the status as an int extra under "status"
                            // and the rule bean under "gropBean". These keys must match what that
                            // activity reads.
                            intent.putExtra("status",1);
                            startActivity(intent);
                        }else if(info.getStatus() == 2){
                            if (OATimeUtils.getLongTime(nowtime) < OATimeUtils.getLongTime(ruleBean.getEtime())) {
                                ToastUtil.show(getActivity(),"未到签退时间，无法异常报备");
                                return;
                            } else {
                                Intent intent = new Intent(getActivity(), OAAttendanceExceptionActivity.class);
                                intent.putExtra("gropBean", ruleBean);
                                intent.putExtra("status",2);
                                startActivity(intent);
                            }
                        }
                        break;
                }
            }
        });


    }

}
