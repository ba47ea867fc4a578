/*
 * Holds one store entry's id, class id, name, logo and store_type, all as strings, and parcels
 * them. The five strings are written and read in the same order. store_type stays a string, and
 * this class does no number conversion.
 */
package com.app.xmmj.city.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CityData implements Parcelable {

    public String store_id;
    public String class_id;
    public String store_name;
    public String logo;
    public String store_type;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.store_id);
        dest.writeString(this.class_id);
        dest.writeString(this.store_name);
        dest.writeString(this.logo);
        dest.writeString(this.store_type);
    }

    public CityData() {
    }

    protected CityData(Parcel in) {
        this.store_id = in.readString();
        this.class_id = in.readString();
        this.store_name = in.readString();
        this.logo = in.readString();
        this.store_type = in.readString();
    }

    public static final Creator<CityData> CREATOR = new Creator<CityData>() {
        public CityData createFromParcel(Parcel source) {
            return new CityData(source);
        }

        public CityData[] newArray(int size) {
            return new CityData[size];
        }
    };
}
