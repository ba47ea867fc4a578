/*
 * Wraps total_list, a list of TotalRecordInfoBean entries, so the whole list moves through a
 * Parcel as one object. TotalRecordInfoBean is used without an import, so it belongs to this same
 * package.
 */
package com.app.xmmj.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class TotalRecordBean implements Parcelable {
    private List<TotalRecordInfoBean> total_list;

    public List<TotalRecordInfoBean> getTotal_list() {
        return total_list;
    }

    public void setTotal_list(List<TotalRecordInfoBean> total_list) {
        this.total_list = total_list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.total_list);
    }

    public TotalRecordBean() {
    }

    protected TotalRecordBean(Parcel in) {
        // Each element is rebuilt with TotalRecordInfoBean.CREATOR, in the order writeTypedList
        // wrote them.
        this.total_list = in.createTypedArrayList(TotalRecordInfoBean.CREATOR);
    }

    public static final Parcelable.Creator<TotalRecordBean> CREATOR = new Parcelable.Creator<TotalRecordBean>() {
        @Override
        public TotalRecordBean createFromParcel(Parcel source) {
            return new TotalRecordBean(source);
        }

        @Override
        public TotalRecordBean[] newArray(int size) {
            return new TotalRecordBean[size];
        }
    };
}
