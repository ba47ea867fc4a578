/*
 * Favourite entry for a store or company, with a collection id, a type, a time, a name, a logo, a
 * level, an address, an average price and status strings, passed as a Parcelable. level is an int
 * and goods_price a float; every other field is a string. The parcel constructor reads all twelve
 * in the order writeToParcel writes them.
 */
package com.app.xmmj.shop.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 实体:收藏item
 *
 */
public class CollectionItem implements Parcelable {

    /**
     * 收藏表id
     */
    public String collect_id;
    /**
     * 店铺id
     */
    public String store_company_id;
    /**
     * 类型
     */
    public String type;
    /**
     * 收藏时间
     */
    public String createtime;
    /**
     * 店铺名称
     */
    public String name;
    /**
     * 店铺头像
     */
    public String logo;
    /**
     * 点赞级别
     */
    public int level;
    /**
     * 地址
     */
    public String address;
    /**
     * 人均消费
     */
    public float goods_price;
    /**
     * 点赞人数
     */
    public String content;
    /**
     * 接龙是否开启
     */
    public String praise;
    /**
     * 0 没加入接龙  1已加入
     */
    public String status;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(collect_id);
        dest.writeString(store_company_id);
        dest.writeString(type);
        dest.writeString(createtime);
        dest.writeString(name);
        dest.writeString(logo);
        // level is written with writeInt and goods_price with writeFloat; the reader uses readInt
        // and readFloat at the same positions.
        dest.writeInt(level);
        dest.writeString(address);
        dest.writeFloat(goods_price);
        dest.writeString(content);
        dest.writeString(praise);
        dest.writeString(status);
    }

    public CollectionItem() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them; swapping two reads would misread
     * every later field.
     */
    protected CollectionItem(Parcel in) {
        collect_id = in.readString();
        store_company_id = in.readString();
        type = in.readString();
        createtime = in.readString();
        name = in.readString();
        logo = in.readString();
        level = in.readInt();
        address = in.readString();
        goods_price = in.readFloat();
        content = in.readString();
        praise = in.readString();
        status = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CollectionItem> CREATOR = new Creator<CollectionItem>() {
        @Override
        public CollectionItem createFromParcel(Parcel in) {
            return new CollectionItem(in);
        }

        @Override
        public CollectionItem[] newArray(int size) {
            return new CollectionItem[size];
        }
    };
}
