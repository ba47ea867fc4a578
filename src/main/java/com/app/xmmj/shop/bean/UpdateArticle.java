/*
 * Holds one article being edited: its id, title, body, view and count figures, update time and
 * images, all as strings. There is no Parcel constructor; CREATOR builds an empty instance through
 * the implicit no-arg constructor and assigns each field from the parcel.
 */
package com.app.xmmj.shop.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class UpdateArticle implements Parcelable{

    /**
     * article_id : 102
     * article_title : asdadad
     * article_content : dasdadad
     * view : 17
     * count : 15
     * update_time : 1475147961
     */

    public String article_id;
    public String article_title;
    public String article_content;
    public String view;
    public String count;
    public String update_time;
    public String images;

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<UpdateArticle> CREATOR = new Creator<UpdateArticle>() {
        // Reads the seven strings in the same order writeToParcel writes them, with images last on
        // both sides.
        @Override
        public UpdateArticle createFromParcel(Parcel source){
            UpdateArticle item = new UpdateArticle();
            item.article_id = source.readString();
            item.article_title = source.readString();
            item.article_content = source.readString();
            item.view = source.readString();
            item.count = source.readString();
            item.update_time = source.readString();
            item.images = source.readString();
            return item;
        }

        @Override
        public UpdateArticle[] newArray(int size){
            return new UpdateArticle[size];
        }
    };

    /**
     * Writes in field declaration order, which is also the order createFromParcel reads them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags){
        dest.writeString(article_id);
        dest.writeString(article_title);
        dest.writeString(article_content);
        dest.writeString(view);
        dest.writeString(count);
        dest.writeString(update_time);
        dest.writeString(images);
    }
}
