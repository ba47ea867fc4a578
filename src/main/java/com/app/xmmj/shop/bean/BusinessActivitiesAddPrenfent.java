/*
 * One tier of a full-reduction promotion: its row id, the activity it belongs to, the threshold
 * amount and the reduction, all strings. It travels as a Parcelable, and the parcel constructor
 * reads the four strings in the order writeToParcel writes them.
 */
package com.app.xmmj.shop.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class BusinessActivitiesAddPrenfent implements Parcelable {
    /**
     * 商铺满减关系表ID
     */
    public String id;
    /**
     * 满减ID
     */
    public String activity_id;
    /**
     * 满额
     */
    public String price;
    /**
     * 减免额度
     */
    public String amount;

    public BusinessActivitiesAddPrenfent() {
    }

    /**
     * id, activity_id, price, amount: the same order as writeToParcel.
     */
    protected BusinessActivitiesAddPrenfent(Parcel in) {
        id = in.readString();
        activity_id = in.readString();
        price = in.readString();
        amount = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(activity_id);
        dest.writeString(price);
        dest.writeString(amount);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BusinessActivitiesAddPrenfent> CREATOR = new Creator<BusinessActivitiesAddPrenfent>() {
        @Override
        public BusinessActivitiesAddPrenfent createFromParcel(Parcel in) {
            return new BusinessActivitiesAddPrenfent(in);
        }

        @Override
        public BusinessActivitiesAddPrenfent[] newArray(int size) {
            return new BusinessActivitiesAddPrenfent[size];
        }
    };
}
