/*
 * Models one page of report results: a count, a red label string, an unread count and the Data
 * rows, each row a Parcelable of its own. The outer bean writes its scalars first and then hands
 * the row list to writeTypedList, which calls each Data.writeToParcel in turn; reading reverses
 * this through Data.CREATOR. Writer and reader must keep matching orders at both levels.
 */
package com.app.xmmj.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class OAReportListBean implements Parcelable {

    public String count;
    public String red_label;
    public int report_unread_count; //未阅
    public ArrayList<Data> data;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.count);
        dest.writeString(this.red_label);
        dest.writeInt(this.report_unread_count);
        // A null data list round-trips as null, while an empty list round-trips as an empty list.
        dest.writeTypedList(this.data);
    }

    public OAReportListBean() {
    }

    protected OAReportListBean(Parcel in) {
        this.count = in.readString();
        this.red_label = in.readString();
        this.report_unread_count = in.readInt();
        this.data = in.createTypedArrayList(Data.CREATOR);
    }

    public static final Creator<OAReportListBean> CREATOR = new Creator<OAReportListBean>() {
        @Override
        public OAReportListBean createFromParcel(Parcel source) {
            return new OAReportListBean(source);
        }

        @Override
        public OAReportListBean[] newArray(int size) {
            return new OAReportListBean[size];
        }
    };

    /**
     * A single report row with author details, read state and an unread comment counter.
     */
    public static class Data implements Parcelable {

        public String id;
        public String title;
        public String member_id;
        public String member_name;
        public String time;
        public String content;
        public String avatar;
        public String friend;
        public int is_new;
        public int unread_comment; //未阅

        public Data() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.title);
            dest.writeString(this.member_id);
            dest.writeString(this.member_name);
            // avatar is written before time and content, not in declaration order; the constructor
            // reads in this same written order, so the two must change together.
            dest.writeString(this.avatar);
            dest.writeString(this.time);
            dest.writeString(this.content);
            // is_new goes between content and friend as an int; reading it as a string would shift
            // every following value.
            dest.writeInt(this.is_new);
            dest.writeString(this.friend);
            dest.writeInt(this.unread_comment);
        }

        protected Data(Parcel in) {
            this.id = in.readString();
            this.title = in.readString();
            this.member_id = in.readString();
            this.member_name = in.readString();
            this.avatar = in.readString();
            this.time = in.readString();
            this.content = in.readString();
            this.is_new = in.readInt();
            this.friend = in.readString();
            this.unread_comment = in.readInt();
        }

        /**
         * Used by the outer bean's createTypedArrayList to rebuild each row.
         */
        public static final Creator<Data> CREATOR = new Creator<Data>() {
            @Override
            public Data createFromParcel(Parcel source) {
                return new Data(source);
            }

            @Override
            public Data[] newArray(int size) {
                return new Data[size];
            }
        };
    }
}
