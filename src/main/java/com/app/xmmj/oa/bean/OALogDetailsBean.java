/*
 * Holds the full content of one log entry as public fields: member, avatar, time, title,
 * description, note, summary, plan, picture list and type. It carries them through an Android
 * Parcel in one fixed order, and toString builds a one-line text of all of them.
 */
package com.app.xmmj.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class OALogDetailsBean implements Parcelable {

    public String member;
    public String avatar;
    public String time;
    public String title;
    public String description;
    public String note;
    public String summary;
    public String plan;
    public ArrayList<String> pics;
    public String type;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.member);
        dest.writeString(this.avatar);
        dest.writeString(this.time);
        dest.writeString(this.title);
        dest.writeString(this.description);
        dest.writeString(this.note);
        dest.writeString(this.summary);
        dest.writeString(this.plan);
        // The picture list is the only value that is not a string; writeStringList marks a null
        // list with length -1, which createStringArrayList turns back into null.
        dest.writeStringList(this.pics);
        dest.writeString(this.type);
    }

    public OALogDetailsBean() {
    }

    protected OALogDetailsBean(Parcel in) {
        this.member = in.readString();
        this.avatar = in.readString();
        this.time = in.readString();
        this.title = in.readString();
        this.description = in.readString();
        this.note = in.readString();
        this.summary = in.readString();
        this.plan = in.readString();
        this.pics = in.createStringArrayList();
        this.type = in.readString();
    }

    public static final Creator<OALogDetailsBean> CREATOR = new Creator<OALogDetailsBean>() {
        @Override
        public OALogDetailsBean createFromParcel(Parcel source) {
            return new OALogDetailsBean(source);
        }

        @Override
        public OALogDetailsBean[] newArray(int size) {
            return new OALogDetailsBean[size];
        }
    };

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and the list is printed by
        // ArrayList.toString, so title "Daily" with pics [a, b] gives title='Daily' and pics=[a,
        // b]; a null string field prints as 'null' in quotes, while a null list prints as
        // pics=null.
        return "OALogDetailsBean{" +
                "member='" + member + '\'' +
                ", avatar='" + avatar + '\'' +
                ", time='" + time + '\'' +
                ", title='" + title + '\'' +
                ", description='" + description + '\'' +
                ", note='" + note + '\'' +
                ", summary='" + summary + '\'' +
                ", plan='" + plan + '\'' +
                ", pics=" + pics +
                ", type='" + type + '\'' +
                '}';
    }
}
