/*
 * Holds a message summary with an id, a body and a new-message indicator, parcelled as two strings
 * and then an int.
 */
package com.app.xmmj.city.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Filename:com.app.xmmj.city.bean.MessageBoxMsgBean.java
 */
public class MessageBoxMsgBean implements Parcelable {
    public String id;
    public String message_body;
    /**
     * Kept as an int, written with writeInt and read with readInt; a fresh bean starts at 0.
     */
    public int is_new;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.message_body);
        dest.writeInt(this.is_new);
    }

    public MessageBoxMsgBean() {
    }

    /**
     * Reads in the order id, body, is_new, so any new field must be added at the same place in
     * both methods.
     */
    protected MessageBoxMsgBean(Parcel in) {
        this.id = in.readString();
        this.message_body = in.readString();
        this.is_new = in.readInt();
    }

    public static final Parcelable.Creator<MessageBoxMsgBean> CREATOR = new Parcelable.Creator<MessageBoxMsgBean>() {
        @Override
        public MessageBoxMsgBean createFromParcel(Parcel source) {
            return new MessageBoxMsgBean(source);
        }

        @Override
        public MessageBoxMsgBean[] newArray(int size) {
            return new MessageBoxMsgBean[size];
        }
    };
}
