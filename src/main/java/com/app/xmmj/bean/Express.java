/*
 * Moves six public string fields of one record through a Parcel, writing and reading them in the
 * same fixed order.
 */
package com.app.xmmj.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Express implements Parcelable {
    public String exp_id;       //快递公司ID
    public String alisa;        //快递公司
    public String level;        //快递公司等级
    public String business_hour;
    public String short_address;
    public String telephone;


    public Express() {
    }

    /**
     * Reads the six fields positionally in the same order writeToParcel writes them. Any
     * reordering must be done in both places at once.
     */
    protected Express(Parcel in) {
        exp_id = in.readString();
        alisa = in.readString();
        level = in.readString();
        business_hour = in.readString();
        short_address = in.readString();
        telephone = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(exp_id);
        dest.writeString(alisa);
        dest.writeString(level);
        dest.writeString(business_hour);
        dest.writeString(short_address);
        dest.writeString(telephone);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Required by Android under this exact name for unmarshalling. It delegates to the Parcel
     * constructor.
     */
    public static final Creator<Express> CREATOR = new Creator<Express>() {
        @Override
        public Express createFromParcel(Parcel in) {
            return new Express(in);
        }

        @Override
        public Express[] newArray(int size) {
            return new Express[size];
        }
    };
}
