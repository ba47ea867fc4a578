/*
 * Carries a post with three lists of permission groups and a member list, and makes the whole tree
 * Parcelable. writeToParcel writes the lists, id, name and the selection flag in one order. The
 * protected constructor, reached through CREATOR, reads them back in that order and uses
 * GroupBean.CREATOR and MemberIdsBean.CREATOR to rebuild the elements. All three group lists use
 * GroupBean, so a layout change there affects each of them.
 */
package com.app.xmmj.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A post of the company with its members and permission groups; isselect marks it chosen
 * (GetOfficePermissionListBiz).
 */
public class PermissionJobListBean implements Parcelable {

    /**
     * core_group, look_group and ordinary_group all hold GroupBean elements and differ only in
     * their position in the parcel.
     */
    private List<GroupBean> core_group;
    private int id;
    private List<GroupBean> look_group;
    /**
     * Each element carries three strings: avatar, member_id and member_name.
     */
    private List<MemberIdsBean> member_ids;
    private String name;
    private List<GroupBean> ordinary_group;
    /**
     * Public and without a getter, so callers set it directly; it travels in the parcel, so a
     * selection survives being passed to another screen.
     */
    public boolean isselect;

    public PermissionJobListBean() {
    }

    public List<GroupBean> getCore_group() {
        return core_group;
    }

    public int getId() {
        return id;
    }

    public List<GroupBean> getLook_group() {
        return look_group;
    }

    public List<MemberIdsBean> getMember_ids() {
        return member_ids;
    }

    public String getName() {
        return name;
    }

    public List<GroupBean> getOrdinary_group() {
        return ordinary_group;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The layout is core_group, id, look_group, member_ids, name, ordinary_group, isselect,
        // and the constructor must read the same sequence.
        dest.writeTypedList(this.core_group);
        dest.writeInt(this.id);
        dest.writeTypedList(this.look_group);
        dest.writeTypedList(this.member_ids);
        dest.writeString(this.name);
        dest.writeTypedList(this.ordinary_group);
        // The flag goes out as a single byte: 1 for true, 0 for false.
        dest.writeByte(this.isselect ? (byte) 1 : (byte) 0);
    }

    protected PermissionJobListBean(Parcel in) {
        // Each list is rebuilt with the CREATOR of its element type, and a null list written above
        // comes back as null.
        this.core_group = in.createTypedArrayList(GroupBean.CREATOR);
        this.id = in.readInt();
        this.look_group = in.createTypedArrayList(GroupBean.CREATOR);
        this.member_ids = in.createTypedArrayList(MemberIdsBean.CREATOR);
        this.name = in.readString();
        this.ordinary_group = in.createTypedArrayList(GroupBean.CREATOR);
        // Any non-zero byte reads as true, so the 1 written for true comes back true and 0 comes
        // back false.
        this.isselect = in.readByte() != 0;
    }

    public static final Creator<PermissionJobListBean> CREATOR = new Creator<PermissionJobListBean>() {
        @Override
        public PermissionJobListBean createFromParcel(Parcel source) {
            return new PermissionJobListBean(source);
        }

        @Override
        public PermissionJobListBean[] newArray(int size) {
            return new PermissionJobListBean[size];
        }
    };

    /**
     * One permission group; both fields have setters, so a group can be built locally and added to
     * any of the three lists.
     */
    public static class GroupBean implements Parcelable {

        private String id;
        private String name;

        public GroupBean() {
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Two strings, id then name, matched by the constructor below.
            dest.writeString(this.id);
            dest.writeString(this.name);
        }

        protected GroupBean(Parcel in) {
            this.id = in.readString();
            this.name = in.readString();
        }

        public static final Creator<GroupBean> CREATOR = new Creator<GroupBean>() {
            @Override
            public GroupBean createFromParcel(Parcel source) {
                return new GroupBean(source);
            }

            @Override
            public GroupBean[] newArray(int size) {
                return new GroupBean[size];
            }
        };
    }

    /**
     * One member of the post, read only through getters.
     */
    public static class MemberIdsBean implements Parcelable {

        private String avatar;
        private String member_id;
        private String member_name;

        public MemberIdsBean() {
        }

        public String getAvatar() {
            return avatar;
        }

        public String getMember_id() {
            return member_id;
        }

        public String getMember_name() {
            return member_name;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order avatar, member_id, member_name is the one the constructor below reads.
            dest.writeString(this.avatar);
            dest.writeString(this.member_id);
            dest.writeString(this.member_name);
        }

        protected MemberIdsBean(Parcel in) {
            this.avatar = in.readString();
            this.member_id = in.readString();
            this.member_name = in.readString();
        }

        public static final Creator<MemberIdsBean> CREATOR = new Creator<MemberIdsBean>() {
            @Override
            public MemberIdsBean createFromParcel(Parcel source) {
                return new MemberIdsBean(source);
            }

            @Override
            public MemberIdsBean[] newArray(int size) {
                return new MemberIdsBean[size];
            }
        };
    }
}
