/*
 * Edits one camera channel's settings through server requests, each made by a Biz object that
 * initBiz builds once with its own callback. initialize parses the device and its record from the
 * intent and fills the fields. It then builds the Bizs and loads the share members, and from then
 * on each click sends one request. A checkbox is sent with the state the click already gave it,
 * and a failed request flips it back so the box matches the server again. Every success goes
 * through changed(), and the static isRefresh flag lets another screen ask for a member reload
 * when the user comes back.
 */
package com.app.xmmj.ezopen.devicemgt;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.bean.CommunicationUser;
import com.app.xmmj.biz.ChangeCameraNameBiz;
import com.app.xmmj.biz.ChangeDevicesChannelNameBiz;
import com.app.xmmj.biz.SetCameraEntryBiz;
import com.app.xmmj.biz.SetCameraEntryPasswordBiz;
import com.app.xmmj.ezopen.bean.DevicesInfo;
import com.app.xmmj.ezopen.util.EZUtils;
import com.app.xmmj.mine.adapter.SettingGridAdapter;
import com.app.xmmj.mine.bean.SettingInfoBean;
import com.app.xmmj.mine.biz.DeviceSettingBiz;
import com.app.xmmj.mine.biz.GetDevicesOneKeyCaptureBiz;
import com.app.xmmj.mine.biz.SetDevicesOpenOrCloseBiz;
import com.app.xmmj.mine.biz.UpDevicesPreviewBiz;
import com.app.xmmj.oa.biz.SetCameraChannelShareBiz;
import com.app.xmmj.utils.TitleBuilder;
import com.google.gson.Gson;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备设置: a camera's name and its channel's name, the entry lock and its password, the channel
 * on or off and public or not, a new preview picture, and the members it is shared with. The
 * device ("com.videogo.EXTRA_DEVICE_INFO") and its record ("sourcejson") come as JSON. Any change
 * that succeeds makes the list that opened this screen reload.
 */
