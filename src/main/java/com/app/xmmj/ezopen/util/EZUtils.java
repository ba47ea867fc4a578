package com.app.xmmj.ezopen.util;

import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;

import java.util.List;

/**
 * Picks the channel (EZCameraInfo) of a camera device (EZDeviceInfo) that a player or playback
 * screen is opened on.
 */
public class EZUtils {

    /**
     * The channel the device was built for: the screens fill the device with the chosen channel
     * first. Null when the device has no channel.
     */
    public static EZCameraInfo getSelectCameraInfoFromDevice(EZDeviceInfo deviceInfo) {
        // Place 0 is taken as the chosen channel.
        return getCameraInfoFromDevice(deviceInfo, 0);
    }

    /** The device's channel at the given place in its list, or null when there is none. */
    public static EZCameraInfo getCameraInfoFromDevice(EZDeviceInfo deviceInfo, int index) {
        if (deviceInfo == null) {
            return null;
        }
        List<EZCameraInfo> cameras = deviceInfo.getCameraInfoList();
        // No list, or an index outside it, gives null rather than an exception.
        if (cameras == null || index < 0 || index >= cameras.size()) {
            return null;
        }
        EZCameraInfo camera = cameras.get(index);
        // A channel without its own serial takes the device's, so callers can read the serial from
        // the channel alone. This changes the channel object held in the device's list.
        if (camera.getDeviceSerial() == null) {
            camera.setDeviceSerial(deviceInfo.getDeviceSerial());
        }
        return camera;
    }
}
