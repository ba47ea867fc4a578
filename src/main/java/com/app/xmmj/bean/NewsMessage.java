/*
 * Represents one message linked to news content: text fields, avatar image strings at several
 * densities, a type code, and two nested parcelable objects, an Article and an ArticleComment. The
 * only constructor reads from a Parcel, so instances are built through CREATOR. Its field order
 * must match writeToParcel, with the two nested objects last.
 */
package com.app.xmmj.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.app.xmmj.shop.bean.Article;
import com.app.xmmj.shop.bean.ArticleComment;

public class NewsMessage implements Parcelable{
    public String id;
    public String source_id; //消息来源id
    public String news_id; //新闻id channel/news/comment
    public String message_title; //消息标题
    public String message_body; //消息内容
    public String message_time; //消息时间
    public String x2; //2x头像
    public String x3; //3x头像
    public String xhdpi; //头像
    public String code; //消息类型
    public Article article; //新闻
    public ArticleComment comment; //新闻评论

    protected NewsMessage(Parcel in) {
        id = in.readString();
        source_id = in.readString();
        news_id = in.readString();
        message_title = in.readString();
        message_body = in.readString();
        message_time = in.readString();
        x2 = in.readString();
        x3 = in.readString();
        xhdpi = in.readString();
        code = in.readString();
        // readParcelable uses the given class loader to find the stored class; a null that
        // writeParcelable wrote comes back as null.
        article = in.readParcelable(Article.class.getClassLoader());
        comment = in.readParcelable(ArticleComment.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(source_id);
        dest.writeString(news_id);
        dest.writeString(message_title);
        dest.writeString(message_body);
        dest.writeString(message_time);
        dest.writeString(x2);
        dest.writeString(x3);
        dest.writeString(xhdpi);
        dest.writeString(code);
        // Passing flags on means the nested objects see the same write flags as the outer call.
        dest.writeParcelable(article,flags);
        dest.writeParcelable(comment,flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<NewsMessage> CREATOR = new Creator<NewsMessage>() {
        @Override
        public NewsMessage createFromParcel(Parcel in) {
            return new NewsMessage(in);
        }

        @Override
        public NewsMessage[] newArray(int size) {
            return new NewsMessage[size];
        }
    };
}
