/*
 * Holds one saved address entry and moves it through a Parcel. The entry has ids and names for
 * city, district and street, a contact name and phone, and an is_default flag kept as a string.
 * writeToParcel writes all fifteen fields as strings in declaration order, and the Parcel
 * constructor reads them back in that same order. Values carry no field names, so a new field must
 * go into the same position in both methods, or every later field shifts into the wrong slot.
 */
package com.app.xmmj.city.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 
 * 我的地址列表
 *  
 */
public class CityAddressListBean implements Parcelable {
    
    public String label;
    public String address_id;
    public String area_id;
    public String area_info;
    public String address;
    /**
     * Kept as a string, and this class never interprets its value.
     */
    public String is_default;
    public String name;
    public String phone;
    public String city_id;
    public String district_id;
    public String street_id;
    public String district_name;
    public String street_name;
    public String area_name;
    public String city_name;
   
    public CityAddressListBean() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null strings are allowed here, and readString returns them as null on the other side.
        dest.writeString(this.label);
        dest.writeString(this.address_id);
        dest.writeString(this.area_id);
        dest.writeString(this.area_info);
        dest.writeString(this.address);
        dest.writeString(this.is_default);
        dest.writeString(this.name);
        dest.writeString(this.phone);
        dest.writeString(this.city_id);
        dest.writeString(this.district_id);
        dest.writeString(this.street_id);
        dest.writeString(this.district_name);
        dest.writeString(this.street_name);
        dest.writeString(this.area_name);
        dest.writeString(this.city_name);
    }

    /**
     * Example: a bean with only phone set comes back with phone filled, since phone is the eighth
     * string read, and every other field is null.
     */
    protected CityAddressListBean(Parcel in) {
        this.label = in.readString();
        this.address_id = in.readString();
        this.area_id = in.readString();
        this.area_info = in.readString();
        this.address = in.readString();
        this.is_default = in.readString();
        this.name = in.readString();
        this.phone = in.readString();
        this.city_id = in.readString();
        this.district_id = in.readString();
        this.street_id = in.readString();
        this.district_name = in.readString();
        this.street_name = in.readString();
        this.area_name = in.readString();
        this.city_name = in.readString();
    }

    public static final Creator<CityAddressListBean> CREATOR = new Creator<CityAddressListBean>() {
        public CityAddressListBean createFromParcel(Parcel source) {
            return new CityAddressListBean(source);
        }

        public CityAddressListBean[] newArray(int size) {
            return new CityAddressListBean[size];
        }
    };
}
