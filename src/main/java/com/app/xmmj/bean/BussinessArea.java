/*
 * Holds an area id, an area name and x2, all as strings, and parcels them through a protected
 * constructor.
 */
package com.app.xmmj.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class BussinessArea implements Parcelable{

    public String area_id;
    public String x2;
    public String area_name;

    public BussinessArea(){

    }

    /**
     * The read order is area_id, area_name, x2. This differs from the declaration order but
     * matches writeToParcel, so the two must change together.
     */
    protected BussinessArea(Parcel in) {
        area_id = in.readString();
        area_name = in.readString();
        x2 = in.readString();
    }

    public static final Creator<BussinessArea> CREATOR = new Creator<BussinessArea>() {
        @Override
        public BussinessArea createFromParcel(Parcel in) {
            return new BussinessArea(in);
        }

        @Override
        public BussinessArea[] newArray(int size) {
            return new BussinessArea[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(area_id);
        parcel.writeString(area_name);
        parcel.writeString(x2);
    }
}
