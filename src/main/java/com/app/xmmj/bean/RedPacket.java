/*
 * Holds one red packet record, eight strings including amount and status, and moves it through a
 * Parcel. The protected constructor used by CREATOR reads fields in the exact order writeToParcel
 * writes them. The public no-argument constructor leaves every field null for callers that fill it
 * directly.
 */
package com.app.xmmj.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class RedPacket implements Parcelable {

    public String id;
    public String member_id;
    public String name;
    public String amount;
    public String to_member_id;
    public String toname;
    public String add_time;
    public String status;

    protected RedPacket(Parcel in) {
        id = in.readString();
        member_id = in.readString();
        name = in.readString();
        // amount is carried as text. This class does no numeric parsing or checking of it.
        amount = in.readString();
        to_member_id = in.readString();
        toname = in.readString();
        add_time = in.readString();
        status = in.readString();
    }

    public RedPacket() {
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(member_id);
        dest.writeString(name);
        dest.writeString(amount);
        dest.writeString(to_member_id);
        dest.writeString(toname);
        dest.writeString(add_time);
        dest.writeString(status);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * CREATOR only delegates to the protected constructor and supplies typed arrays.
     */
    public static final Creator<RedPacket> CREATOR = new Creator<RedPacket>() {
        @Override
        public RedPacket createFromParcel(Parcel in) {
            return new RedPacket(in);
        }

        @Override
        public RedPacket[] newArray(int size) {
            return new RedPacket[size];
        }
    };
}
