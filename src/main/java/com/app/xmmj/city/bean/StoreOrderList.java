/*
 * Groups one store's goods with its id, name and pay total, and passes them through a Parcel. Both
 * sides use the same layout: three strings, a presence byte, then the goods list. That byte lets a
 * null goods_list come back as null instead of as an empty list.
 */
package com.app.xmmj.city.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.app.xmmj.shop.bean.Goods;

import java.util.ArrayList;
import java.util.List;

public class StoreOrderList implements Parcelable {
    public String total_pay_amount ;
    public String store_id ;
    public String store_name;
    public List<Goods> goods_list = new ArrayList<Goods>();

    public StoreOrderList() {
    }

    protected StoreOrderList(Parcel in) {
        total_pay_amount = in.readString();
        store_id = in.readString();
        store_name = in.readString();
        // a leading 1 byte marks a non-null list
        if (in.readByte() == 0x01) {
            goods_list = new ArrayList<Goods>();
            // writeList stores each element through writeValue along with its class name, so
            // readList needs Goods' class loader to rebuild them. It appends into the new list.
            in.readList(goods_list, Goods.class.getClassLoader());
        } else {
            goods_list = null;
        }
    }

    public static final Creator<StoreOrderList> CREATOR = new Creator<StoreOrderList>() {
        @Override
        public StoreOrderList createFromParcel(Parcel in) {
            return new StoreOrderList(in);
        }

        @Override
        public StoreOrderList[] newArray(int size) {
            return new StoreOrderList[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(total_pay_amount);
        dest.writeString(store_id);
        dest.writeString(store_name);
        if (goods_list == null) {
            // The zero byte alone stands for a null list; the reader then reads no list data.
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(goods_list);
        }
    }
}
