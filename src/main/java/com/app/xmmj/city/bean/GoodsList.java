/*
 * Wraps a store's goods categories and its activity for parcelling. Both fields start non-null
 * from the initializer. Each is written behind its own marker byte, so the Parcel constructor can
 * restore null wherever null was written. The two markers must be read in the order they are
 * written, list first.
 */
package com.app.xmmj.city.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.app.xmmj.shop.bean.BusinessActivitiesBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Filename:com.app.xmmj.city.bean.GoodsList.java
 */
public class GoodsList implements Parcelable {
    public List<GoodsClass> goodslist;
    public BusinessActivitiesBean activity;//店铺活动

    {
        goodslist = new ArrayList<GoodsClass>();
        activity = new BusinessActivitiesBean();
    }

    public GoodsList() {
    }

    protected GoodsList(Parcel in) {
        if (in.readByte() == 0x01) {
            goodslist = new ArrayList<GoodsClass>();
            in.readList(goodslist, GoodsClass.class.getClassLoader());
        } else {
            goodslist = null;
        }

        // This marker is compared with 1, just as the list marker is compared with 0x01; both mean
        // the same byte value.
        if (in.readByte() == 1) {
            activity = in.readParcelable(BusinessActivitiesBean.class.getClassLoader());
        } else {
            activity = null;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (goodslist == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(goodslist);
        }

        if (this.activity == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            // writeParcelable also records the activity's class name, which readParcelable uses to
            // find its creator.
            dest.writeParcelable(this.activity, 1);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GoodsList> CREATOR = new Creator<GoodsList>() {
        @Override
        public GoodsList createFromParcel(Parcel in) {
            return new GoodsList(in);
        }

        @Override
        public GoodsList[] newArray(int size) {
            return new GoodsList[size];
        }
    };
}
