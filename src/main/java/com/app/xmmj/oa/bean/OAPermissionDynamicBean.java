/*
 * Carries one activity entry (group name, member name, time, text and an is_new int) across a
 * Parcel. writeToParcel writes the four strings and then the int, and the Parcel constructor reads
 * them in that order. The public no-argument constructor leaves the strings null and is_new 0.
 */
package com.app.xmmj.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class OAPermissionDynamicBean implements Parcelable {

    public String group_name;
    public String member_name;
    public String time;
    public String dynamic;
    public int is_new;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(group_name);
        dest.writeString(member_name);
        dest.writeString(time);
        dest.writeString(dynamic);
        dest.writeInt(is_new);
    }

    public OAPermissionDynamicBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This read order is the wire format. A new field has to be added at the same position here
     * and in writeToParcel.
     */
    protected OAPermissionDynamicBean(Parcel in) {
        group_name = in.readString();
        member_name = in.readString();
        time = in.readString();
        dynamic = in.readString();
        is_new = in.readInt();
    }

    public static final Creator<OAPermissionDynamicBean> CREATOR = new Creator<OAPermissionDynamicBean>() {
        @Override
        public OAPermissionDynamicBean createFromParcel(Parcel in) {
            return new OAPermissionDynamicBean(in);
        }

        @Override
        public OAPermissionDynamicBean[] newArray(int size) {
            return new OAPermissionDynamicBean[size];
        }
    };
}
