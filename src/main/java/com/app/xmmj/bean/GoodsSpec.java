/*
 * Parcelable pair of a spec value id and a name. writeToParcel writes the id and then the name,
 * and the protected Parcel constructor, reached through CREATOR, reads them back in that order.
 */
package com.app.xmmj.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 商品的规格
 */
public class GoodsSpec implements Parcelable {
    public String sp_value_id;
    public String sp_value_name;

    public GoodsSpec() {
    }

    /**
     * Reads in write order; a string that was null when written comes back null.
     */
    protected GoodsSpec(Parcel in) {
        sp_value_id = in.readString();
        sp_value_name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sp_value_id);
        dest.writeString(sp_value_name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GoodsSpec> CREATOR = new Creator<GoodsSpec>() {
        @Override
        public GoodsSpec createFromParcel(Parcel in) {
            return new GoodsSpec(in);
        }

        @Override
        public GoodsSpec[] newArray(int size) {
            return new GoodsSpec[size];
        }
    };
}
