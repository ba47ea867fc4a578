/*
 * Holds one of my camera places as Gson parses it: the place's company and member ids, name,
 * address, device serial, validate code, share flag and sort value, then its devices and each
 * device's channels. The X fields reach their JSON keys through @SerializedName; sort, devicelist
 * and the nested classes use their field names as keys. Every type implements Serializable, so the
 * whole tree can go through Java serialization. Apart from the place name, every value is
 * read-only after parsing.
 */
package com.app.xmmj.mine.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A camera place of mine (created by me or shared with me) with its devices, one row of Member camera lists;
 * the X fields are the place's own values (their JSON names clash with the devices' fields).
 */
public class MineCameraPrivateBean implements Serializable {
    @SerializedName("company_id")
    private String company_idX;
    @SerializedName("member_id")
    private String member_idX;
    @SerializedName("name")
    private String nameX;
    @SerializedName("address")
    private String addressX;
    @SerializedName("deviceserial")
    private String deviceserialX;
    @SerializedName("validatecode")
    private String validatecodeX;
    /**
     * Kept as the raw JSON text with no conversion, so callers must compare the string themselves.
     */
    @SerializedName("is_share")
    private String is_shareX;
    private String sort;
    /**
     * Stays null when the key is missing, so callers that loop over it need a null check.
     */
    private List<DevicelistBean> devicelist;

    public String getCompany_idX() {
        return company_idX;
    }

    public String getMember_idX() {
        return member_idX;
    }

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

    public String getIs_shareX() {
        return is_shareX;
    }

    public String getSort() {
        return sort;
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
