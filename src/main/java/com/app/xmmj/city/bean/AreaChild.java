/*
 * Holds one child area's id and name and parcels them as two strings. The Parcel constructor reads
 * area_id before area_name, matching writeToParcel, and swapping either order would swap the two
 * values.
 */
package com.app.xmmj.city.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AreaChild implements Parcelable {
    public String area_id;
    public String area_name;

    public AreaChild() {
    }

    protected AreaChild(Parcel in) {
        this.area_id = in.readString();
        this.area_name = in.readString();
    }

    public static final Creator<AreaChild> CREATOR = new Creator<AreaChild>() {
        public AreaChild createFromParcel(Parcel source) {
            return new AreaChild(source);
        }

        public AreaChild[] newArray(int size) {
            return new AreaChild[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.area_id);
        dest.writeString(this.area_name);
    }
}
