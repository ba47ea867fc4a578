/*
 * Holds one selectable type option, with an id, a sort value, and name fields for source, category
 * and intention. It can pass between Android components as a Parcelable. writeToParcel and the
 * Parcel constructor move the five strings in one fixed order, and CREATOR lets the framework
 * rebuild instances from a Parcel.
 */
package com.app.xmmj.oa.newcrm.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class OANewCrmSelectTypeBean implements Parcelable {

    private String id;
    private String source_name;
    private String category_name;
    private String intention_name;
    private String sort;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSource_name() {
        return source_name;
    }

    public void setSource_name(String source_name) {
        this.source_name = source_name;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public String getIntention_name() {
        return intention_name;
    }

    public void setIntention_name(String intention_name) {
        this.intention_name = intention_name;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    @Override
    public int describeContents() {
        // Returning 0 says the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order id, source_name, category_name, intention_name, sort must match the read
        // order in the Parcel constructor; swapping two writes would swap those fields on the
        // receiving side.
        dest.writeString(this.id);
        dest.writeString(this.source_name);
        dest.writeString(this.category_name);
        dest.writeString(this.intention_name);
        dest.writeString(this.sort);
    }

    public OANewCrmSelectTypeBean() {
    }

    protected OANewCrmSelectTypeBean(Parcel in) {
        this.id = in.readString();
        this.source_name = in.readString();
        this.category_name = in.readString();
        this.intention_name = in.readString();
        this.sort = in.readString();
    }

    /**
     * Android looks up this public static CREATOR field by name when unparcelling, and uses
     * newArray to build arrays.
     */
    public static final Parcelable.Creator<OANewCrmSelectTypeBean> CREATOR = new Parcelable.Creator<OANewCrmSelectTypeBean>() {
        @Override
        public OANewCrmSelectTypeBean createFromParcel(Parcel source) {
            return new OANewCrmSelectTypeBean(source);
        }

        @Override
        public OANewCrmSelectTypeBean[] newArray(int size) {
            return new OANewCrmSelectTypeBean[size];
        }
    };
}
