/*
 * Holds one titled content list, with the string fields x2, dpi, x3 and type plus a list of
 * CityData entries, and parcels it. The five strings come first, followed by a presence byte and
 * the data list, and the Parcel constructor reads them back in that order.
 */
package com.app.xmmj.city.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class CityList implements Parcelable {
    public String title;
    public String x2;
    public String dpi;
    public String x3;
    public String type;
    /**
     * Empty for a newly built object, but null after unparceling if the presence byte read was 0.
     */
    public List<CityData> data =  new ArrayList<CityData>();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.x2);
        dest.writeString(this.dpi);
        dest.writeString(this.x3);
        dest.writeString(this.type);
        if (data == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            // writeList stores each CityData through its writeToParcel, and readList in the
            // constructor rebuilds the entries with CityData's class loader.
            dest.writeList(data);
        }
    }

    public CityList() {
    }

    protected CityList(Parcel in) {
        this.title = in.readString();
        this.x2 = in.readString();
        this.dpi = in.readString();
        this.x3 = in.readString();
        this.type = in.readString();
        if (in.readByte() == 1) {
            data = new ArrayList<CityData>();
            in.readList(data, CityData.class.getClassLoader());
        } else {
            data = null;
        }
    }

    public static final Creator<CityList> CREATOR = new Creator<CityList>() {
        public CityList createFromParcel(Parcel source) {
            return new CityList(source);
        }

        public CityList[] newArray(int size) {
            return new CityList[size];
        }
    };
}
