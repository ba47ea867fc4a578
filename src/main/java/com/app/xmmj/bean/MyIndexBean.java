/*
 * Holds a member's profile summary (ids, avatars, flags, names, order count, cash balance, and
 * package and tag counts) as strings only, and can be passed as a Parcelable. writeToParcel writes
 * the fourteen strings in declaration order. The Parcel constructor, called by CREATOR, reads them
 * back in the same order. Flag fields such as vip and has_paypwd are kept as text like "0" or "1",
 * so callers compare strings rather than ints.
 */
package com.app.xmmj.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MyIndexBean implements Parcelable {

        public String member_id;//会员id
        public String avatar;//会员头像
        public String avatar_thumb;//会员缩略图
        public String auth;//是否认证
        public String vip;//是否VIP 0 否 1是
        public String gender;//会员性别
        public String nickname;//会员昵称
        public String name;//会员真实姓名
        public String member_name;//账户名
        public String has_paypwd;//是否设置支付密码 0未设置，1已设置
        public String order_num;//会员订单数量
        public String cash;//会员现金 余额
        public String combo_count;//会员套餐数量
        public String attach_count;//会员所选标签数量
    /**
     * Public no-argument constructor that leaves every field null, used when an instance is built
     * in code rather than read from a Parcel.
     */
    public MyIndexBean(){


    }
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The fourteen strings are written in a fixed order from member_id to attach_count, and
        // the Parcel constructor depends on that sequence.
        dest.writeString(this.member_id);
        dest.writeString(this.avatar);
        dest.writeString(this.avatar_thumb);
        dest.writeString(this.auth);
        dest.writeString(this.vip);
        dest.writeString(this.gender);
        dest.writeString(this.nickname);
        dest.writeString(this.name);
        dest.writeString(this.member_name);
        dest.writeString(this.has_paypwd);
        dest.writeString(this.order_num);
        dest.writeString(this.cash);
        dest.writeString(this.combo_count);
        dest.writeString(this.attach_count);
    }

    /**
     * Because every value is a string, a read that is out of step would raise no error; it would
     * just put values into the wrong fields.
     */
    protected MyIndexBean(Parcel in) {
        this.member_id = in.readString();
        this.avatar = in.readString();
        this.avatar_thumb = in.readString();
        this.auth = in.readString();
        this.vip = in.readString();
        this.gender = in.readString();
        this.nickname = in.readString();
        this.name = in.readString();
        this.member_name = in.readString();
        this.has_paypwd = in.readString();
        this.order_num = in.readString();
        this.cash = in.readString();
        this.combo_count = in.readString();
        this.attach_count = in.readString();
    }

    /**
     * Delegates to the Parcel constructor so that the read sequence is defined in only one place.
     */
    public static final Parcelable.Creator<MyIndexBean> CREATOR = new Parcelable.Creator<MyIndexBean>() {
        @Override
        public MyIndexBean createFromParcel(Parcel source) {
            return new MyIndexBean(source);
        }

        @Override
        public MyIndexBean[] newArray(int size) {
            return new MyIndexBean[size];
        }
    };
}
