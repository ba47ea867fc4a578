/*
 * Holds one nearby store listing (ids, name, logo, counts, address, coordinates as strings, level,
 * distance, ratings and description) with a list of Banner images, and can be passed as a
 * Parcelable. writeToParcel writes fourteen strings, then the banner list as a typed list, then
 * two more strings. The Parcel constructor, called by CREATOR, reads that sequence back. The
 * public no-argument constructor leaves banner as an empty list.
 */
package com.app.xmmj.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class NearbyCompanyBean implements Parcelable {
    /**
     * Selection state for the listing.
     */
    public boolean isChecked;
    public String store_id;
    public String company_id;
    public String store_name;
    public String logo;
    public String comment_count;
    public String person_consume;
    public String address;
    public String label;
    public String latitude;
    public String longitude;
    public String level;
    public String distance;
    public String appraise;
    public String auto;
    public String description;
    public String praise;
    /**
     * Starts empty for instances built with the public constructor; the Parcel constructor
     * replaces it.
     */
    public ArrayList<Banner> banner=new ArrayList<>();

    protected NearbyCompanyBean(Parcel in) {
        store_id = in.readString();
        company_id = in.readString();
        store_name = in.readString();
        logo = in.readString();
        comment_count = in.readString();
        person_consume = in.readString();
        address = in.readString();
        label = in.readString();
        latitude = in.readString();
        longitude = in.readString();
        level = in.readString();
        distance = in.readString();
        appraise = in.readString();
        auto = in.readString();
        // Banner elements are rebuilt with Banner.CREATOR, so no class names are read; a list
        // written as null comes back as null here.
        banner = in.createTypedArrayList(Banner.CREATOR);
        // description and praise come after the banner list because they were written after it;
        // moving them breaks the read.
        description = in.readString();
        praise = in.readString();
    }

    public NearbyCompanyBean() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.store_id);
        dest.writeString(this.company_id);
        dest.writeString(this.store_name);
        dest.writeString(this.logo);
        dest.writeString(this.comment_count);
        dest.writeString(this.person_consume);
        dest.writeString(this.address);
        dest.writeString(this.label);
        dest.writeString(this.latitude);
        dest.writeString(this.longitude);
        dest.writeString(this.level);
        dest.writeString(this.distance);
        dest.writeString(this.appraise);
        dest.writeString(this.auto);
        // writeTypedList writes the length and each Banner's own data without class names, which
        // matches createTypedArrayList on the reading side.
        dest.writeTypedList(this.banner);
        dest.writeString(this.description);
        dest.writeString(this.praise);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<NearbyCompanyBean> CREATOR = new Creator<NearbyCompanyBean>() {
        @Override
        public NearbyCompanyBean createFromParcel(Parcel in) {
            return new NearbyCompanyBean(in);
        }

        @Override
        public NearbyCompanyBean[] newArray(int size) {
            return new NearbyCompanyBean[size];
        }
    };
}
