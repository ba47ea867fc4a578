/*
 * Holds one account flow record and passes it as a Parcelable. Four strings and one int are copied
 * in a fixed order, so the reads in the CREATOR must mirror writeToParcel exactly.
 */
package com.app.xmmj.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AccountRunWater implements Parcelable {
    public String member_id;
    public String amount;
    public int type;
    public String time;
    public String description;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(member_id);
        parcel.writeString(amount);
        // type is the only int. It goes out with writeInt between amount and time, and comes back
        // with readInt at the same position; reading it as a string would shift every later field.
        parcel.writeInt(type);
        parcel.writeString(time);
        parcel.writeString(description);
    }

    public static final Creator<AccountRunWater> CREATOR = new Creator<AccountRunWater>() {
        @Override
        public AccountRunWater createFromParcel(Parcel in) {
            AccountRunWater wAccountRunWater = new AccountRunWater();
            wAccountRunWater.member_id = in.readString( );
            wAccountRunWater.amount = in.readString( );
            wAccountRunWater.type =  in.readInt( );
            wAccountRunWater.time = in.readString( );
            wAccountRunWater.description = in.readString( );
            return wAccountRunWater;
        }

        @Override
        public AccountRunWater[] newArray(int size) {
            return new AccountRunWater[size];
        }
    };
}
