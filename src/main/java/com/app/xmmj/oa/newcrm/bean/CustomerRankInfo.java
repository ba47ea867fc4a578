/*
 * Holds one line of the customer ranking: a member with name and avatar, a customer with id and
 * name, and the values num, bus_num and bus_amount.
 */
package com.app.xmmj.oa.newcrm.bean;

/**
 * A line of the customer ranking (CustomerRankBiz).
 */
public class CustomerRankInfo {

    private String member_id;
    private String member_name;
    private String member_avatar;
    private String customer_id;
    private String customer_name;
    /**
     * num, bus_num and bus_amount are strings returned unparsed, so any arithmetic on them needs a
     * parse that can fail on bad text.
     */
    private String num;
    private String bus_num;
    private String bus_amount;

    public String getMember_id() {
        return member_id;
    }

    public String getMember_name() {
        return member_name;
    }

    public String getMember_avatar() {
        return member_avatar;
    }

    public String getCustomer_id() {
        return customer_id;
    }

    public String getCustomer_name() {
        return customer_name;
    }

    public String getNum() {
        return num;
    }

    public String getBus_num() {
        return bus_num;
    }

    public String getBus_amount() {
        return bus_amount;
    }
}
