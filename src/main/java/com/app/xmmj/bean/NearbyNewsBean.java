/*
 * Carries one nearby news item and moves it through a Parcel: text fields, location strings,
 * counters kept as strings, and a list of Banner objects. The Parcel constructor reads fields in
 * exactly the order writeToParcel writes them. The banner list sits between view and description
 * on both sides, so any new field must go in the same slot in both methods or every later value
 * shifts into the wrong field.
 */
package com.app.xmmj.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class NearbyNewsBean implements Parcelable {

    public String news_id;
    public String news_name;
    public String news_content;
    public String member_id;
    public String createtime;
    public String phone;
    public String logo;
    public String keyword;
    public String latitude;
    public String longitude;
    public String level;
    public String distance;
    public String auto;
    public String view;
    public String description;
    /**
     * Sent as a typed list through Banner.CREATOR; if null is written here, createTypedArrayList
     * also returns null.
     */
    public ArrayList<Banner> banner = new ArrayList<>();
    /**
     * Not written to the parcel, so an object rebuilt through CREATOR always starts with false.
     */
    public boolean isChecked;

    public NearbyNewsBean() {
    }


    protected NearbyNewsBean(Parcel in) {
        news_id = in.readString();
        news_name = in.readString();
        news_content = in.readString();
        member_id = in.readString();
        createtime = in.readString();
        phone = in.readString();
        logo = in.readString();
        keyword = in.readString();
        latitude = in.readString();
        longitude = in.readString();
        level = in.readString();
        distance = in.readString();
        auto = in.readString();
        view = in.readString();
        // Replaces the initial empty list with the list decoded from the parcel.
        banner = in.createTypedArrayList(Banner.CREATOR);
        description = in.readString();
    }

    public static final Creator<NearbyNewsBean> CREATOR = new Creator<NearbyNewsBean>() {
        @Override
        public NearbyNewsBean createFromParcel(Parcel in) {
            return new NearbyNewsBean(in);
        }

        @Override
        public NearbyNewsBean[] newArray(int size) {
            return new NearbyNewsBean[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(news_id);
        dest.writeString(news_name);
        dest.writeString(news_content);
        dest.writeString(member_id);
        dest.writeString(createtime);
        dest.writeString(phone);
        dest.writeString(logo);
        dest.writeString(keyword);
        dest.writeString(latitude);
        dest.writeString(longitude);
        dest.writeString(level);
        dest.writeString(distance);
        dest.writeString(auto);
        dest.writeString(view);
        dest.writeTypedList(banner);
        dest.writeString(description);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
