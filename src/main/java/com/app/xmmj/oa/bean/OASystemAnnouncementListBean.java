/*
 * Holds one system announcement row (id, title, source id, time, read state and body, all strings)
 * and packs it into a Parcel. The six strings are written and read in the same declared order.
 */
package com.app.xmmj.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class OASystemAnnouncementListBean implements Parcelable {
    public String id;
    public String title;
    public String source_id;
    public String time;
    public String read;
    public String body;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.source_id);
        dest.writeString(this.time);
        dest.writeString(this.read);
        dest.writeString(this.body);
    }

    /**
     * Allows building an empty row, with every field null until set.
     */
    public OASystemAnnouncementListBean() {
    }

    protected OASystemAnnouncementListBean(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.source_id = in.readString();
        this.time = in.readString();
        this.read = in.readString();
        this.body = in.readString();
    }

    /**
     * Rebuilds rows from a Parcel; newArray gives an array of nulls to be filled.
     */
    public static final Parcelable.Creator<OASystemAnnouncementListBean> CREATOR = new Parcelable.Creator<OASystemAnnouncementListBean>() {
        @Override
        public OASystemAnnouncementListBean createFromParcel(Parcel source) {
            return new OASystemAnnouncementListBean(source);
        }

        @Override
        public OASystemAnnouncementListBean[] newArray(int size) {
            return new OASystemAnnouncementListBean[size];
        }
    };
}
