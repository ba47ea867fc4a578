package com.app.xmmj.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Holds one message-list entry with its topic, module type, read flag, content and time
 * description, and can be passed as a Parcelable. writeToParcel writes two strings, two ints and
 * then two strings. CREATOR reads them back in that exact sequence. Any reordering on one side
 * only would make a string be read as an int or the reverse.
 */
public class MsgItem implements Parcelable {
    public String yqbmessageid;
    public String topic;
    public int moduletype;
    public int read;//0 未读 1 已读
    public String content;
    public String createtimedes;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.yqbmessageid);
        dest.writeString(this.topic);
        // The moduletype and read ints sit between the string pairs, and createFromParcel must
        // read them at the same point.
        dest.writeInt(this.moduletype);
        dest.writeInt(this.read);
        dest.writeString(this.content);
        dest.writeString(this.createtimedes);
    }
    public static final Creator<MsgItem> CREATOR = new Creator<MsgItem>() {
        @Override
        public MsgItem createFromParcel(Parcel source) {
            // Builds the item with the implicit no-argument constructor and then fills each field
            // from the parcel in write order.
            MsgItem   item = new MsgItem();
            item.yqbmessageid = source.readString();
            item.topic = source.readString();
            item.moduletype = source.readInt();
            item.read = source.readInt();
            item.content = source.readString();
            item.createtimedes = source.readString();
            return item;
        }

        @Override
        public MsgItem[] newArray(int size) {
            return new MsgItem[size];
        }
    };
}
