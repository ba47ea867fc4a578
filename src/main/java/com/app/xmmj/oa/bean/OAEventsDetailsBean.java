/*
 * Carries the full detail of one published item, including title, author, body, view and comment
 * counts, time, picture list, attached files and status. It moves through an Android Parcel, and
 * the Parcel constructor reads the fields back in the same order writeToParcel writes them.
 */
package com.app.xmmj.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class OAEventsDetailsBean implements Parcelable {
    public String title;
    public String author;
    public String content;
    public String views;
    public String time;
    public ArrayList<String> pic;
    public ArrayList<OAAnnexBean> file;
    public String status;
    public String comment_count;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.author);
        dest.writeString(this.content);
        dest.writeString(this.views);
        dest.writeString(this.time);
        // writeStringList and writeTypedList record a length of -1 for a null list, and the
        // matching create methods return null for it, so null and empty lists stay distinct
        // without an extra flag byte.
        dest.writeStringList(this.pic);
        dest.writeTypedList(this.file);
        dest.writeString(this.status);
        dest.writeString(this.comment_count);
    }

    public OAEventsDetailsBean() {
    }

    protected OAEventsDetailsBean(Parcel in) {
        this.title = in.readString();
        this.author = in.readString();
        this.content = in.readString();
        this.views = in.readString();
        this.time = in.readString();
        this.pic = in.createStringArrayList();
        // Each attachment is rebuilt with OAAnnexBean.CREATOR, so that class's own read order
        // decides how its entries are decoded.
        this.file = in.createTypedArrayList(OAAnnexBean.CREATOR);
        this.status = in.readString();
        this.comment_count = in.readString();
    }

    public static final Creator<OAEventsDetailsBean> CREATOR = new Creator<OAEventsDetailsBean>() {
        @Override
        public OAEventsDetailsBean createFromParcel(Parcel source) {
            return new OAEventsDetailsBean(source);
        }

        @Override
        public OAEventsDetailsBean[] newArray(int size) {
            return new OAEventsDetailsBean[size];
        }
    };
}
