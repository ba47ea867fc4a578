/*
 * Models one node of an organisation tree that is either a department or a member, chosen by
 * isMember, and carries display state for expand, check and icon. Nodes link to a parent and to a
 * list of children; the level, root, leaf and parent-expanded checks walk these links, and
 * setExpand cascades a collapse down the tree. The Parcelable part writes the flat fields, then
 * the children with their back links cut while they are written, then the parent. The reading
 * constructor restores those back links.
 */
package com.app.xmmj.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class RosterBean implements Parcelable {

    public int id;
    public int parent_id;
    public int charger_id;
    public String title;            //部门标题
    public String parent_name;      //上级部门名称
    public String charger;          //负责人名称
    public int member_id;
    public String member_name;
    public String member_phone;
    public String member_avatar;
    public String member_friend;
    public String tag;
    public int isMember = 0;          //0是部门  1是成员
    public int isCharger = 0;           //0不是负责人  1是负责人

    public int level;
    public boolean isExpand = false;
    public int icon;
    public boolean isChecked = false;

    //节点
    public RosterBean parent;
    public List<RosterBean> children = new ArrayList<>();

    public RosterBean() {
    }

    //获取level值
    public int getLevel() {
        return parent == null ? 0 : parent.getLevel() + 1;

    }

    public void setLevel(int level) {
        this.level = level;
    }

    //节点默认隐藏
    public boolean isExpand() {
        return isExpand;
    }

    /**
     * Expanding affects only this node, while collapsing recurses: collapsing a department also
     * collapses every descendant, so reopening it later shows its children closed.
     */
    public void setExpand(boolean isExpand) {
        this.isExpand = isExpand;

        //收起时子节点一并收起
        if (!this.isExpand) {

            for (RosterBean node : children) {
                node.setExpand(isExpand);
            }
        }
    }

    //判断是否根结点
    public boolean isRoot() {
        return parent == null;
    }

    //判断父结点是否是展开的
    public boolean isParentExpand() {
        // A root has no parent that could be open, so it reports false.
        if (parent == null)
            return false;
        return parent.isExpand();
    }

    //是否是叶子节点
    public boolean isLeaf() {
        return children.size() == 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.parent_id);
        dest.writeInt(this.charger_id);
        dest.writeString(this.title);
        dest.writeString(this.parent_name);
        dest.writeString(this.charger);
        dest.writeInt(this.member_id);
        dest.writeString(this.member_name);
        dest.writeString(this.member_phone);
        dest.writeString(this.member_avatar);
        dest.writeString(this.member_friend);
        dest.writeString(this.tag);
        dest.writeInt(this.isMember);
        dest.writeInt(this.isCharger);
        dest.writeInt(this.level);
        // Booleans go out as one byte each, 1 for true and 0 for false, and are read back with !=
        // 0.
        dest.writeByte(this.isExpand ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isChecked ? (byte) 1 : (byte) 0);
        dest.writeInt(this.icon);
        // Children are written inside this node with their link back to this node left out; it is
        // set again when they are read, so a linked tree does not recurse without end.
        List<RosterBean> linked = new ArrayList<>();
        if (this.children != null) {
            for (RosterBean child : this.children) {
                if (child != null && child.parent == this) {
                    child.parent = null;
                    linked.add(child);
                }
            }
        }
        // The finally block puts back every cut link even if writing a child throws, so the live
        // tree is left as it was before the call.
        try {
            dest.writeTypedList(this.children);
        } finally {
            for (RosterBean child : linked) {
                child.parent = this;
            }
        }
        // The parent goes last as a whole node of its own. writeParcelable writes its class name
        // first, so the reader passes RosterBean's class loader to find it.
        dest.writeParcelable(this.parent, flags);
    }

    protected RosterBean(Parcel in) {
        this.id = in.readInt();
        this.parent_id = in.readInt();
        this.charger_id = in.readInt();
        this.title = in.readString();
        this.parent_name = in.readString();
        this.charger = in.readString();
        this.member_id = in.readInt();
        this.member_name = in.readString();
        this.member_phone = in.readString();
        this.member_avatar = in.readString();
        this.member_friend = in.readString();
        this.tag = in.readString();
        this.isMember = in.readInt();
        this.isCharger = in.readInt();
        this.level = in.readInt();
        this.isExpand = in.readByte() != 0;
        this.isChecked = in.readByte() != 0;
        this.icon = in.readInt();
        this.children = in.createTypedArrayList(RosterBean.CREATOR);
        if (this.children != null) {
            for (RosterBean child : this.children) {
                // Only children whose parent is still null get this node, which holds for every
                // child written with its link cut.
                if (child != null && child.parent == null) {
                    child.parent = this;
                }
            }
        }
        this.parent = in.readParcelable(RosterBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<RosterBean> CREATOR = new Parcelable.Creator<RosterBean>() {
        @Override
        public RosterBean createFromParcel(Parcel source) {
            return new RosterBean(source);
        }

        @Override
        public RosterBean[] newArray(int size) {
            return new RosterBean[size];
        }
    };
}
