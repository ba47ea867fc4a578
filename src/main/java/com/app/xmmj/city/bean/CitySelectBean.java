/*
 * Carries one selectable city entry as three strings and parcels them in the order id, name,
 * maxlevel; the Parcel constructor reads them back in that same order.
 */
package com.app.xmmj.city.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CitySelectBean implements Parcelable {
    public String id;
    public String name;
    public String maxlevel;

    public CitySelectBean() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.maxlevel);
    }

    /**
     * Reads in exactly the order writeToParcel wrote, so adding a field means changing both
     * methods together.
     */
    protected CitySelectBean(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.maxlevel = in.readString();
    }

    public static final Parcelable.Creator<CitySelectBean> CREATOR = new Parcelable.Creator<CitySelectBean>() {
        @Override
        public CitySelectBean createFromParcel(Parcel source) {
            return new CitySelectBean(source);
        }

        @Override
        public CitySelectBean[] newArray(int size) {
            return new CitySelectBean[size];
        }
    };
}
