/*
 * Holds the details of one approval request: the requester's name, avatar and company, a status, a
 * notice, approval info lines, and a list of approvers as CheckerBean. Both lists are parcelled as
 * a presence byte followed by writeList, and the Parcel constructor reads them back at the same
 * positions: data after status, notice between the two lists, and checker last. Both declared
 * constructors read from a Parcel, so instances are built through CREATOR or those protected
 * constructors.
 */
package com.app.xmmj.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class OAApproveDetailBean implements Parcelable {

    public String avatar;//请求人头像
    public String member_name;//请求人名字
    public String department;//请求人公司
    public String status;
    public List<CheckerBean> checker;//审批人列表
    public List<String> data;//审批信息
    public String notice;

    protected OAApproveDetailBean(Parcel in) {
        avatar = in.readString();
        member_name = in.readString();
        department = in.readString();
        status = in.readString();
        // 0x01 marks a list that follows. Any other byte means data was null when written, and it
        // is restored as null, which keeps null distinct from an empty list.
        if (in.readByte() == 0x01) {
            data = new ArrayList<String>();
            // readList appends each value decoded from writeList's tagged encoding into the new
            // list.
            in.readList(data, String.class.getClassLoader());
        } else {
            data = null;
        }
        notice = in.readString();
        if (in.readByte() == 0x01) {
            checker = new ArrayList<CheckerBean>();
            // writeList stored each approver as a Parcelable together with its class name.
            // readList therefore needs a class loader that can load CheckerBean in order to
            // rebuild each element through its CREATOR.
            in.readList(checker, CheckerBean.class.getClassLoader());
        } else {
            checker = null;
        }
    }

    public static final Creator<OAApproveDetailBean> CREATOR = new Creator<OAApproveDetailBean>() {
        @Override
        public OAApproveDetailBean createFromParcel(Parcel in) {
            return new OAApproveDetailBean(in);
        }

        @Override
        public OAApproveDetailBean[] newArray(int size) {
            return new OAApproveDetailBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(avatar);
        dest.writeString(member_name);
        dest.writeString(department);
        dest.writeString(status);
        if (data == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(data);
        }
        dest.writeString(notice);
        if (checker == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(checker);
        }
    }

    /**
     * One approver entry: name, avatar, position and status, parcelled in that order by
     * writeToParcel and the Parcel constructor.
     */
    public static class CheckerBean implements Parcelable {

        public String member_name;
        public String avatar;
        public int position;
        public String status;

        protected CheckerBean(Parcel in) {
            member_name = in.readString();
            avatar = in.readString();
            position = in.readInt();
            status = in.readString();
        }

        public static final Creator<CheckerBean> CREATOR = new Creator<CheckerBean>() {
            @Override
            public CheckerBean createFromParcel(Parcel in) {
                return new CheckerBean(in);
            }

            @Override
            public CheckerBean[] newArray(int size) {
                return new CheckerBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(member_name);
            dest.writeString(avatar);
            dest.writeInt(position);
            dest.writeString(status);
        }
    }
}
