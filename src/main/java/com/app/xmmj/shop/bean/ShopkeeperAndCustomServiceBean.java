/*
 * Describes one person in a store's owner and customer-service list: role type, authority code,
 * display names, avatar, member id and a local check flag. Every value except check is a string.
 * Parcelling writes seven strings and then the flag as a byte, and the Parcel constructor reads
 * them in that same sequence.
 */
package com.app.xmmj.shop.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 店铺客服和店主信息实体
 */

public class ShopkeeperAndCustomServiceBean implements Parcelable {

    /**
     * 类型
     * 0 表示 店主
     * 1 表示 客服
     */
    public String type;
    public String pinyin;
    /**
     *昵称
     */
    public String nickname;
    public String name;
    public String avatar;
    public String member_id;
    /**
     * 店主权限
     * 店主权限，2为为报名管理人员，在所有店主/客服列表里面出现，其余情况该值为0
     */
    public String auth;
    /**
     * true -- 已选，false -- 未选
     */
    public boolean check;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type);
        dest.writeString(this.pinyin);
        dest.writeString(this.nickname);
        dest.writeString(this.name);
        dest.writeString(this.avatar);
        dest.writeString(this.member_id);
        dest.writeString(this.auth);
        // check is stored as byte 1 or 0 and read back as true for any nonzero byte.
        dest.writeByte(this.check ? (byte) 1 : (byte) 0);
    }

    public ShopkeeperAndCustomServiceBean() {
    }

    /**
     * Reads fields in writeToParcel's order; a new field must be added at the same position on
     * both sides, or every later value shifts into the wrong field.
     */
    protected ShopkeeperAndCustomServiceBean(Parcel in) {
        this.type = in.readString();
        this.pinyin = in.readString();
        this.nickname = in.readString();
        this.name = in.readString();
        this.avatar = in.readString();
        this.member_id = in.readString();
        this.auth = in.readString();
        this.check = in.readByte() != 0;
    }

    public static final Creator<ShopkeeperAndCustomServiceBean> CREATOR = new Creator<ShopkeeperAndCustomServiceBean>() {
        @Override
        public ShopkeeperAndCustomServiceBean createFromParcel(Parcel source) {
            return new ShopkeeperAndCustomServiceBean(source);
        }

        @Override
        public ShopkeeperAndCustomServiceBean[] newArray(int size) {
            return new ShopkeeperAndCustomServiceBean[size];
        }
    };
}
