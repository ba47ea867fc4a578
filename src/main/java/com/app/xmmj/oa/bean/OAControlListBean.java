/*
 * Holds a numeric id, a name and a list of property strings, and serializes them through an
 * Android Parcel, recording whether the list exists so that a null list comes back as null rather
 * than empty.
 */
package com.app.xmmj.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class OAControlListBean implements Parcelable {
    public int id;
    public String name;
    public ArrayList<String> properties;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        // A flag byte of 0 means no list follows and 1 means the list is written next; the
        // constructor reads this flag before deciding whether to read a list.
        if (this.properties == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(this.properties);
        }
    }

    protected OAControlListBean(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        if (in.readByte() == 1) {
            this.properties = new ArrayList<String>();
            in.readList(this.properties, String.class.getClassLoader());
        } else {
            this.properties = null;
        }
    }

    public static final Creator<OAControlListBean> CREATOR = new Creator<OAControlListBean>() {
        @Override
        public OAControlListBean createFromParcel(Parcel source) {
            return new OAControlListBean(source);
        }

        @Override
        public OAControlListBean[] newArray(int size) {
            return new OAControlListBean[size];
        }
    };
}
