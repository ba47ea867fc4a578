/*
 * Comment on an article, with the commenter's id, nickname, avatar, time, text and a nested
 * Member, passed between components as a Parcelable. The fields are read back in the same order
 * writeToParcel writes them, with member last.
 */
package com.app.xmmj.shop.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.app.xmmj.bean.Member;

public class ArticleComment implements Parcelable {

    public String id;
    /**
     * user.user_id
     */
    public String member_id;
    /**
     * 评论内容
     */
    public String content;
    /**
     * user.nickname
     */
    public String nickname;

    public String avatar;
    public String createtime;
    public Member member;

    protected ArticleComment(Parcel in) {
        id = in.readString();
        member_id = in.readString();
        nickname = in.readString();
        createtime = in.readString();
        content = in.readString();
        avatar = in.readString();
        // Member's class loader lets the nested object that writeParcelable stored be rebuilt; a
        // null member comes back as null.
        member = in.readParcelable(Member.class.getClassLoader());
    }

    public ArticleComment() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(member_id);
        dest.writeString(nickname);
        dest.writeString(createtime);
        dest.writeString(content);
        dest.writeString(avatar);
        dest.writeParcelable(member, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<ArticleComment> CREATOR = new Parcelable.Creator<ArticleComment>() {
        @Override
        public ArticleComment createFromParcel(Parcel in) {
            return new ArticleComment(in);
        }

        @Override
        public ArticleComment[] newArray(int size) {
            return new ArticleComment[size];
        }
    };
}
