/*
 * Holds one followed camera place as Gson parses it: the place's own name, address, device serial
 * and validate code, then its devices, each with its channels. The renamed X fields reach their
 * JSON keys through @SerializedName, and the nested classes use their plain field names as keys.
 * Every type implements Serializable, so the whole tree, nested lists included, can go through
 * Java serialization. The place name is the only value that can change after parsing.
 */
package com.app.xmmj.mine.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A camera place that I follow, with its devices (YSY/MemberLapp/Follow_list); the X fields are the
 * place's own values (their JSON names clash with the devices' fields).
 */
public class MineCameraAttentionBean implements Serializable {
    @SerializedName("name")
    private String nameX;
    @SerializedName("address")
    private String addressX;
    @SerializedName("deviceserial")
    private String deviceserialX;
    @SerializedName("validatecode")
    private String validatecodeX;
    /**
     * Stays null when the JSON has no devicelist key, so callers that loop over it need a null
     * check.
     */
    private List<DevicelistBean> devicelist;

    public String getNameX() {
        return nameX;
    }

    /**
     * This is the only setter in the tree, so callers can rename the place in memory without
     * parsing again.
     */
    public void setNameX(String nameX) {
        this.nameX = nameX;
    }

    public String getAddressX() {
        return addressX;
    }

    public String getDeviceserialX() {
        return deviceserialX;
    }

    public String getValidatecodeX() {
        return validatecodeX;
    }

    public List<DevicelistBean> getDevicelist() {
        return devicelist;
    }

    /**
     * One device of the place. Its int fields stay 0 when their keys are missing, because Gson
     * leaves unset ints at their default.
     */
    public static class DevicelistBean implements Serializable {
        private String deviceSerial;
        private String deviceName;
        private int status;
        private int defence;
        private int isEncrypt;
        private int cameraNum;
        private String picUrl;
        private List<CameraInfoBean> cameraInfo;

        public String getDeviceSerial() {
            return deviceSerial;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public int getStatus() {
            return status;
        }

        public int getDefence() {
            return defence;
        }

        public int getIsEncrypt() {
            return isEncrypt;
        }

        public int getCameraNum() {
            return cameraNum;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public List<CameraInfoBean> getCameraInfo() {
            return cameraInfo;
        }

        /**
         * One channel of a device. It repeats the device's serial next to its own channelNo, name,
         * picture and video level.
         */
        public static class CameraInfoBean implements Serializable {
            private String deviceSerial;
            private String picUrl;
            private String channelName;
            private int channelNo;
            private int videoLevel;

            public String getDeviceSerial() {
                return deviceSerial;
            }

            public String getPicUrl() {
                return picUrl;
            }

            public String getChannelName() {
                return channelName;
            }

            public int getChannelNo() {
                return channelNo;
            }

            public int getVideoLevel() {
                return videoLevel;
            }
        }
    }
}
