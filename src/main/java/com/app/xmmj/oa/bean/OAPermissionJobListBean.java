/*
 * Groups permission data into three lists (groups, job classes and all groups), each with its own
 * nested bean type, and moves all of it through a Parcel. The outer writeToParcel writes mygroup
 * and myjobclass as typed lists and myallgroup as a generic list. The Parcel constructor reads the
 * three back in that order with the matching calls. MyjobclassBean carries its own member and
 * group lists, also written generically, so restoring one parcel walks several levels of nested
 * CREATORs and class loaders. OAMemberListBean reuses MyjobclassBean for its myjobclass field.
 */
package com.app.xmmj.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class OAPermissionJobListBean implements Parcelable {

    /**
     * Parceled as a typed list, so a null mygroup is written as a -1 count and comes back as null.
     */
    private java.util.List<MygroupBean> mygroup;

    private java.util.List<MyjobclassBean> myjobclass;

    /**
     * Unlike the other two lists, myallgroup is parceled with writeList and readList. These record
     * each element's class name instead of relying on a CREATOR the reader supplies.
     */
    private java.util.List<MyAllgroupBean> myallgroup;

    /**
     * The getters return the field itself, not a copy, so a caller that changes a returned list
     * changes this bean.
     */
    public java.util.List<MygroupBean> getMygroup() {
        return mygroup;
    }

    public void setMygroup(java.util.List<MygroupBean> mygroup) {
        this.mygroup = mygroup;
    }

    public java.util.List<MyjobclassBean> getMyjobclass() {
        return myjobclass;
    }

    public void setMyjobclass(java.util.List<MyjobclassBean> myjobclass) {
        this.myjobclass = myjobclass;
    }

    public java.util.List<MyAllgroupBean> getMyallgroup() {
        return myallgroup;
    }

    public void setMyallgroup(java.util.List<MyAllgroupBean> myallgroup) {
        this.myallgroup = myallgroup;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A typed list stores a count followed by bare element data, so the reader must supply
        // MygroupBean.CREATOR and MyjobclassBean.CREATOR at exactly these two positions.
        dest.writeTypedList(mygroup);
        dest.writeTypedList(myjobclass);
        // writeList writes each element through writeValue, which tags a Parcelable with its class
        // name. That is why the reading side passes a class loader that can resolve
        // MyAllgroupBean.
        dest.writeList(myallgroup);
    }

    public OAPermissionJobListBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected OAPermissionJobListBean(Parcel in) {
        this.mygroup = in.createTypedArrayList(MygroupBean.CREATOR);
        this.myjobclass = in.createTypedArrayList(MyjobclassBean.CREATOR);
        // readList fills a list it is given instead of returning one, so an empty ArrayList is
        // created first. A myallgroup that was null when written reads no elements and comes back
        // as this empty list, not null.
        this.myallgroup = new ArrayList<>();
        in.readList(this.myallgroup, MyAllgroupBean.class.getClassLoader());
    }

    public static final Creator<OAPermissionJobListBean> CREATOR = new Creator<OAPermissionJobListBean>() {
        @Override
        public OAPermissionJobListBean createFromParcel(Parcel in) {
            return new OAPermissionJobListBean(in);
        }

        @Override
        public OAPermissionJobListBean[] newArray(int size) {
            return new OAPermissionJobListBean[size];
        }
    };

    /**
     * One group entry whose id is an int, unlike the string ids of MyAllgroupBean and GroupBean.
     * It parcels as int, string, string, and its Parcel constructor reads the same sequence.
     */
    public static class MygroupBean implements Parcelable {

        private int id;
        private String name;
        private String type;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.id);
            dest.writeString(this.name);
            dest.writeString(this.type);
        }

        public MygroupBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        protected MygroupBean(Parcel in) {
            this.id = in.readInt();
            this.name = in.readString();
            this.type = in.readString();
        }

        public static final Creator<MygroupBean> CREATOR = new Creator<MygroupBean>() {
            @Override
            public MygroupBean createFromParcel(Parcel source) {
                return new MygroupBean(source);
            }

            @Override
            public MygroupBean[] newArray(int size) {
                return new MygroupBean[size];
            }
        };
    }

    /**
     * A plain id and name pair with public fields, parceled as two strings. Its CREATOR is found
     * by class name through the class loader the outer readList passes.
     */
    public static class MyAllgroupBean implements Parcelable {

        public String id;
        public String name;

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.name);
        }

        public MyAllgroupBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        protected MyAllgroupBean(Parcel in) {
            this.id = in.readString();
            this.name = in.readString();
        }

        public static final Creator<MyAllgroupBean> CREATOR = new Creator<MyAllgroupBean>() {
            @Override
            public MyAllgroupBean createFromParcel(Parcel source) {
                return new MyAllgroupBean(source);
            }

            @Override
            public MyAllgroupBean[] newArray(int size) {
                return new MyAllgroupBean[size];
            }
        };
    }

    /**
     * One job class: an int id, a name, an all_group string, an int status, a list of member
     * entries and four separate GroupBean lists. It is the element type of the outer myjobclass
     * list and of OAMemberListBean.myjobclass, so a change to its parcel layout affects both.
     */
    public static class MyjobclassBean implements Parcelable {

        private int id;
        private String name;
        private String all_group;
        private int status;
        /**
         * Each element is a full MemberIdsBean carrying member_id, member_name and avatar.
         */
        private List<MemberIdsBean> member_ids;
        private List<GroupBean> group;
        private List<GroupBean> ordinary_group;  //普通规则
        private List<GroupBean> core_group;  //核心规则
        private List<GroupBean> look_group;   //查看规则

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAll_group() {
            return all_group;
        }

        public void setAll_group(String all_group) {
            this.all_group = all_group;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public List<MemberIdsBean> getMember_ids() {
            return member_ids;
        }

        public void setMember_ids(List<MemberIdsBean> member_ids) {
            this.member_ids = member_ids;
        }

        public List<GroupBean> getGroup() {
            return group;
        }

        public void setGroup(List<GroupBean> group) {
            this.group = group;
        }

        public List<GroupBean> getOrdinary_group() {
            return ordinary_group;
        }

        public void setOrdinary_group(List<GroupBean> ordinary_group) {
            this.ordinary_group = ordinary_group;
        }

        public List<GroupBean> getCore_group() {
            return core_group;
        }

        public void setCore_group(List<GroupBean> core_group) {
            this.core_group = core_group;
        }

        public List<GroupBean> getLook_group() {
            return look_group;
        }

        public void setLook_group(List<GroupBean> look_group) {
            this.look_group = look_group;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The four scalars go first, followed by the five lists in the order member_ids,
            // group, ordinary_group, core_group, look_group. The Parcel constructor reads them in
            // exactly this sequence.
            dest.writeInt(this.id);
            dest.writeString(this.name);
            dest.writeString(this.all_group);
            dest.writeInt(this.status);
            dest.writeList(this.member_ids);
            dest.writeList(this.group);
            dest.writeList(this.ordinary_group);
            dest.writeList(this.core_group);
            dest.writeList(this.look_group);
        }

        public MyjobclassBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        protected MyjobclassBean(Parcel in) {
            this.id = in.readInt();
            this.name = in.readString();
            this.all_group = in.readString();
            this.status = in.readInt();
            // Each list is allocated before readList because readList appends into an existing
            // list. The class loader passed lets the class name recorded by writeValue resolve
            // back to the element type. A list that was null when written comes back empty rather
            // than null.
            this.member_ids = new ArrayList<>();
            in.readList(this.member_ids, MemberIdsBean.class.getClassLoader());
            this.group = new ArrayList<>();
            in.readList(this.group, GroupBean.class.getClassLoader());
            this.ordinary_group = new ArrayList<>();
            in.readList(this.ordinary_group, GroupBean.class.getClassLoader());
            this.core_group = new ArrayList<>();
            in.readList(this.core_group, GroupBean.class.getClassLoader());
            this.look_group = new ArrayList<>();
            in.readList(this.look_group, GroupBean.class.getClassLoader());
        }

        public static final Creator<MyjobclassBean> CREATOR = new Creator<MyjobclassBean>() {
            @Override
            public MyjobclassBean createFromParcel(Parcel source) {
                return new MyjobclassBean(source);
            }

            @Override
            public MyjobclassBean[] newArray(int size) {
                return new MyjobclassBean[size];
            }
        };

        /**
         * One member reference inside a job class, parceled as member_id, member_name and avatar
         * strings in that order.
         */
        public static class MemberIdsBean implements Parcelable {

            private String member_id;
            private String member_name;
            private String avatar;

            public String getMember_id() {
                return member_id;
            }

            public void setMember_id(String member_id) {
                this.member_id = member_id;
            }

            public String getMember_name() {
                return member_name;
            }

            public void setMember_name(String member_name) {
                this.member_name = member_name;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.member_id);
                dest.writeString(this.member_name);
                dest.writeString(this.avatar);
            }

            public MemberIdsBean() {
            }

            protected MemberIdsBean(Parcel in) {
                this.member_id = in.readString();
                this.member_name = in.readString();
                this.avatar = in.readString();
            }

            @Override
            public int describeContents() {
                return 0;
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

        /**
         * A group reference with a string id and name. It is the shared element type of the group,
         * ordinary_group, core_group and look_group lists, and parcels as two strings.
         */
        public static class GroupBean implements Parcelable {

            private String id;
            private String name;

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
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.id);
                dest.writeString(this.name);
            }

            public GroupBean() {
            }

            protected GroupBean(Parcel in) {
                this.id = in.readString();
                this.name = in.readString();
            }

            @Override
            public int describeContents() {
                return 0;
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
    }
}
