package com.app.xmmj.ezopen.util;

import com.videogo.openapi.bean.EZDeviceInfo;

/**
 * The choice of one channel of a camera device. The camera lists take the choice through
 * {@link CameraItemClick}: the device and the chosen channel's place in it.
 */
public class SelectCameraDialog {

    public interface CameraItemClick {
        /**
         * type is the chosen channel's place in the device's list, not a kind of channel.
         */
        void onCameraItemClick(EZDeviceInfo deviceInfo, int type);
    }
}
