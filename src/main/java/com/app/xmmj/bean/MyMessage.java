/*
 * Holds one member message (sender and receiver ids and names, order id, type code, title, body,
 * time, avatar and a message count) and can be passed as a Parcelable. writeToParcel writes eleven
 * strings and one int in a fixed order, starting with message_id. CREATOR builds an instance with
 * the implicit no-argument constructor and reads the same twelve values in the same order.
 */
package com.app.xmmj.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MyMessage implements Parcelable {
    public String url;
    public String message_id;
    public String from_member_id;
    public String from_member_name;
    public String to_member_id;
    public String to_member_name;
    public String order_id;
    /**
     * message_type is the one int in the parcel sequence and is written between order_id and
     * message_title.
     */
    public int message_type;
    public String message_title;
    public String message_body;
    public String message_time;
    public String avatar;
    public String msg_count;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // message_id is the first value written, and createFromParcel reads message_id first as
        // well.
        dest.writeString(this.message_id);
        dest.writeString(this.from_member_id);
        dest.writeString(this.from_member_name);
        dest.writeString(this.to_member_id);
        dest.writeString(this.to_member_name);
        dest.writeString(this.order_id);
        // Written with writeInt, so the reader must use readInt at this exact position.
        dest.writeInt(this.message_type);
        dest.writeString(this.message_title);
        dest.writeString(this.message_body);
        dest.writeString(this.message_time);
        dest.writeString(this.avatar);
        dest.writeString(this.msg_count);
    }

    public static final Creator<MyMessage> CREATOR = new Creator<MyMessage>() {
        @Override
        public MyMessage createFromParcel(Parcel source) {
            // Assigns the fields one by one in the order writeToParcel used, ending with
            // msg_count.
            MyMessage my = new MyMessage();
            my.message_id = source.readString();
            my.from_member_id = source.readString();
            my.from_member_name = source.readString();
            my.to_member_id = source.readString();
            my.to_member_name = source.readString();
            my.order_id = source.readString();
            my.message_type = source.readInt();
            my.message_title = source.readString();
            my.message_body = source.readString();
            my.message_time = source.readString();
            my.avatar = source.readString();
            my.msg_count = source.readString();

            return my;
        }

        @Override
        public MyMessage[] newArray(int size) {
            return new MyMessage[size];
        }
    };
}
