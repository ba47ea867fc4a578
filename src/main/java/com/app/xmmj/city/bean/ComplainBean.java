/*
 * Describes what a complaint targets, as three strings parcelled in the order type, s_type, id and
 * read back in that order by the Parcel constructor.
 */
package com.app.xmmj.city.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Filename:com.app.xmmj.city.bean.ComplainBean.java
 */
public class ComplainBean implements Parcelable {
    public String type;//1商品投诉、2平台投诉
    public String s_type;//ture 未结束,false 已结束
    public String id;//平台投诉 此处为平台id  商品投诉 此处为x商品id

    public ComplainBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type);
        dest.writeString(this.s_type);
        dest.writeString(this.id);
    }

    /**
     * Field order must match writeToParcel. s_type is held and parcelled as text, not as a
     * boolean.
     */
    protected ComplainBean(Parcel in) {
        this.type = in.readString();
        this.s_type = in.readString();
        this.id = in.readString();
    }

    public static final Parcelable.Creator<ComplainBean> CREATOR = new Parcelable.Creator<ComplainBean>() {
        @Override
        public ComplainBean createFromParcel(Parcel source) {
            return new ComplainBean(source);
        }

        @Override
        public ComplainBean[] newArray(int size) {
            return new ComplainBean[size];
        }
    };
}
