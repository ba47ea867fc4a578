package com.app.xmmj.ezopen.bean;

import java.util.List;

/**
 * A company camera device as the backend lists it; Dao caches such lists as JSON per user and
 * company. Its place (name, address, sort number, lock, who added it, where it is listed from) and
 * its device state, with one CameraInfoBean per channel.
 */
public class DevicesInfo {
    /**
     * Gson fills these by field name, so each name must stay the backend's JSON key. Renaming one
     * breaks the backend lists, the cached lists and the "sourcejson" extra.
     */
    private String deviceSerial;
    private String deviceName;
    /**
     * The place's name. The settings screen shows it first and falls back to deviceName when it is
     * empty.
     */
    private String name;
    private String address;
    private String model;
    private String pic;
    private int status;
    private int defence;
    private int isEncrypt;
    private int cameraNum;
    private String is_follow;
    /**
     * The settings screen counts the entry lock as on only for "1".
     */
    private String is_lock;
    private String verifycode;
    private String sort;
    private int from;
    private String member_id;
    /**
     * The settings screen counts the channel as off only for "0". A missing value shows as on.
     */
    private String switchs;
    /**
     * One entry per channel. It is null when the JSON has no "cameraInfo".
     */
    private List<CameraInfoBean> cameraInfo;

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public void setDeviceSerial(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public String getModel() {
        return model;
    }

    public String getPic() {
        return pic;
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

    public String getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(String is_follow) {
        this.is_follow = is_follow;
    }

    public String getIs_lock() {
        return is_lock;
    }

    public String getVerifycode() {
        return verifycode;
    }

    public String getSort() {
        return sort;
    }

    public int getFrom() {
        return from;
    }

    public String getMember_id() {
        return member_id;
    }

    public String getSwitchs() {
        return switchs;
    }

    public List<CameraInfoBean> getCameraInfo() {
        return cameraInfo;
    }

    /**
     * One channel of the device.
     */
    public static class CameraInfoBean {
        private String deviceSerial;
        private int channelNo;
        private String channelName;
        private String picUrl;
        private int isShared;
        private int videoLevel;
        private String set_name;
        /** 1 when a place's channel is shared on the city page (OAShareCameraFragment keeps only those there) */
        private int channel_share;

        public String getDeviceSerial() {
            return deviceSerial;
        }

        public int getChannelNo() {
            return channelNo;
        }

        public String getChannelName() {
            return channelName;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public int getIsShared() {
            return isShared;
        }

        public int getVideoLevel() {
            return videoLevel;
        }

        public String getSet_name() {
            return set_name;
        }

        public int getChannel_share() {
            return channel_share;
        }
    }
}
