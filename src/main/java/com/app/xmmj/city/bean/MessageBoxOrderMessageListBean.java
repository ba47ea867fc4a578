/*
 * Carries one order message through Android parcels: an order id, a title, a body, a time string,
 * an integer code and the field x2. writeToParcel and the Parcel constructor mirror each other
 * field by field, and CREATOR hands the parcel to that constructor.
 */
package com.app.xmmj.city.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MessageBoxOrderMessageListBean implements Parcelable {
    public int order_id;
    public String message_title;
    public String message_body;
    public String message_time;
    public int code;
    public String x2;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.order_id);
        dest.writeString(this.message_title);
        dest.writeString(this.message_body);
        dest.writeString(this.message_time);
        dest.writeInt(this.code);
        // x2 is written last, so any field added later must go after it here and be read after it
        // in the Parcel constructor.
        dest.writeString(this.x2);
    }

    public MessageBoxOrderMessageListBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected MessageBoxOrderMessageListBean(Parcel in) {
        this.order_id = in.readInt();
        this.message_title = in.readString();
        this.message_body = in.readString();
        this.message_time = in.readString();
        this.code = in.readInt();
        this.x2 = in.readString();
    }

    public static final Parcelable.Creator<MessageBoxOrderMessageListBean> CREATOR = new Parcelable.Creator<MessageBoxOrderMessageListBean>() {
        @Override
        public MessageBoxOrderMessageListBean createFromParcel(Parcel source) {
            return new MessageBoxOrderMessageListBean(source);
        }

        @Override
        public MessageBoxOrderMessageListBean[] newArray(int size) {
            return new MessageBoxOrderMessageListBean[size];
        }
    };
}
