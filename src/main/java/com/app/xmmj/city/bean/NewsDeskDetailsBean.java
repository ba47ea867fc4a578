/*
 * Holds the detail view of one news desk, six strings from id to collect plus a banner list, and
 * carries it through Android parcels. writeToParcel writes the six strings, then a presence byte,
 * then the banner list. CREATOR reads them back in that order into a new instance, since the class
 * declares no Parcel constructor. Field order on both sides must stay matched because the parcel
 * holds only values.
 */
package com.app.xmmj.city.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.app.xmmj.bean.Banner;

import java.util.ArrayList;

public class NewsDeskDetailsBean implements Parcelable {
    public String news_id;
    public String news_name;
    public String view;
    public String phone;
    public String news_content;
    public String collect;
    public ArrayList<Banner> banner;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.news_id);
        dest.writeString(this.news_name);
        dest.writeString(this.view);
        dest.writeString(this.phone);
        dest.writeString(this.news_content);
        dest.writeString(this.collect);
        // A null banner list is written as a single 0 byte with no list after it, so the reader
        // must check that byte before calling readList.
        if (this.banner == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(this.banner);
        }
    }

    public static final Parcelable.Creator<NewsDeskDetailsBean> CREATOR = new Parcelable.Creator<NewsDeskDetailsBean>() {
        @Override
        public NewsDeskDetailsBean createFromParcel(Parcel source) {
            NewsDeskDetailsBean detailsBean = new NewsDeskDetailsBean();
            detailsBean.news_id = source.readString();
            detailsBean.news_name = source.readString();
            detailsBean.view = source.readString();
            detailsBean.phone = source.readString();
            detailsBean.news_content = source.readString();
            detailsBean.collect = source.readString();
            if (source.readByte() == 1) {
                detailsBean.banner = new ArrayList<>();
                source.readList(detailsBean.banner, NewsArticleDetailBean.class.getClassLoader());
            } else {
                detailsBean.banner = null;
            }
            return detailsBean;
        }

        @Override
        public NewsDeskDetailsBean[] newArray(int size) {
            return new NewsDeskDetailsBean[size];
        }
    };
}
