/*
 * Holds three strings for the family home and implements Parcelable so it can travel in a Parcel.
 * member_num stays a string and is not parsed. writeToParcel and the Parcel constructor both use
 * the order home_name, member_num, pic_url, so a new field must be added to both at the same
 * place.
 */
package com.app.xmmj.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The family home: name, picture and member count (GetHomeIndexBiz).
 */
public class HomeIndexBean implements Parcelable {

    private String home_name;
    private String member_num;
    private String pic_url;

    public HomeIndexBean() {
    }

    public String getHome_name() {
        return home_name;
    }

    public String getMember_num() {
        return member_num;
    }

    public String getPic_url() {
        return pic_url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.home_name);
        dest.writeString(this.member_num);
        dest.writeString(this.pic_url);
    }

    protected HomeIndexBean(Parcel in) {
        this.home_name = in.readString();
        this.member_num = in.readString();
        this.pic_url = in.readString();
    }

    /**
     * CREATOR lets the framework rebuild the bean through the Parcel constructor and create arrays
     * of it.
     */
    public static final Creator<HomeIndexBean> CREATOR = new Creator<HomeIndexBean>() {
        @Override
        public HomeIndexBean createFromParcel(Parcel source) {
            return new HomeIndexBean(source);
        }

        @Override
        public HomeIndexBean[] newArray(int size) {
            return new HomeIndexBean[size];
        }
    };
}
