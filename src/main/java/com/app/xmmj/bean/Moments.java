/*
 * Holds one social-feed post (text, location, pictures, movie link, likes and replies) so it can
 * be passed between Android components as a Parcelable. writeToParcel flattens fields into a
 * Parcel in a fixed order, and CREATOR.createFromParcel reads them back in exactly that order into
 * a new instance. Each list is preceded by a one-byte marker so that a null list survives the
 * round trip as null rather than turning into an empty list. A field added to one side must be
 * added at the same position on the other side, or every later value is read from the wrong slot.
 */
package com.app.xmmj.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 朋友圈content bean
 */
public class Moments implements Parcelable {
    public String mid;
    public String member_id;
    public String content;
    public String location;
    public List<String> m_pic;
    public String time;
    public String status;
    public String name;
    public String nickname;
    public String avatar;
    public String movie;
    public String movie_pic;
    public List<Likes> likes;
    public List<Replay> reply;
    public String liked;
    public List<Banner> images;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Strings and lists are interleaved in a set order here, and createFromParcel mirrors it one
     * to one.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mid);
        dest.writeString(this.member_id);
        dest.writeString(this.content);
        dest.writeString(this.location);
        // Marker byte 0 means the list was null and nothing follows, and 1 means a list follows;
        // without it the reader could not tell null from empty.
        if (this.m_pic == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            // writeList stores each element through Parcel.writeValue, so every element must be a
            // type that Parcel can write, such as String or a Parcelable.
            dest.writeList(this.m_pic);
        }
        dest.writeString(this.time);
        dest.writeString(this.status);
        dest.writeString(this.name);
        dest.writeString(this.nickname);
        dest.writeString(this.avatar);
        dest.writeString(this.movie);
        dest.writeString(this.movie_pic);
        if (this.likes == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            // Likes elements go through writeValue, so Likes must be a type Parcel can write for
            // this call to succeed.
            dest.writeList(this.likes);
        }
        if (this.reply == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(this.reply);
        }
        dest.writeString(this.liked);
    }

    /**
     * Builds the object with the no-argument constructor and assigns the fields one by one in the
     * order writeToParcel used.
     */
    public static final Creator<Moments> CREATOR = new Creator<Moments>() {
        @Override
        public Moments createFromParcel(Parcel source) {
            Moments moments = new Moments();
            moments.mid = source.readString();
            moments.member_id = source.readString();
            moments.content = source.readString();
            moments.location = source.readString();
            // Only a marker of 1 means a list follows; for 0 the field is left null to match a
            // null list on the writing side.
            if (source.readByte() == 1) {
                moments.m_pic = new ArrayList<String>();
                source.readList(moments.m_pic, String.class.getClassLoader());
            } else {
                moments.m_pic = null;
            }
            moments.time = source.readString();
            moments.status = source.readString();
            moments.name = source.readString();
            moments.nickname = source.readString();
            moments.avatar = source.readString();
            moments.movie = source.readString();
            moments.movie_pic = source.readString();
            if (source.readByte() == 1) {
                moments.likes = new ArrayList<Likes>();
                // The class loader of Likes is passed so that readList can rebuild Likes elements,
                // which the default loader might not find.
                source.readList(moments.likes, Likes.class.getClassLoader());
            } else {
                moments.likes = null;
            }
            if (source.readByte() == 1) {
                moments.reply = new ArrayList<Replay>();
                source.readList(moments.reply, Replay.class.getClassLoader());
            } else {
                moments.reply = null;
            }

            // liked was written last, so it is read last; reading it earlier would shift every
            // value before it.
            moments.liked = source.readString();
            return moments;
        }

        @Override
        public Moments[] newArray(int size) {
            return new Moments[size];
        }
    };
}
