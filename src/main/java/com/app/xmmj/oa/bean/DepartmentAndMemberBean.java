/*
 * Represents a department as a tree node. The node holds its own fields, a list of Members and a
 * list of child departments of the same type, so parceling the root copies the whole subtree.
 * writeToParcel writes the three ints first, then the three strings, then the two typed lists. The
 * Parcel constructor reads them back in that order, which differs from the declaration order.
 * Members is a nested Parcelable for the people in a department.
 */
package com.app.xmmj.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 公司部门人员
 */

public class DepartmentAndMemberBean implements Parcelable {

    public int id;
    public String title;
    public int parent_id;
    public String parent_name;
    public String charger;
    public int charger_id;
    public ArrayList<Members> members;
    public ArrayList<DepartmentAndMemberBean> sub;

    public DepartmentAndMemberBean() {
    }


    /**
     * Only the write order binds the reader here, not the field order above. writeTypedList
     * flattens each member and child department in turn, so deep or wide trees produce large
     * parcels.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.parent_id);
        dest.writeInt(this.charger_id);
        dest.writeString(this.title);
        dest.writeString(this.parent_name);
        dest.writeString(this.charger);
        dest.writeTypedList(this.members);
        dest.writeTypedList(this.sub);
    }

    /**
     * Reads in write order. createTypedArrayList uses Members.CREATOR and this class's own
     * CREATOR, which makes the recursion rebuild every child department.
     */
    protected DepartmentAndMemberBean(Parcel in) {
        this.id = in.readInt();
        this.parent_id = in.readInt();
        this.charger_id = in.readInt();
        this.title = in.readString();
        this.parent_name = in.readString();
        this.charger = in.readString();
        this.members = in.createTypedArrayList(Members.CREATOR);
        this.sub = in.createTypedArrayList(DepartmentAndMemberBean.CREATOR);

    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DepartmentAndMemberBean> CREATOR = new Creator<DepartmentAndMemberBean>() {
        @Override
        public DepartmentAndMemberBean createFromParcel(Parcel source) {
            return new DepartmentAndMemberBean(source);
        }

        @Override
        public DepartmentAndMemberBean[] newArray(int size) {
            return new DepartmentAndMemberBean[size];
        }
    };

    /**
     * Holds one person in a department together with two boolean flags and a list of job classes.
     * The booleans are parceled as single bytes, 1 or 0, and restored by testing the byte for
     * non-zero.
     */
    public static class Members implements Parcelable {

        public int id;
        public String name;
        public String phone;
        public String avatar;
        public String friend;
        public boolean isselect;
        public String tag;
        public String auth;
        public String nickname;
        public boolean ischarge = false;
        public List<OAPermissionJobListBean.MyjobclassBean> myjobclass;

        public Members() {
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.id);
            dest.writeString(this.name);
            dest.writeString(this.phone);
            dest.writeString(this.avatar);
            dest.writeString(this.friend);
            dest.writeString(this.tag);
            dest.writeString(this.auth);
            dest.writeString(this.nickname);
            // ischarge is written before isselect, the reverse of their declaration order. The
            // constructor reads them in the same reversed order.
            dest.writeByte(this.ischarge ? (byte) 1 : (byte) 0);
            dest.writeByte(this.isselect ? (byte) 1 : (byte) 0);
            dest.writeList(this.myjobclass);
        }

        protected Members(Parcel in) {
            this.id = in.readInt();
            this.name = in.readString();
            this.phone = in.readString();
            this.avatar = in.readString();
            this.friend = in.readString();
            this.tag = in.readString();
            this.auth = in.readString();
            this.nickname = in.readString();
            this.ischarge = in.readByte() != 0;
            this.isselect = in.readByte() != 0;
            // The list is allocated before readList fills it, so after unparceling myjobclass is a
            // list object even when no entries were read.
            this.myjobclass = new ArrayList<OAPermissionJobListBean.MyjobclassBean>();
            in.readList(this.myjobclass, OAPermissionJobListBean.MyjobclassBean.class.getClassLoader());
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Members> CREATOR = new Creator<Members>() {
            @Override
            public Members createFromParcel(Parcel source) {
                return new Members(source);
            }

            @Override
            public Members[] newArray(int size) {
                return new Members[size];
            }
        };
    }

}
