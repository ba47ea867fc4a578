/*
 * Article record with a title, content, string counters and management fields, passed between
 * Android components as a Parcelable. The parcel constructor reads the fifteen string fields in
 * exactly the order writeToParcel writes them. A field added to one side must go at the same
 * position in the other, or every later field is misread.
 */
package com.app.xmmj.shop.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Article implements Parcelable {
    public String article_id;
    private String news_id;
    /**
     * 名称
     */
    public String article_title;
    /**
     * 内容
     */
    public String article_content;
    /**
     * 更新时间
     */
    public String update_time;
    /**
     * 浏览次数
     */
    public String view;
    /**
     * 点赞次数
     */
    public String count;
    /**
     * 评论次数
     */
    public String comment;

    private String type;
    private String article_time;
    private String article_sort;
    private String article_show;
    private String article_url;
    /**
     * 信息管理员id
     */
    private String member_id;
    /**
     * 类型id
     */
    private String ac_id;


    /**
     * The only declared constructor; it rebuilds an article from a parcel.
     */
    protected Article(Parcel in) {
        article_id = in.readString();
        article_title = in.readString();
        article_content = in.readString();
        update_time = in.readString();
        view = in.readString();
        count = in.readString();
        comment = in.readString();
        member_id = in.readString();
        ac_id = in.readString();
        article_url = in.readString();
        article_show = in.readString();
        article_sort = in.readString();
        article_time = in.readString();
        type = in.readString();
        news_id = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(article_id);
        dest.writeString(article_title);
        dest.writeString(article_content);
        dest.writeString(update_time);
        dest.writeString(view);
        dest.writeString(count);
        dest.writeString(comment);
        dest.writeString(member_id);
        dest.writeString(ac_id);
        dest.writeString(article_url);
        dest.writeString(article_show);
        dest.writeString(article_sort);
        dest.writeString(article_time);
        dest.writeString(type);
        dest.writeString(news_id);
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Static field that Android looks up to rebuild Article objects and arrays from a parcel.
     */
    public static final Parcelable.Creator<Article> CREATOR = new Parcelable.Creator<Article>() {
        @Override
        public Article createFromParcel(Parcel in) {
            return new Article(in);
        }

        @Override
        public Article[] newArray(int size) {
            return new Article[size];
        }
    };
}
