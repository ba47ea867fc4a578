/*
 * One row of the customer lists, filled only by parsing since it has no setters. amount_total and
 * star_level stay strings, while is_new and status are ints that stay 0 when the response leaves
 * them out.
 */
package com.app.xmmj.oa.bean;

/**
 * A customer row of the CRM lists (GetCrmIndexListBiz and the member / my-customer lists).
 */
public class CrmIndexListBean {

    private String amount_total;
    private String company_name;
    private String id;
    private int is_new;
    private String name;
    private String star_level;
    private int status;
    private String tracker;

    public String getAmount_total() {
        return amount_total;
    }

    public String getCompany_name() {
        return company_name;
    }

    public String getId() {
        return id;
    }

    public int getIs_new() {
        return is_new;
    }

    public String getName() {
        return name;
    }

    public String getStar_level() {
        return star_level;
    }

    public int getStatus() {
        return status;
    }

    public String getTracker() {
        return tracker;
    }
}
