/*
 * Serializable model of a camera place near the user, able to travel in a Bundle or Intent extra.
 * DevicelistBean and CameraInfoBean are nested and serializable as well. The place's own keys map
 * onto the X fields through Gson SerializedName, position and counters use plain names, and
 * devicelist holds the devices with their channels. Unlike NearbyActivityBean.DeviceBean, this
 * model has setters and int fields, so code can build or adjust it after loading.
 */
package com.app.xmmj.bean;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

/**
 * A public camera place near the user with its devices; the X fields are the place's own id, name, ... (their JSON names clash with the devices' fields).
 */
public class NearbyCameraBean implements Serializable {
    /**
     * Each annotation maps a JSON key onto a differently named field. The key string decides what
     * is read, so changing the key breaks loading of that value.
     */
    @SerializedName("id")
    private String idX;
    @SerializedName("member_id")
    private String member_idX;
    @SerializedName("company_id")
    private String company_idX;
    @SerializedName("name")
    private String nameX;
    @SerializedName("lable")
    private String lableX;
    @SerializedName("type")
    private String typeX;
    @SerializedName("address")
    private String addressX;
    @SerializedName("deviceserial")
    private String deviceserialX;
    @SerializedName("validatecode")
    private String validatecodeX;
    @SerializedName("time")
    private String timeX;
    @SerializedName("share_id")
    private String share_idX;
    @SerializedName("sharecamerajson")
    private String sharecamerajsonX;
    @SerializedName("sharedevicejson")
    private String sharedevicejsonX;
    @SerializedName("is_share")
    private String is_shareX;
    /**
     * From here on, fields carry their JSON names directly without annotations.
     */
    private String is_lock;
    private String latitude;
    private String longitude;
    /**
     * distance is text as supplied. Nothing here computes it from latitude and longitude.
     */
    private String distance;
    private String nickname;
    private String share_members;
    /**
     * like and viewcount are primitive ints, so a missing value reads as 0 rather than null.
     */
    private int like;
    private int viewcount;
    /**
     * The element types must stay Serializable, or serializing this bean throws
     * NotSerializableException once the list holds an element. The list itself must also be a
     * serializable implementation such as ArrayList.
     */
    private List<DevicelistBean> devicelist;

    public void setIdX(String idX) {
        this.idX = idX;
    }

    public String getMember_idX() {
        return member_idX;
    }

    public void setMember_idX(String member_idX) {
        this.member_idX = member_idX;
    }

    public void setCompany_idX(String company_idX) {
        this.company_idX = company_idX;
    }

    public String getNameX() {
        return nameX;
    }

    public void setNameX(String nameX) {
        this.nameX = nameX;
    }

    public String getLableX() {
        return lableX;
    }

    public void setLableX(String lableX) {
        this.lableX = lableX;
    }

    public void setTypeX(String typeX) {
        this.typeX = typeX;
    }

    public String getAddressX() {
        return addressX;
    }

    public void setAddressX(String addressX) {
        this.addressX = addressX;
    }

    public String getDeviceserialX() {
        return deviceserialX;
    }

    public void setDeviceserialX(String deviceserialX) {
        this.deviceserialX = deviceserialX;
    }

    public String getValidatecodeX() {
        return validatecodeX;
    }

    public void setValidatecodeX(String validatecodeX) {
        this.validatecodeX = validatecodeX;
    }

    public void setTimeX(String timeX) {
        this.timeX = timeX;
    }

    public void setShare_idX(String share_idX) {
        this.share_idX = share_idX;
    }

    public void setSharecamerajsonX(String sharecamerajsonX) {
        this.sharecamerajsonX = sharecamerajsonX;
    }

    public void setSharedevicejsonX(String sharedevicejsonX) {
        this.sharedevicejsonX = sharedevicejsonX;
    }

    public void setIs_shareX(String is_shareX) {
        this.is_shareX = is_shareX;
    }

