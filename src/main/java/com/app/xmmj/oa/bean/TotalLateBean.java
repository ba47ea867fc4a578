/*
 * Wraps late_list, a list of TotalLateInfoBean entries from the calendar view library, so the list
 * can be passed through a Parcel as one object.
 */
package com.app.xmmj.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.othershe.calendarview.bean.TotalLateInfoBean;

import java.util.List;

public class TotalLateBean implements Parcelable {
    private List<TotalLateInfoBean> late_list;

    public List<TotalLateInfoBean> getLate_list() {
        return late_list;
    }

    public void setLate_list(List<TotalLateInfoBean> late_list) {
        this.late_list = late_list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes only the list, since it is the bean's only field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.late_list);
    }

    public TotalLateBean() {
    }

    /**
     * Relies on TotalLateInfoBean.CREATOR to rebuild each element; a list written as null comes
     * back as null, otherwise as a new ArrayList.
     */
    protected TotalLateBean(Parcel in) {
        this.late_list = in.createTypedArrayList(TotalLateInfoBean.CREATOR);
    }

    public static final Parcelable.Creator<TotalLateBean> CREATOR = new Parcelable.Creator<TotalLateBean>() {
        @Override
        public TotalLateBean createFromParcel(Parcel source) {
            return new TotalLateBean(source);
        }

        @Override
        public TotalLateBean[] newArray(int size) {
            return new TotalLateBean[size];
        }
    };
}
