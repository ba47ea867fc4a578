/*
 * Holds four customer and business figures as Strings, each with a plain getter and setter.
 * Nothing parses or checks them, so callers must convert done_amount and the counts to numbers
 * themselves and must handle null for a field that was never set.
 */
package com.app.xmmj.oa.bean;

public class AnalysisCustomerInfoBean {
    private String new_customer;
    private String new_business;
    private String done_business;
    private String done_amount;

    public String getNew_customer() {
        return new_customer;
    }

    public void setNew_customer(String new_customer) {
        this.new_customer = new_customer;
    }

    public String getNew_business() {
        return new_business;
    }

    public void setNew_business(String new_business) {
        this.new_business = new_business;
    }

    public String getDone_business() {
        return done_business;
    }

    public void setDone_business(String done_business) {
        this.done_business = done_business;
    }

    public String getDone_amount() {
        return done_amount;
    }

    public void setDone_amount(String done_amount) {
        this.done_amount = done_amount;
    }
}
