/*
 * Holds one transaction record (member id, balance, order type, time, amount and description) and
 * parcels it through a protected constructor in declaration order.
 */
package com.app.xmmj.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class  CashDeal implements Parcelable{

    public String member_id;
    public String balance;
    public int order_type;
    public String time;
    public String amount;
    public String description;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {

        parcel.writeString(member_id);
        parcel.writeString(balance);
        // order_type is the only int and is third in the sequence. The other five values are
        // strings, so its writeInt/readInt pair must stay at the same position.
        parcel.writeInt(order_type);
        parcel.writeString(time);
        parcel.writeString(amount);
        parcel.writeString(description);
    }

    public static final Creator<CashDeal> CREATOR = new Creator<CashDeal>() {
        @Override
        public CashDeal createFromParcel(Parcel in) {
            return new CashDeal(in);
        }

        @Override
        public CashDeal[] newArray(int size) {
            return new CashDeal[size];
        }
    };

    public CashDeal(){

    }

    protected CashDeal(Parcel in) {
        member_id = in.readString();
        balance = in.readString();
        order_type = in.readInt();
        time = in.readString();
        amount=in.readString();
        description = in.readString();
    }
}
