/*
 * Holds a short store listing of thirteen string fields and carries it across Android components
 * as a Parcelable. writeToParcel writes the fields in declaration order, and the protected Parcel
 * constructor, called through CREATOR, reads them back in that same order. Count and amount fields
 * such as comment_count and salenum are kept as strings, so no parsing happens here.
 */
package com.app.xmmj.city.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class StoreInfo implements Parcelable {
    public String store_id ;
    public String store_company_id ;
    public String store_name;
    public String logo;
    public String comment_count;
    public String person_consume;
    public String address;
    public String label;
    public String salenum;
    public String distance;
    public String level;
    public String praise;
    public String store_type;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.store_id);
        dest.writeString(this.store_company_id);
        dest.writeString(this.store_name);
        dest.writeString(this.logo);
        dest.writeString(this.comment_count);
        dest.writeString(this.person_consume);
        dest.writeString(this.address);
        dest.writeString(this.label);
        dest.writeString(this.salenum);
        dest.writeString(this.distance);
        dest.writeString(this.level);
        dest.writeString(this.praise);
        dest.writeString(this.store_type);
    }

    public StoreInfo() {
    }

    /**
     * The reads must follow writeToParcel's sequence exactly; a field inserted on one side only
     * puts every later string into the wrong field.
     */
    protected StoreInfo(Parcel in) {
        this.store_id = in.readString();
        this.store_company_id = in.readString();
        this.store_name = in.readString();
        this.logo = in.readString();
        this.comment_count = in.readString();
        this.person_consume = in.readString();
        this.address = in.readString();
        this.label = in.readString();
        this.salenum = in.readString();
        this.distance = in.readString();
        this.level = in.readString();
        this.praise = in.readString();
        this.store_type = in.readString();
    }

    /**
     * Android finds this field by name when it rebuilds a StoreInfo from a Parcel or Bundle.
     */
    public static final Parcelable.Creator<StoreInfo> CREATOR = new Parcelable.Creator<StoreInfo>() {
        @Override
        public StoreInfo createFromParcel(Parcel source) {
            return new StoreInfo(source);
        }

        @Override
        public StoreInfo[] newArray(int size) {
            return new StoreInfo[size];
        }
    };


}
