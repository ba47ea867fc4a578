/*
 * Holds one comment on an order, together with the commenter and a shop reply, and parcels only
 * its five string fields. Member and reply are not written, so an object rebuilt from a parcel has
 * both set to null.
 */
package com.app.xmmj.city.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.app.xmmj.bean.Member;
import com.app.xmmj.shop.bean.MessageBoxShopReplay;

/**
 * Filename:com.app.xmmj.city.bean.MessageBoxAppraiseComment.java
 */
public class MessageBoxAppraiseComment implements Parcelable {
    public String comment_id;
    public String member_id;
    public String order_id;
    public String comment;
    public String add_time;
    public Member member;//评论人信息

    /**
     * The shop's reply to this comment, held only in memory because it is not parcelled.
     */
    public MessageBoxShopReplay reply;

    public MessageBoxAppraiseComment() {
    }

    /**
     * Public, and reads the five strings in the order writeToParcel writes them, with comment_id
     * first and add_time last.
     */
    public MessageBoxAppraiseComment(Parcel in) {
        this.comment_id = in.readString();
        this.member_id = in.readString();
        this.order_id = in.readString();
        this.comment = in.readString();
        this.add_time = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.comment_id);
        dest.writeString(this.member_id);
        dest.writeString(this.order_id);
        dest.writeString(this.comment);
        dest.writeString(this.add_time);
    }

    public static final Creator<MessageBoxAppraiseComment> CREATOR = new Creator<MessageBoxAppraiseComment>() {
        @Override
        public MessageBoxAppraiseComment createFromParcel(Parcel in) {
            return new MessageBoxAppraiseComment(in);
        }

        @Override
        public MessageBoxAppraiseComment[] newArray(int size) {
            return new MessageBoxAppraiseComment[size];
        }
    };
}
