/*
 * Parcelable announcement record made only of ten strings. writeToParcel writes them in a fixed
 * order, and the protected constructor, called from CREATOR, reads them back in that order.
 * Because every field is a String, a mismatch between the two would not throw; it would quietly
 * put values into the wrong fields.
 */
package com.app.xmmj.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class GroupAnnouncementBean implements Parcelable {
    public GroupAnnouncementBean() {
    }

    public String id;
    public String group_id;
    public String member_id;
    public String view_member_ids;
    public String del_member_ids;
    public String title;
    public String time;
    public String content;
    public String avatar;
    public String nickname;

    /**
     * The write order here, from id through nickname, is the contract the Parcel constructor
     * depends on.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(group_id);
        dest.writeString(member_id);
        dest.writeString(view_member_ids);
        dest.writeString(del_member_ids);
        dest.writeString(title);
        dest.writeString(time);
        dest.writeString(content);
        dest.writeString(avatar);
        dest.writeString(nickname);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Mirrors writeToParcel one string at a time; any insertion must be made at the same position
     * in both methods.
     */
    protected GroupAnnouncementBean(Parcel in) {
        this.id = in.readString();
        this.group_id = in.readString();
        this.member_id = in.readString();
        this.view_member_ids = in.readString();
        this.del_member_ids = in.readString();
        this.title = in.readString();
        this.time = in.readString();
        this.content = in.readString();
        this.avatar = in.readString();
        this.nickname = in.readString();

    }

    public static final Parcelable.Creator<GroupAnnouncementBean> CREATOR = new Parcelable.Creator<GroupAnnouncementBean>() {
        @Override
        public GroupAnnouncementBean createFromParcel(Parcel in) {
            return new GroupAnnouncementBean(in);
        }

        @Override
        public GroupAnnouncementBean[] newArray(int size) {
            return new GroupAnnouncementBean[size];
        }
    };
}
