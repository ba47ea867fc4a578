/*
 * Holds one vote list entry, mostly as text, with is_multi, status, check and vote also kept as
 * strings. writeToParcel flattens the fields in a fixed order and CREATOR rebuilds a copy through
 * the protected Parcel constructor. The int is_new sits between vote and friend in that order, so
 * both sides must agree on its slot.
 */
package com.app.xmmj.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class OAVoteListBean implements Parcelable {
    public String id;
    public String member_id;
    public String member_name;
    public String avatar;
    public String subject;
    public String is_multi;
    public String time_start;
    public String time_end;
    public String status;
    public String check;
    public String vote;
    public int is_new;
    public String friend;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.member_id);
        dest.writeString(this.member_name);
        dest.writeString(this.avatar);
        dest.writeString(this.subject);
        dest.writeString(this.is_multi);
        dest.writeString(this.time_start);
        dest.writeString(this.time_end);
        dest.writeString(this.status);
        dest.writeString(this.check);
        dest.writeString(this.vote);
        dest.writeInt(this.is_new);
        dest.writeString(this.friend);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public OAVoteListBean() {
    }

    /**
     * Mirrors writeToParcel: eleven readString calls, one readInt for is_new, then friend last.
     */
    protected OAVoteListBean(Parcel in) {
        this.id = in.readString();
        this.member_id = in.readString();
        this.member_name = in.readString();
        this.avatar = in.readString();
        this.subject = in.readString();
        this.is_multi = in.readString();
        this.time_start = in.readString();
        this.time_end = in.readString();
        this.status = in.readString();
        this.check = in.readString();
        this.vote = in.readString();
        this.is_new = in.readInt();
        this.friend = in.readString();
    }

    public static final Parcelable.Creator<OAVoteListBean> CREATOR = new Parcelable.Creator<OAVoteListBean>() {
        @Override
        public OAVoteListBean createFromParcel(Parcel source) {
            return new OAVoteListBean(source);
        }

        @Override
        public OAVoteListBean[] newArray(int size) {
            return new OAVoteListBean[size];
        }
    };
}
