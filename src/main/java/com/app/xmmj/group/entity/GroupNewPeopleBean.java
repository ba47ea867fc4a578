package com.app.xmmj.group.entity;

/**
 * A person asking to join the organisation (GroupNewPeopleBiz): who, with which phone, for which
 * company.
 */
public class GroupNewPeopleBean {

    /**
     * member_id is the person and company_id the company they ask to join. Both are strings, as
     * the server sends them.
     */
    private String member_id;
    private String company_id;
    private String name;
    private String avatar;
    private String phone;

    public String getMember_id() {
        return member_id;
    }

    public String getCompany_id() {
        return company_id;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getPhone() {
        return phone;
    }
}
