/*
 * Moves one favourite entry of five public strings through a Parcel. CREATOR rebuilds it by
 * assigning fields in the order writeToParcel wrote them.
 */
package com.app.xmmj.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Favorite implements Parcelable {
    public String goods_name;       //闲置物品名称
    public String goods_pic;        //闲置物品图片
    public String favorite_id;      //收藏ID
    public String goods_id;         //闲置ID
    public String goods_price;      //闲置物品价格

    public Favorite() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the five fields in a fixed sequence that createFromParcel reads back positionally. A
     * null field is written and later read as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(goods_name);
        dest.writeString(goods_pic);
        dest.writeString(favorite_id);
        dest.writeString(goods_id);
        dest.writeString(goods_price);
    }

    public static final Creator<Favorite> CREATOR = new Creator<Favorite>() {
        @Override
        public Favorite createFromParcel(Parcel source) {
            // Builds the object through the no-arg constructor and fills its public fields
            // directly, in the same order as writeToParcel. Swapping two reads, say goods_id and
            // favorite_id, would silently exchange their values.
            Favorite myTestObject = new Favorite();
            myTestObject.goods_name = source.readString();
            myTestObject.goods_pic = source.readString();
            myTestObject.favorite_id = source.readString();
            myTestObject.goods_id = source.readString();
            myTestObject.goods_price = source.readString();
            return myTestObject;
        }

        @Override
        public Favorite[] newArray(int size) {
            return new Favorite[size];
        }
    };
}
