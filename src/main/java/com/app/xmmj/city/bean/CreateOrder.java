/*
 * Holds the result of placing an order: the total payable amount, the available cash, a pay id and
 * the per-store order list, and parcels them for Android components. The list is written after the
 * three strings, with a leading marker byte so that null and empty lists stay distinct.
 */
package com.app.xmmj.city.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Filename:com.app.xmmj.city.bean.CreateOrder.java
 */
public class CreateOrder implements Parcelable {
    public String total_pay_amount;//总支付金额
    public String cash;//用户可用现金
    public String pay_id;

    public CreateOrder() {
    }

    //返回订单列表
    public List<StoreOrderList> store_order_list;

    {
        // The initializer gives every new instance an empty list. The Parcel constructor then
        // replaces it with a fresh list or null, depending on the marker byte.
        store_order_list = new ArrayList<StoreOrderList>();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.total_pay_amount);
        dest.writeString(this.cash);
        dest.writeString(this.pay_id);
        if (store_order_list == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(store_order_list);
        }
    }

    protected CreateOrder(Parcel in) {
        this.total_pay_amount = in.readString();
        this.cash = in.readString();
        this.pay_id = in.readString();
        // Marker 1 means a list follows; readList fills it, using StoreOrderList's loader for the
        // elements.
        if (in.readByte() == 0x01) {
            store_order_list = new ArrayList<StoreOrderList>();
            in.readList(store_order_list, StoreOrderList.class.getClassLoader());
        } else {
            store_order_list = null;
        }
    }

    public static final Parcelable.Creator<CreateOrder> CREATOR = new Parcelable.Creator<CreateOrder>() {
        @Override
        public CreateOrder createFromParcel(Parcel source) {
            return new CreateOrder(source);
        }

        @Override
        public CreateOrder[] newArray(int size) {
            return new CreateOrder[size];
        }
    };
}
