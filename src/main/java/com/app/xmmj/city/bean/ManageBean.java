/*
 * Pairs a member id with a role type and parcels the two strings in that order; the Parcel
 * constructor reads them back in the same order to rebuild the pair.
 */
package com.app.xmmj.city.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Filename:com.app.xmmj.city.bean.ManageBean.java
 */
public class ManageBean implements Parcelable {
    public String member_id;//会员id
    public String type;//下单人是1  分享人是2

    public ManageBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.member_id);
        dest.writeString(this.type);
    }

    /**
     * Both values stay strings, so the role type arrives as text such as 1 or 2, not as a number.
     */
    protected ManageBean(Parcel in) {
        this.member_id = in.readString();
        this.type = in.readString();
    }

    public static final Parcelable.Creator<ManageBean> CREATOR = new Parcelable.Creator<ManageBean>() {
        @Override
        public ManageBean createFromParcel(Parcel source) {
            return new ManageBean(source);
        }

        @Override
        public ManageBean[] newArray(int size) {
            return new ManageBean[size];
        }
    };
}
