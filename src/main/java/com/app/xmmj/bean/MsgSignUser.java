package com.app.xmmj.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Holds one signed-up user for a scheduled item (ids, portrait, nickname and mobile number) and
 * can be passed as a Parcelable. writeToParcel writes five strings in a fixed order. CREATOR reads
 * them back in the same order into an instance made with the implicit no-argument constructor.
 */
public class MsgSignUser implements Parcelable {
    public String classifiedinfoscheduleid;
    public String userid;
    public String userportrait;
    public String usernickname;
    public String usermobile;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is classifiedinfoscheduleid, userid, userportrait, usernickname,
        // usermobile, and createFromParcel depends on it.
        dest.writeString(this.classifiedinfoscheduleid);
        dest.writeString(this.userid);
        dest.writeString(this.userportrait);
        dest.writeString(this.usernickname);
        dest.writeString(this.usermobile);
    }
    public static final Creator<MsgSignUser> CREATOR = new Creator<MsgSignUser>() {
        @Override
        public MsgSignUser createFromParcel(Parcel source) {
            // Every field is a string, so a read that is out of step would not fail; it would
            // silently put values into the wrong fields.
            MsgSignUser  user = new MsgSignUser();
            user.classifiedinfoscheduleid = source.readString();
            user.userid = source.readString();
            user.userportrait = source.readString();
            user.usernickname = source.readString();
            user.usermobile = source.readString();
            return user;
        }

        @Override
        public MsgSignUser[] newArray(int size) {
            return new MsgSignUser[size];
        }
    };
}
