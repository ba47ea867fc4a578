/*
 * Carries a member's id, role type, name, nickname and avatar, and parcels all five strings in a
 * fixed order.
 */
package com.app.xmmj.city.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Filename:com.app.xmmj.city.bean.Manager.java
 */
public class Manager implements Parcelable {
    public String member_id;
    public String type;//下单人信息是1 分享人信息是2
    public String name;
    public String nickname;
    public String avatar;

    public Manager() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.member_id);
        dest.writeString(this.type);
        dest.writeString(this.name);
        dest.writeString(this.nickname);
        dest.writeString(this.avatar);
    }


    /**
     * The creator rebuilds the object by calling the empty constructor and assigning fields
     * directly. The five reads must stay in the same order that writeToParcel writes them, with
     * member_id first and avatar last.
     */
    public static final Parcelable.Creator<Manager> CREATOR = new Parcelable.Creator<Manager>() {
        @Override
        public Manager createFromParcel(Parcel source) {
            Manager manager = new Manager();
            manager.member_id = source.readString();
            manager.type = source.readString();
            manager.name = source.readString();
            manager.nickname = source.readString();
            manager.avatar = source.readString();
            return manager;
        }

        @Override
        public Manager[] newArray(int size) {
            return new Manager[size];
        }
    };
}
