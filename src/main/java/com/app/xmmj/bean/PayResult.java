/*
 * Holds seven string fields of a payment request and copies them through a Parcel. There is no
 * Parcel constructor. Instead, CREATOR builds an instance with the default constructor and sets
 * each field in the order writeToParcel wrote it.
 */
package com.app.xmmj.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PayResult implements Parcelable {
    public String appid;
    public String noncestr;
    public String partnerid;
    public String prepayid;
    public String timestamp;
    public String sign;
    public String notify_url;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(appid);
        dest.writeString(noncestr);
        dest.writeString(partnerid);
        dest.writeString(prepayid);
        dest.writeString(timestamp);
        dest.writeString(sign);
        dest.writeString(notify_url);
    }

    @Override
    public int describeContents() {
        return 0;
    }


    public static final Creator<PayResult> CREATOR = new Creator<PayResult>() {
        @Override
        public PayResult createFromParcel(Parcel in) {
            // Reads must follow the write order above, from appid first to notify_url last; a
            // mismatch would silently move values into the wrong fields.
            PayResult payResult = new PayResult();
            payResult.appid      = in.readString();
            payResult.noncestr   = in.readString();
            payResult.partnerid  = in.readString();
            payResult.prepayid   = in.readString();
            payResult.timestamp  = in.readString();
            payResult.sign       = in.readString();
            payResult.notify_url = in.readString();
            return payResult;
        }

        @Override
        public PayResult[] newArray(int size) {
            return new PayResult[size];
        }
    };
}
