/*
 * Holds a news article's full detail: title, contact phone, logo and its size, time, content,
 * keywords, status and a banner of AlbumInfo images. It parcels these for transfer, writing the
 * banner as a typed list so that each AlbumInfo uses its own CREATOR.
 */
package com.app.xmmj.shop.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.app.xmmj.bean.AlbumInfo;

import java.util.ArrayList;
import java.util.List;

public class NewsDetail implements Parcelable {
    // news_id 资讯标号(必填)
    public String news_id;
    //news_name 资讯标题
    public String news_name;
    //phone 联系电话
    public String phone;
    //logo 图片路径
    public String logo;
    //logo_x logo_y 图片尺寸
    public String logo_x;
    public String logo_y;
    //createtime 创建时间
    public String createtime;
    //news_content 资讯内容
    public String news_content;
    //keyword 关键词
    public String keyword;
    //status 是否推荐(1推荐,0:不推荐)
    public String status;
    //banner：[{logo 图片路径 logo_x logo_y 图片尺寸}]
    public List<AlbumInfo> banner = new ArrayList<AlbumInfo>();

    public NewsDetail() {
    }

    /**
     * Reads phone after createtime and banner before status, as writeToParcel writes them, which
     * differs from the declaration order.
     */
    protected NewsDetail(Parcel in) {
        this.news_id = in.readString();
        this.news_name = in.readString();
        this.logo = in.readString();
        this.logo_x = in.readString();
        this.logo_y = in.readString();
        this.createtime = in.readString();
        this.phone = in.readString();
        this.news_content = in.readString();
        this.keyword = in.readString();
        // createTypedArrayList returns null when writeTypedList saw a null list, which replaces
        // the empty default.
        this.banner = in.createTypedArrayList(AlbumInfo.CREATOR);
        this.status = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.news_id);
        dest.writeString(this.news_name);
        dest.writeString(this.logo);
        dest.writeString(this.logo_x);
        dest.writeString(this.logo_y);
        dest.writeString(this.createtime);
        dest.writeString(this.phone);
        dest.writeString(this.news_content);
        dest.writeString(this.keyword);
        // writeTypedList writes a count and then each element's fields without class names, so the
        // reader must name AlbumInfo.CREATOR.
        dest.writeTypedList(this.banner);
        dest.writeString(this.status);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<NewsDetail> CREATOR = new Creator<NewsDetail>() {
        public NewsDetail createFromParcel(Parcel source) {
            return new NewsDetail(source);
        }

        public NewsDetail[] newArray(int size) {
            return new NewsDetail[size];
        }
    };
}
