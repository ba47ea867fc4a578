/*
 * Holds the member list parsed from one device's settings. Each entry carries a member id, member
 * name, nickname, avatar and name. member_info is null when the JSON lacks that key.
 */
package com.app.xmmj.mine.bean;

import java.util.List;

/**
 * A camera device's settings (YSY/MemberLapp/Device_set): the members it is shared with.
 */
public class SettingInfoBean {
    private List<MemberInfoBean> member_info;

    public List<MemberInfoBean> getMember_info() {
        return member_info;
    }

    /**
     * Every field has a setter, so an entry can be filled in by hand as well as by parsing.
     */
    public static class MemberInfoBean {
        private String member_id;
        private String member_name;
        private String nickname;
        private String avatar;
        private String name;

        public String getMember_id() {
            return member_id;
        }

        public void setMember_id(String member_id) {
            this.member_id = member_id;
        }

        public void setMember_name(String member_name) {
            this.member_name = member_name;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
