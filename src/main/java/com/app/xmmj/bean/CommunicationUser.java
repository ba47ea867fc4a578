/*
 * Carries one friend or member between screens as a Parcelable. Its fields mirror the JSON keys,
 * and some getters use other names: getUserName reads name, getHeadUrl reads avatar and
 * getMemberName reads member_name. writeToParcel and the Parcel constructor must handle the fields
 * in the same order. company_list is not parcelled, so it is null in a copy rebuilt from a Parcel.
 */
package com.app.xmmj.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.app.xmmj.group.entity.SortModel;

import java.util.List;

/**
 * A friend or group member as the communication lists show it. Field names are the JSON keys of
 * the friend and member lists: name is the real name (userName), avatar the head url,
 * member_name the account (phone), auth "1" when real-name verified, friend_to_realname and
 * show_realname "1" when the real name may be shown to friends.
 */
public class CommunicationUser implements Parcelable {
    private String id;
    private String name;
    private String nickname;
    private String avatar;
    private String member_name;
    private String telephone;
    private String auth;
    private String friend_to_realname;
    private String show_realname;
    private String status;
    /**
     * Parcelled as one byte, 1 for true and 0 for false.
     */
    private boolean friend;
    /**
     * Public and left out of writeToParcel, so any copy passed through an Intent loses it.
     */
    public List<SortModel.Store> company_list;

    public CommunicationUser() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns the name field, which holds the real name.
     */
    public String getUserName() {
        return name;
    }

    public void setUserName(String userName) {
        this.name = userName;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadUrl() {
        return avatar;
    }

    public void setHeadUrl(String headUrl) {
        this.avatar = headUrl;
    }

    public String getMemberName() {
        return member_name;
    }

    /**
     * There is no getter for telephone here, but it is still written to and read from the Parcel.
     */
    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getAuth() {
        return auth;
    }

    public String getFriend_to_realname() {
        return friend_to_realname;
    }

    public String getShow_realname() {
        return show_realname;
    }

    public String getStatus() {
        return status;
    }

    public boolean getFriend() {
        return friend;
    }

    public void setFriend(boolean friend) {
        this.friend = friend;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. The last byte becomes
     * friend, where any non-zero value means true.
     */
    protected CommunicationUser(Parcel in) {
        id = in.readString();
        name = in.readString();
        nickname = in.readString();
        avatar = in.readString();
        member_name = in.readString();
        telephone = in.readString();
        auth = in.readString();
        friend_to_realname = in.readString();
        show_realname = in.readString();
        status = in.readString();
        friend = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(nickname);
        dest.writeString(avatar);
        dest.writeString(member_name);
        dest.writeString(telephone);
        dest.writeString(auth);
        dest.writeString(friend_to_realname);
        dest.writeString(show_realname);
        dest.writeString(status);
        // A boolean is stored as one byte, and the reading constructor turns it back into a
        // boolean.
        dest.writeByte((byte) (friend ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CommunicationUser> CREATOR = new Creator<CommunicationUser>() {
        @Override
        public CommunicationUser createFromParcel(Parcel in) {
            return new CommunicationUser(in);
        }

        @Override
        public CommunicationUser[] newArray(int size) {
            return new CommunicationUser[size];
        }
    };
}
