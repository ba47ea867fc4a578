/*
 * Holds nine strings describing a payment order and carries them through Android parcels. They are
 * service, partner, notify URL, seller email, trade number, body, subject, total fee and pay
 * serial. writeToParcel and the Parcel constructor keep the same nine-field order, and CREATOR
 * hands the parcel to that constructor.
 */
package com.app.xmmj.city.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PayZjzResult implements Parcelable {
    public String service;
    public String partner;
    public String notify_url;
    public String seller_email;
    public String out_trade_no;
    public String body;
    public String subject;
    /**
     * total_fee is kept as text, so the amount passes through unchanged and any arithmetic needs a
     * parse first.
     */
    public String total_fee;
    public String pay_sn;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.service);
        dest.writeString(this.partner);
        dest.writeString(this.notify_url);
        dest.writeString(this.seller_email);
        dest.writeString(this.out_trade_no);
        dest.writeString(this.body);
        dest.writeString(this.subject);
        dest.writeString(this.total_fee);
        dest.writeString(this.pay_sn);
    }

    public PayZjzResult() {
    }

    /**
     * Reads nine strings in the order writeToParcel writes them; a field added to one method must
     * be added at the same position in the other.
     */
    protected PayZjzResult(Parcel in) {
        this.service = in.readString();
        this.partner = in.readString();
        this.notify_url = in.readString();
        this.seller_email = in.readString();
        this.out_trade_no = in.readString();
        this.body = in.readString();
        this.subject = in.readString();
        this.total_fee = in.readString();
        this.pay_sn = in.readString();
    }

    public static final Creator<PayZjzResult> CREATOR = new Creator<PayZjzResult>() {
        @Override
        public PayZjzResult createFromParcel(Parcel source) {
            return new PayZjzResult(source);
        }

        @Override
        public PayZjzResult[] newArray(int size) {
            return new PayZjzResult[size];
        }
    };
}
