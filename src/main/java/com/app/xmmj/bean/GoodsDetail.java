/*
 * Holds one product's detail fields and passes them between Android components as a Parcelable.
 * writeToParcel writes each field in a fixed sequence, and CREATOR rebuilds an object by reading
 * the same sequence back. The two methods must be edited together, because a field added to only
 * one side shifts every later read.
 */
package com.app.xmmj.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 商品详情
 */
public class GoodsDetail implements Parcelable {
    public String goods_id;
    public String goods_pic;
    public String goods_image;
    public String goods_name;
    public double goods_price;
    public double market_price;
    public String goods_content;
    public String add_time;
    public String store_id;
    public String store_name;
    public String gc_type_id;
    public String gc_id;
    public int goods_salenum;
    public int favorites;
    public int goods_num;
    public int storage;
    public String share_title;
    public String share_url;

    public GoodsDetail() {
    }


    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(goods_id);
        dest.writeString(goods_pic);
        dest.writeString(goods_image);
        dest.writeString(goods_name);
        dest.writeDouble(goods_price);
        dest.writeDouble(market_price);
        dest.writeString(goods_content);
        dest.writeString(add_time);
        dest.writeString(store_id);
        dest.writeString(store_name);
        dest.writeString(gc_type_id);
        dest.writeString(gc_id);
        // The int block runs goods_salenum, goods_num, storage, favorites, which is not
        // declaration order. createFromParcel reads the same sequence, and because all four are
        // ints, swapping either side would silently exchange these counts rather than fail.
        dest.writeInt(goods_salenum);
        dest.writeInt(goods_num);
        dest.writeInt(storage);
        dest.writeInt(favorites);
        dest.writeString(share_title);
        dest.writeString(share_url);
    }

    /**
     * Builds instances with the public no-arg constructor and assigns the fields directly; there
     * is no Parcel constructor.
     */
    public static final Parcelable.Creator<GoodsDetail> CREATOR
            = new Parcelable.Creator<GoodsDetail>() {
        @Override
        public GoodsDetail createFromParcel(Parcel in) {
            GoodsDetail model = new GoodsDetail();
            model.goods_id = in.readString();
            model.goods_pic = in.readString();
            model.goods_image = in.readString();
            model.goods_name = in.readString();
            model.goods_price = in.readDouble();
            model.market_price = in.readDouble();
            model.goods_content = in.readString();
            model.add_time = in.readString();
            model.store_id = in.readString();
            model.store_name = in.readString();
            model.gc_type_id = in.readString();
            model.gc_id = in.readString();
            // Must stay in step with the int writes in writeToParcel, one read per write in the
            // same order.
            model.goods_salenum = in.readInt();
            model.goods_num = in.readInt();
            model.storage = in.readInt();
            model.favorites = in.readInt();
            model.share_title=in.readString();
            model.share_url=in.readString();
            return model;
        }

        @Override
        public GoodsDetail[] newArray(int size) {
            return new GoodsDetail[size];
        }

    };
}
