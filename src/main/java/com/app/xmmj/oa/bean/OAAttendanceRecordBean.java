/*
 * Pairs a list of OAAttendanceRecordListBean entries with a long now value and copies both through
 * Android Parcels. writeToParcel puts now first and the list second, and the reading constructor
 * reads them in that order. Each entry is rebuilt through OAAttendanceRecordListBean.CREATOR.
 */
package com.app.xmmj.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class OAAttendanceRecordBean implements Parcelable {

    private List<OAAttendanceRecordListBean> record_list;
    private long now;

    /**
     * Returns the stored list itself, so changes made through it show up in this bean.
     */
    public List<OAAttendanceRecordListBean> getRecord_list() {
        return record_list;
    }

    public void setRecord_list(List<OAAttendanceRecordListBean> record_list) {
        this.record_list = record_list;
    }

    public long getNow() {
        return now;
    }

    public void setNow(long now) {
        this.now = now;
    }

    public OAAttendanceRecordBean() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The long must come before the typed list because the constructor calls readLong first.
        dest.writeLong(this.now);
        dest.writeTypedList(this.record_list);
    }

    protected OAAttendanceRecordBean(Parcel in) {
        this.now = in.readLong();
        this.record_list = in.createTypedArrayList(OAAttendanceRecordListBean.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<OAAttendanceRecordBean> CREATOR = new Creator<OAAttendanceRecordBean>() {
        @Override
        public OAAttendanceRecordBean createFromParcel(Parcel source) {
            return new OAAttendanceRecordBean(source);
        }

        @Override
        public OAAttendanceRecordBean[] newArray(int size) {
            return new OAAttendanceRecordBean[size];
        }
    };
}