    public void setIs_lock(String is_lock) {
        this.is_lock = is_lock;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getDistance() {
        return distance;
    }

    public String getNickname() {
        return nickname;
    }

    public String getShare_members() {
        return share_members;
    }

    public int getLike() {
        return like;
    }

    public int getViewcount() {
        return viewcount;
    }

    public List<DevicelistBean> getDevicelist() {
        return devicelist;
    }

    /**
     * Stores the given reference as it is. The previous list is neither copied nor merged.
     */
    public void setDevicelist(List<DevicelistBean> devicelist) {
        this.devicelist = devicelist;
    }

    /**
     * One device of the place; distance, position, owner and code are copied from the place.
     */
    public static class DevicelistBean implements Serializable {
        /**
         * Must be Serializable because it is reached through the outer bean's devicelist when that
         * bean is serialized.
         */
        private String deviceSerial;
        private String deviceName;
        private String model;
        /**
         * status, defence, isEncrypt, cameraNum and list_count are ints, so an unset value reads
         * 0. Code that sees 0 cannot tell a real zero from a missing value.
         */
        private int status;
        private int defence;
        private int isEncrypt;
        private String is_follow;
        private int cameraNum;
        private int list_count;
        /**
         * picx is this model's image field. A JSON key named picUrl does not fill it.
         */
        private String picx;
        private List<CameraInfoBean> cameraInfo;
        /**
         * Public fields with no accessors are set and read directly. Being unannotated, they would
         * also take JSON keys of the same names.
         */
        public String distance;
        public String latitude;
        public String longitude;
        public String member_id;
        public String validatecode;
        /**
         * false unless something sets it. It is not transient, so its value is written out with
         * the bean when serialized.
         */
        public boolean isChecked;

        public String getDeviceSerial() {
            return deviceSerial;
        }

        public void setDeviceSerial(String deviceSerial) {
            this.deviceSerial = deviceSerial;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getDefence() {
            return defence;
        }

        public void setDefence(int defence) {
            this.defence = defence;
        }

        public int getIsEncrypt() {
            return isEncrypt;
        }

        public void setIsEncrypt(int isEncrypt) {
            this.isEncrypt = isEncrypt;
        }

        public String getIs_follow() {
            return is_follow;
        }

        public void setIs_follow(String is_follow) {
            this.is_follow = is_follow;
        }

        public int getCameraNum() {
            return cameraNum;
        }

        public void setCameraNum(int cameraNum) {
            this.cameraNum = cameraNum;
        }

        public int getList_count() {
            return list_count;
        }

        public void setList_count(int list_count) {
            this.list_count = list_count;
        }

        public String getPicx() {
            return picx;
        }

        public void setPicx(String picx) {
            this.picx = picx;
        }

        public List<CameraInfoBean> getCameraInfo() {
            return cameraInfo;
        }

        public void setCameraInfo(List<CameraInfoBean> cameraInfo) {
            this.cameraInfo = cameraInfo;
        }

        /**
         * One channel (camera) of the device.
         */
        public static class CameraInfoBean implements Serializable {
            /**
             * id is public and used directly. The other channel fields go through getters and
             * setters.
             */
            public String id;
            private String deviceSerial;
            /**
             * channelNo, status, isEncrypt and videoLevel are ints, so unset values read as 0.
             */
            private int channelNo;
            private String channelName;
            private int status;
            private String isShared;
            /**
             * picUrl uses the JSON key as its field name, unlike the annotated field in
             * NearbyActivityBean's channel model.
             */
            private String picUrl;
            private int isEncrypt;
            private int videoLevel;
            private String set_name;

            public String getDeviceSerial() {
                return deviceSerial;
            }

            public void setDeviceSerial(String deviceSerial) {
                this.deviceSerial = deviceSerial;
            }

            public int getChannelNo() {
                return channelNo;
            }

            public void setChannelNo(int channelNo) {
                this.channelNo = channelNo;
            }

            public String getChannelName() {
                return channelName;
            }

            public void setChannelName(String channelName) {
                this.channelName = channelName;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public void setIsShared(String isShared) {
                this.isShared = isShared;
            }

            public String getPicUrl() {
                return picUrl;
            }

            public void setPicUrl(String picUrl) {
                this.picUrl = picUrl;
            }

            public void setIsEncrypt(int isEncrypt) {
                this.isEncrypt = isEncrypt;
            }

            public int getVideoLevel() {
                return videoLevel;
            }

            public void setVideoLevel(int videoLevel) {
                this.videoLevel = videoLevel;
            }

            public String getSet_name() {
                return set_name;
            }

            public void setSet_name(String set_name) {
                this.set_name = set_name;
            }
        }
    }
}
