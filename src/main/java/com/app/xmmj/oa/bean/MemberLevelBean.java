/*
 * A getter-only holder that wraps the single list member_arr. Each nested entry holds a member's
 * id, name and avatar as strings, and an absent list reads as null.
 */
package com.app.xmmj.oa.bean;

import java.util.List;

/**
 * The members of an archive level (MemberInfoBiz).
 */
public class MemberLevelBean {

    private List<MemberArrBean> member_arr;

    public List<MemberArrBean> getMember_arr() {
        return member_arr;
    }

    public static class MemberArrBean {

        private String avatar;
        private String member_id;
        private String name;

        public String getAvatar() {
            return avatar;
        }

        public String getMember_id() {
            return member_id;
        }

        public String getName() {
            return name;
        }
    }
}
