/*
 * Holds the three option lists for filtering nearby results (areas, store classes and order rules)
 * and copies them through an Android Parcel. writeToParcel and the Parcel constructor must handle
 * the lists in the same order: area, then store_class, then nearby_order_ruler. Each list sits
 * behind a one-byte presence flag, so a null list comes back as null instead of throwing off the
 * read position for the lists after it.
 */
package com.app.xmmj.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.app.xmmj.city.bean.Area;
import com.app.xmmj.shop.bean.Comment;

import java.util.ArrayList;
import java.util.List;

/**
 * 附近 筛选条件
 */

public class NearbyDrop implements Parcelable {

    /**
     * Starts as an empty list and only becomes null when a parcel carries a 0 flag for it.
     */
    public List<Area> area = new ArrayList<>();
    public List<ShopType> store_class = new ArrayList<>();
    public List<NearbyOrderRule> nearby_order_ruler = new ArrayList<>();

    public NearbyDrop() {
    }


    protected NearbyDrop(Parcel in) {
        // each list is preceded by a flag byte: 1 = present, 0 = null
        if (in.readByte() == 0x01) {
            area = new ArrayList<>();
            // readList appends into the list it is given, so the fresh list must exist before this
            // call.
            in.readList(area, Comment.class.getClassLoader());
        } else {
            area = null;
        }
        if (in.readByte() == 0x01) {
            store_class = new ArrayList<>();
            in.readList(store_class, Comment.class.getClassLoader());
        } else {
            store_class = null;
        }
        if (in.readByte() == 0x01) {
            nearby_order_ruler = new ArrayList<>();
            in.readList(nearby_order_ruler, Comment.class.getClassLoader());
        } else {
            nearby_order_ruler = null;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (area == null) {
            // A 0 flag with no list data after it; the reader then sets the field to null and goes
            // straight to the next flag.
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(area);
        }
        if (store_class == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(store_class);
        }
        if (nearby_order_ruler == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(nearby_order_ruler);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The framework uses this to rebuild NearbyDrop objects; newArray only allocates, so every
     * slot starts null.
     */
    public static final Creator<NearbyDrop> CREATOR = new Creator<NearbyDrop>() {
        @Override
        public NearbyDrop createFromParcel(Parcel in) {
            return new NearbyDrop(in);
        }

        @Override
        public NearbyDrop[] newArray(int size) {
            return new NearbyDrop[size];
        }
    };
}
