/*
 * Groups news articles under one category id and name, with a checked flag, and carries the id,
 * name and article list through Android parcels. CREATOR fills a fresh instance directly instead
 * of using a Parcel constructor.
 */
package com.app.xmmj.city.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class NewsDeskDetailBean implements Parcelable {
    public String ac_id;
    public String ac_name;
    public List<NewsArticleDetailBean> article;
    /**
     * checked is not written to the parcel, so an instance rebuilt by CREATOR always has it false.
     */
    public boolean checked;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.ac_id);
        dest.writeString(this.ac_name);
        if (this.article == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(this.article);
        }
    }

    public static final Parcelable.Creator<NewsDeskDetailBean> CREATOR = new Parcelable.Creator<NewsDeskDetailBean>() {
        @Override
        public NewsDeskDetailBean createFromParcel(Parcel source) {
            NewsDeskDetailBean detailBean = new NewsDeskDetailBean();
            detailBean.ac_id = source.readString();
            detailBean.ac_name = source.readString();
            // A leading byte of 1 means the article list follows; otherwise article becomes null,
            // matching a null list on the writing side.
            if (source.readByte() == 1) {
                detailBean.article = new ArrayList<>();
                source.readList(detailBean.article, NewsArticleDetailBean.class.getClassLoader());
            } else {
                detailBean.article = null;
            }
            return detailBean;
        }

        @Override
        public NewsDeskDetailBean[] newArray(int size) {
            return new NewsDeskDetailBean[size];
        }
    };
}
