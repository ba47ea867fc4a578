/*
 * Holds one review of a store, with its scores, author and a nullable list of replies, and
 * flattens it into an Android Parcel so it can pass between components. writeToParcel and the
 * Parcel constructor must visit the fields in the same order and with the same types, and CREATOR
 * calls that constructor when the platform rebuilds the object.
 */
package com.app.xmmj.shop.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.app.xmmj.bean.Replay;

import java.util.ArrayList;
import java.util.List;

public class Comment implements Parcelable {

    public int amount_score;
    public int comment_type;
    public int fav_num;
    public String comment_id;
    public String appraise;
    public String store_id;
    public String store_name;
    public String member_id;
    public String member_name;
    public String nickname;
    public String avatar;
    public String add_time;
    public String comment;
    public String comment_explain;
    public String person_cost;
    public String tags;
    /**
     * Null and empty stay distinct across a parcel, because a marker byte says whether a list body
     * follows.
     */
    public List<Replay> reply;

    public Comment() {
    }

    public static final Creator<Comment> CREATOR = new Creator<Comment>() {
        public Comment createFromParcel(Parcel source) {
            return new Comment(source);
        }

        public Comment[] newArray(int size) {
            return new Comment[size];
        }
    };

    /**
     * Reads the fields in exactly the order writeToParcel wrote them; reordering only one side
     * shifts every later value into the wrong field.
     */
    protected Comment(Parcel in) {
        this.comment_id = in.readString();
        this.store_name = in.readString();
        this.store_id = in.readString();
        this.member_id = in.readString();
        this.member_name = in.readString();
        this.nickname = in.readString();
        this.comment_explain = in.readString();
        this.add_time = in.readString();
        this.person_cost = in.readString();
        this.tags = in.readString();
        this.comment = in.readString();
        this.amount_score = in.readInt();
        this.fav_num = in.readInt();
        this.comment_type = in.readInt();
        this.appraise = in.readString();
        this.avatar = in.readString();
        // A 0x01 marker means a list was written; any other byte leaves reply null rather than an
        // empty list.
        if (in.readByte() == 0x01) {
            reply = new ArrayList<Replay>();
            in.readList(this.reply, Replay.class.getClassLoader());
        } else {
            reply = null;
        }
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.comment_id);
        dest.writeString(this.store_name);
        dest.writeString(this.store_id);
        dest.writeString(this.member_id);
        dest.writeString(this.member_name);
        dest.writeString(this.nickname);
        dest.writeString(this.comment_explain);
        dest.writeString(this.add_time);
        dest.writeString(this.person_cost);
        dest.writeString(this.tags);
        dest.writeString(this.comment);
        // The three ints sit between the comment text and appraise, so a new field must take the
        // same position in both methods.
        dest.writeInt(this.amount_score);
        dest.writeInt(this.fav_num);
        dest.writeInt(this.comment_type);
        dest.writeString(this.appraise);
        dest.writeString(this.avatar);
        // Writes 0x00 with no list body for null, which is why the reader must skip readList in
        // that case.
        if (reply == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(reply);
        }
    }
}
