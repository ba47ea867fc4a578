/*
 * Moves one category record of eleven public string fields through a Parcel. The protected
 * constructor reads the fields back in the order writeToParcel writes them, and CREATOR exposes
 * that constructor to Android. GoodsClassParent writes lists of these objects, so this layout is
 * also read whenever a parent is unparcelled.
 */
package com.app.xmmj.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class GoodsClass implements Parcelable {
    public String gc_id;                //分类ID
    public String gc_name;              //分类名字
    public String store_class_id;       //商店分类ID
    public String store_id;             //店铺ID
    public String type_id;
    public String gc_parent_id;
    public String gc_sort;
    public String store_name;
    public String gc_keywords;
    public String gc_description;
    public String parent_name;

    public GoodsClass() {
    }


    /**
     * Reads exactly eleven strings positionally, so it must list the fields in the same order as
     * writeToParcel. A null field written there comes back as null here.
     */
    protected GoodsClass(Parcel in) {
        gc_id = in.readString();
        gc_name = in.readString();
        store_class_id = in.readString();
        store_id = in.readString();
        type_id = in.readString();
        gc_parent_id = in.readString();
        gc_sort = in.readString();
        store_name = in.readString();
        gc_keywords = in.readString();
        gc_description = in.readString();
        parent_name = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The sequence here defines the parcel layout. Add new fields at the same position here
        // and in the Parcel constructor.
        dest.writeString(gc_id);
        dest.writeString(gc_name);
        dest.writeString(store_class_id);
        dest.writeString(store_id);
        dest.writeString(type_id);
        dest.writeString(gc_parent_id);
        dest.writeString(gc_sort);
        dest.writeString(store_name);
        dest.writeString(gc_keywords);
        dest.writeString(gc_description);
        dest.writeString(parent_name);
    }

    /**
     * Required by Android under this exact name to rebuild instances from a Parcel.
     */
    public static final Creator<GoodsClass> CREATOR = new Creator<GoodsClass>() {
        @Override
        public GoodsClass createFromParcel(Parcel in) {
            return new GoodsClass(in);
        }

        @Override
        public GoodsClass[] newArray(int size) {
            return new GoodsClass[size];
        }
    };
}
