/*
 * Groups goods by store for a cart-like view, holding the store, a minimum price, a total, a
 * count, the goods list and a checked flag. Parcelling nests each Goods through its own CREATOR,
 * so a store group and its items are restored together.
 */
package com.app.xmmj.shop.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;
import java.util.ArrayList;

public class GroupGoods implements Parcelable {
    public String store_id;
    public String store_name;
    public BigDecimal minprice;
    public BigDecimal total_price;
    public int num;
    /**
     * Empty by default; it is restored as null only when a null list was written.
     */
    public ArrayList<Goods> goods = new ArrayList<Goods>();
    public boolean checked;

    public GroupGoods() {
    }

    protected GroupGoods(Parcel in) {
        store_id = in.readString();
        store_name = in.readString();
        // Unlike the prices in Goods, minprice and total_price start null, and writeValue keeps
        // that null across a parcel.
        minprice = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        total_price = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        num = in.readInt();
        // 0x01 means a list follows, and readList rebuilds each element with the Goods class
        // loader.
        if (in.readByte() == 0x01) {
            goods = new ArrayList<Goods>();
            in.readList(goods, Goods.class.getClassLoader());
        } else {
            goods = null;
        }
        checked = in.readByte() != 0;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(store_id);
        dest.writeString(store_name);
        dest.writeValue(minprice);
        dest.writeValue(total_price);
        dest.writeInt(num);
        if (goods == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(goods);
        }
        dest.writeByte((byte) (checked ? 0x01 : 0x00));
    }

    public static final Creator<GroupGoods> CREATOR = new Creator<GroupGoods>() {
        public GroupGoods createFromParcel(Parcel source) {
            return new GroupGoods(source);
        }

        public GroupGoods[] newArray(int size) {
            return new GroupGoods[size];
        }
    };
}
