/*
 * Holds a comment notification for an order: a title, body, time and the nested comment. It
 * parcels the four strings first and the comment last, and the Parcel constructor reads them in
 * that order. toString prints every field, using the comment's own toString for the nested object.
 */
package com.app.xmmj.city.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.app.xmmj.shop.bean.Comment;

/**
 * Filename:com.app.xmmj.city.bean.MessageBoxCommentMessageBean.java
 */
public class MessageBoxCommentMessageBean implements Parcelable {
    public MessageBoxAppraiseComment comment;
    public String order_id;
    public String message_title;
    public String message_body;
    public String message_time;//发布时间

    protected MessageBoxCommentMessageBean(Parcel in) {
        this.order_id = in.readString();
        this.message_title = in.readString();
        this.message_body = in.readString();
        this.message_time = in.readString();
        // readParcelable finds the comment's creator from the class name stored by
        // writeParcelable, and it returns null when a null comment was written.
        this.comment=in.readParcelable(Comment.class.getClassLoader());
    }

    public static final Creator<MessageBoxCommentMessageBean> CREATOR = new Creator<MessageBoxCommentMessageBean>() {
        @Override
        public MessageBoxCommentMessageBean createFromParcel(Parcel in) {
            return new MessageBoxCommentMessageBean(in);
        }

        @Override
        public MessageBoxCommentMessageBean[] newArray(int size) {
            return new MessageBoxCommentMessageBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.order_id);
        dest.writeString(this.message_title);
        dest.writeString(this.message_body);
        dest.writeString(this.message_time);
        // Written last, after the strings, to match the order in which the constructor reads.
        dest.writeParcelable(this.comment, flags);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("MessageBoxCommentMessageBean{");
        // append(Object) prints null for a missing comment rather than failing, so toString works
        // on partly filled beans.
        sb.append("comment=").append(comment);
        sb.append(", order_id='").append(order_id).append('\'');
        sb.append(", message_title='").append(message_title).append('\'');
        sb.append(", message_body='").append(message_body).append('\'');
        sb.append(", message_time='").append(message_time).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
