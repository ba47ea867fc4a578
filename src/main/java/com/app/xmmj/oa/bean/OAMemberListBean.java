/*
 * Models one member with department, group, role and job-class details, and passes it through a
 * Parcel. Seventeen strings, a boolean stored as a byte, and a typed list of
 * OAPermissionJobListBean.MyjobclassBean are written and read in one fixed order. equals treats
 * two instances as the same member when their id strings match, so list lookups such as contains
 * or indexOf find a member by id alone.
 */
package com.app.xmmj.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class OAMemberListBean implements Parcelable {

    public String id;
    public String name;
    public String avatar;
    public String department_title;
    public String department_name;
    public String parent_title;
    public String department_id;
    public String phone;
    public String friend;
    /**
     * Starts false and is parceled as a single byte, so a rebuilt copy keeps the sender's value.
     */
    public boolean state = false;

    public String tag;
    public String group_id;
    public String group_name;

    public String auth;
    public String nickname;
    public String sup_name;
    public String levels;
    public String charger_name;//负责人

    public List<OAPermissionJobListBean.MyjobclassBean> myjobclass;

    public OAMemberListBean() {
    }

    protected OAMemberListBean(Parcel in) {
        id = in.readString();
        name = in.readString();
        avatar = in.readString();
        department_title = in.readString();
        department_name = in.readString();
        parent_title = in.readString();
        department_id = in.readString();
        phone = in.readString();
        friend = in.readString();
        // Any non-zero byte reads as true. writeToParcel writes 1 for true and 0 for false, so
        // true becomes byte 1 and reads back as true.
        state = in.readByte() != 0;
        tag = in.readString();
        group_id = in.readString();
        group_name = in.readString();
        auth = in.readString();
        nickname = in.readString();
        sup_name = in.readString();
        levels = in.readString();
        charger_name = in.readString();
        // Each element is rebuilt by MyjobclassBean.CREATOR, whose own constructor in turn reads
        // that job class's nested member and group lists.
        myjobclass = in.createTypedArrayList(OAPermissionJobListBean.MyjobclassBean.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(avatar);
        dest.writeString(department_title);
        dest.writeString(department_name);
        dest.writeString(parent_title);
        dest.writeString(department_id);
        dest.writeString(phone);
        dest.writeString(friend);
        dest.writeByte((byte) (state ? 1 : 0));
        dest.writeString(tag);
        dest.writeString(group_id);
        dest.writeString(group_name);
        dest.writeString(auth);
        dest.writeString(nickname);
        dest.writeString(sup_name);
        dest.writeString(levels);
        dest.writeString(charger_name);
        dest.writeTypedList(myjobclass);
    }

    @Override
    public boolean equals(Object obj) {
        // Only id decides equality with another OAMemberListBean, so two beans with id "12" but
        // different names compare equal. Any other argument, including null, fails instanceof and
        // falls to Object.equals, which compares references and returns false here.
        if (obj instanceof OAMemberListBean) {
            OAMemberListBean oaMemberListBean = (OAMemberListBean) obj;
            return this.id.equals(oaMemberListBean.id);
        }
        return super.equals(obj);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<OAMemberListBean> CREATOR = new Creator<OAMemberListBean>() {
        @Override
        public OAMemberListBean createFromParcel(Parcel in) {
            return new OAMemberListBean(in);
        }

        @Override
        public OAMemberListBean[] newArray(int size) {
            return new OAMemberListBean[size];
        }
    };
}
