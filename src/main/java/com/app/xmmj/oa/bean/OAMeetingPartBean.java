/*
 * Describes one meeting participant and parcels its five fields. The Parcel constructor restores
 * member_id, member_name, avatar, status and friend in the order writeToParcel writes them.
 * OAMeetingDetailsBean rebuilds its members list through this class's CREATOR.
 */
package com.app.xmmj.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class OAMeetingPartBean implements Parcelable {

    public String member_id;
    public String member_name;
    public String avatar;
    public String status;
    public int friend;

    /**
     * Sets only the display fields. member_id and status stay null and friend stays 0, and those
     * are the values written if such an instance is parceled.
     */
    public OAMeetingPartBean(String member_name, String avatar) {
        this.member_name = member_name;
        this.avatar = avatar;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(member_id);
        dest.writeString(member_name);
        dest.writeString(avatar);
        dest.writeString(status);
        dest.writeInt(friend);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected OAMeetingPartBean(Parcel in) {
        member_id = in.readString();
        member_name = in.readString();
        avatar = in.readString();
        status = in.readString();
        friend = in.readInt();
    }

    public static final Creator<OAMeetingPartBean> CREATOR = new Creator<OAMeetingPartBean>() {
        @Override
        public OAMeetingPartBean createFromParcel(Parcel in) {
            return new OAMeetingPartBean(in);
        }

        @Override
        public OAMeetingPartBean[] newArray(int size) {
            return new OAMeetingPartBean[size];
        }
    };
}
