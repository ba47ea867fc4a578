package com.app.xmmj.oa.newcrm.bean;

/**
 * One member's place in the CRM business leaderboard: who, how many business orders and their
 * amount. A rank without a member id is an unfilled place.
 */
public class BusinessRankListBean {

    private String member_id;
    /**
     * Counts and amounts are text. Sorted as strings, "10" comes before "9", so parse them before
     * ranking or adding.
     */
    private String business_count;
    private String business_amount;
    private String member_name;
    private String member_avatar;

    /**
     * Check this before showing the name or avatar of a place.
     */
    public String getMember_id() {
        return member_id;
    }

    public String getBusiness_count() {
        return business_count;
    }

    public String getBusiness_amount() {
        return business_amount;
    }

    public String getMember_name() {
        return member_name;
    }

    public String getMember_avatar() {
        return member_avatar;
    }
}
