/*
 * Records one field sign-in and passes it between components as a Parcelable. Setters fill an
 * instance built with the empty constructor, writeToParcel flattens the four fields, and CREATOR
 * rebuilds them through the protected constructor in the same order.
 */
package com.app.xmmj.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A field sign-in: time, address, coordinates and the map snapshot as Base64 text.
 */
public class OASignInMapBean implements Parcelable {

    private String address;
    /**
     * Holds the snapshot as a string, so the whole encoded image goes into the parcel; a large
     * image makes the parcel equally large.
     */
    private String bitmap;
    private String coordinate;
    /**
     * A long, written and read with writeLong and readLong.
     */
    private long time;

    public OASignInMapBean() {
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getBitmap() {
        return bitmap;
    }

    public void setBitmap(String bitmap) {
        this.bitmap = bitmap;
    }

    public String getCoordinate() {
        return coordinate;
    }

    public void setCoordinate(String coordinate) {
        this.coordinate = coordinate;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The layout address, bitmap, coordinate, time must match the reads in the constructor
        // below field for field.
        dest.writeString(this.address);
        dest.writeString(this.bitmap);
        dest.writeString(this.coordinate);
        dest.writeLong(this.time);
    }

    protected OASignInMapBean(Parcel in) {
        this.address = in.readString();
        this.bitmap = in.readString();
        this.coordinate = in.readString();
        this.time = in.readLong();
    }

    public static final Creator<OASignInMapBean> CREATOR = new Creator<OASignInMapBean>() {
        @Override
        public OASignInMapBean createFromParcel(Parcel source) {
            return new OASignInMapBean(source);
        }

        @Override
        public OASignInMapBean[] newArray(int size) {
            return new OASignInMapBean[size];
        }
    };
}
