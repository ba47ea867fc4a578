/*
 * Pairs a day string with a list of time strings and copies both through a Parcel, with a flag
 * byte before the list so that null survives the round trip.
 */
package com.app.xmmj.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class OnlineBookSeatTime implements Parcelable{
    public String day;
    /**
     * Empty by default; becomes null only when read from a parcel whose flag byte was 0.
     */
    public ArrayList<String> times = new ArrayList<>();

    /**
     * The only constructor takes a Parcel, so instances come from CREATOR.
     */
    protected OnlineBookSeatTime(Parcel in) {
        day = in.readString();
        if (in.readByte() == 0x01) {
            times = new ArrayList<String>();
            in.readList(times, String.class.getClassLoader());
        } else {
            times = null;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(day);
        if (times == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(times);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<OnlineBookSeatTime> CREATOR = new Creator<OnlineBookSeatTime>() {
        @Override
        public OnlineBookSeatTime createFromParcel(Parcel in) {
            return new OnlineBookSeatTime(in);
        }

        @Override
        public OnlineBookSeatTime[] newArray(int size) {
            return new OnlineBookSeatTime[size];
        }
    };
}
