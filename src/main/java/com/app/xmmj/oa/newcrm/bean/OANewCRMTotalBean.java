/*
 * Aggregates the overall CRM totals: total amount, done amount, customer and business counts, a
 * rank list, and a per-period list of BusinessTotalListBean entries.
 */
package com.app.xmmj.oa.newcrm.bean;

import java.util.List;

public class OANewCRMTotalBean {

    private String total_amount;
    /**
     * Unlike the other totals here, done_amount is an int, so it defaults to 0 and cannot carry a
     * fractional amount.
     */
    private int done_amount;
    private String customer_total_num;
    private String business_total_num;
    private List<BusinessRankListBean> business_rank_list;
    /**
     * Each entry gives a business count for one year, quarter or month period.
     */
    private List<BusinessTotalListBean> business_total_list;

    public String getTotal_amount() {
        return total_amount;
    }

    public void setTotal_amount(String total_amount) {
        this.total_amount = total_amount;
    }

    public int getDone_amount() {
        return done_amount;
    }

    public void setDone_amount(int done_amount) {
        this.done_amount = done_amount;
    }

    public String getCustomer_total_num() {
        return customer_total_num;
    }

    public void setCustomer_total_num(String customer_total_num) {
        this.customer_total_num = customer_total_num;
    }

    public String getBusiness_total_num() {
        return business_total_num;
    }

    public void setBusiness_total_num(String business_total_num) {
        this.business_total_num = business_total_num;
    }

    public List<BusinessRankListBean> getBusiness_rank_list() {
        return business_rank_list;
    }

    public void setBusiness_rank_list(List<BusinessRankListBean> business_rank_list) {
        this.business_rank_list = business_rank_list;
    }

    public List<BusinessTotalListBean> getBusiness_total_list() {
        return business_total_list;
    }

    public void setBusiness_total_list(List<BusinessTotalListBean> business_total_list) {
        this.business_total_list = business_total_list;
    }
}
