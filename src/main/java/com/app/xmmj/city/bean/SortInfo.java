/*
 * Holds one sort option, an order string and a display name, and carries it through Android
 * parcels as two strings; NearbyIndex reads lists of these using this class's loader.
 */
package com.app.xmmj.city.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SortInfo implements Parcelable {
    public String order;
    /**
     * 标题
     */
    public String name;
    public SortInfo() {
    }

    /**
     * Reads order before name, matching writeToParcel; reversing one side alone would swap the two
     * values.
     */
    protected SortInfo(Parcel in) {
        this.order = in.readString();
        this.name = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.order);
        dest.writeString(this.name);
    }

    public static final Parcelable.Creator<SortInfo> CREATOR = new Parcelable.Creator<SortInfo>() {
        @Override
        public SortInfo createFromParcel(Parcel source) {
            return new SortInfo(source);
        }

        @Override
        public SortInfo[] newArray(int size) {
            return new SortInfo[size];
        }
    };
}
