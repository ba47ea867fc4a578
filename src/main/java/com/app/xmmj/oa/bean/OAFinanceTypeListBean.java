/*
 * Describes one finance category: its id, name, company id, add and update times, and the id and
 * name of a total category. Fields are private behind plain getters and setters. The class can
 * also move through an Android Parcel, where writeToParcel and the Parcel constructor must agree
 * on one order: five strings followed by one int.
 */
package com.app.xmmj.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class OAFinanceTypeListBean implements Parcelable {

    private String id;
    private String category_name;
    private String company_id;
    private String add_time;
    private String update_time;
    /**
     * An int, while the other ids are strings, so it defaults to 0 when unset and is written with
     * writeInt.
     */
    private int total_category_id;
    private String total_category_name;

    public String getTotal_category_name() {
        return total_category_name;
    }

    public void setTotal_category_name(String total_category_name) {
        this.total_category_name = total_category_name;
    }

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

    public int getTotal_category_id() {
        return total_category_id;
    }

    public void setTotal_category_id(int total_category_id) {
        this.total_category_id = total_category_id;
    }

    /**
     * No-argument constructor for building an instance and filling it with the setters.
     */
    public OAFinanceTypeListBean() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.category_name);
        dest.writeString(this.company_id);
        dest.writeString(this.add_time);
        dest.writeString(this.update_time);
        // This is the last value on both sides; reading it with readString, or moving it on only
        // one side, would misread it or shift other values.
        dest.writeInt(this.total_category_id);
    }

    protected OAFinanceTypeListBean(Parcel in) {
        this.id = in.readString();
        this.category_name = in.readString();
        this.company_id = in.readString();
        this.add_time = in.readString();
        this.update_time = in.readString();
        this.total_category_id = in.readInt();
    }

    public static final Creator<OAFinanceTypeListBean> CREATOR = new Creator<OAFinanceTypeListBean>() {
        @Override
        public OAFinanceTypeListBean createFromParcel(Parcel source) {
            return new OAFinanceTypeListBean(source);
        }

        @Override
        public OAFinanceTypeListBean[] newArray(int size) {
            return new OAFinanceTypeListBean[size];
        }
    };
}
