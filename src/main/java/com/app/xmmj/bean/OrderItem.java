/*
 * One item in an order (goods id and number, name, unit price, quantity and image), copied through
 * a Parcel in a fixed order: three strings, a double, an int, then a string.
 */
package com.app.xmmj.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderItem implements Parcelable{
    public String goodsid;
    public String goodsnum;
    public String name;
    public double price;
    public int count;
    public String image;
    /**
     * Starts at 5 and is not written to the parcel. The field initializer runs before the Parcel
     * constructor body, so a rebuilt copy holds 5 whatever the source held.
     */
    public int average = 5;

    public OrderItem() {
    }

    protected OrderItem(Parcel in) {
        goodsid = in.readString();
        goodsnum = in.readString();
        name = in.readString();
        price = in.readDouble();
        count = in.readInt();
        image = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(goodsid);
        dest.writeString(goodsnum);
        dest.writeString(name);
        dest.writeDouble(price);
        dest.writeInt(count);
        dest.writeString(image);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<OrderItem> CREATOR = new Parcelable.Creator<OrderItem>() {
        @Override
        public OrderItem createFromParcel(Parcel in) {
            return new OrderItem(in);
        }

        @Override
        public OrderItem[] newArray(int size) {
            return new OrderItem[size];
        }
    };
}
