/*
 * Models one node of an organisation tree, which may be a department or a member (isMember) and
 * may be a department head (isCharger), along with UI state for checking and expanding. Nodes link
 * through children and parent, and getLevel, isRoot, isParentExpand and setExpand walk those
 * links. Parcelling writes the node with its whole child subtree but never its parent. The Parcel
 * constructor rebuilds parent links downward, so an unparcelled node is always the root of its
 * copy.
 */
package com.app.xmmj.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class OAAddPeopleRosterBean implements Parcelable {
    public int id;
    public int parent_id;
    public int charger_id;
    public String title;
    public String parent_name;
    public String charger;
    public int member_id;
    public String member_name;
    public String member_phone;
    public String member_avatar;
    public int isMember = 0;//1:是人员 0：不是人员
    public int isCharger = 0;//1:是负责人 0：不是负责人
    public String friend;

    public boolean getIsChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    /**
     * Checked state, accessed through getIsChecked and setChecked and parcelled as one byte.
     */
    public boolean isChecked = false;
    /**
     * Stored depth, set by setLevel and parcelled. getLevel ignores it and computes depth from the
     * parent chain, so the two can differ.
     */
    public int level;
    public boolean isExpand = false;//是否展开
    public int icon;
    public List<OAAddPeopleRosterBean> children = new ArrayList<>();
    public OAAddPeopleRosterBean parent;

    public void setLevel(int level) {
        this.level = level;
    }

    public int getLevel() {
        // Counts parent links recursively: a root returns 0, its child 1, a grandchild 2. A node
        // at depth 2 that is unparcelled on its own has no parent and returns 0, while its level
        // field still holds 2.
        return parent == null ? 0 : parent.getLevel() + 1;
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void setExpand(boolean isExpand) {
        this.isExpand = isExpand;
        // Collapsing cascades, so every descendant is also set collapsed and none reopens when an
        // ancestor is expanded again. Expanding changes only this node.
        if (!this.isExpand) {
            for (OAAddPeopleRosterBean bean : children) {
                bean.setExpand(this.isExpand);
            }
        }
    }

    public boolean isRoot() {
        return parent == null;
    }

    public boolean isParentExpand() {
        // A root has no parent and is treated as having a collapsed parent.
        return parent == null ? false : parent.isExpand();
    }

    public boolean isLeaf() {
        // True when the children list is empty. New nodes start with an empty list.
        return children.size() == 0;
    }


    public OAAddPeopleRosterBean() {
        super();
    }

    protected OAAddPeopleRosterBean(Parcel in) {
        super();
        id = in.readInt();
        parent_id = in.readInt();
        charger_id = in.readInt();
        title = in.readString();
        parent_name = in.readString();
        charger = in.readString();
        member_id = in.readInt();
        member_name = in.readString();
        member_phone = in.readString();
        member_avatar = in.readString();
        isMember = in.readInt();
        isCharger = in.readInt();
        friend = in.readString();
        isChecked = in.readByte() != 0;
        level = in.readInt();
        isExpand = in.readByte() != 0;
        icon = in.readInt();
        // Children are unparceled as new objects, and their parent field is set to this node.
        children = in.createTypedArrayList(OAAddPeopleRosterBean.CREATOR);
        // Reads the null that writeToParcel writes, so parent stays null here. The enclosing
        // node's constructor sets it when this node is one of its children.
        parent = in.readParcelable(OAAddPeopleRosterBean.class.getClassLoader());
        if (children != null) {
            for (OAAddPeopleRosterBean child : children) {
                child.parent = this;
            }
        }
    }

    public static final Creator<OAAddPeopleRosterBean> CREATOR = new Creator<OAAddPeopleRosterBean>() {
        @Override
        public OAAddPeopleRosterBean createFromParcel(Parcel in) {
            return new OAAddPeopleRosterBean(in);
        }

        @Override
        public OAAddPeopleRosterBean[] newArray(int size) {
            return new OAAddPeopleRosterBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(parent_id);
        dest.writeInt(charger_id);
        dest.writeString(title);
        dest.writeString(parent_name);
        dest.writeString(charger);
        dest.writeInt(member_id);
        dest.writeString(member_name);
        dest.writeString(member_phone);
        dest.writeString(member_avatar);
        dest.writeInt(isMember);
        dest.writeInt(isCharger);
        dest.writeString(friend);
        dest.writeByte((byte) (isChecked ? 1 : 0));
        dest.writeInt(level);
        dest.writeByte((byte) (isExpand ? 1 : 0));
        dest.writeInt(icon);
        // Each child is written by its own writeToParcel, so the whole subtree below this node is
        // written recursively.
        dest.writeTypedList(children);
        // Parent is not written, since writing it would also write parent's children and recurse
        // between parent and child; children get their parent link back when unparceled.
        dest.writeParcelable(null, flags);
    }
}
