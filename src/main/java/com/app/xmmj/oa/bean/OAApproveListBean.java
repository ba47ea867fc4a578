/*
 * Holds one approval list row as six public strings and copies it through Android Parcels. id,
 * title, avatar, status, time and phone are written and read in that same order. The public no-arg
 * constructor leaves every field null until it is assigned.
 */
package com.app.xmmj.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class OAApproveListBean implements Parcelable {

    public String id;

    public String title;

    public String avatar;

    public String status;

    public String time;

    public String phone;

    protected OAApproveListBean(Parcel in) {
        id = in.readString();
        title = in.readString();
        avatar = in.readString();
        status = in.readString();
        time = in.readString();
        phone = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // If any line here is reordered, the reading constructor needs the same change.
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(avatar);
        dest.writeString(status);
        dest.writeString(time);
        dest.writeString(phone);
    }
    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<OAApproveListBean> CREATOR = new Creator<OAApproveListBean>() {
        @Override
        public OAApproveListBean createFromParcel(Parcel in) {
            return new OAApproveListBean(in);
        }

        @Override
        public OAApproveListBean[] newArray(int size) {
            return new OAApproveListBean[size];
        }
    };

    public OAApproveListBean() {
    }
}
