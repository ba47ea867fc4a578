/*
 * Groups goods under one category id and name, with a checked flag for selection, and parcels the
 * id, the name and the goods list. The list is preceded by a marker byte, 0 for null and 1 for
 * present, which the Parcel constructor checks before reading.
 */
package com.app.xmmj.city.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.app.xmmj.bean.AlbumInfo;
import com.app.xmmj.shop.bean.Goods;

import java.util.ArrayList;
import java.util.List;

/**
 * Filename:com.app.xmmj.city.bean.GoodsClass.java
 */
public class GoodsClass implements Parcelable {
    public String gc_id;//商品分类id
    public String gc_name;//商品分类名字

    /**
     * checked is not written to the parcel, so a rebuilt category always starts unchecked.
     */
    public boolean checked;

    public List<Goods> goods;

    {
        // Each new instance starts with an empty goods list, which the Parcel constructor
        // overwrites afterwards.
        goods = new ArrayList<Goods>();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.gc_id);
        dest.writeString(this.gc_name);
        if (goods == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(goods);
        }
    }

    public GoodsClass() {
    }

    protected GoodsClass(Parcel in) {
        this.gc_id = in.readString();
        this.gc_name = in.readString();
        if (in.readByte() == 0x01) {
            goods = new ArrayList<Goods>();
            in.readList(goods, AlbumInfo.class.getClassLoader());
        } else {
            goods = null;
        }
    }

    public static final Parcelable.Creator<GoodsClass> CREATOR = new Parcelable.Creator<GoodsClass>() {
        @Override
        public GoodsClass createFromParcel(Parcel source) {
            return new GoodsClass(source);
        }

        @Override
        public GoodsClass[] newArray(int size) {
            return new GoodsClass[size];
        }
    };
}
