/*
 * Holds one page of an announcement list: a total count as text, an unread count, and the entries
 * as nested Data items. The outer writeToParcel writes the entries with writeTypedList, which
 * calls each Data's own writeToParcel. The outer Parcel constructor rebuilds them through
 * Data.CREATOR, so both classes must keep their read and write orders in step.
 */
package com.app.xmmj.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class OAAnnouncementListBean implements Parcelable {

    public String count;
    public int notice_unread_count;
    /**
     * Null unless assigned. A null list is parcelled as a null marker and reads back null.
     */
    public ArrayList<Data> data;

    public OAAnnouncementListBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.count);
        dest.writeInt(this.notice_unread_count);
        dest.writeTypedList(this.data);
    }

    protected OAAnnouncementListBean(Parcel in) {
        this.count = in.readString();
        this.notice_unread_count = in.readInt();
        this.data = in.createTypedArrayList(Data.CREATOR);
    }

    public static final Parcelable.Creator<OAAnnouncementListBean> CREATOR = new Parcelable.Creator<OAAnnouncementListBean>() {
        @Override
        public OAAnnouncementListBean createFromParcel(Parcel source) {
            return new OAAnnouncementListBean(source);
        }

        @Override
        public OAAnnouncementListBean[] newArray(int size) {
            return new OAAnnouncementListBean[size];
        }
    };

    /**
     * One announcement entry, with its own parcel format nested inside the outer bean's.
     */
    public static class Data implements Parcelable {
        public String id;
        public String member_id;
        public ArrayList<String> pic;
        public String title;
        public String author;
        public String time;
        public String content;
        /**
         * Parcelled between time and content rather than in declaration order. The Data
         * constructor reads it at the same point.
         */
        public int is_new;
        public String body;

        public Data() {
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.member_id);
            dest.writeStringList(this.pic);
            dest.writeString(this.title);
            dest.writeString(this.author);
            dest.writeString(this.time);
            dest.writeInt(this.is_new);
            dest.writeString(this.content);
            dest.writeString(this.body);
        }

        protected Data(Parcel in) {
            this.id = in.readString();
            this.member_id = in.readString();
            // createStringArrayList returns null when writeStringList was given null, so pic may
            // be null after unparcelling.
            this.pic = in.createStringArrayList();
            this.title = in.readString();
            this.author = in.readString();
            this.time = in.readString();
            this.is_new = in.readInt();
            this.content = in.readString();
            this.body = in.readString();
        }

        public static final Parcelable.Creator<Data> CREATOR = new Parcelable.Creator<Data>() {
            @Override
            public Data createFromParcel(Parcel source) {
                return new Data(source);
            }

            @Override
            public Data[] newArray(int size) {
                return new Data[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }
    }
}
