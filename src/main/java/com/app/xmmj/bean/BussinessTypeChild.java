/*
 * Holds a class id and a class name as strings and parcels them: writeToParcel emits class_id then
 * class_name, and the protected Parcel constructor reads them back in that order.
 */
package com.app.xmmj.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 圈子分类的子分类
 */
public class BussinessTypeChild implements Parcelable{
    public String class_id;
    public String class_name;

    /**
     * No-argument constructor for building an instance directly. Both fields stay null until
     * assigned.
     */
    public BussinessTypeChild() {
    }

    protected BussinessTypeChild(Parcel in) {
        class_id = in.readString();
        class_name = in.readString();
    }

    public static final Creator<BussinessTypeChild> CREATOR = new Creator<BussinessTypeChild>() {
        @Override
        public BussinessTypeChild createFromParcel(Parcel in) {
            return new BussinessTypeChild(in);
        }

        @Override
        public BussinessTypeChild[] newArray(int size) {
            return new BussinessTypeChild[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(class_id);
        parcel.writeString(class_name);
    }
}
