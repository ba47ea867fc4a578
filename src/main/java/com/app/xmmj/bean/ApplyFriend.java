/*
 * Holds a friend or invitation request record, including its status, messages, timestamps and the
 * other member's display data, and parcels it through a protected constructor. All seventeen
 * fields go out in declaration order, with apply_status and apply_type written as ints among the
 * strings. The Parcel constructor reads them back in the same order.
 */
package com.app.xmmj.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ApplyFriend  implements Parcelable{
    public String id;
    public String apply_member_id;
    public String member_id;
    public String friend_id;
    public String apply_time;
    public int    apply_status; //'状态,1申请信息,2已加入,3已拒绝'
    public String apply_msg;   //'申请信息'
    public String accept_time; // '接收时间'
    public String reject_msg;  //'拒绝信息'
    public String reject_time; // '拒绝时间'
    public String avatar;
    public String nickname;
    public int    apply_type; //'申请类别,1添加玩家,2添加邀约'
    public String moment_my_open; //'信息接收规则,0不接收,1所有,2指定，多个用逗号分开'
    public String name;
    public String member_name;
    public String phone_name;

    public ApplyFriend(){}

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(id);
        parcel.writeString(apply_member_id);
        parcel.writeString(member_id);
        parcel.writeString(friend_id);
        parcel.writeString(apply_time);
        // apply_status is the sixth value and an int. Reading it with readString instead would
        // throw every field after it out of step.
        parcel.writeInt(apply_status);
        parcel.writeString(apply_msg);
        parcel.writeString(accept_time);
        parcel.writeString(reject_msg);
        parcel.writeString(reject_time);
        parcel.writeString(avatar);
        parcel.writeString(nickname);
        // apply_type is the second int, after nickname and before moment_my_open. Its read sits at
        // the same position.
        parcel.writeInt(apply_type);
        parcel.writeString(moment_my_open);
        parcel.writeString(name);
        parcel.writeString(member_name);
        parcel.writeString(phone_name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads the seventeen values in writeToParcel's order. A new field needs its write and its
     * read added at the same position, or every later value lands in the wrong field.
     */
    protected ApplyFriend(Parcel in) {
        id = in.readString();
        apply_member_id = in.readString();

        member_id = in.readString();
        friend_id = in.readString();
        apply_time = in.readString();
        apply_status = in.readInt();
        apply_msg = in.readString();
        accept_time = in.readString();
        reject_msg = in.readString();
        reject_time = in.readString();
        avatar = in.readString();
        nickname = in.readString();
        apply_type = in.readInt();
        moment_my_open = in.readString();
        name = in.readString();
        member_name = in.readString();
        phone_name = in.readString();
    }

    public static final Creator<ApplyFriend> CREATOR = new Creator<ApplyFriend>() {
        @Override
        public ApplyFriend createFromParcel(Parcel in) {
            return new ApplyFriend(in);
        }

        @Override
        public ApplyFriend[] newArray(int size) {
            return new ApplyFriend[size];
        }
    };
}
