/*
 * Wraps a single reply text so it can be passed between Android components as a Parcelable;
 * writing and reading each carry only that one string.
 */
package com.app.xmmj.shop.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MessageBoxShopReplay implements Parcelable {

    /** 回复内容 **/
    public String comment;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.comment);
    }

    public MessageBoxShopReplay() {
    }

    /**
     * Reads the one string writeToParcel writes, so any added field needs the same position in
     * both methods.
     */
    protected MessageBoxShopReplay(Parcel in) {
        this.comment = in.readString();
    }

    public static final Creator<MessageBoxShopReplay> CREATOR = new Creator<MessageBoxShopReplay>() {
        @Override
        public MessageBoxShopReplay createFromParcel(Parcel source) {
            return new MessageBoxShopReplay(source);
        }

        @Override
        public MessageBoxShopReplay[] newArray(int size) {
            return new MessageBoxShopReplay[size];
        }
    };
}
