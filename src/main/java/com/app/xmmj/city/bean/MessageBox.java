/*
 * Holds a short message with an integer type plus a name and content, and parcels them as an int
 * followed by two strings.
 */
package com.app.xmmj.city.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MessageBox implements Parcelable {
    //　1 去约   2去评价
    public int type = 0;
    public String name;
    public String content;

    public MessageBox() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The type goes out as an int, so the constructor must call readInt first. A new box with
        // no assigned type carries 0.
        dest.writeInt(this.type);
        dest.writeString(this.name);
        dest.writeString(this.content);
    }

    protected MessageBox(Parcel in) {
        this.type = in.readInt();
        this.name = in.readString();
        this.content = in.readString();
    }

    public static final Parcelable.Creator<MessageBox> CREATOR = new Parcelable.Creator<MessageBox>() {
        @Override
        public MessageBox createFromParcel(Parcel source) {
            return new MessageBox(source);
        }

        @Override
        public MessageBox[] newArray(int size) {
            return new MessageBox[size];
        }
    };
}
