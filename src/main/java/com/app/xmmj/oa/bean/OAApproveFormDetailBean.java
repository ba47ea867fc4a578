/*
 * Carries a named list of OAAddControlBean items through an Android Parcel. The name is written
 * first, then a presence byte, then the list only when it is not null. The reading constructor
 * checks that byte, so a null list comes back as null, not empty. It is also the only constructor,
 * so instances come from CREATOR.
 */
package com.app.xmmj.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class OAApproveFormDetailBean implements Parcelable {

    public String name;

    public ArrayList<OAAddControlBean> components;

    protected OAApproveFormDetailBean(Parcel in) {
        name = in.readString();
        // a leading flag byte marks whether the list was written
        if (in.readByte() == 0x01) {
            components = new ArrayList<OAAddControlBean>();
            // readList fills the new list in place and uses the element class's loader to resolve
            // each entry that writeList wrote.
            in.readList(components, OAAddControlBean.class.getClassLoader());
        } else {
            components = null;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        if (components == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(components);
        }
    }
    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<OAApproveFormDetailBean> CREATOR = new Creator<OAApproveFormDetailBean>() {
        @Override
        public OAApproveFormDetailBean createFromParcel(Parcel in) {
            return new OAApproveFormDetailBean(in);
        }

        @Override
        public OAApproveFormDetailBean[] newArray(int size) {
            return new OAApproveFormDetailBean[size];
        }
    };
}
