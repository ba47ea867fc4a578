/*
 * Holds one nearby shop's listing data and copies it through a Parcel: ids, name, logo, counts,
 * address, class, location strings, ratings and a banner list. Both directions keep the same
 * sequence. banner comes after company_id and before description and praise. Changing the order on
 * one side only would shift every later value into the wrong field, and reading past the end could
 * fail.
 */
package com.app.xmmj.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class NearbyShopBean implements Parcelable {

    public String store_id;
    public String store_name;
    public String logo;
    /**
     * Counts and amounts here are kept as strings, so any arithmetic on them needs parsing first.
     */
    public String comment_count;
    public String person_consume;
    public String address;
    public String label;
    public String class_name;
    public String latitude;
    public String longitude;
    public String level;
    public String distance;
    public String appraise;
    public String auto;
    public String company_id;
    public String description;
    public String praise;
    /**
     * Starts empty; after parceling it holds whatever createTypedArrayList returns, which is null
     * when a null list was written.
     */
    public ArrayList<Banner> banner = new ArrayList<>();
    /**
     * Not part of the parcel data, so every rebuilt copy starts with false.
     */
    public boolean isChecked;

    public NearbyShopBean() {
    }

    protected NearbyShopBean(Parcel in) {
        store_id = in.readString();
        store_name = in.readString();
        logo = in.readString();
        comment_count = in.readString();
        person_consume = in.readString();
        address = in.readString();
        label = in.readString();
        class_name = in.readString();
        latitude = in.readString();
        longitude = in.readString();
        level = in.readString();
        distance = in.readString();
        appraise = in.readString();
        auto = in.readString();
        company_id = in.readString();
        banner = in.createTypedArrayList(Banner.CREATOR);
        description = in.readString();
        praise = in.readString();
    }

    public static final Creator<NearbyShopBean> CREATOR = new Creator<NearbyShopBean>() {
        @Override
        public NearbyShopBean createFromParcel(Parcel in) {
            return new NearbyShopBean(in);
        }

        @Override
        public NearbyShopBean[] newArray(int size) {
            return new NearbyShopBean[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(store_id);
        dest.writeString(store_name);
        dest.writeString(logo);
        dest.writeString(comment_count);
        dest.writeString(person_consume);
        dest.writeString(address);
        dest.writeString(label);
        dest.writeString(class_name);
        dest.writeString(latitude);
        dest.writeString(longitude);
        dest.writeString(level);
        dest.writeString(distance);
        dest.writeString(appraise);
        dest.writeString(auto);
        dest.writeString(company_id);
        dest.writeTypedList(banner);
        dest.writeString(description);
        dest.writeString(praise);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
