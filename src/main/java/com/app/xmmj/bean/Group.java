/*
 * Parcelable group record of five strings: id, title, time, name and logo. writeToParcel and the
 * protected constructor used by CREATOR must keep the same order, because a Parcel carries no
 * field names.
 */
package com.app.xmmj.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Group implements Parcelable {
    public String group_id;
    public String title;
    public String time;
    public String group_name;
    public String group_logo;

    public Group() {
    }

    /**
     * Reads group_name and group_logo last because writeToParcel writes them last.
     */
    protected Group(Parcel in) {
        group_id = in.readString();
        title = in.readString();
        time = in.readString();
        group_name=in.readString();
        group_logo=in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(group_id);
        dest.writeString(title);
        dest.writeString(time);
        dest.writeString(group_name);
        dest.writeString(group_logo);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Group> CREATOR = new Creator<Group>() {
        @Override
        public Group createFromParcel(Parcel in) {
            return new Group(in);
        }

        @Override
        public Group[] newArray(int size) {
            return new Group[size];
        }
    };
}
