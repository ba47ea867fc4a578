/*
 * Read-only detail of one CRM business filled by parsing, with no setters. Comments and follow-ups
 * each arrive as a count plus a list in separate fields, and nothing here ties a list's length to
 * its count. Status is kept as a raw int whose codes are not read here.
 */
package com.app.xmmj.oa.bean;

import com.app.xmmj.oa.newcrm.bean.FollowListBean;

import java.util.List;

/**
 * A CRM business in detail: name, amount, status, customer, tracker, its comments and follow-ups
 * (GetCrmBusinessDetailBiz).
 */
public class CrmBusinessDetailBean {

    private String amount;
    private String bus_tracker_id;
    /**
     * Taken as sent, not derived from comment_list; an absent value leaves the int at 0.
     */
    private int comment_count;
    private List<OACommentListBean> comment_list;
    private String customer_id;
    private String customer_name;
    private String description;
    /**
     * Like comment_count, independent of follow_list's size.
     */
    private int follow_count;
    private List<FollowListBean> follow_list;
    private String id;
    private String name;
    private int status;
    private String tracker_name;

    public String getAmount() {
        return amount;
    }

    public String getBus_tracker_id() {
        return bus_tracker_id;
    }

    public int getComment_count() {
        return comment_count;
    }

    public List<OACommentListBean> getComment_list() {
        return comment_list;
    }

    public String getCustomer_id() {
        return customer_id;
    }

    public String getCustomer_name() {
        return customer_name;
    }

    public String getDescription() {
        return description;
    }

    public int getFollow_count() {
        return follow_count;
    }

    public List<FollowListBean> getFollow_list() {
        return follow_list;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getStatus() {
        return status;
    }

    public String getTracker_name() {
        return tracker_name;
    }
}
