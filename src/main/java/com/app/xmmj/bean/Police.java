/*
 * A record with seven strings (name, work area, station, level, telephone, business hours and x2),
 * copied through a Parcel in one fixed order.
 */
package com.app.xmmj.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Police implements Parcelable{

    public String name;
    public String work_area;
    public String work_station;
    public String level;
    public String telephone;
    public String business_hour;
    public String x2;

    public Police() {
    }


    protected Police(Parcel in) {
        name = in.readString();
        work_area = in.readString();
        work_station = in.readString();
        level = in.readString();
        telephone = in.readString();
        business_hour = in.readString();
        // x2 is last on both sides, so any new field must be added at the same position in
        // writeToParcel and here.
        x2 = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(work_area);
        dest.writeString(work_station);
        dest.writeString(level);
        dest.writeString(telephone);
        dest.writeString(business_hour);
        dest.writeString(x2);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The framework calls createFromParcel to rebuild each record; newArray returns an array of
     * nulls of the given size.
     */
    public static final Creator<Police> CREATOR = new Creator<Police>() {
        @Override
        public Police createFromParcel(Parcel in) {
            return new Police(in);
        }

        @Override
        public Police[] newArray(int size) {
            return new Police[size];
        }
    };
}
