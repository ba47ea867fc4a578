/*
 * Wraps a single string id so it can travel through an Android Parcel: writeToParcel stores just
 * that string, the Parcel constructor reads it back, and CREATOR lets the framework rebuild the
 * object.
 */
package com.app.xmmj.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class OAControlIdBean implements Parcelable {
    public String id;

    public OAControlIdBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
    }

    protected OAControlIdBean(Parcel in) {
        this.id = in.readString();
    }

    public static final Creator<OAControlIdBean> CREATOR = new Creator<OAControlIdBean>() {
        @Override
        public OAControlIdBean createFromParcel(Parcel source) {
            return new OAControlIdBean(source);
        }

        @Override
        public OAControlIdBean[] newArray(int size) {
            return new OAControlIdBean[size];
        }
    };
}