public class EZDeviceSettingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Type tags set on mDeviceSettingBiz before each call; its shared onSuccess reads the tag back
     * to tell a member-list load (1) from a member update (2).
     */
    private static final int INFO_LOAD = 1;
    private static final int INFO_SHARE_MEMBERS = 2;

    /** Set when the members a camera is shared with changed elsewhere; the list reloads on return. */
    public static boolean isRefresh = false;

    /**
     * Device serial parsed in initialize; every request in this screen is keyed by it.
     */
    private String mSerial;
    /**
     * Stays at the int default 0 when the device yields no camera, and requests then go out for
     * channel 0.
     */
    private int mChannelNo;
    private EditText mDeviceNameEt, mChannelNameEt, mPasswordEt;
    private CheckBox mLockCb, mSwitchCb, mShareCb;
    private GridView mMembersGv;
    private SettingGridAdapter mGridAdapter;

    private ChangeCameraNameBiz mChangeCameraNameBiz;
    private ChangeDevicesChannelNameBiz mChangeChannelNameBiz;
    private SetCameraEntryBiz mSetCameraEntryBiz;
    private SetCameraEntryPasswordBiz mSetCameraEntryPasswordBiz;
    private SetDevicesOpenOrCloseBiz mSetDevicesOpenOrCloseBiz;
    private SetCameraChannelShareBiz mSetCameraChannelShareBiz;
    private GetDevicesOneKeyCaptureBiz mCaptureBiz;
    private UpDevicesPreviewBiz mUpDevicesPreviewBiz;
    private DeviceSettingBiz mDeviceSettingBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.activity_ez_device_setting);
    }

    @Override
    protected void findView() {
        new TitleBuilder(this).setLeftImage(R.drawable.back_btn).setTitleText("设备设置").setLeftOnClickListener(this).build();
        mDeviceNameEt = (EditText) findViewById(R.id.device_name_et);
        mChannelNameEt = (EditText) findViewById(R.id.channel_name_et);
        mPasswordEt = (EditText) findViewById(R.id.entry_password_et);
        mLockCb = (CheckBox) findViewById(R.id.entry_lock_cb);
        mSwitchCb = (CheckBox) findViewById(R.id.channel_switch_cb);
        mShareCb = (CheckBox) findViewById(R.id.channel_share_cb);
        mMembersGv = (GridView) findViewById(R.id.share_members_gv);
        findViewById(R.id.device_name_save_tv).setOnClickListener(this);
        findViewById(R.id.channel_name_save_tv).setOnClickListener(this);
        findViewById(R.id.entry_password_save_tv).setOnClickListener(this);
        findViewById(R.id.preview_capture_tv).setOnClickListener(this);
        mLockCb.setOnClickListener(this);
        mSwitchCb.setOnClickListener(this);
        mShareCb.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        Gson gson = new Gson();
        // Both extras are JSON strings parsed with Gson; the record (source) may come back null,
        // and every read of it below is guarded.
        EZDeviceInfo deviceInfo = gson.fromJson(getIntent().getStringExtra("com.videogo.EXTRA_DEVICE_INFO"), EZDeviceInfo.class);
        DevicesInfo source = gson.fromJson(getIntent().getStringExtra("sourcejson"), DevicesInfo.class);
        mSerial = deviceInfo.getDeviceSerial();
        // The helper can return null, as the check shows; the channel number, channel name and
        // share box are then left at their defaults.
        EZCameraInfo camera = EZUtils.getSelectCameraInfoFromDevice(deviceInfo);
        if (camera != null) {
            mChannelNo = camera.getCameraNo();
            mChannelNameEt.setText(camera.getCameraName());
            // Only an IsShared value of exactly 1 counts as shared; any other value leaves the box
            // unchecked.
            mShareCb.setChecked(camera.getIsShared() == 1);
        }
        // The record's name wins when it is non-empty; otherwise the SDK's device name is shown.
        mDeviceNameEt.setText(source != null && !TextUtils.isEmpty(source.getName()) ? source.getName() : deviceInfo.getDeviceName());
        // The lock box is checked only on an explicit "1"; a missing record or any other value
        // leaves it off.
        mLockCb.setChecked(source != null && "1".equals(source.getIs_lock()));
        // Unlike the lock, the switch defaults to on: only an explicit "0" unchecks it, so a null
        // record or a null value shows the channel as open.
        mSwitchCb.setChecked(source == null || !"0".equals(source.getSwitchs()));
        // initBiz must come before loadMembers, which calls mDeviceSettingBiz and would otherwise
        // hit a null field.
        initBiz();
        loadMembers();
    }

    private void initBiz() {
        mChangeCameraNameBiz = new ChangeCameraNameBiz(new ChangeCameraNameBiz.OnListener() {
            @Override
            public void onSuccess(String json) {
                changed("名称已修改");
            }

            @Override
            public void onFail(String msg, int code) {
                ToastUtil.show(EZDeviceSettingActivity.this, msg);
            }
        });
        mChangeChannelNameBiz = new ChangeDevicesChannelNameBiz(new ChangeDevicesChannelNameBiz.OnListener() {
            @Override
            public void onSuccess(String content) {
                changed("通道名称已修改");
            }

            @Override
            public void onFail(String msg, int code) {
                ToastUtil.show(EZDeviceSettingActivity.this, msg);
            }
        });
        mSetCameraEntryBiz = new SetCameraEntryBiz(new SetCameraEntryBiz.OnSendListener() {
            @Override
            public void onSendSuccess() {
                // The box was toggled by the click before the request went out, so its current
                // state is the state the server just accepted.
                changed(mLockCb.isChecked() ? "已开启进入密码" : "已关闭进入密码");
            }

            @Override
            public void onSendFail(String error, int errorCode) {
                // Reverts the toggle the click made, so the box shows the server's state again.
                mLockCb.setChecked(!mLockCb.isChecked());
                ToastUtil.show(EZDeviceSettingActivity.this, error);
            }
        });
        mSetCameraEntryPasswordBiz = new SetCameraEntryPasswordBiz(new SetCameraEntryPasswordBiz.OnSetEntryListener() {
            @Override
            public void onSetSuccess() {
                // The field is cleared only after success, so on failure the typed password is
                // still there for another try.
                mPasswordEt.setText("");
                changed("进入密码已设置");
            }

            @Override
            public void onSetFail(String error, int errorCode) {
                ToastUtil.show(EZDeviceSettingActivity.this, error);
            }
        });
        mSetDevicesOpenOrCloseBiz = new SetDevicesOpenOrCloseBiz(new SetDevicesOpenOrCloseBiz.Callback() {
            @Override
            public void onSuccess(String msg) {
                changed(mSwitchCb.isChecked() ? "通道已开启" : "通道已关闭");
            }

            @Override
            public void onFailure(String msg, int failure) {
                // Same rollback as the lock box: the switch returns to its state before the click.
                mSwitchCb.setChecked(!mSwitchCb.isChecked());
                ToastUtil.show(EZDeviceSettingActivity.this, msg);
            }
        });
        mSetCameraChannelShareBiz = new SetCameraChannelShareBiz(new SetCameraChannelShareBiz.Callback() {
            @Override
            public void onSuccess(String returnData) {
                changed(mShareCb.isChecked() ? "通道已公开" : "通道已设为私密");
            }

            @Override
            public void onFailure(String msg, int ret) {
                // Rolls the share box back to its state before the click.
                mShareCb.setChecked(!mShareCb.isChecked());
                ToastUtil.show(EZDeviceSettingActivity.this, msg);
            }
        });
        mUpDevicesPreviewBiz = new UpDevicesPreviewBiz(new UpDevicesPreviewBiz.Callback() {
            @Override
            public void onSuccess(String msg) {
                changed("预览图已更新");
            }

            @Override
            public void onFailure(String msg, int failure) {
                ToastUtil.show(EZDeviceSettingActivity.this, msg);
            }
        });
        // Setting a preview takes two requests: this capture's success starts the upload, and only
        // the upload's success reaches changed(); a failure at either step only shows a toast.
        mCaptureBiz = new GetDevicesOneKeyCaptureBiz(new GetDevicesOneKeyCaptureBiz.Callback() {
            @Override
            public void onSuccess(String info) {
                // The answer is the address of the picture just taken; it becomes the preview.
                mUpDevicesPreviewBiz.setType(2);
                mUpDevicesPreviewBiz.uploadpreview(mSerial, String.valueOf(mChannelNo), info);
            }

            @Override
            public void onFailure(String message, int messageType) {
                ToastUtil.show(EZDeviceSettingActivity.this, message);
            }
        });
        mDeviceSettingBiz = new DeviceSettingBiz(new DeviceSettingBiz.Callback() {
            @Override
            public void onSuccess(SettingInfoBean info, int type) {
                // After an update the list is fetched again, so the grid shows what the server now
                // holds rather than the local edit.
                if (type == INFO_SHARE_MEMBERS) {
                    changed("分享成员已更新");
                    loadMembers();
                } else if (info != null) {
                    // A load that returns null info leaves the current grid as it is.
                    showMembers(info.getMember_info());
                }
            }

            @Override
            public void onFailure(String message, int messageType) {
                ToastUtil.show(EZDeviceSettingActivity.this, message);
            }
        });
    }

    private void loadMembers() {
        // The tag must be set before the call, because the callback decides what to do from it.
        mDeviceSettingBiz.setType(INFO_LOAD);
        mDeviceSettingBiz.getInfo(mSerial, mChannelNo);
    }

    private void showMembers(List<SettingInfoBean.MemberInfoBean> infos) {
        // A null list becomes an empty one, so the grid is still rebuilt and shows no members.
        List<SettingInfoBean.MemberInfoBean> memberInfos = infos == null ? new ArrayList<SettingInfoBean.MemberInfoBean>() : infos;
        ArrayList<CommunicationUser> members = new ArrayList<>();
        // Builds a CommunicationUser for each member, in the same order, mapping id, user name,
        // nickname and avatar across.
        for (SettingInfoBean.MemberInfoBean info : memberInfos) {
            CommunicationUser user = new CommunicationUser();
            user.setId(info.getMember_id());
            user.setUserName(info.getName());
            user.setNickname(info.getNickname());
            user.setHeadUrl(info.getAvatar());
            members.add(user);
        }
        // A new adapter replaces the old one on every load; delResetData uses whichever adapter
        // was set last.
        mGridAdapter = new SettingGridAdapter(this, memberInfos, members, mSerial);
        mMembersGv.setAdapter(mGridAdapter);
    }

    /** A member was taken out in the grid's delete mode: the camera is shared with the rest. */
    public void delResetData(List<SettingInfoBean.MemberInfoBean> members) {
        // mGridAdapter exists only after showMembers has run once, so this can only be reached
        // from a grid that has been shown.
        mDeviceSettingBiz.setType(INFO_SHARE_MEMBERS);
        mDeviceSettingBiz.setShareMembers(mSerial, mGridAdapter.filedata(members));
    }

    private void changed(String msg) {
        ToastUtil.show(this, msg);
        // RESULT_OK is never reset, so one success is enough for the opener to reload, even if
        // later requests fail.
        setResult(RESULT_OK);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The static flag is cleared before reloading, so each external change causes exactly one
        // reload and one RESULT_OK.
        if (isRefresh) {
            isRefresh = false;
            setResult(RESULT_OK);
            loadMembers();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The title's left image, given this listener by TitleBuilder in findView.
            case R.id.left_iv:
                finish();
                break;
            case R.id.device_name_save_tv: {
                String name = mDeviceNameEt.getText().toString().trim();
                // The name is trimmed first, so a name of only spaces is rejected here and no
                // request is sent.
                if (TextUtils.isEmpty(name)) {
                    ToastUtil.show(this, "请输入设备名称");
                    return;
                }
                mChangeCameraNameBiz.request(mSerial, name);
                break;
            }
            case R.id.channel_name_save_tv: {
                String name = mChannelNameEt.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    ToastUtil.show(this, "请输入通道名称");
                    return;
                }
                mChangeChannelNameBiz.request(mSerial, name, mChannelNo);
                break;
            }
            case R.id.entry_password_save_tv: {
                String password = mPasswordEt.getText().toString().trim();
                if (TextUtils.isEmpty(password)) {
                    ToastUtil.show(this, "请输入进入密码");
                    return;
                }
                mSetCameraEntryPasswordBiz.request(password, mSerial);
                break;
            }
            case R.id.entry_lock_cb:
                // A CheckBox's click listener runs after it toggles, so isChecked() is already the
                // new state: "1" turns the entry lock on, "0" turns it off.
                mSetCameraEntryBiz.request(mLockCb.isChecked() ? "1" : "0", mSerial);
                break;
            case R.id.channel_switch_cb:
                // The switch sends "1" for open and "0" for closed, with the channel number as a
                // string.
                mSetDevicesOpenOrCloseBiz.request(mSerial, String.valueOf(mChannelNo), mSwitchCb.isChecked() ? "1" : "0");
                break;
            case R.id.channel_share_cb:
                mSetCameraChannelShareBiz.request(mSerial, mShareCb.isChecked() ? "1" : "0", mChannelNo);
                break;
            case R.id.preview_capture_tv:
                mCaptureBiz.onekeycapture(mSerial, String.valueOf(mChannelNo));
                break;
        }
    }
}
