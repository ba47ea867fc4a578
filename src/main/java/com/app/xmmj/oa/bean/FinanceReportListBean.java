/*
 * A getter-only holder for one year's statements. year_id names the year and data lists its
 * entries, and each entry repeats its own year_id next to mouth_id and id. No code here checks
 * that these years agree.
 */
package com.app.xmmj.oa.bean;

import java.util.List;

/**
 * The finance statements of a year (GetFinanceReportListBiz).
 */
public class FinanceReportListBean {

    private List<DataBean> data;
    private String year_id;

    public List<DataBean> getData() {
        return data;
    }

    public String getYear_id() {
        return year_id;
    }

    /**
     * A statement of the year.
     */
    public static class DataBean {

        private String id;
        private String mouth_id;
        private String year_id;

        public String getId() {
            return id;
        }

        public String getMouth_id() {
            return mouth_id;
        }

        public String getYear_id() {
            return year_id;
        }
    }
}
