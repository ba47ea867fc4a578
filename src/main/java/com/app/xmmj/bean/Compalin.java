/*
 * Holds an id, a name and an int check flag, and parcels them by filling a fresh instance in the
 * CREATOR.
 */
package com.app.xmmj.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Compalin implements Parcelable{

    public String id;
    public String name;
    public int  check;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * name is written before id, the reverse of declaration order. createFromParcel reads in the
     * same name, id, check order; changing the order on only one side would swap the two strings.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(name);
        parcel.writeString(id);
        parcel.writeInt(check);
    }

    public static final Creator<Compalin> CREATOR = new Creator<Compalin>() {
        @Override
        public Compalin createFromParcel(Parcel in) {
            Compalin mCompalin = new Compalin();
            mCompalin.name = in.readString( );
            mCompalin.id = in.readString( );
            mCompalin.check = in.readInt( );
            return mCompalin;
        }

        @Override
        public Compalin[] newArray(int size) {
            return new Compalin[size];
        }
    };
}
