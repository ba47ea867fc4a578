/*
 * Holds one news item being edited, all as strings: its id, name, logo with x and y values, phone,
 * creation time, keyword, content and images. CREATOR rebuilds an instance with the default
 * constructor and then reads ten strings in the order writeToParcel writes them.
 */
package com.app.xmmj.shop.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class UpdateNews implements Parcelable{


    /**
     * news_id : 102
     * news_name : asdadad
     * logo : ddad
     * logo_x : 22
     * logo_y : 33
     * phone :
     * createtime : 1476691660
     * keyword : 测试,测试2
     * news_content : dasdadad
     */

    public String news_id;
    public String news_name;
    public String logo;
    public String logo_x;
    public String logo_y;
    public String phone;
    public String createtime;
    /**
     * A single string; the sample holds several keywords joined by a comma.
     */
    public String keyword;
    public String news_content;
    public String imgs;


    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UpdateNews> CREATOR = new Creator<UpdateNews>() {
        // Each readString call takes the next value, so the ten reads must keep the writes'
        // sequence; for example, logo_x is the fourth value on both sides.
        @Override
        public UpdateNews createFromParcel(Parcel source){
            UpdateNews item = new UpdateNews();
            item.news_id = source.readString();
            item.news_name = source.readString();
            item.logo = source.readString();
            item.logo_x = source.readString();
            item.logo_y = source.readString();
            item.phone = source.readString();
            item.createtime = source.readString();
            item.keyword = source.readString();
            item.news_content = source.readString();
            item.imgs = source.readString();
            return item;
        }

        @Override
        public UpdateNews[] newArray(int size){
            return new UpdateNews[size];
        }
    };

    /**
     * Writes in field declaration order, ending with imgs, exactly as createFromParcel expects.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags){
        dest.writeString(news_id);
        dest.writeString(news_name);
        dest.writeString(logo);
        dest.writeString(logo_x);
        dest.writeString(logo_y);
        dest.writeString(phone);
        dest.writeString(createtime);
        dest.writeString(keyword);
        dest.writeString(news_content);
        dest.writeString(imgs);
    }
}
