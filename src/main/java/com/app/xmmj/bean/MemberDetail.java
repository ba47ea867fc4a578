/*
 * Parcelable profile detail for a member. It holds the user info, their stores, relationship and
 * privacy strings, several counts, two image lists and an apply status. writeToParcel writes
 * member first through writeParcelable, the lists through writeTypedList, and the rest as strings
 * and ints. The protected constructor reads everything back with the matching calls, using each
 * element type's CREATOR.
 */
package com.app.xmmj.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class MemberDetail implements Parcelable {

    public UserInfo member;
    public List<com.app.xmmj.city.bean.StoreInfo> store;
    public int is_fans;//是否粉丝（0：不是 1：是）
    public int friend;
    public int work_num;
    public int album_num;//相册数
    public int fans_num;
    /**
     * Starts as an empty list, so a fresh object writes a zero-length list. If the list is set to
     * null, writeTypedList writes -1 and createTypedArrayList reads it back as null rather than
     * empty.
     */
    public List<RongPersonDetialMomentBean> moment_imglist=new ArrayList<>();
    public List<RongPersonDetailPhotoBean> photo_imglist=new ArrayList<>();

    public String hasAuthLook;
    public String black_status;//是否拉入黑名单
    public String moment_my_open;
    public String moment_friend_open;
    public String is_friend_phone;

    public int apply_status;//1未申请 2 审核中 3 审核通过 4已绑定 5通过后解绑审核中 6 审核不通过
    public String apply_id;// 如果 status 为 1 这个字段值为空字符串 如果 为其他状态则返回对应的记录 id


    public MemberDetail() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the class name and accepts a null member, which readParcelable
        // later returns as null.
        dest.writeParcelable(member, flags);
        // A typed list carries no per-element class names, so the reader must supply
        // StoreInfo.CREATOR.
        dest.writeTypedList(store);
        dest.writeString(hasAuthLook);
        dest.writeString(black_status);
        dest.writeString(moment_my_open);
        dest.writeString(moment_friend_open);
        dest.writeString(is_friend_phone);
        dest.writeTypedList(moment_imglist);
        dest.writeTypedList(photo_imglist);
        dest.writeInt(is_fans);
        dest.writeInt(friend);
        dest.writeInt(work_num);
        dest.writeInt(album_num);
        dest.writeInt(fans_num);
        dest.writeInt(apply_status);
        dest.writeString(apply_id);
    }

    /**
     * Read order must match writeToParcel exactly: member, store, the five strings, the two
     * image lists, then the five ints, apply_status and apply_id.
     */
    protected MemberDetail(Parcel in) {
        member = in.readParcelable(UserInfo.class.getClassLoader());
        store = in.createTypedArrayList(com.app.xmmj.city.bean.StoreInfo.CREATOR);
        hasAuthLook= in.readString();
        black_status = in.readString();
        moment_my_open = in.readString();
        moment_friend_open = in.readString();
        is_friend_phone = in.readString();
        // Replaces the field's initial empty list with whatever was written, including null.
        moment_imglist = in.createTypedArrayList(RongPersonDetialMomentBean.CREATOR);
        photo_imglist = in.createTypedArrayList(RongPersonDetailPhotoBean.CREATOR);
        is_fans = in.readInt();
        friend = in.readInt();
        work_num = in.readInt();
        album_num = in.readInt();
        fans_num = in.readInt();
        // apply_status and apply_id come last on both sides.
        apply_status = in.readInt();
        apply_id = in.readString();
    }

    public static final Creator<MemberDetail> CREATOR = new Creator<MemberDetail>() {
        @Override
        public MemberDetail createFromParcel(Parcel in) {
            return new MemberDetail(in);
        }

        @Override
        public MemberDetail[] newArray(int size) {
            return new MemberDetail[size];
        }
    };
}
