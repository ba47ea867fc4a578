/*
 * Holds wallet amounts and account fields and moves them through a Parcel. Parcel has no dedicated
 * method for BigDecimal, so writeValue stores cash and balance as Serializable objects and
 * readValue rebuilds them. The four string fields follow in the same order on both sides.
 */
package com.app.xmmj.city.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

public class WalletBean implements Parcelable {
    /**
     * Both amounts start at zero with the no-arg constructor; a null written here would read back
     * as null.
     */
    public BigDecimal cash = new BigDecimal(0);
    public BigDecimal balance = new BigDecimal(0);
    public String withdraw ;
    public String transfer;
    public String alipay;
    public String has_paypwd;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue also stores a type tag, which readValue uses to pick how to read the value
        // back.
        dest.writeValue(this.cash);
        dest.writeValue(this.balance);
        dest.writeString(this.withdraw);
        dest.writeString(this.transfer);
        dest.writeString(this.alipay);
        dest.writeString(this.has_paypwd);
    }

    public WalletBean() {
    }

    protected WalletBean(Parcel in) {
        // The cast relies on a BigDecimal sitting at this position. Reordering writes so that a
        // string lands here would throw ClassCastException.
        this.cash = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        this.balance = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        this.withdraw = in.readString();
        this.transfer = in.readString();
        this.alipay = in.readString();
        this.has_paypwd = in.readString();
    }

    public static final Parcelable.Creator<WalletBean> CREATOR = new Parcelable.Creator<WalletBean>() {
        @Override
        public WalletBean createFromParcel(Parcel source) {
            return new WalletBean(source);
        }

        @Override
        public WalletBean[] newArray(int size) {
            return new WalletBean[size];
        }
    };
}
