/*
 * Holds a member's name, avatar and times string and passes them through a Parcel; its only
 * constructor reads the three strings in the order writeToParcel writes them.
 */
package com.app.xmmj.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class OASignInSelfBean implements Parcelable {
    public String member_name;
    public String avatar;
    public String times;

    protected OASignInSelfBean(Parcel in) {
        member_name = in.readString();
        avatar = in.readString();
        times = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any of these may be null; writeString records null and readString returns it.
        dest.writeString(member_name);
        dest.writeString(avatar);
        dest.writeString(times);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<OASignInSelfBean> CREATOR = new Creator<OASignInSelfBean>() {
        @Override
        public OASignInSelfBean createFromParcel(Parcel in) {
            return new OASignInSelfBean(in);
        }

        @Override
        public OASignInSelfBean[] newArray(int size) {
            return new OASignInSelfBean[size];
        }
    };
}
