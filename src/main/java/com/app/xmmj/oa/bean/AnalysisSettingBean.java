/*
 * One String flag per dashboard section, with getters only, so values come only from parsing; a
 * field missing from the response stays null, which a check for "1" treats as hidden.
 */
package com.app.xmmj.oa.bean;

/**
 * Which sections the data-analysis dashboard shows, "1" for shown (GetAnalysisSettingBiz).
 */
public class AnalysisSettingBean {

    private String base_daily;
    private String customer;
    private String education;
    private String financial;
    private String manage_daily;
    private String purchase;

    public String getBase_daily() {
        return base_daily;
    }

    public String getCustomer() {
        return customer;
    }

    public String getEducation() {
        return education;
    }

    public String getFinancial() {
        return financial;
    }

    public String getManage_daily() {
        return manage_daily;
    }

    public String getPurchase() {
        return purchase;
    }
}
