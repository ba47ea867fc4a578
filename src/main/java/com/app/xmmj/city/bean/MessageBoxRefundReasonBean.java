/*
 * Holds a refund reason message with an order id, body, time, a drawback object and a list of
 * images, and parcels part of it. Only order_id, message_body and message_time are written and
 * read, in that order. drawback and images stay out of the parcel, so a copy rebuilt from a parcel
 * has both null.
 */
package com.app.xmmj.city.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.app.xmmj.bean.Banner;

import java.util.ArrayList;

public class MessageBoxRefundReasonBean implements Parcelable {
    public int order_id;
    public String message_body;
    public String message_time;
    public DrawbackBean drawback;
    public ArrayList<Banner> images;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.order_id);
        dest.writeString(this.message_body);
        dest.writeString(this.message_time);
    }

    public MessageBoxRefundReasonBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads the three values in the same order writeToParcel writes them; reading them in another
     * order would shift the two strings into each other's fields.
     */
    protected MessageBoxRefundReasonBean(Parcel in) {
        this.order_id = in.readInt();
        this.message_body = in.readString();
        this.message_time = in.readString();
    }

    public static final Parcelable.Creator<MessageBoxRefundReasonBean> CREATOR = new Parcelable.Creator<MessageBoxRefundReasonBean>() {
        @Override
        public MessageBoxRefundReasonBean createFromParcel(Parcel source) {
            return new MessageBoxRefundReasonBean(source);
        }

        @Override
        public MessageBoxRefundReasonBean[] newArray(int size) {
            return new MessageBoxRefundReasonBean[size];
        }
    };
}
