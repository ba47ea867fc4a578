/*
 * Carries one log list entry between Android components by flattening it into a Parcel.
 * writeToParcel writes seven strings and then one long, and the Parcel constructor, reached
 * through CREATOR, reads them back in that same order. The only constructor takes a Parcel, so
 * instances are normally made through CREATOR.
 */
package com.app.xmmj.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class OALogListBean implements Parcelable {

    public String id;
    public String member_name;
    public String avatar;
    public String time;
    public String title;
    public String description;
    public String type;
    public long last_time;

    /**
     * Reads must mirror writeToParcel exactly. Swapping two readString calls would silently swap
     * those fields, and reading last_time as anything but a long would misalign every value after
     * it.
     */
    protected OALogListBean(Parcel in) {
        id = in.readString();
        member_name = in.readString();
        avatar = in.readString();
        time = in.readString();
        title = in.readString();
        description = in.readString();
        type = in.readString();
        last_time = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(member_name);
        dest.writeString(avatar);
        dest.writeString(time);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(type);
        dest.writeLong(last_time);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<OALogListBean> CREATOR = new Creator<OALogListBean>() {
        @Override
        public OALogListBean createFromParcel(Parcel in) {
            return new OALogListBean(in);
        }

        @Override
        public OALogListBean[] newArray(int size) {
            return new OALogListBean[size];
        }
    };
}
