/*
 * Holds one news article and carries it through Android parcels. Its fields are ids and names as
 * strings, title and content, view and comment counts, an integer count, a like flag, a comment
 * list, a banner list and an image string. The Parcel constructor reads fields in exactly the
 * order writeToParcel writes them. The two lists go through typed-list calls that use
 * NewsCommentBean.CREATOR and Banner.CREATOR.
 */
package com.app.xmmj.city.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.app.xmmj.bean.Banner;

import java.util.ArrayList;

public class NewsArticleDetailBean implements Parcelable {
    public String article_id;
    public String nickname;
    public String name;
    public String article_title;
    public String article_content;
    public String view;
    public int count;
    public String update_time;
    public String comment_count;
    /**
     * Starts at -1 rather than 0, so an instance that was never filled in can be told apart from
     * one whose is_zan was set to 0.
     */
    public int is_zan = -1;
    public ArrayList<NewsCommentBean> comment;
    public ArrayList<Banner> banner;
    public String img;

    public NewsArticleDetailBean() {
    }

    protected NewsArticleDetailBean(Parcel in) {
        this.article_id = in.readString();
        this.nickname = in.readString();
        this.name = in.readString();
        this.article_title = in.readString();
        this.article_content = in.readString();
        this.view = in.readString();
        this.count = in.readInt();
        this.update_time = in.readString();
        this.comment_count = in.readString();
        this.is_zan = in.readInt();
        // createTypedArrayList returns null when writeTypedList was given a null list, so comment
        // and banner keep a null value across a parcel round trip.
        this.comment = in.createTypedArrayList(NewsCommentBean.CREATOR);
        this.banner = in.createTypedArrayList(Banner.CREATOR);
        this.img = in.readString();
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.article_id);
        dest.writeString(this.nickname);
        dest.writeString(this.name);
        dest.writeString(this.article_title);
        dest.writeString(this.article_content);
        dest.writeString(this.view);
        dest.writeInt(this.count);
        dest.writeString(this.update_time);
        dest.writeString(this.comment_count);
        dest.writeInt(this.is_zan);
        dest.writeTypedList(this.comment);
        dest.writeTypedList(this.banner);
        dest.writeString(this.img);
    }

    public static final Parcelable.Creator<NewsArticleDetailBean> CREATOR = new Parcelable.Creator<NewsArticleDetailBean>() {
        @Override
        public NewsArticleDetailBean createFromParcel(Parcel source) {
            return new NewsArticleDetailBean(source);
        }

        @Override
        public NewsArticleDetailBean[] newArray(int size) {
            return new NewsArticleDetailBean[size];
        }
    };
}
