package com.videogo.openapi;

import android.os.Handler;

import com.videogo.exception.BaseException;
import com.videogo.openapi.bean.EZAccessToken;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.openapi.bean.EZLeaveMessage;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the Ezviz camera cloud (no cameras or cloud on this machine). The cloud holds the
 * devices that a test or a try adds with {@link #addDevice} (own) or {@link #addSharedDevice}
 * (shared with the user) and lists them page by page (pages count from 0); it has no voice
 * messages. Listing needs the access token set, as the cloud would: without one it fails with
 * code 110002 (the app then asks its backend for a token).
 */
public class EZOpenSDK {
    private static final EZOpenSDK INSTANCE = new EZOpenSDK();
    private final List<EZDeviceInfo> mDevices = new CopyOnWriteArrayList<>();
    private final List<EZDeviceInfo> mSharedDevices = new CopyOnWriteArrayList<>();

    public static EZOpenSDK getInstance() {
        return INSTANCE;
    }

    public void addDevice(EZDeviceInfo device) {
        mDevices.add(device);
    }

    public void addSharedDevice(EZDeviceInfo device) {
        mSharedDevices.add(device);
    }

    public EZAccessToken getEZAccessToken() {
        return EzvizAPI.getInstance().getEZAccessToken();
    }

    public void setAccessToken(String token) {
        EzvizAPI.getInstance().getEZAccessToken().setAccessToken(token);
    }

    public List<EZDeviceInfo> getDeviceList(int page, int pageSize) throws BaseException {
        return page(mDevices, page, pageSize);
    }

    public List<EZDeviceInfo> getSharedDeviceList(int page, int pageSize) throws BaseException {
        return page(mSharedDevices, page, pageSize);
    }

    public List<EZLeaveMessage> getLeaveMessageList(String deviceSerial, int page, int pageSize,
            Calendar start, Calendar end) throws BaseException {
        checkToken();
        return new ArrayList<>();
    }

    /** There are no voice messages, so there is never data to hand to the callback. */
    public void getLeaveMessageData(Handler handler, EZLeaveMessage message,
            EZOpenSDKListener.EZLeaveMessageFlowCallback callback) {
    }

    private List<EZDeviceInfo> page(List<EZDeviceInfo> devices, int page, int pageSize) throws BaseException {
        checkToken();
        List<EZDeviceInfo> all = new ArrayList<>(devices);
        int from = Math.min(all.size(), Math.max(page, 0) * pageSize);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + pageSize)));
    }

    private void checkToken() throws BaseException {
        String token = getEZAccessToken().getAccessToken();
        if (token == null || token.isEmpty()) {
            throw new BaseException("no access token", 110002);
        }
    }
}
