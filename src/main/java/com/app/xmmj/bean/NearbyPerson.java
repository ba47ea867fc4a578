/*
 * Describes one nearby member with identity, distance and location strings, profile text and a
 * list of store ids, and copies it through a Parcel. writeToParcel and the Parcel constructor
 * cover the same thirteen fields in the same order, with store_id in the eleventh position on both
 * sides.
 */
package com.app.xmmj.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class NearbyPerson implements Parcelable {

    public String member_id;
    public String vip;
    public String name;
    public String nickname;
    public String distance;
    public String latitude;
    public String longitude;
    public String remark;
    public String avatar;
    public String friends;
    /**
     * Written with writeStringList and read with createStringArrayList, so a null list stays null
     * and a present one comes back as a new ArrayList.
     */
    public List<String> store_id;
    public String auth;
    public String gender;
    /**
     * age is not written to the parcel, so a rebuilt copy has null here.
     */
    public String age;
    /**
     * Also left out of the parcel, so a rebuilt copy starts with false.
     */
    public boolean isChecked;

    public NearbyPerson() {
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.member_id);
        dest.writeString(this.vip);
        dest.writeString(this.name);
        dest.writeString(this.nickname);
        dest.writeString(this.distance);
        dest.writeString(this.latitude);
        dest.writeString(this.longitude);
        dest.writeString(this.remark);
        dest.writeString(this.avatar);
        dest.writeString(this.friends);
        dest.writeStringList(this.store_id);
        dest.writeString(this.auth);
        dest.writeString(this.gender);
    }

    protected NearbyPerson(Parcel in) {
        this.member_id = in.readString();
        this.vip = in.readString();
        this.name = in.readString();
        this.nickname = in.readString();
        this.distance = in.readString();
        this.latitude = in.readString();
        this.longitude = in.readString();
        this.remark = in.readString();
        this.avatar = in.readString();
        this.friends = in.readString();
        this.store_id = in.createStringArrayList();
        this.auth = in.readString();
        this.gender = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<NearbyPerson> CREATOR = new Creator<NearbyPerson>() {
        @Override
        public NearbyPerson createFromParcel(Parcel source) {
            return new NearbyPerson(source);
        }

        @Override
        public NearbyPerson[] newArray(int size) {
            return new NearbyPerson[size];
        }
    };
}
