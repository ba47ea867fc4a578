/*
 * Shop bond data: the bond as a float, remaining cash as a string and money as an int, passed as a
 * Parcelable. The parcel constructor reads float, string, int in the order written; any other
 * order would misread the bytes.
 */
package com.app.xmmj.shop.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 实体:商铺保证金bean
 *
 */

public class BondBean implements Parcelable {
    //保证金
    public float bond;
    // "20.00",交易剩余操作金额
    public String cash;
    public int money;

    public BondBean() {
    }

    protected BondBean(Parcel in) {
        bond = in.readFloat();
        cash = in.readString();
        money = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(bond);
        dest.writeString(cash);
        dest.writeInt(money);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BondBean> CREATOR = new Creator<BondBean>() {
        @Override
        public BondBean createFromParcel(Parcel in) {
            return new BondBean(in);
        }

        @Override
        public BondBean[] newArray(int size) {
            return new BondBean[size];
        }
    };
}
