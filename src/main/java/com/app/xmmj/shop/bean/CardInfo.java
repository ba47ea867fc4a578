/*
 * Card as shown to a member, with an id, a validity range, an int type, a discount, a name and a
 * claimed flag, passed as a Parcelable. The parcel constructor reads the fields in the same order
 * writeToParcel writes them; the two ints sit first and fourth.
 */
package com.app.xmmj.shop.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CardInfo implements Parcelable {
    public int card_id;
    public String starttime;
    public String endtime;
    public int type;
    public String discount;
    public String card_name;
    /**
     * 是否领取，Y 已领取  N  未领取
     */
    public String member_use;

    protected CardInfo(Parcel in) {
        card_id = in.readInt();
        starttime = in.readString();
        endtime = in.readString();
        type = in.readInt();
        discount = in.readString();
        card_name = in.readString();
        member_use = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(card_id);
        dest.writeString(starttime);
        dest.writeString(endtime);
        dest.writeInt(type);
        dest.writeString(discount);
        dest.writeString(card_name);
        dest.writeString(member_use);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CardInfo> CREATOR = new Creator<CardInfo>() {
        @Override
        public CardInfo createFromParcel(Parcel in) {
            return new CardInfo(in);
        }

        @Override
        public CardInfo[] newArray(int size) {
            return new CardInfo[size];
        }
    };
}
