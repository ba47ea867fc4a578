/*
 * One ranking row as RankingTurnoverAdapter reads it. member_avatar is loaded as the row image,
 * member_name follows the rank label, and business_amount is shown with a 元 suffix. The amount
 * stays a string and is displayed without formatting.
 */
package com.app.xmmj.oa.newcrm.bean;

public class GetTurnoverBankInfo {

    private String business_amount;
    private String member_avatar;
    private String member_name;
    private String tracker_id;

    public String getBusiness_amount() {
        return business_amount;
    }

    public String getMember_avatar() {
        return member_avatar;
    }

    public String getMember_name() {
        return member_name;
    }

    public void setBusiness_amount(String business_amount) {
        this.business_amount = business_amount;
    }

    public void setMember_avatar(String member_avatar) {
        this.member_avatar = member_avatar;
    }

    public void setMember_name(String member_name) {
        this.member_name = member_name;
    }

    public String getTracker_id() {
        return tracker_id;
    }

    public void setTracker_id(String tracker_id) {
        this.tracker_id = tracker_id;
    }
}
