/*
 * Parcelable pair of id and image text, so moment images can pass between Android components. The
 * parcel constructor must read the fields in the order writeToParcel writes them.
 */
package com.app.xmmj.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One moment image shown on a member's detail page (MemberDetail.moment_imglist).
 */
public class RongPersonDetialMomentBean implements Parcelable {
    private String id;
    private String img;

    public RongPersonDetialMomentBean() {
    }

    protected RongPersonDetialMomentBean(Parcel in) {
        id = in.readString();
        img = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes id then img, which must match the reads in the parcel constructor. Swapping
        // either side swaps the two values.
        dest.writeString(id);
        dest.writeString(img);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this public static CREATOR field by name when it rebuilds the bean from a
     * Parcel.
     */
    public static final Creator<RongPersonDetialMomentBean> CREATOR = new Creator<RongPersonDetialMomentBean>() {
        @Override
        public RongPersonDetialMomentBean createFromParcel(Parcel in) {
            return new RongPersonDetialMomentBean(in);
        }

        @Override
        public RongPersonDetialMomentBean[] newArray(int size) {
            return new RongPersonDetialMomentBean[size];
        }
    };
}
