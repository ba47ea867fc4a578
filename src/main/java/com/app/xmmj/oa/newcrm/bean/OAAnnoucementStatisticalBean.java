/*
 * Holds notice statistics: an overall notice_count string and a list of per-period counts. Each
 * NoticeTotalListBean names its period by year, quarter and month ids and carries an int
 * count_num, the same shape BusinessTotalListBean has for business counts.
 */
package com.app.xmmj.oa.newcrm.bean;

import java.util.List;

public class OAAnnoucementStatisticalBean {

    /**
     * The total is a string while each period count is an int, so comparing this total with a sum
     * over the list needs a parse first.
     */
    private String notice_count;
    private List<NoticeTotalListBean> notice_total_list;

    public String getNotice_count() {
        return notice_count;
    }

    public void setNotice_count(String notice_count) {
        this.notice_count = notice_count;
    }

    public List<NoticeTotalListBean> getNotice_total_list() {
        return notice_total_list;
    }

    public void setNotice_total_list(List<NoticeTotalListBean> notice_total_list) {
        this.notice_total_list = notice_total_list;
    }

    public static class NoticeTotalListBean {

        private String year_id;
        private String quarter_id;
        private String month_id;
        /**
         * Reads 0 when absent.
         */
        private int count_num;

        public String getYear_id() {
            return year_id;
        }

        public void setYear_id(String year_id) {
            this.year_id = year_id;
        }

        public String getQuarter_id() {
            return quarter_id;
        }

        public void setQuarter_id(String quarter_id) {
            this.quarter_id = quarter_id;
        }

        public String getMonth_id() {
            return month_id;
        }

        public void setMonth_id(String month_id) {
            this.month_id = month_id;
        }

        public int getCount_num() {
            return count_num;
        }

        public void setCount_num(int count_num) {
            this.count_num = count_num;
        }
    }
}
