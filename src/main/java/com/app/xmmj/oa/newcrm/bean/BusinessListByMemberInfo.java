/*
 * Carries one business order of a member: its name, amount, description, follow-up stage, a new
 * flag and the member tracking it. Being Serializable, it can be put whole into an Intent or
 * Bundle extra. Every field is read through getters only.
 */
package com.app.xmmj.oa.newcrm.bean;

import java.io.Serializable;

/**
 * A business order of a member (BusinessListByMemberBiz, SetTurnoverBiz).
 */
public class BusinessListByMemberInfo implements Serializable {

    private String id;
    private String business_name;
    /**
     * The amount stays the text it arrived as, so callers parse it if they need a number.
     */
    private String amount;
    private String description;
    /** 1..6, the follow-up stage */
    private int status;
    private int is_new;
    private String tracker_id;
    private String tracker_name;

    public String getId() {
        return id;
    }

    public String getBusiness_name() {
        return business_name;
    }

    public String getAmount() {
        return amount;
    }

    public String getDescription() {
        return description;
    }

    public int getStatus() {
        return status;
    }

    public int getIs_new() {
        return is_new;
    }

    public String getTracker_id() {
        return tracker_id;
    }

    public String getTracker_name() {
        return tracker_name;
    }
}
