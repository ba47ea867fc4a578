/*
 * Article detail with its text fields, a list of comments and a list of banners, passed between
 * components as a Parcelable. Strings are written first and the two lists last, and the parcel
 * constructor reads them in the same order.
 */
package com.app.xmmj.shop.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.app.xmmj.bean.Banner;

import java.util.List;

/**
 * <p>
 * 信息详情
 *
 */

public class ArticleDetail implements Parcelable {

    public String article_id;
    /**
     * article_manage.member_id
     */
    public String nickname;
    public String name;
    /**
     * 信息名称
     */
    public String article_title;
    /**
     * 信息内容
     */
    public String article_content;
    public String view;
    public String count;
    public String update_time;
    public String ac_id;

    public List<ArticleComment> comment;
    public List<Banner> banner;


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(article_id);
        dest.writeString(nickname);
        dest.writeString(name);
        dest.writeString(article_title);
        dest.writeString(article_content);
        dest.writeString(view);
        dest.writeString(count);
        dest.writeString(update_time);
        dest.writeString(ac_id);
        // writeTypedList writes each element through its own writeToParcel without a class name,
        // so the reader has to supply the matching CREATOR. A null list is written as a marker and
        // read back as null.
        dest.writeTypedList(comment);
        dest.writeTypedList(banner);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public ArticleDetail() {
    }

    protected ArticleDetail(Parcel in) {
        article_id = in.readString();
        nickname = in.readString();
        name = in.readString();
        article_title = in.readString();
        article_content = in.readString();
        view = in.readString();
        count = in.readString();
        update_time = in.readString();
        ac_id = in.readString();
        // Uses ArticleComment.CREATOR and Banner.CREATOR, which match the element types that were
        // written.
        comment = in.createTypedArrayList(ArticleComment.CREATOR);
        banner = in.createTypedArrayList(Banner.CREATOR);
    }

    public static final Creator<ArticleDetail> CREATOR = new Creator<ArticleDetail>() {
        @Override
        public ArticleDetail createFromParcel(Parcel in) {
            return new ArticleDetail(in);
        }

        @Override
        public ArticleDetail[] newArray(int size) {
            return new ArticleDetail[size];
        }
    };
}
