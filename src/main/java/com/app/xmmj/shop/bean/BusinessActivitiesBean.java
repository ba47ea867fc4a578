/*
 * Full-reduction promotion with an id, a minimum price, a note, a status string and a list of
 * reduction tiers, passed as a Parcelable. The four strings come first, then a flag byte and the
 * tier list, and both sides follow that order.
 */
package com.app.xmmj.shop.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class BusinessActivitiesBean implements Parcelable {
    /**
     * 满减ID
     */
    public String id;
    /**
     * 最低金额
     */
    public String min_price;
    /**
     * 说明
     */
    public String note;
    /**
     * 0结束,1开始
     */
    public String status;
    /**
     * 满减金额
     */
    public List<BusinessActivitiesAddPrenfent> items = new ArrayList<>();

    public BusinessActivitiesBean() {
    }

    protected BusinessActivitiesBean(Parcel in) {
        id = in.readString();
        min_price = in.readString();
        note = in.readString();
        status = in.readString();
        // The flag byte keeps null and empty apart: 0x01 means a list follows and 0x00 means items
        // was null. items starts as an empty list but comes back null if it was null when written.
        if (in.readByte() == 0x01) {
            items = new ArrayList<>();
            // writeList stores each tier with its class, and the class loader lets readList create
            // BusinessActivitiesAddPrenfent objects again.
            in.readList(items, BusinessActivitiesAddPrenfent.class.getClassLoader());
        } else {
            items = null;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(min_price);
        dest.writeString(note);
        dest.writeString(status);
        if (items == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(items);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BusinessActivitiesBean> CREATOR = new Creator<BusinessActivitiesBean>() {
        @Override
        public BusinessActivitiesBean createFromParcel(Parcel in) {
            return new BusinessActivitiesBean(in);
        }

        @Override
        public BusinessActivitiesBean[] newArray(int size) {
            return new BusinessActivitiesBean[size];
        }
    };
}
