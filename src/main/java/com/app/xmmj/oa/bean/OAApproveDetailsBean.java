/*
 * Holds the full record of one approval: the member's identity and contact fields, status, type,
 * title, the approval level and its status, an update time, and lists of approvers and detail
 * entries. writeToParcel and the Parcel constructor use one fixed order that differs from
 * declaration order. The two typed lists come right after title, followed by new_read, is_back,
 * level, level_status and update_time. A new field must be added at the same point in both
 * methods.
 */
package com.app.xmmj.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class OAApproveDetailsBean implements Parcelable {

    public String member_id;
    public String avatar;
    public String member_name;
    public String phone;
    public String department;
    public int status;
    public String friend;
    public String notice;
    public String time;
    public String id;
    public int type;
    public int is_back;
    /**
     * 审批所在层级
     */
    public int level;
    public int level_status;
    /**
     * Parcelled with writeLong and readLong as the last value of the format.
     */
    public long update_time;
    public String title;
    /**
     * Both lists start empty for new objects. The Parcel constructor replaces them with whatever
     * createTypedArrayList returns, which is null if a null list was written.
     */
    public ArrayList<OAApproveDetailsCheckerBean> checker = new ArrayList<>();
    public ArrayList<OAApproveDetailsDataBean> data = new ArrayList<>();
    public int new_read;

    public OAApproveDetailsBean() {
    }

    protected OAApproveDetailsBean(Parcel in) {
        this.member_id = in.readString();
        this.avatar = in.readString();
        this.member_name = in.readString();
        this.phone = in.readString();
        this.department = in.readString();
        this.status = in.readInt();
        this.friend = in.readString();
        this.notice = in.readString();
        this.time = in.readString();
        this.id = in.readString();
        this.type = in.readInt();
        this.title = in.readString();
        // Each approver is rebuilt by OAApproveDetailsCheckerBean.CREATOR and each data item by
        // OAApproveDetailsDataBean.CREATOR, so those classes' own field orders are part of this
        // parcel format.
        this.checker = in.createTypedArrayList(OAApproveDetailsCheckerBean.CREATOR);
        this.data = in.createTypedArrayList(OAApproveDetailsDataBean.CREATOR);
        this.new_read = in.readInt();
        this.is_back = in.readInt();
        this.level = in.readInt();
        this.level_status = in.readInt();
        this.update_time = in.readLong();
    }

    public static final Parcelable.Creator<OAApproveDetailsBean> CREATOR = new Parcelable.Creator<OAApproveDetailsBean>() {
        @Override
        public OAApproveDetailsBean createFromParcel(Parcel source) {
            return new OAApproveDetailsBean(source);
        }

        @Override
        public OAApproveDetailsBean[] newArray(int size) {
            return new OAApproveDetailsBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.member_id);
        dest.writeString(this.avatar);
        dest.writeString(this.member_name);
        dest.writeString(this.phone);
        dest.writeString(this.department);
        dest.writeInt(this.status);
        dest.writeString(this.friend);
        dest.writeString(this.notice);
        dest.writeString(this.time);
        dest.writeString(this.id);
        dest.writeInt(this.type);
        dest.writeString(this.title);
        dest.writeTypedList(this.checker);
        dest.writeTypedList(this.data);
        dest.writeInt(this.new_read);
        dest.writeInt(this.is_back);
        dest.writeInt(this.level);
        dest.writeInt(this.level_status);
        dest.writeLong(this.update_time);
    }
}
