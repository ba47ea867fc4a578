/*
 * Carries a purchase statistics summary: overall and completed amounts, customer and business
 * totals, a per-member ranking list and a list of counts keyed by year, month and quarter ids. It
 * is a plain container with no parsing or logic of its own. Each nested class describes one
 * element of one of the two lists. Most figures are held as strings while done_amount and the list
 * entries' business_count are ints, so callers convert the string figures themselves and must
 * expect null wherever a value was never set.
 */
package com.app.xmmj.oa.purchase.bean;

import java.util.List;

/**
 * 采购统计信息
 */
public class PurchaseStatisticalInfoBean {

    private String total_amount;
    /**
     * A primitive int, so an absent value reads as 0, whereas total_amount is a string and reads
     * as null.
     */
    private int done_amount;
    private String customer_total_num;
    private String business_total_num;
    /**
     * Both lists are null until set, and the getters return the stored reference itself, so
     * changing a returned list changes this bean's contents.
     */
    private List<BusinessRankListBean> business_rank_list;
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

    /**
     * One element of business_rank_list: a member's id, name and avatar together with that
     * member's business count and amount, all kept as strings.
     */
    public static class BusinessRankListBean {

        private String member_id;
        /**
         * A string here, while BusinessTotalListBean keeps its business_count as an int, so the
         * two same-named fields need different handling.
         */
        private String business_count;
        private String business_amount;
        private String member_name;
        private String member_avatar;

        public String getMember_id() {
            return member_id;
        }

        public void setMember_id(String member_id) {
            this.member_id = member_id;
        }

        public String getBusiness_count() {
            return business_count;
        }

        public void setBusiness_count(String business_count) {
            this.business_count = business_count;
        }

        public String getBusiness_amount() {
            return business_amount;
        }

        public void setBusiness_amount(String business_amount) {
            this.business_amount = business_amount;
        }

        public String getMember_name() {
            return member_name;
        }

        public void setMember_name(String member_name) {
            this.member_name = member_name;
        }

        public String getMember_avatar() {
            return member_avatar;
        }

        public void setMember_avatar(String member_avatar) {
            this.member_avatar = member_avatar;
        }
    }

    /**
     * One element of business_total_list, keyed by year_id, month_id and quarter_id strings; which
     * of them are filled depends on whoever sets them.
     */
    public static class BusinessTotalListBean {

        private String year_id;
        private String month_id;
        private String quarter_id;
        /**
         * Primitive int, so an entry whose count was never set reports 0.
         */
        private int business_count;

        public String getYear_id() {
            return year_id;
        }

        public void setYear_id(String year_id) {
            this.year_id = year_id;
        }

        public int getBusiness_count() {
            return business_count;
        }

        public void setBusiness_count(int business_count) {
            this.business_count = business_count;
        }

        public String getMonth_id() {
            return month_id;
        }

        public void setMonth_id(String month_id) {
            this.month_id = month_id;
        }

        public String getQuarter_id() {
            return quarter_id;
        }

        public void setQuarter_id(String quarter_id) {
            this.quarter_id = quarter_id;
        }
    }
}
