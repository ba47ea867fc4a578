/*
 * Holds a group announcement's title, time and content and implements Parcelable so it can travel
 * in an Intent. The three strings are written and read in the same order.
 */
package com.app.xmmj.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A group announcement; passed whole to the detail screen, so it is Parcelable.
 */
public class Announcement implements Parcelable {
    public String title;
    public String time;
    public String content;

    public Announcement() {
    }

    /**
     * The read order must match writeToParcel (title, time, content); changing one method without
     * the other swaps the fields.
     */
    protected Announcement(Parcel in) {
        title = in.readString();
        time = in.readString();
        content = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(time);
        dest.writeString(content);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable requires this static CREATOR to rebuild instances and arrays.
     */
    public static final Creator<Announcement> CREATOR = new Creator<Announcement>() {
        @Override
        public Announcement createFromParcel(Parcel in) {
            return new Announcement(in);
        }

        @Override
        public Announcement[] newArray(int size) {
            return new Announcement[size];
        }
    };
}
