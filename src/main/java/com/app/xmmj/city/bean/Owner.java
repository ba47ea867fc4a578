package com.app.xmmj.city.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 店主 (a store's owner in Store/Store/index): who runs the store, shown by name on its page and
 * the member a friend request or chat goes to.
 */
public class Owner implements Parcelable {
    public String member_id;
    public String name;
    public String nickname;

    public Owner() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(member_id);
        dest.writeString(name);
        dest.writeString(nickname);
    }

    protected Owner(Parcel in) {
        member_id = in.readString();
        name = in.readString();
        nickname = in.readString();
    }

    public static final Creator<Owner> CREATOR = new Creator<Owner>() {
        @Override
        public Owner createFromParcel(Parcel source) {
            return new Owner(source);
        }

        @Override
        public Owner[] newArray(int size) {
            return new Owner[size];
        }
    };
}
