/*
 * Represents one row of a meeting list and parcels it as four strings followed by two ints. The
 * Parcel constructor reads id, title, time, status, type and is_new in the order writeToParcel
 * writes them. The no-argument constructor leaves the strings null and both ints 0.
 */
package com.app.xmmj.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class OAMeetingListBean implements Parcelable {

    public String id;
    public String title;
    public String time;
    public String status;
    public int type;
    public int is_new;

    public OAMeetingListBean() {
    }


    protected OAMeetingListBean(Parcel in) {
        id = in.readString();
        title = in.readString();
        time = in.readString();
        status = in.readString();
        // type and is_new travel as ints, so reading either of them with readString would consume
        // the wrong bytes and break every later field.
        type = in.readInt();
        is_new = in.readInt();
    }

    public static final Creator<OAMeetingListBean> CREATOR = new Creator<OAMeetingListBean>() {
        @Override
        public OAMeetingListBean createFromParcel(Parcel in) {
            return new OAMeetingListBean(in);
        }

        @Override
        public OAMeetingListBean[] newArray(int size) {
            return new OAMeetingListBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(time);
        dest.writeString(status);
        dest.writeInt(type);
        dest.writeInt(is_new);
    }
}
