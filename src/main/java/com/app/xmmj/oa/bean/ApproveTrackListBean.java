/*
 * Models one comment in an approval's tracking thread, with private fields behind plain accessors,
 * and implements Parcelable to pass between components. writeToParcel writes the eleven fields in
 * declaration order, and the protected constructor reads them back in that order and with the same
 * int or String types. id, data_id and the two reply ids are ints, but member_id is a String, so
 * comparing a reply target with a member needs a conversion.
 */
package com.app.xmmj.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 审批跟踪
 */

public class ApproveTrackListBean implements Parcelable {

    private int id;
    private int data_id;
    private String member_id;
    private String avatar;
    private String content;
    private String read_ids;
    private String member_name;
    private String time;
    /**
     * The reply fields are primitives or may be null. An entry that was never given a reply target
     * carries 0 in both reply ids and null in reply_member_name.
     */
    private int reply_member_id;
    private int reply_comment_id;
    private String reply_member_name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getData_id() {
        return data_id;
    }

    public void setData_id(int data_id) {
        this.data_id = data_id;
    }

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getRead_ids() {
        return read_ids;
    }

    public void setRead_ids(String read_ids) {
        this.read_ids = read_ids;
    }

    public String getMember_name() {
        return member_name;
    }

    public void setMember_name(String member_name) {
        this.member_name = member_name;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getReply_member_id() {
        return reply_member_id;
    }

    public void setReply_member_id(int reply_member_id) {
        this.reply_member_id = reply_member_id;
    }

    public int getReply_comment_id() {
        return reply_comment_id;
    }

    public void setReply_comment_id(int reply_comment_id) {
        this.reply_comment_id = reply_comment_id;
    }

    public String getReply_member_name() {
        return reply_member_name;
    }

    public void setReply_member_name(String reply_member_name) {
        this.reply_member_name = reply_member_name;
    }

    /**
     * CREATOR is the static field Android reads to rebuild instances and arrays from a parcel. It
     * must keep this exact name.
     */
    public static final Creator<ApproveTrackListBean> CREATOR = new Creator<ApproveTrackListBean>() {
        @Override
        public ApproveTrackListBean createFromParcel(Parcel in) {
            return new ApproveTrackListBean(in);
        }

        @Override
        public ApproveTrackListBean[] newArray(int size) {
            return new ApproveTrackListBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each ints-and-strings pair here has to mirror the constructor below one to one. Swapping
     * writeInt and writeString for a field would misread every field after it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.data_id);
        dest.writeString(this.member_id);
        dest.writeString(this.avatar);
        dest.writeString(this.content);
        dest.writeString(this.read_ids);
        dest.writeString(this.member_name);
        dest.writeString(this.time);
        dest.writeInt(this.reply_member_id);
        dest.writeInt(this.reply_comment_id);
        dest.writeString(this.reply_member_name);
    }

    public ApproveTrackListBean() {
    }

    /**
     * Uses the same order as writeToParcel. A String written as null comes back as null, while the
     * ints come back as the values written.
     */
    protected ApproveTrackListBean(Parcel in) {
        this.id = in.readInt();
        this.data_id = in.readInt();
        this.member_id = in.readString();
        this.avatar = in.readString();
        this.content = in.readString();
        this.read_ids = in.readString();
        this.member_name = in.readString();
        this.time = in.readString();
        this.reply_member_id = in.readInt();
        this.reply_comment_id = in.readInt();
        this.reply_member_name = in.readString();
    }
}
