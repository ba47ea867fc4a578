/*
 * Article category id and name as a Parcelable. CREATOR builds an instance with the implicit
 * no-arg constructor and fills it in write order.
 */
package com.app.xmmj.shop.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ArticleType implements Parcelable{

    /**
     * 分类ID
     */

    public String ac_id;
    /**
     * 分类名称
     */
    public String ac_name;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.ac_id);
        dest.writeString(this.ac_name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<ArticleType> CREATOR = new Parcelable.Creator<ArticleType>() {
        @Override
        public ArticleType createFromParcel(Parcel source) {
            ArticleType type = new ArticleType();
            type.ac_id = source.readString();
            type.ac_name = source.readString();
            return type;
        }

        @Override
        public ArticleType[] newArray(int size) {
            return new ArticleType[size];
        }
    };
}
