/*
 * Card offered by a store, with a type code, a discount value, a name, a validity range and the
 * store's id and name, passed as a Parcelable. card_id and store_id are ints written with writeInt
 * and the rest are strings. The parcel constructor reads them in the same interleaved order.
 */
package com.app.xmmj.shop.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Card implements Parcelable {
    public int card_id;
    /**
     * type  1 折扣卡     2 优惠卡    3代金卡
     */
    public String type;
    /**
     * 优惠 折数 或者 元
     */
    public String discount;
    public String card_name;
    public int store_id;
    public String starttime;
    public String endtime;
    public String store_name;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.card_id);
        dest.writeString(this.type);
        dest.writeString(this.discount);
        dest.writeString(this.card_name);
        dest.writeInt(this.store_id);
        dest.writeString(this.starttime);
        dest.writeString(this.endtime);
        dest.writeString(this.store_name);
    }

    public Card() {
    }

    protected Card(Parcel in) {
        // Reads int, three strings, int, three strings, matching writeToParcel.
        this.card_id = in.readInt();
        this.type = in.readString();
        this.discount = in.readString();
        this.card_name = in.readString();
        this.store_id = in.readInt();
        this.starttime = in.readString();
        this.endtime = in.readString();
        this.store_name = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Card> CREATOR = new Creator<Card>() {
        @Override
        public Card createFromParcel(Parcel source) {
            return new Card(source);
        }

        @Override
        public Card[] newArray(int size) {
            return new Card[size];
        }
    };
}
