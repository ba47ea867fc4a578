/*
 * Holds one order-type record: an id, a category name, the owning company, the add and update
 * times, the adding and updating members, and an integer total_category_id. It implements
 * Android's Parcelable so an instance can be written to and rebuilt from a Parcel. writeToParcel
 * flattens the eight fields in a fixed order, and the Parcel constructor, reached through CREATOR,
 * reads them back in that same order. Parcel carries null strings as null, so unset string fields
 * stay null after the round trip.
 */
package com.app.xmmj.oa.purchase.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 订货类型
 */
public class PurchaseOrderTypeBean implements Parcelable {

    private String id;
    private String category_name;
    private String company_id;
    private String add_time;
    private String update_time;
    private String member_id;
    private String update_member_id;
    /**
     * Unlike the other fields this is a primitive int, so an unset value parcels as 0 rather than
     * null.
     */
    private int total_category_id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public String getCompany_id() {
        return company_id;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public String getUpdate_member_id() {
        return update_member_id;
    }

    public void setUpdate_member_id(String update_member_id) {
        this.update_member_id = update_member_id;
    }

    public int getTotal_category_id() {
        return total_category_id;
    }

    public void setTotal_category_id(int total_category_id) {
        this.total_category_id = total_category_id;
    }

    @Override
    public int describeContents() {
        // Returning 0 declares, per the Parcelable contract, that no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the parcel format. The Parcel constructor must read the same fields
        // in the same sequence; adding or moving a field on only one side shifts every later
        // value, for example handing update_time's string to add_time.
        dest.writeString(this.id);
        dest.writeString(this.category_name);
        dest.writeString(this.company_id);
        dest.writeString(this.add_time);
        dest.writeString(this.update_time);
        dest.writeString(this.member_id);
        dest.writeString(this.update_member_id);
        dest.writeInt(this.total_category_id);
    }

    public PurchaseOrderTypeBean() {
    }

    /**
     * Protected, so outside code rebuilds instances through CREATOR; each read mirrors a write in
     * writeToParcel, one for one.
     */
    protected PurchaseOrderTypeBean(Parcel in) {
        this.id = in.readString();
        this.category_name = in.readString();
        this.company_id = in.readString();
        this.add_time = in.readString();
        this.update_time = in.readString();
        this.member_id = in.readString();
        this.update_member_id = in.readString();
        this.total_category_id = in.readInt();
    }

    /**
     * Android finds this public static field by the name CREATOR when unmarshalling, so its name
     * and modifiers must stay as they are.
     */
    public static final Parcelable.Creator<PurchaseOrderTypeBean> CREATOR = new Parcelable.Creator<PurchaseOrderTypeBean>() {
        @Override
        public PurchaseOrderTypeBean createFromParcel(Parcel source) {
            return new PurchaseOrderTypeBean(source);
        }

        @Override
        public PurchaseOrderTypeBean[] newArray(int size) {
            // Only allocates the array; every slot starts as null.
            return new PurchaseOrderTypeBean[size];
        }
    };
}
