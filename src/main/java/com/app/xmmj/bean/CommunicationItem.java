/*
 * Pairs a name with an int img value and parcels them, string then int, through a protected
 * constructor.
 */
package com.app.xmmj.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CommunicationItem implements Parcelable{
    public String name;
    /**
     * img holds an int rather than a string, so it goes through writeInt/readInt after name.
     */
    public int    img;

    public CommunicationItem(){

    }

    protected CommunicationItem(Parcel in) {
        name = in.readString();
        img = in.readInt();
    }

    public static final Creator<CommunicationItem> CREATOR = new Creator<CommunicationItem>() {
        @Override
        public CommunicationItem createFromParcel(Parcel in) {
            return new CommunicationItem(in);
        }

        @Override
        public CommunicationItem[] newArray(int size) {
            return new CommunicationItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(name);
        parcel.writeInt(img);
    }
}
