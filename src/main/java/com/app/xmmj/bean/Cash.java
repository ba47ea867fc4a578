/*
 * Holds a member id and seven further string values, and parcels them through a protected
 * constructor. writeToParcel and the Parcel constructor both use the order member_id, wxpay,
 * alipay, cash, spread, hand_to_hand, sale, locked.
 */
package com.app.xmmj.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class  Cash implements Parcelable{

    public String member_id;
    public String wxpay;
    public String alipay;
    /**
     * Amounts are kept as strings, so no number parsing or rounding happens here, and a null stays
     * null after the round trip.
     */
    public String cash;
    public String spread;
    public String hand_to_hand;
    public String sale;
    public String locked;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {

        parcel.writeString(member_id);
        parcel.writeString(wxpay);
        parcel.writeString(alipay);
        parcel.writeString(cash);
        parcel.writeString(spread);
        parcel.writeString(hand_to_hand);
        parcel.writeString(sale);
        parcel.writeString(locked);
    }

    public static final Creator<Cash> CREATOR = new Creator<Cash>() {
        @Override
        public Cash createFromParcel(Parcel in) {
            return new Cash(in);
        }

        @Override
        public Cash[] newArray(int size) {
            return new Cash[size];
        }
    };

    public Cash(){

    }

    protected Cash(Parcel in) {
        member_id = in.readString();
        wxpay = in.readString();
        alipay = in.readString();
        cash=in.readString();
        spread = in.readString();
        hand_to_hand = in.readString();
        sale = in.readString();
        locked = in.readString();
    }
}
