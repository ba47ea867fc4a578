/*
 * Parcelable member entry of four strings: id, name, nickname and avatar. writeToParcel writes
 * them in declaration order, and the protected constructor used by CREATOR reads them back the
 * same way.
 */
package com.app.xmmj.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Likes implements Parcelable {
    public String member_id;
    public String name;
    public String nickname;
    public String avatar;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(member_id);
        dest.writeString(name);
        dest.writeString(nickname);
        dest.writeString(avatar);
    }

    public Likes() {
    }

    /**
     * Must keep the order member_id, name, nickname, avatar, because that is how writeToParcel
     * lays them out.
     */
    protected Likes(Parcel in) {
        this.member_id = in.readString();
        this.name = in.readString();
        this.nickname = in.readString();
        this.avatar = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Likes> CREATOR = new Creator<Likes>() {
        @Override
        public Likes createFromParcel(Parcel in) {
            return new Likes(in);
        }

        @Override
        public Likes[] newArray(int size) {
            return new Likes[size];
        }
    };
}
