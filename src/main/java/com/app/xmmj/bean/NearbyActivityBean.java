/*
 * Response model for what surrounds a place on the map. company lists places with a position, ad
 * carries notice titles, and device lists camera places. Each camera place holds DevicelistBean
 * devices, and each device holds CameraInfoBean channels. Every scalar is a string, including
 * coordinates, counts and flags, so callers parse them. No field has a setter, and the Gson
 * SerializedName annotation shows Gson fills them.
 */
package com.app.xmmj.bean;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * What the discover map shows around a place: companies, ads and camera devices.
 */
public class NearbyActivityBean {
    /**
     * Each list stays null when the source omits it, so callers must check for null rather than
     * expect an empty list.
     */
    private List<CompanyBean> company;
    private List<AdBean> ad;
    private List<DeviceBean> device;

    public List<CompanyBean> getCompany() {
        return company;
    }

    public List<AdBean> getAd() {
        return ad;
    }

    public List<DeviceBean> getDevice() {
        return device;
    }

    /**
     * A company shown on the map.
     */
    public static class CompanyBean {
        private String store_id;
        private String store_name;
        private String company_id;
        private String logo;
        private String address;
        /**
         * Coordinates are text and must be parsed before use. Double.parseDouble turns "30.5" into
         * 30.5, but it throws NumberFormatException on an empty value and NullPointerException on
         * null.
         */
        private String latitude;
        private String longitude;

        public String getStore_id() {
            return store_id;
        }

        public String getStore_name() {
            return store_name;
        }

        public String getCompany_id() {
            return company_id;
        }

        public String getLogo() {
            return logo;
        }

        public String getAddress() {
            return address;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }
    }

    /**
     * An ad line shown in the scrolling notice.
     */
    public static class AdBean {
        /**
         * Only the title is mapped. Gson skips any other keys of an ad entry.
         */
        private String title;

        public String getTitle() {
            return title;
        }
    }

    /**
     * A camera place with its devices; numbers come as strings.
     */
    public static class DeviceBean {
        /**
         * DeviceBean has the same place fields as NearbyCameraBean under their plain names. Here
         * every value stays a string, and there is no distance, nickname or counter.
         */
        private String id;
        private String member_id;
        private String company_id;
        private String name;
        private String lable;
        private String type;
        private String address;
        private String deviceserial;
        private String validatecode;
        private String time;
        private String share_id;
        /**
         * These two are held as single strings, not nested objects, so any structure inside them
         * has to be parsed by the caller.
         */
        private String sharecamerajson;
        private String sharedevicejson;
        private String is_share;
        private String latitude;
        private String longitude;
        /**
         * is_share and is_lock are string flags, compared as text rather than read as booleans.
         */
        private String is_lock;
        /**
         * Devices of this place, or null when absent.
         */
        private List<DevicelistBean> devicelist;

        public String getId() {
            return id;
        }

        public String getMember_id() {
            return member_id;
        }

        public String getCompany_id() {
            return company_id;
        }

        public String getName() {
            return name;
        }

        public String getLable() {
            return lable;
        }

        public String getType() {
            return type;
        }

        public String getAddress() {
            return address;
        }

        public String getDeviceserial() {
            return deviceserial;
        }

        public String getValidatecode() {
            return validatecode;
        }

        public String getTime() {
            return time;
        }

        public String getShare_id() {
            return share_id;
        }

        public String getSharecamerajson() {
            return sharecamerajson;
        }

        public String getSharedevicejson() {
            return sharedevicejson;
        }

        public String getIs_share() {
            return is_share;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getIs_lock() {
            return is_lock;
        }

        public List<DevicelistBean> getDevicelist() {
            return devicelist;
        }

        /**
         * One device of the place.
         */
        public static class DevicelistBean {
            /**
             * status, defence, isEncrypt, cameraNum and list_count are strings here.
             * NearbyCameraBean.DevicelistBean declares the same names as int, so the two device
             * models are not interchangeable.
             */
            private String deviceSerial;
            private String deviceName;
            private String model;
            private String status;
            private String defence;
            private String isEncrypt;
            private String is_follow;
            private String cameraNum;
            private String list_count;
            /**
             * This model reads the key picUrl, while NearbyCameraBean's device model holds a picx
             * field instead.
             */
            private String picUrl;
            /**
             * Channels of this device, or null when absent.
             */
            private List<CameraInfoBean> cameraInfo;

            public String getDeviceSerial() {
                return deviceSerial;
            }

            public String getDeviceName() {
                return deviceName;
            }

            public String getModel() {
                return model;
            }

            public String getStatus() {
                return status;
            }

            public String getDefence() {
                return defence;
            }

            public String getIsEncrypt() {
                return isEncrypt;
            }

            public String getIs_follow() {
                return is_follow;
            }

            public String getCameraNum() {
                return cameraNum;
            }

            public String getList_count() {
                return list_count;
            }

            public String getPicUrl() {
                return picUrl;
            }

            public List<CameraInfoBean> getCameraInfo() {
                return cameraInfo;
            }

            /**
             * One channel (camera) of the device.
             */
            public static class CameraInfoBean {
                private String deviceSerial;
                /**
                 * channelNo is a string here but an int in NearbyCameraBean's channel model.
                 */
                private String channelNo;
                private String channelName;
                private String status;
                private String isShared;
                /**
                 * Gson reads the JSON key picUrl into the field below, whose own name differs from
                 * the key. Renaming the field does no harm, but dropping or changing the
                 * annotation stops the value from loading.
                 */
                @SerializedName("picUrl")
                private String _$PicUrl154;
                private String isEncrypt;
                private String videoLevel;
                private String set_name;

                public String getDeviceSerial() {
                    return deviceSerial;
                }

                public String getChannelNo() {
                    return channelNo;
                }

                public String getChannelName() {
                    return channelName;
                }

                public String getStatus() {
                    return status;
                }

                public String getIsShared() {
                    return isShared;
                }

                /**
                 * Returns the annotated picUrl value. The getter name follows the field, not the
                 * JSON key.
                 */
                public String get_$PicUrl154() {
                    return _$PicUrl154;
                }

                public String getIsEncrypt() {
                    return isEncrypt;
                }

                public String getVideoLevel() {
                    return videoLevel;
                }

                public String getSet_name() {
                    return set_name;
                }
            }
        }
    }
}
