/*
 * Holds one address entry (names, phone numbers, region ids, detail text, label and default flag)
 * and moves it as a Parcelable. All ten fields are strings, written in declaration order and read
 * back in the same order by the CREATOR into a fresh instance.
 */
package com.app.xmmj.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AddressInfo implements Parcelable {
	public String address_id;
	public String name;// 姓名
	public String area_info;// 地址
	public String phone;// 电话号码

    public String city_id; // 市级id
	public String tel_phone; // 固定电话号码
    public String area_id; // 区级id
	public String address;// 收货人详细地址，精确到门牌号
	public String label;// 标签
	/**
	 * Stored and parcelled as a string, so the 0/1 values travel as text, and a null here stays
	 * null after a round trip.
	 */
	public String is_default;// 是否默认 0:否 1:是;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(address_id);
        parcel.writeString(name);
        parcel.writeString(area_info);
        parcel.writeString(phone);
        parcel.writeString(city_id);
        parcel.writeString(tel_phone);
        parcel.writeString(area_id);
        parcel.writeString(address);
        parcel.writeString(label);
        parcel.writeString(is_default);
    }

    /**
     * Builds the object with the no-argument constructor and fills the fields one by one. Because
     * every field is a string, a misordered read would not fail; it would just put, for example,
     * the phone into area_info.
     */
    public static final Parcelable.Creator<AddressInfo> CREATOR = new Parcelable.Creator<AddressInfo>(){
        @Override
        public AddressInfo createFromParcel(Parcel source) {
            AddressInfo addressInfo = new AddressInfo();
            addressInfo.address_id = source.readString();
            addressInfo.name = source.readString();
            addressInfo.area_info = source.readString();
            addressInfo.phone = source.readString();
            addressInfo.city_id = source.readString();
            addressInfo.tel_phone = source.readString();
            addressInfo.area_id = source.readString();
            addressInfo.address = source.readString();
            addressInfo.label = source.readString();
            addressInfo.is_default = source.readString();
            return addressInfo;
        }

        @Override
        public AddressInfo[] newArray(int size) {
            return new AddressInfo[size];
        }
    };
}
