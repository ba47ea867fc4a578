/*
 * Holds one supplier category (its id, name and sort value, all kept as strings) and makes it
 * parcelable. It has setters, so a category can be built on the client. The parcel constructor
 * reads the three strings in the order writeToParcel writes them.
 */
package com.app.xmmj.oa.purchase.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A supplier category (GetSupplierTypeListBiz).
 */
public class SupplierTypeBean implements Parcelable {

    private String id;
    private String category_name;
    /**
     * sort is a string, so if it is ordered as text, "10" sorts before "9".
     */
    private String sort;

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

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public SupplierTypeBean() {
    }

    /** Reads the fields in the order writeToParcel wrote them. */
    protected SupplierTypeBean(Parcel in) {
        this.id = in.readString();
        this.category_name = in.readString();
        this.sort = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.category_name);
        dest.writeString(this.sort);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks this CREATOR up by name to rebuild a category from a parcel.
     */
    public static final Creator<SupplierTypeBean> CREATOR = new Creator<SupplierTypeBean>() {
        @Override
        public SupplierTypeBean createFromParcel(Parcel source) {
            return new SupplierTypeBean(source);
        }

        @Override
        public SupplierTypeBean[] newArray(int size) {
            return new SupplierTypeBean[size];
        }
    };
}
