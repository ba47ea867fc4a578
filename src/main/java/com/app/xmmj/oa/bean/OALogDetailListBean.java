/*
 * Carries one log row and makes it Parcelable. writeToParcel and the protected Parcel constructor
 * mirror each other over eight fields, and CREATOR joins them when the row is passed in an Intent
 * or Bundle. Setters exist only for id, member_id, type and member_name, so callers can build or
 * adjust a row before parceling it.
 */
package com.app.xmmj.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A log row; type 1 daily, 2 weekly, 3 monthly (OALogDetailRequestBiz).
 */
public class OALogDetailListBean implements Parcelable {

    private int id;
    /**
     * A primitive int, so it stays 0 when never set.
     */
    private int is_new;
    private String member_id;
    /**
     * A long, so it is written with writeLong and must be read with readLong; writing it as an int
     * would misalign every later field.
     */
    private long time;
    private String title;
    private int type;
    private int unread_count;
    /**
     * Has a setter but no getter; it still travels in the parcel as the last field.
     */
    private String member_name;

    public OALogDetailListBean() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIs_new() {
        return is_new;
    }

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public long getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getUnread_count() {
        return unread_count;
    }

    public void setMember_name(String member_name) {
        this.member_name = member_name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here is the parcel layout that the constructor below reads back. For
        // example, a row with id 5 and type 2 is written as int 5, is_new, member_id, time, title,
        // int 2, unread_count, member_name, and is read back in that exact sequence.
        dest.writeInt(this.id);
        dest.writeInt(this.is_new);
        dest.writeString(this.member_id);
        dest.writeLong(this.time);
        dest.writeString(this.title);
        dest.writeInt(this.type);
        dest.writeInt(this.unread_count);
        dest.writeString(this.member_name);
    }

    protected OALogDetailListBean(Parcel in) {
        this.id = in.readInt();
        this.is_new = in.readInt();
        this.member_id = in.readString();
        this.time = in.readLong();
        this.title = in.readString();
        this.type = in.readInt();
        this.unread_count = in.readInt();
        this.member_name = in.readString();
    }

    public static final Creator<OALogDetailListBean> CREATOR = new Creator<OALogDetailListBean>() {
        @Override
        public OALogDetailListBean createFromParcel(Parcel source) {
            return new OALogDetailListBean(source);
        }

        @Override
        public OALogDetailListBean[] newArray(int size) {
            return new OALogDetailListBean[size];
        }
    };
}
