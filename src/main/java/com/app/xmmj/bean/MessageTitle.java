/*
 * Parcelable pair of a title string and an int type. writeToParcel writes the title and then the
 * type, and CREATOR fills a no-arg instance in that same order.
 */
package com.app.xmmj.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MessageTitle implements Parcelable {
    /**
     * Sets both fields. The no-arg form leaves title null and type 0.
     */
    public MessageTitle(String title, int type) {
        this.title = title;
        this.type = type;
    }
    public MessageTitle() {
    }
    public String title;
    public int type;

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeInt(type);
    }

    public int describeContents() {
        return 0;
    }
    public static final Creator<MessageTitle> CREATOR = new Creator<MessageTitle>() {
        // Reads title before type, matching writeToParcel.
        public MessageTitle createFromParcel(Parcel in) {
            MessageTitle messageTitle = new MessageTitle();
            messageTitle.title = in.readString();
            messageTitle.type = in.readInt();
            return messageTitle;
        }

        public MessageTitle[] newArray(int size) {
            return new MessageTitle[size];
        }
    };
}
