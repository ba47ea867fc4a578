/*
 * Holds one policy row in a list, including a local isCheck selection flag, and packs it into a
 * Parcel so it survives being passed between screens; writing and reading keep the same field
 * order.
 */
package com.app.xmmj.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class OAPolicyListBean implements Parcelable {

    /**
     * Starts unselected; because it is parcelled as a byte, a checked row stays checked after
     * being passed on.
     */
    public boolean isCheck = false;
    public String id;
    public String title;
    public int is_new;
    public String time;
    public String content;

    public OAPolicyListBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeInt(this.is_new);
        dest.writeString(this.time);
        dest.writeString(this.content);
        // Parcel is given a byte here, so true becomes 1 and false 0; the constructor treats any
        // nonzero byte as true.
        dest.writeByte(this.isCheck ? (byte) 1 : (byte) 0);
    }

    protected OAPolicyListBean(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.is_new = in.readInt();
        this.time = in.readString();
        this.content = in.readString();
        this.isCheck = in.readByte() != 0;
    }

    public static final Parcelable.Creator<OAPolicyListBean> CREATOR = new Parcelable.Creator<OAPolicyListBean>() {
        @Override
        public OAPolicyListBean createFromParcel(Parcel source) {
            return new OAPolicyListBean(source);
        }

        @Override
        public OAPolicyListBean[] newArray(int size) {
            return new OAPolicyListBean[size];
        }
    };
}
