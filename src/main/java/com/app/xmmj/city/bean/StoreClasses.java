/*
 * Holds one store class as an id and a name string and carries it through Android parcels;
 * NearbyIndex parcels lists of these. The Parcel constructor reads class_id then class_name, the
 * order writeToParcel writes them.
 */
package com.app.xmmj.city.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class StoreClasses implements Parcelable {
    /**
     * id
     */
    public String class_id;
    /**
     * 标题
     */
    public String class_name;

    public StoreClasses() {
    }

    protected StoreClasses(Parcel in) {
        this.class_id = in.readString();
        this.class_name = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.class_id);
        dest.writeString(this.class_name);
    }

    /**
     * readList in NearbyIndex locates this CREATOR through the class loader it is given, to
     * rebuild each list element.
     */
    public static final Parcelable.Creator<StoreClasses> CREATOR = new Parcelable.Creator<StoreClasses>() {
        @Override
        public StoreClasses createFromParcel(Parcel source) {
            return new StoreClasses(source);
        }

        @Override
        public StoreClasses[] newArray(int size) {
            return new StoreClasses[size];
        }
    };
}
