/*
 * Wraps a list of RestBean entries from the calendar view library so the whole list can travel
 * through a Parcel as one object.
 */
package com.app.xmmj.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.othershe.calendarview.bean.RestBean;

import java.util.List;

public class RestInfoBean implements Parcelable {

    private List<RestBean> detail;

    public List<RestBean> getDetail() {
        return detail;
    }

    public void setDetail(List<RestBean> detail) {
        this.detail = detail;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeTypedList stores the list size and then each RestBean through its own writeToParcel; a
     * null list is written as a marker and read back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.detail);
    }

    public RestInfoBean() {
    }

    protected RestInfoBean(Parcel in) {
        this.detail = in.createTypedArrayList(RestBean.CREATOR);
    }

    public static final Parcelable.Creator<RestInfoBean> CREATOR = new Parcelable.Creator<RestInfoBean>() {
        @Override
        public RestInfoBean createFromParcel(Parcel source) {
            return new RestInfoBean(source);
        }

        @Override
        public RestInfoBean[] newArray(int size) {
            return new RestInfoBean[size];
        }
    };
}
