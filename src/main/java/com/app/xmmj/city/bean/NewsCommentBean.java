/*
 * Holds one comment on a news article, six strings from id to content, and carries it through
 * Android parcels. The class declares no constructor taking a Parcel; CREATOR instead builds an
 * empty instance and assigns each field straight from the parcel.
 */
package com.app.xmmj.city.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class NewsCommentBean implements Parcelable {
    public String id;
    public String member_id;
    public String nickname;
    public String avatar;
    public String createtime;
    public String content;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.member_id);
        dest.writeString(this.nickname);
        dest.writeString(this.avatar);
        dest.writeString(this.createtime);
        dest.writeString(this.content);
    }

    public static final Parcelable.Creator<NewsCommentBean> CREATOR = new Parcelable.Creator<NewsCommentBean>() {
        @Override
        public NewsCommentBean createFromParcel(Parcel source) {
            // Reads id, member_id, nickname, avatar, createtime and content, the same order
            // writeToParcel writes them; changing one side alone would put values in the wrong
            // fields.
            NewsCommentBean commentBean = new NewsCommentBean();
            commentBean.id = source.readString();
            commentBean.member_id = source.readString();
            commentBean.nickname = source.readString();
            commentBean.avatar = source.readString();
            commentBean.createtime = source.readString();
            commentBean.content = source.readString();
            return commentBean;
        }

        @Override
        public NewsCommentBean[] newArray(int size) {
            return new NewsCommentBean[size];
        }
    };
}
