/*
 * Wraps a count string and a list of OALogListBean entries and passes both through an Android
 * Parcel. The list is written as a typed list and rebuilt with OALogListBean.CREATOR, so a null
 * list comes back as null and each entry is decoded by that class's own read order.
 */
package com.app.xmmj.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class OALogBean implements Parcelable {
    public String count;
    public ArrayList<OALogListBean> data;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.count);
        dest.writeTypedList(this.data);
    }

    public OALogBean() {
    }

    protected OALogBean(Parcel in) {
        this.count = in.readString();
        this.data = in.createTypedArrayList(OALogListBean.CREATOR);
    }

    public static final Creator<OALogBean> CREATOR = new Creator<OALogBean>() {
        @Override
        public OALogBean createFromParcel(Parcel source) {
            return new OALogBean(source);
        }

        @Override
        public OALogBean[] newArray(int size) {
            return new OALogBean[size];
        }
    };
}
