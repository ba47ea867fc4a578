package com.app.xmmj.shop.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 店铺成员(Store/MyStore/getStoreMemberList 的一项)
 * The member pickers keep their ticks in maps keyed by the object itself, so equals and hashCode
 * stay those of Object.
 */
public class ShopUserMember implements Parcelable {

    private String member_id;
    private String name;
    private String avatar;
    /** 1、2 时显示角色名 */
    private int current_role;
    private String role_name;

    public ShopUserMember() {
    }

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getCurrent_role() {
        return current_role;
    }

    public String getRole_name() {
        return role_name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match the read order in the Parcel constructor below. A new field goes
     * into both, at the same place.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(member_id);
        dest.writeString(name);
        dest.writeString(avatar);
        dest.writeInt(current_role);
        dest.writeString(role_name);
    }

    /**
     * A parcel round trip makes a new object. With Object's equals, it is not equal to the
     * original, so it finds no tick in the pickers' maps.
     */
    protected ShopUserMember(Parcel in) {
        member_id = in.readString();
        name = in.readString();
        avatar = in.readString();
        current_role = in.readInt();
        role_name = in.readString();
    }

    public static final Creator<ShopUserMember> CREATOR = new Creator<ShopUserMember>() {
        @Override
        public ShopUserMember createFromParcel(Parcel source) {
            return new ShopUserMember(source);
        }

        @Override
        public ShopUserMember[] newArray(int size) {
            return new ShopUserMember[size];
        }
    };
}
