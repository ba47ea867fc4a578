/*
 * Holds four integer settings, oa, news, store and order, and passes them through Android parcels
 * as four ints. The write and read sides keep the same order, so swapping two lines on one side
 * alone would swap those settings on arrival.
 */
package com.app.xmmj.city.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MessageBoxSettingBean implements Parcelable {
    public int oa;
    public int news;
    public int store;
    public int order;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.oa);
        dest.writeInt(this.news);
        dest.writeInt(this.store);
        dest.writeInt(this.order);
    }

    public MessageBoxSettingBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * With the order kept, a parcel holding 1, 0, 1, 1 comes back as oa=1, news=0, store=1,
     * order=1.
     */
    protected MessageBoxSettingBean(Parcel in) {
        this.oa = in.readInt();
        this.news = in.readInt();
        this.store = in.readInt();
        this.order = in.readInt();
    }

    public static final Parcelable.Creator<MessageBoxSettingBean> CREATOR = new Parcelable.Creator<MessageBoxSettingBean>() {
        @Override
        public MessageBoxSettingBean createFromParcel(Parcel source) {
            return new MessageBoxSettingBean(source);
        }

        @Override
        public MessageBoxSettingBean[] newArray(int size) {
            return new MessageBoxSettingBean[size];
        }
    };
}
