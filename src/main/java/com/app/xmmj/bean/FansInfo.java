/*
 * Holds a person entry with follow and fan flags and can be sent through Java serialization, for
 * example inside an Intent extra. The only constructor sets eight fields, while time and nickname
 * stay null until their setters are called. All flags are plain strings and are never interpreted
 * here.
 */
package com.app.xmmj.bean;

import java.io.Serializable;

public class FansInfo implements Serializable {

    private String name;
    /**
     * The constructor does not set this, so getTime returns null until setTime is called.
     */
    private String time;
    /**
     * Set only through the constructor or setmType, and never read inside this class beyond its
     * getter.
     */
    private int mType;
    private String follow_member_id;
    private String member_id;
    private String avatar;
    private String is_follow;
    private String is_fans;
    private String id;
    /**
     * Kept separate from name; the constructor fills name, while nickname stays null until
     * setNickname.
     */
    private String nickname;
    /**
     * The parameter order (name, mType, avatar, follow_member_id, member_id, is_follow, is_fans,
     * id) differs from the field declaration order. Callers must pass arguments positionally in
     * this order, because all but mType are Strings and a swap still compiles.
     */
    public FansInfo(String name, int mType,String avatar,String follow_member_id,String member_id,String is_follow,String is_fans,String id) {
        this.name = name;
        this.avatar = avatar;
        this.follow_member_id = follow_member_id;
        this.member_id = member_id;
        this.is_follow = is_follow;
        this.is_fans = is_fans;
        this.id = id;
        this.mType = mType;
    }


    public String getIs_fans() {
        return is_fans;
    }

    public String getIs_follow() {
        return is_follow;
    }

    public void setIs_fans(String is_fans) {
        this.is_fans = is_fans;
    }

    public void setIs_follow(String is_follow) {
        this.is_follow = is_follow;
    }

    public String getId() {
        return id;
    }

    public String getMember_id() {
        return member_id;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getName() {
        return name;
    }

    public String getTime() {
        return time;
    }

    public int getmType() {
        return mType;
    }

    public String getFollow_member_id() {
        return follow_member_id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setFollow_member_id(String follow_member_id) {
        this.follow_member_id = follow_member_id;
    }

    public void setmType(int mType) {
        this.mType = mType;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
