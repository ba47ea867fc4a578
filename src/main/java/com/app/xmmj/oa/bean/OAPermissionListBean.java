/*
 * Describes one permission list entry (id, name, type, count, member name, avatar and a vip int)
 * and parcels every field except isselect. writeToParcel and the Parcel constructor share one
 * field order. The empty constructor leaves the strings null, vip 0 and isselect false.
 */
package com.app.xmmj.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class OAPermissionListBean implements Parcelable {

    public String id;
    public String name;
    public String type;
    public String count;
    public String member_name;
    public String avatar;
    public int vip;
    /**
     * isselect is never written to the parcel, so any instance rebuilt from a Parcel starts with
     * false whatever the sender held.
     */
    public boolean isselect = false;

    public OAPermissionListBean() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.type);
        dest.writeString(this.count);
        dest.writeString(this.member_name);
        dest.writeString(this.avatar);
        dest.writeInt(this.vip);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected OAPermissionListBean(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.type = in.readString();
        this.count = in.readString();
        this.member_name = in.readString();
        this.avatar = in.readString();
        this.vip = in.readInt();
    }

    public static final Creator<OAPermissionListBean> CREATOR = new Creator<OAPermissionListBean>() {
        @Override
        public OAPermissionListBean createFromParcel(Parcel source) {
            return new OAPermissionListBean(source);
        }

        @Override
        public OAPermissionListBean[] newArray(int size) {
            return new OAPermissionListBean[size];
        }
    };
}
