/*
 * Holds one contact entry's member id, member name, avatar, nickname and name, and copies them
 * through a Parcel. Only member_id is public; the other four are private and are filled by the
 * Parcel constructor.
 */
package com.app.xmmj.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PhoneContactApplyBean implements Parcelable{
    public String member_id;
    private String member_name;
    private String avatar;
    private String nickname;
    private String name;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.member_id);
        dest.writeString(this.member_name);
        dest.writeString(this.avatar);
        dest.writeString(this.nickname);
        dest.writeString(this.name);
    }

    public PhoneContactApplyBean() {
    }

    protected PhoneContactApplyBean(Parcel in) {
        // Reads the five strings in the same order that writeToParcel writes them.
        this.member_id = in.readString();
        this.member_name = in.readString();
        this.avatar = in.readString();
        this.nickname = in.readString();
        this.name = in.readString();
    }

    public static final Creator<PhoneContactApplyBean> CREATOR = new Creator<PhoneContactApplyBean>() {
        @Override
        public PhoneContactApplyBean createFromParcel(Parcel source) {
            return new PhoneContactApplyBean(source);
        }

        @Override
        public PhoneContactApplyBean[] newArray(int size) {
            return new PhoneContactApplyBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
