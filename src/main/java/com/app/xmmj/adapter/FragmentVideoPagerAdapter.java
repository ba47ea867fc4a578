/*
 * Turns a list of nearby cameras into pager pages, one PlayFragment per entry. getItem converts
 * the entry's first device into an EZDeviceInfo through getEZDeviceInfo, which uses fillCamera to
 * pick the matching camera record. It then packs device, camera, ownership and account values into
 * a Bundle for PlayFragment.newInstance. Created fragments are cached in a SparseArray by page
 * position, so a later getItem for the same position returns the same instance. getCount follows
 * the size of the list given to the constructor.
 */
package com.app.xmmj.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;
import android.util.SparseArray;

import com.app.library.utils.ToastUtil;
import com.app.xmmj.app.App;
import com.app.xmmj.bean.NearbyCameraBean;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.ezopen.fragment.PlayFragment;
import com.app.xmmj.ezopen.util.EZUtils;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class FragmentVideoPagerAdapter extends FragmentPagerAdapter {
    /**
     * Each entry must have at least one element in getDevicelist, because getItem and
     * getEZDeviceInfo read index 0 without a size check.
     */
    private List<NearbyCameraBean> mNearbyCamera;
    /**
     * Filled only by getItem and never cleared here. A fragment built for position 3 keeps being
     * returned for position 3 even if the bean at that index is later replaced.
     */
    private SparseArray<PlayFragment> sparseArray = null;
    private boolean isnewuser;
    private Context context;
    /**
     * Copied unchanged into every fragment's bundle as "firstPosition".
     */
    private int firstPosition;

    public FragmentVideoPagerAdapter(FragmentManager fm, List<NearbyCameraBean> mNearbyCamera, Context context, boolean isnewuser, int firstPosition) {
        super(fm);
        this.mNearbyCamera = mNearbyCamera;
        this.context = context;
        this.isnewuser = isnewuser;
        this.firstPosition = firstPosition;
        sparseArray = new SparseArray<>();
    }

    @Override
    public Fragment getItem(int position) {
        NearbyCameraBean nearbyCameraBean = mNearbyCamera.get(position);
        EZDeviceInfo deviceInfo = getEZDeviceInfo(nearbyCameraBean, position);
        //获取摄像头
        if (deviceInfo.getCameraInfoList() == null || deviceInfo.getCameraInfoList().size() <= 0) {
            LogUtil.d("CameraPrivateFragment", "cameralist is null or cameralist size is 0");
        }
        if (deviceInfo.getCameraInfoList() == null || deviceInfo.getCameraInfoList().size() <= 0) {
            return null;
        }
        // The device info here always comes from getEZDeviceInfo, so the list holds exactly one
        // camera and that camera is the one selected.
        EZCameraInfo cameraInfo = EZUtils.getSelectCameraInfoFromDevice(deviceInfo);
        // A status of 0 on the first device only shows a "device offline" toast. The fragment is
        // still built and returned.
        if (((NearbyCameraBean.DevicelistBean) (nearbyCameraBean.getDevicelist().get(0))).getStatus() == 0) {
            ToastUtil.show(context, "设备不在线。");
        }
        boolean permission1 = false;
        String share_members = nearbyCameraBean.getShare_members();
        if (!TextUtils.isEmpty(share_members)) {
            permission1 = false;
            String[] split = share_members.split(",");
            if (split != null && split.length > 0) {
                for (String s : split) {
                    if (s.equals(DaoSharedPreferences.getInstance().getUserInfo().member_id)) {
                        permission1 = true;
                    }
                }
            }
        }
        // True only when the bean's creator id equals the logged-in user's member_id. equals is
        // called on getMember_idX, so that value must be non-null.
        boolean permission = nearbyCameraBean.getMember_idX().equals(DaoSharedPreferences.getInstance().getUserInfo().member_id);
        Bundle b = new Bundle();
        b.putParcelable("com.videogo.EXTRA_CAMERA_INFO", cameraInfo);
        b.putParcelable("com.videogo.EXTRA_DEVICE_INFO", deviceInfo);

        b.putBoolean("isnewuser", isnewuser);
        b.putInt("fromtype", 5);
        b.putInt("position", position);
        b.putInt("firstPosition", firstPosition);
        b.putBoolean("extra:permission", permission);
        b.putString("title", nearbyCameraBean.getNameX());
        b.putString("verifycode", nearbyCameraBean.getValidatecodeX());
        // True only when the first device's is_follow is exactly "1". Any other string, such as
        // "0", gives false, and a null value throws.
        b.putBoolean("iscollect", ((NearbyCameraBean.DevicelistBean) (nearbyCameraBean.getDevicelist().get(0))).getIs_follow().equals("1"));
        b.putString("extra:devices_create_user", nearbyCameraBean.getMember_idX());
        b.putString("AppKey", App.APP_KEY);
        // The token is read from EZOpenSDK when the bundle is built. A cached fragment keeps the
        // bundle from its first creation.
        b.putString("AccessToekn", EZOpenSDK.getInstance().getEZAccessToken().getAccessToken());
        b.putString("deviceserial", nearbyCameraBean.getDeviceserialX());
        PlayFragment playFragment;
        // The bundle above is rebuilt on every call but used only on a cache miss. For a cached
        // position it is discarded.
        if (sparseArray.get(position) == null) {
            playFragment = PlayFragment.newInstance(b);
            sparseArray.put(position, playFragment);
        } else {
            playFragment = sparseArray.get(position);
        }

        return playFragment;
    }

    @Override
    public int getCount() {
        // A null list yields zero pages instead of throwing.
        return mNearbyCamera == null ? 0 : mNearbyCamera.size();
    }

    /**
     * Copies the first DevicelistBean's status, defence, encryption, name and serial onto a new
     * EZDeviceInfo. It also attaches a camera list holding exactly one EZCameraInfo, built from
     * the camera record whose serial matches the device.
     */
    public EZDeviceInfo getEZDeviceInfo(NearbyCameraBean data, int p) {
        EZDeviceInfo ezDeviceInfo = new EZDeviceInfo();
        NearbyCameraBean.DevicelistBean devicelistBean = data.getDevicelist().get(0);
        ezDeviceInfo.setCameraNum(devicelistBean.getCameraNum());
        ezDeviceInfo.setDefence(devicelistBean.getDefence());
        ezDeviceInfo.setStatus(devicelistBean.getStatus());
        ezDeviceInfo.setIsEncrypt(devicelistBean.getIsEncrypt());
        ezDeviceInfo.setDeviceName(devicelistBean.getDeviceName());
        ezDeviceInfo.setDeviceSerial(devicelistBean.getDeviceSerial());

        NearbyCameraBean.DevicelistBean.CameraInfoBean cameraInfoBean = fillCamera(devicelistBean.getCameraInfo(), devicelistBean.getDeviceSerial());
        EZCameraInfo cameraInfo = new EZCameraInfo();
        cameraInfo.setDeviceSerial(cameraInfoBean.getDeviceSerial());
        cameraInfo.setCameraCover(cameraInfoBean.getPicUrl());
        cameraInfo.setCameraName(cameraInfoBean.getChannelName());
        cameraInfo.setCameraNo(cameraInfoBean.getChannelNo());
        cameraInfo.setVideoLevel(cameraInfoBean.getVideoLevel());

        List<EZCameraInfo> cameraInfoList = new ArrayList<>();
        cameraInfoList.add(cameraInfo);
        ezDeviceInfo.setCameraInfoList(cameraInfoList);

        return ezDeviceInfo;
    }

    /**
     * Scans the whole list, and the last entry whose serial equals deviceSerial wins. For entries
     * A(X), B(Y), C(X) and serial X, it returns C. With no match it returns a newly constructed,
     * unfilled bean. getDeviceSerial of every entry must be non-null, since equals is called on
     * it.
     */
    private NearbyCameraBean.DevicelistBean.CameraInfoBean fillCamera(List<NearbyCameraBean.DevicelistBean.CameraInfoBean> list, String deviceSerial) {
        NearbyCameraBean.DevicelistBean.CameraInfoBean cameraInfoBean = new NearbyCameraBean.DevicelistBean.CameraInfoBean();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getDeviceSerial().equals(deviceSerial))
                cameraInfoBean = list.get(i);
        }
        return cameraInfoBean;
    }
}
