/*
 * Holds one user entry with member id, name, avatar and a friend string, and parcels all four
 * strings. The three-argument constructor sets member_id, member_name and avatar but leaves friend
 * null.
 */
package com.app.xmmj.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class OAPermissionUserListBean implements Parcelable {

    public String member_name;
    public String avatar;
    public String member_id;
    public String friend;

    public OAPermissionUserListBean(String member_id, String member_name, String avatar) {
        this.member_id = member_id;
        this.member_name = member_name;
        this.avatar = avatar;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parcel order is member_name, avatar, member_id, friend, which differs from the
        // constructor's argument order. The Parcel constructor follows this write order, not the
        // argument order.
        dest.writeString(member_name);
        dest.writeString(avatar);
        dest.writeString(member_id);
        dest.writeString(friend);
    }

    protected OAPermissionUserListBean(Parcel in) {
        member_name = in.readString();
        avatar = in.readString();
        member_id = in.readString();
        friend = in.readString();
    }

    public static final Creator<OAPermissionUserListBean> CREATOR = new Creator<OAPermissionUserListBean>() {
        @Override
        public OAPermissionUserListBean createFromParcel(Parcel in) {
            return new OAPermissionUserListBean(in);
        }

        @Override
        public OAPermissionUserListBean[] newArray(int size) {
            return new OAPermissionUserListBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
