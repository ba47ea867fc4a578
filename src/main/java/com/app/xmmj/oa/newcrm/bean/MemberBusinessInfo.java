/*
 * Holds one member's business figures: completed amount and count, ongoing count, last update time
 * and tracker id, along with name, avatar and an is_new flag. Counts and amounts are strings,
 * while is_new and rank are ints.
 */
package com.app.xmmj.oa.newcrm.bean;

/**
 * Description:成员商机数据统计
 */
public class MemberBusinessInfo {

    private String member_name;
    /**
     * As a primitive int, is_new reads 0 when absent.
     */
    private int is_new;
    private String avatar;
    private String done_amount;
    private String done_num;
    private String going_num;
    private String last_update_time;
    private String tracker_id;

    /**
     * As an int, rank reads 0 until setRank is called.
     */
    private int rank;//自定义的排名参数

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public String getMember_name() {
        return member_name;
    }

    public int getIs_new() {
        return is_new;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getDone_amount() {
        return done_amount;
    }

    public String getDone_num() {
        return done_num;
    }

    public String getGoing_num() {
        return going_num;
    }

    public String getLast_update_time() {
        return last_update_time;
    }

    public String getTracker_id() {
        return tracker_id;
    }

    public void setMember_name(String member_name) {
        this.member_name = member_name;
    }

    public void setIs_new(int is_new) {
        this.is_new = is_new;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setDone_amount(String done_amount) {
        this.done_amount = done_amount;
    }

    public void setDone_num(String done_num) {
        this.done_num = done_num;
    }

    public void setGoing_num(String going_num) {
        this.going_num = going_num;
    }

    public void setLast_update_time(String last_update_time) {
        this.last_update_time = last_update_time;
    }

    public void setTracker_id(String tracker_id) {
        this.tracker_id = tracker_id;
    }
}
