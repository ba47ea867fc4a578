/*
 * Holds overall statistics for the current month, the current year and all time. Each period has a
 * count, a target and a total, and there is also a customer count and a total amount. Every field
 * is a string, so callers that compute with these values must parse them first and handle null.
 */
package com.app.xmmj.oa.newcrm.bean;

/**
 * Description:新版CRM的总统计接口，有Json对象返回
 */
public class GetNewStatisticInfo {

    /**
     * The month fields follow a num, target and total pattern, and the year fields below repeat
     * it.
     */
    private String current_month_num;
    private String current_month_target;
    private String current_month_total;
    private String current_year_num;
    private String current_year_target;
    private String current_year_total;
    /**
     * customer_total_num and total_amount are not tied to a month or a year.
     */
    private String customer_total_num;
    private String total_amount;

    public String getCurrent_month_num() {
        return current_month_num;
    }

    public String getCurrent_month_target() {
        return current_month_target;
    }

    public String getCurrent_month_total() {
        return current_month_total;
    }

    public String getCurrent_year_num() {
        return current_year_num;
    }

    public String getCurrent_year_target() {
        return current_year_target;
    }

    public String getCurrent_year_total() {
        return current_year_total;
    }

    public String getCustomer_total_num() {
        return customer_total_num;
    }

    public String getTotal_amount() {
        return total_amount;
    }

    public void setCurrent_month_num(String current_month_num) {
        this.current_month_num = current_month_num;
    }

    public void setCurrent_month_target(String current_month_target) {
        this.current_month_target = current_month_target;
    }

    public void setCurrent_month_total(String current_month_total) {
        this.current_month_total = current_month_total;
    }

    public void setCurrent_year_num(String current_year_num) {
        this.current_year_num = current_year_num;
    }

    public void setCurrent_year_target(String current_year_target) {
        this.current_year_target = current_year_target;
    }

    public void setCurrent_year_total(String current_year_total) {
        this.current_year_total = current_year_total;
    }

    public void setCustomer_total_num(String customer_total_num) {
        this.customer_total_num = customer_total_num;
    }

    public void setTotal_amount(String total_amount) {
        this.total_amount = total_amount;
    }
}
