/*
 * Holds one reply to a review comment, with the replying member and store ids, the text and the
 * time, all as strings. writeToParcel and the Parcel constructor share one fixed sequence of these
 * five strings.
 */
package com.app.xmmj.shop.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 评论回复
 */

public class ShopReplay implements Parcelable {


    /**
     * from_buyer_member_id : 1
     * from_store_id : 3
     * comment : 3333
     * add_time : 1465449097
     * comment_id : 115
     */

    public String from_buyer_member_id;
    public String from_store_id;
    public String comment;
    public String add_time;
    public String comment_id;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The parcel sequence starts with comment_id and differs from the field declaration order;
     * only its match with the constructor's reads matters.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(comment_id);
        dest.writeString(comment);
        dest.writeString(add_time);
        dest.writeString(from_buyer_member_id);
        dest.writeString(from_store_id);
    }

    public ShopReplay() {
    }

    protected ShopReplay(Parcel in) {
        comment_id = in.readString();
        comment = in.readString();
        add_time = in.readString();
        from_buyer_member_id = in.readString();
        from_store_id = in.readString();
    }

    /**
     * Lets the framework rebuild replies, and arrays of them, from a parcel.
     */
    public static final Creator<ShopReplay> CREATOR = new Creator<ShopReplay>() {
        @Override
        public ShopReplay createFromParcel(Parcel source) {
            return new ShopReplay(source);
        }

        @Override
        public ShopReplay[] newArray(int size) {
            return new ShopReplay[size];
        }
    };
}
