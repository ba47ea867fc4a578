/*
 * Carries the amounts and payment id of a VIP purchase order into the payment flow, parcelled as
 * two floats and one int that are written and read in the same sequence.
 */
package com.app.xmmj.shop.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 开通VIP订单支付成功之后进入支付流程订单实体
 */

public class OrderVip implements Parcelable {

    /**
     *
     * {"cash":2,"order_amount":998,"pay_id":90}
     *
     */


    public float cash;
    public float order_amount;
    public int pay_id;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(cash);
        dest.writeFloat(order_amount);
        dest.writeInt(pay_id);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public OrderVip() {}

    /**
     * Reads cash, order_amount and pay_id in the order writeToParcel wrote them; the amounts are
     * floats, so a sample order_amount of 998 comes back as 998.0.
     */
    protected OrderVip(Parcel in) {
        cash = in.readFloat();
        order_amount = in.readFloat();
        pay_id = in.readInt();
    }

    public static final Creator<OrderVip> CREATOR = new Creator<OrderVip>() {
        @Override
        public OrderVip createFromParcel(Parcel in) {
            return new OrderVip(in);
        }

        @Override
        public OrderVip[] newArray(int size) {
            return new OrderVip[size];
        }
    };
}
