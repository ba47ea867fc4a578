/*
 * Holds an order type, a goods name and a price, and parcels them as int, string, double through a
 * protected constructor.
 */
package com.app.xmmj.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class  Buy implements Parcelable{

    public int order_type;
    public String goods_name;
    /**
     * Parcelled with writeDouble and readDouble, so the exact double value is carried across
     * unchanged.
     */
    public double  price; //单位：分


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(order_type);
        parcel.writeString(goods_name);
        parcel.writeDouble(price);
    }

    public static final Creator<Buy> CREATOR = new Creator<Buy>() {
        @Override
        public Buy createFromParcel(Parcel in) {
            return new Buy(in);
        }

        @Override
        public Buy[] newArray(int size) {
            return new Buy[size];
        }
    };

    public Buy(){

    }

    protected Buy(Parcel in) {
        order_type = in.readInt();
        goods_name = in.readString();
        price = in.readDouble();
    }
}
