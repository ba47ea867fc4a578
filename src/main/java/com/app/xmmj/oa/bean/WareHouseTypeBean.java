/*
 * Holds one goods type, a name and an id, and can be passed through Intents. writeToParcel and the
 * Parcel constructor move category_name and then id.
 */
package com.app.xmmj.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A goods type of a warehouse (GetWareHouseTypeBiz).
 */
public class WareHouseTypeBean implements Parcelable {

    private String category_name;
    private String id;

    public WareHouseTypeBean() {
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads in this same order. WareHouseGoodsTypeBean adds no fields,
        // so it parcels exactly the same two strings.
        dest.writeString(this.category_name);
        dest.writeString(this.id);
    }

    protected WareHouseTypeBean(Parcel in) {
        this.category_name = in.readString();
        this.id = in.readString();
    }

    public static final Creator<WareHouseTypeBean> CREATOR = new Creator<WareHouseTypeBean>() {
        @Override
        public WareHouseTypeBean createFromParcel(Parcel source) {
            return new WareHouseTypeBean(source);
        }

        @Override
        public WareHouseTypeBean[] newArray(int size) {
            return new WareHouseTypeBean[size];
        }
    };
}
