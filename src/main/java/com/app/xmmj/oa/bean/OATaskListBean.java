/*
 * Carries one task list entry (seven text fields plus the int role and is_new flags) between
 * Android components. It is flattened into a Parcel field by field and rebuilt through CREATOR, so
 * writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.app.xmmj.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class OATaskListBean implements Parcelable {
    public String id;
    public String title;
    public String member_name;
    public String content;
    public String start_time;
    public String end_time;
    public String status;
    public int role;
    public int is_new;          //0否  1是

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.member_name);
        dest.writeString(this.content);
        dest.writeString(this.start_time);
        dest.writeString(this.end_time);
        dest.writeString(this.status);
        dest.writeInt(this.role);
        dest.writeInt(this.is_new);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public OATaskListBean() {
    }

    /**
     * Reads back in exactly the order writeToParcel wrote; swapping two reads would silently put,
     * say, the title into id, or read string bytes as one of the ints.
     */
    protected OATaskListBean(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.member_name = in.readString();
        this.content = in.readString();
        this.start_time = in.readString();
        this.end_time = in.readString();
        this.status = in.readString();
        this.role = in.readInt();
        this.is_new = in.readInt();
    }

    public static final Parcelable.Creator<OATaskListBean> CREATOR = new Parcelable.Creator<OATaskListBean>() {
        @Override
        public OATaskListBean createFromParcel(Parcel source) {
            return new OATaskListBean(source);
        }

        @Override
        public OATaskListBean[] newArray(int size) {
            return new OATaskListBean[size];
        }
    };
}
