/*
 * Represents one department in a tree: its id and title, its charger and parent, its level, a
 * nested list of child departments and a selection flag, all as public fields. When a node goes
 * through an Android Parcel its whole subtree goes with it, because each child in sub is this same
 * type and is written and rebuilt the same way.
 */
package com.app.xmmj.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class OADepartmentListBean implements Parcelable {
    public String id;//部门ID
    public String title;//部门名称
    public String charger_id;//负责人id
    public String charger;//负责人名称
    public String parent_name;//上级部门名称
    public String parent_id;//上级部门id
    public int department_level;//部门层级
    public ArrayList<OADepartmentListBean> sub;//下级部门列表
    //选中状态
    public boolean state=false;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.charger_id);
        dest.writeString(this.charger);
        dest.writeString(this.parent_name);
        dest.writeString(this.parent_id);
        dest.writeInt(this.department_level);
        // Flag byte 0 marks a null child list so it comes back null; 1 means writeList follows,
        // which writes each child as a Parcelable and so recurses into that child's own sub list.
        if (this.sub == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(this.sub);
        }
        dest.writeByte(state ? (byte) 1 : (byte) 0);
    }

    public OADepartmentListBean() {
    }

    protected OADepartmentListBean(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.charger_id = in.readString();
        this.charger = in.readString();
        this.parent_name = in.readString();
        this.parent_id = in.readString();
        this.department_level = in.readInt();
        if (in.readByte() == 1) {
            this.sub = new ArrayList<OADepartmentListBean>();
            in.readList(this.sub, OADepartmentListBean.class.getClassLoader());
        } else {
            this.sub = null;
        }
        // Any non-zero byte reads back as selected.
        this.state = in.readByte() != 0;
    }

    public static final Parcelable.Creator<OADepartmentListBean> CREATOR = new Parcelable.Creator<OADepartmentListBean>() {
        @Override
        public OADepartmentListBean createFromParcel(Parcel source) {
            return new OADepartmentListBean(source);
        }

        @Override
        public OADepartmentListBean[] newArray(int size) {
            return new OADepartmentListBean[size];
        }
    };
}
