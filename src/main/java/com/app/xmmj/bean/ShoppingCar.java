/*
 * Represents one shop's cart with an id, a name, a BigDecimal minimum price, category ids, a
 * double total and a list of Goods, made Parcelable. minprice travels through Java serialization
 * and goods behind a presence byte, and the Parcel constructor, reached through CREATOR, reads
 * both back in the same order writeToParcel uses.
 */
package com.app.xmmj.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.app.xmmj.shop.bean.Goods;

import java.math.BigDecimal;
import java.util.ArrayList;

public class ShoppingCar implements Parcelable
{
    public String shopid;
    public String name;
    /**
     * minprice is a BigDecimal while total_price is a double, so comparing or combining them needs
     * an explicit conversion.
     */
    public BigDecimal minprice;
    public int nature;
    public String class_id;
    public String s_class_id;
    public double total_price;
    public ArrayList<Goods> goods = new ArrayList<>();

    public ShoppingCar()
    {
    }

    protected ShoppingCar(Parcel in)
    {
        this.shopid = in.readString();
        this.name = in.readString();
        // writeSerializable and readSerializable carry the BigDecimal, including null, and the
        // cast restores its type.
        this.minprice = (BigDecimal) in.readSerializable();
        this.nature = in.readInt();
        this.class_id = in.readString();
        this.s_class_id = in.readString();
        this.total_price = in.readDouble();
        // Byte 0x01 means a list follows; any other value sets goods to null, so a cart written
        // with goods null comes back null rather than as an empty list.
        if (in.readByte() == 0x01)
        {
            this.goods = new ArrayList<>();
            in.readList(this.goods, Goods.class.getClassLoader());
        } else
        {
            this.goods = null;
        }
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(this.shopid);
        dest.writeString(this.name);
        dest.writeSerializable(this.minprice);
        dest.writeInt(this.nature);
        dest.writeString(this.class_id);
        dest.writeString(this.s_class_id);
        dest.writeDouble(this.total_price);
        // Writes the presence byte the constructor expects before the list, 0x00 when goods is
        // null.
        if (this.goods == null)
        {
            dest.writeByte((byte) 0x00);
        } else
        {
            dest.writeByte((byte) 0x01);
            dest.writeList(this.goods);
        }
    }

    public static final Parcelable.Creator<ShoppingCar> CREATOR = new Parcelable.Creator<ShoppingCar>()
    {
        @Override
        public ShoppingCar createFromParcel(Parcel source)
        {
            return new ShoppingCar(source);
        }

        @Override
        public ShoppingCar[] newArray(int size)
        {
            return new ShoppingCar[size];
        }
    };
}
