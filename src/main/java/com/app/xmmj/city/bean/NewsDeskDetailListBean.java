/*
 * Wraps a list of NewsDeskDetailBean groups so the whole list can travel through one Android
 * parcel. The list is written after a presence byte. CREATOR reads that byte, then either rebuilds
 * the list or leaves the field null.
 */
package com.app.xmmj.city.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class NewsDeskDetailListBean implements Parcelable {
    public List<NewsDeskDetailBean> newsDeskDetailList;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The byte tells the reader whether a list follows, so a null list survives the round trip
        // as null instead of as an empty list.
        if (this.newsDeskDetailList == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(this.newsDeskDetailList);
        }
    }

    public static final Parcelable.Creator<NewsDeskDetailListBean> CREATOR = new Parcelable.Creator<NewsDeskDetailListBean>() {
        @Override
        public NewsDeskDetailListBean createFromParcel(Parcel source) {
            NewsDeskDetailListBean detailsBean = new NewsDeskDetailListBean();
            if (source.readByte() == 1) {
                detailsBean.newsDeskDetailList = new ArrayList<>();
                source.readList(detailsBean.newsDeskDetailList, NewsArticleDetailBean.class.getClassLoader());
            } else {
                detailsBean.newsDeskDetailList = null;
            }
            return detailsBean;
        }

        @Override
        public NewsDeskDetailListBean[] newArray(int size) {
            return new NewsDeskDetailListBean[size];
        }
    };
}
