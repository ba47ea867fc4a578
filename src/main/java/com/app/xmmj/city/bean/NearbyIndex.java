/*
 * Bundles four lists, store classes, areas, sort options and stores, and passes them through
 * Android parcels. Each list is written as a presence byte followed by the list. The Parcel
 * constructor reads the four pairs back in the same order: store_class, area, order, store_list.
 * The lists start empty in the field initializers, yet the Parcel constructor sets a list to null
 * when its byte is 0. Code receiving a parcelled instance must therefore allow for null lists.
 */
package com.app.xmmj.city.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class NearbyIndex implements Parcelable {
    public List<StoreClasses> store_class = new ArrayList<>();
    public List<Area> area = new ArrayList<>();
    public List<SortInfo> order = new ArrayList<>();
    public List<StoreInfo> store_list = new ArrayList<>();

    public NearbyIndex() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    // Each list is preceded by a flag byte: 0 for null, 1 for a present list
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (this.store_class == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            // writeList records each element's type, and readList relies on the class loader
            // passed in the constructor to rebuild Parcelable elements.
            dest.writeList(this.store_class);
        }
        if (this.area == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(this.area);
        }
        if (this.order == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(this.order);
        }
        if (this.store_list == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(this.store_list);
        }
    }

    protected NearbyIndex(Parcel in) {
        // A byte of 1 means a list follows. Any other value yields null and reads no list, so the
        // next byte read belongs to the following field.
        if (in.readByte() == 1) {
            this.store_class = new ArrayList<StoreClasses>();
            in.readList(this.store_class, StoreClasses.class.getClassLoader());
        } else {
            this.store_class = null;
        }
        if (in.readByte() == 1) {
            this.area = new ArrayList<Area>();
            in.readList(this.area, Area.class.getClassLoader());
        } else {
            this.area = null;
        }
        if (in.readByte() == 1) {
            this.order = new ArrayList<SortInfo>();
            in.readList(this.order, SortInfo.class.getClassLoader());
        } else {
            this.order = null;
        }
        if (in.readByte() == 1) {
            this.store_list = new ArrayList<StoreInfo>();
            in.readList(this.store_list, StoreInfo.class.getClassLoader());
        } else {
            this.store_list = null;
        }
    }

    public static final Parcelable.Creator<NearbyIndex> CREATOR = new Parcelable.Creator<NearbyIndex>() {
        @Override
        public NearbyIndex createFromParcel(Parcel source) {
            return new NearbyIndex(source);
        }

        @Override
        public NearbyIndex[] newArray(int size) {
            return new NearbyIndex[size];
        }
    };
}
