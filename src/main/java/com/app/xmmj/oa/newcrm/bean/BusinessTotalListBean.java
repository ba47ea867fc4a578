/*
 * Holds one period entry of a business count, keyed by year, quarter and month ids that are kept
 * as strings. Lists of these entries appear as business_total_list in OANewCRMTotalBean.
 */
package com.app.xmmj.oa.newcrm.bean;

public class BusinessTotalListBean {

    private String year_id;
    /**
     * The count is a primitive int, so it reads 0 when never set.
     */
    private int business_count;
    private String quarter_id;
    private String month_id;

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
}
