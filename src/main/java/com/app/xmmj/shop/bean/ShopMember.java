/*
 * Represents one fan in a store's member list, plus an isSelected flag for choosing members. It
 * parcels itself by writing the four strings and then the flag as one byte, and the Parcel
 * constructor reads them back in the same sequence.
 */
package com.app.xmmj.shop.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 店铺的粉丝(店铺会员列表)
 */

public class ShopMember implements Parcelable {


    /**
     * member_id : 23
     * avatar : avatar/4284cdc67c6eea53fee3092a30406356_240x240.jpg
     * nickname :
     * letter : 3343432323
     */

    public String member_id;
    public String nickname;
    public String avatar;
    public String letter;

    /**
     * Local selection state that is absent from the server sample but is still parcelled, so it
     * survives being passed along.
     */
    public boolean isSelected;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(member_id);
        dest.writeString(nickname);
        dest.writeString(avatar);
        dest.writeString(letter);
        // Stored as byte 1 or 0; the reader treats any nonzero byte as true.
        dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
    }

    public ShopMember() {
    }

    protected ShopMember(Parcel in) {
        member_id = in.readString();
        nickname = in.readString();
        avatar = in.readString();
        letter = in.readString();
        this.isSelected = in.readByte() != 0;
    }

    public static final Creator<ShopMember> CREATOR = new Creator<ShopMember>() {
        @Override
        public ShopMember createFromParcel(Parcel source) {
            return new ShopMember(source);
        }

        @Override
        public ShopMember[] newArray(int size) {
            return new ShopMember[size];
        }
    };
}
