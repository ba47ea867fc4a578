/*
 * Holds a single OAAttendenceGropBean rule and a list of SignDetainBean details, and copies them
 * through Android Parcels. Unlike OAAttendanceSettingBean, sign_rule here is one object rather
 * than a list, so the two parcel layouts differ from the first item on.
 */
package com.app.xmmj.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class OAAttendanceSettingOnlyBean implements Parcelable {
    private OAAttendenceGropBean sign_rule;
    private List<SignDetainBean> sign_detail;

    public OAAttendenceGropBean getSign_rule() {
        return sign_rule;
    }

    public void setSign_rule(OAAttendenceGropBean sign_rule) {
        this.sign_rule = sign_rule;
    }

    public List<SignDetainBean> getSign_detail() {
        return sign_detail;
    }

    public void setSign_detail(List<SignDetainBean> sign_detail) {
        this.sign_detail = sign_detail;
    }

    public OAAttendanceSettingOnlyBean() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The rule goes first as a Parcelable with its class name, then the details as a typed
        // list. The constructor reads them in that order.
        dest.writeParcelable(this.sign_rule, flags);
        dest.writeTypedList(this.sign_detail);
    }

    protected OAAttendanceSettingOnlyBean(Parcel in) {
        this.sign_rule = in.readParcelable(OAAttendenceGropBean.class.getClassLoader());
        this.sign_detail = in.createTypedArrayList(SignDetainBean.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<OAAttendanceSettingOnlyBean> CREATOR = new Creator<OAAttendanceSettingOnlyBean>() {
        @Override
        public OAAttendanceSettingOnlyBean createFromParcel(Parcel source) {
            return new OAAttendanceSettingOnlyBean(source);
        }

        @Override
        public OAAttendanceSettingOnlyBean[] newArray(int size) {
            return new OAAttendanceSettingOnlyBean[size];
        }
    };
}
