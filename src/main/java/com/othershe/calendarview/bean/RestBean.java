package com.othershe.calendarview.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class RestBean implements Parcelable{

    private String id;
    private String company_id;
    private String set_id;
    private String mouth;
    private String time_id;
    private String is_work;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCompany_id() {
        return company_id;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }

    public String getSet_id() {
        return set_id;
    }

    public void setSet_id(String set_id) {
        this.set_id = set_id;
    }

    public String getMouth() {
        return mouth;
    }

    public void setMouth(String mouth) {
        this.mouth = mouth;
    }

    public String getTime_id() {
        return time_id;
    }

    public void setTime_id(String time_id) {
        this.time_id = time_id;
    }

    public String getIs_work() {
        return is_work;
    }

    public void setIs_work(String is_work) {
        this.is_work = is_work;
    }

    /**
     * Writes in the order id, company_id, set_id, mouth, time_id, is_work; writeString accepts
     * null, so unset fields travel as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.company_id);
        dest.writeString(this.set_id);
        dest.writeString(this.mouth);
        dest.writeString(this.time_id);
        dest.writeString(this.is_work);
    }

    /**
     * Leaves every field null until its setter runs.
     */
    public RestBean() {
    }

    /**
     * Must read in exactly the order writeToParcel writes. A new field has to go in the same
     * position in both methods, or every later value lands in the wrong field.
     */
    protected RestBean(Parcel in) {
        this.id = in.readString();
        this.company_id = in.readString();
        this.set_id = in.readString();
        this.mouth = in.readString();
        this.time_id = in.readString();
        this.is_work = in.readString();
    }

    /**
     * Android finds this by the exact name CREATOR, so it must stay public static final.
     */
    public static final Parcelable.Creator<RestBean> CREATOR = new Parcelable.Creator<RestBean>() {
        @Override
        public RestBean createFromParcel(Parcel source) {
            return new RestBean(source);
        }

        // Returns an array of nulls of the requested size for the caller to fill.
        @Override
        public RestBean[] newArray(int size) {
            return new RestBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
