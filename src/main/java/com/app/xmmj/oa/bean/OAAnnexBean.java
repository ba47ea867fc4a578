/*
 * Describes one attached file by name, url and size text, and can be passed either as a Parcelable
 * or through Java serialization. writeToParcel and the Parcel constructor handle the three strings
 * in the same order: name, url, size.
 */
package com.app.xmmj.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class OAAnnexBean implements Parcelable,Serializable {

    public String name;//文件名
    public String url;
    /**
     * Size is kept as text, not a number, and passes through parcelling unchanged.
     */
    public String size;

    public OAAnnexBean(String name, String url, String size) {
        this.name = name;
        this.url = url;
        this.size = size;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.url);
        dest.writeString(this.size);
    }

    public OAAnnexBean() {
    }

    protected OAAnnexBean(Parcel in) {
        this.name = in.readString();
        this.url = in.readString();
        this.size = in.readString();
    }

    public static final Parcelable.Creator<OAAnnexBean> CREATOR = new Parcelable.Creator<OAAnnexBean>() {
        @Override
        public OAAnnexBean createFromParcel(Parcel source) {
            return new OAAnnexBean(source);
        }

        @Override
        public OAAnnexBean[] newArray(int size) {
            return new OAAnnexBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
