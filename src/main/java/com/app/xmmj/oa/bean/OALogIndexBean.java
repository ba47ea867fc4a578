/*
 * Summarises one member's log activity: ids, name, avatar, friend value, unread count, latest log
 * time, and the day, week and month counts of new logs. It moves through an Android Parcel, where
 * writeToParcel and the Parcel constructor share an order that differs from the declaration order.
 * Changes must therefore follow the two methods, not the field list.
 */
package com.app.xmmj.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class OALogIndexBean implements Parcelable {
    public int id;
    public int member_id;
    public int unread_count;//未读数量
    public String friend;
    public String avatar;
    public String member_name;
    /**
     * Held as a long and written last with writeLong, so it must be read with readLong; readInt
     * would take only part of its bytes.
     */
    public long last_time;//最新日志时间
    public int is_new;//今天是否有发布过日志
    public int day_new;//本日新日志数量
    public int week_new;//本周新日志数量
    public int month_new;//本月新日志数量

    public OALogIndexBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.member_id);
        dest.writeString(this.member_name);
        dest.writeString(this.avatar);
        dest.writeString(this.friend);
        dest.writeInt(this.is_new);
        dest.writeInt(this.day_new);
        dest.writeInt(this.week_new);
        dest.writeInt(this.month_new);
        dest.writeInt(this.unread_count);
        dest.writeLong(this.last_time);
    }

    protected OALogIndexBean(Parcel in) {
        this.id = in.readInt();
        this.member_id = in.readInt();
        this.member_name = in.readString();
        this.avatar = in.readString();
        this.friend = in.readString();
        this.is_new = in.readInt();
        this.day_new = in.readInt();
        this.week_new = in.readInt();
        this.month_new = in.readInt();
        this.unread_count = in.readInt();
        this.last_time = in.readLong();
    }

    public static final Creator<OALogIndexBean> CREATOR = new Creator<OALogIndexBean>() {
        @Override
        public OALogIndexBean createFromParcel(Parcel source) {
            return new OALogIndexBean(source);
        }

        @Override
        public OALogIndexBean[] newArray(int size) {
            return new OALogIndexBean[size];
        }
    };
}
