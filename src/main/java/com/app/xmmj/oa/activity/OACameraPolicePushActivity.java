/*
 * Shows a full-screen alert built from a CameraPushBean extra: it displays the message text and,
 * on the view button, opens a playback screen for a camera on the first device in the bean's
 * device JSON. initialize parses device_info with Gson into DevicesInfo objects. It copies the
 * first entry and all its channels into EZDeviceInfo and EZCameraInfo objects. onClick needs that
 * device and at least one camera: it asks EZUtils for a camera, picks the replay screen or the
 * real-play screen by the device's from value, passes the objects and flags, and finishes. Both
 * cancel buttons only finish the activity.
 */
package com.app.xmmj.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.xmmj.R;
import com.app.xmmj.ezopen.bean.DevicesInfo;
import com.app.xmmj.ezopen.testnewui.EzReplayAndReplyActivity;
import com.app.xmmj.ezopen.testnewui.NewMineOrNearCameraEzRealPlay;
import com.app.xmmj.ezopen.util.EZUtils;
import com.app.xmmj.oa.bean.CameraPushBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class OACameraPolicePushActivity extends BaseActivity implements View.OnClickListener {

    private TextView remindTxt;
    private TextView nowSignBtn;
    private CameraPushBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_camera_push);
        // The window fills the screen in both directions.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    protected void findView() {
        // getMsgcontent is called on this bean right away, so the intent must carry a
        // CameraPushBean.
        bean = getIntent().getParcelableExtra("CameraPushBean");
        content = getIntent().getStringExtra("content");
        remindTxt = (TextView) findViewById(R.id.remindTxt);
        remindTxt.setText(bean.getMsgcontent());
        nowSignBtn = (TextView) findViewById(R.id.nowSignBtn);
        nowSignBtn.setOnClickListener(this);
        nowSignBtn.setText("立即查看");
        findViewById(R.id.cancel2).setOnClickListener(this);
        findViewById(R.id.cancel).setOnClickListener(this);
    }

    private String content;
    private List<DevicesInfo> mDeviceList;
    private EZDeviceInfo deviceInfo;
    private DevicesInfo mDevices;

    @Override
    protected void initialize() {
        Gson g = new Gson();
        // Without a bean or with empty device_info, deviceInfo stays null and the view button does
        // nothing.
        if (null != bean && !TextUtils.isEmpty(bean.getDevice_info())) {
            mDeviceList = g.fromJson(bean.getDevice_info(), new TypeToken<List<DevicesInfo>>() {
            }.getType());
            if (null != mDeviceList && mDeviceList.size() > 0) {
                // Only the first device in the JSON array is used; any further entries are
                // ignored.
                mDevices = mDeviceList.get(0);
                deviceInfo = new EZDeviceInfo();
                deviceInfo.setDeviceName(mDevices.getDeviceName());
                deviceInfo.setDeviceSerial(mDevices.getDeviceSerial());
                // The model is stored as the device type and pic as the device cover.
                deviceInfo.setDeviceType(mDevices.getModel());
                deviceInfo.setStatus(mDevices.getStatus());
                deviceInfo.setIsEncrypt(mDevices.getIsEncrypt());
                deviceInfo.setDefence(mDevices.getDefence());
                deviceInfo.setCameraNum(mDevices.getCameraNum());
                deviceInfo.setDeviceCover(mDevices.getPic());
                List<EZCameraInfo> list = new ArrayList<>();
                // A device with no channels gets an empty camera list, which onClick logs and
                // treats as nothing to play.
                if (null != mDevices && mDevices.getCameraInfo() != null) {
                    if (mDevices.getCameraInfo().size() > 0) {
                        for (DevicesInfo.CameraInfoBean cb : mDevices.getCameraInfo()) {
                            EZCameraInfo cameraInfo = new EZCameraInfo();
                            cameraInfo.setDeviceSerial(cb.getDeviceSerial());
                            cameraInfo.setCameraCover(cb.getPicUrl());
                            cameraInfo.setCameraName(cb.getChannelName());
                            cameraInfo.setCameraNo(cb.getChannelNo());
                            cameraInfo.setIsShared(cb.getIsShared());
                            cameraInfo.setVideoLevel(cb.getVideoLevel());
                            list.add(cameraInfo);
                        }
                    }
                }
                deviceInfo.setCameraInfoList(list);
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nowSignBtn:
                //立即查看
                if (null != bean && null != deviceInfo && null != mDevices) {
                    if (null != deviceInfo.getCameraInfoList() && deviceInfo.getCameraInfoList().size() > 0) {
                        Intent i = new Intent();
                        EZCameraInfo cameraInfo = EZUtils.getSelectCameraInfoFromDevice(deviceInfo);
                        // With no camera chosen, it returns without finishing, so the alert stays
                        // open.
                        if (cameraInfo == null) {
                            return;
                        }
                        boolean isAttention = false;
                        // An is_follow value of exactly "1" is sent as iscollect true; any other
                        // value, or null, is sent as false.
                        if (null != mDevices && "1".equals(mDevices.getIs_follow())) {
                            isAttention = true;
                        }
                        // A from value of 1 or 2 opens the replay screen; every other value opens
                        // the real-play screen.
                        if (mDevices.getFrom() == 1 || mDevices.getFrom() == 2) {
                            i.setClass(this, EzReplayAndReplyActivity.class);
                        } else {
                            i.setClass(this, NewMineOrNearCameraEzRealPlay.class);
                        }
                        i.putExtra("com.videogo.EXTRA_CAMERA_INFO", cameraInfo);
                        i.putExtra("com.videogo.EXTRA_DEVICE_INFO", deviceInfo);
                        i.putExtra("extra:permission", true);
                        i.putExtra("title", mDevices.getName());
                        i.putExtra("verifycode", mDevices.getVerifycode());
                        i.putExtra("iscollect", isAttention);
                        // Integer.valueOf needs getType to be a decimal integer string, or it
                        // throws NumberFormatException.
                        i.putExtra("fromtype", Integer.valueOf(bean.getType()));
                        startActivity(i);
                        // The alert finishes after starting playback, so going back from the
                        // player skips it.
                        finish();
                    } else {
                        LogUtil.d("camerapush", "cameralist is null or cameralist size is 0");
                    }
                }
                break;
            case R.id.cancel:
                this.finish();
                break;
            case R.id.cancel2:
                //结束当前activity
                this.finish();
                break;
        }
    }


}
