/*
 * Wraps a list of id and name pairs plus two count strings and copies them through Android
 * Parcels. The list is written first and the counts after it, and the reading constructor follows
 * that order. Data elements are rebuilt through Data.CREATOR.
 */
package com.app.xmmj.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class OAApproveFormListBean implements Parcelable {

    /**
     * data : [{"id":"1531836752","name":"测试3"},{"id":"1622542425","name":"题目111"}]
     * notice_count : 1
     * check_count : 1
     */


    public ArrayList<Data> data;

    /**
     * Kept as a String, so the count is never parsed or checked here.
     */
    public String notice_count;

    public String check_count;

    /**
     * One list entry. Both fields are strings, and the id is not converted to a number.
     */
    public static class Data implements Parcelable {
        /**
         * id : 1531836752
         * name : 测试3
         */

        public String id;

        public String name;

        public Data() {
        }

        protected Data(Parcel in) {
            id = in.readString();
            name = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(name);
        }
        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Data> CREATOR = new Creator<Data>() {
            @Override
            public Data createFromParcel(Parcel in) {
                return new Data(in);
            }

            @Override
            public Data[] newArray(int size) {
                return new Data[size];
            }
        };
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The list must go first because the reading constructor starts with createTypedArrayList.
        // A null list is written as a marker and read back as null.
        dest.writeTypedList(data);
        dest.writeString(notice_count);
        dest.writeString(check_count);
    }

    public OAApproveFormListBean() {
    }

    protected OAApproveFormListBean(Parcel in) {
        data = in.createTypedArrayList(Data.CREATOR);
        notice_count = in.readString();
        check_count = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<OAApproveFormListBean> CREATOR = new Creator<OAApproveFormListBean>() {
        @Override
        public OAApproveFormListBean createFromParcel(Parcel in) {
            return new OAApproveFormListBean(in);
        }

        @Override
        public OAApproveFormListBean[] newArray(int size) {
            return new OAApproveFormListBean[size];
        }
    };
}
