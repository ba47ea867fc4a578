/*
 * Holds two series of monthly points for a trend chart, one of real amounts and one of target
 * amounts, each as a list of TrendChart.
 */
package com.app.xmmj.oa.newcrm.bean;

import java.util.List;

/**
 * Description:趋势图
 */
public class GetTrendChartInfo {

    private List<TrendChart> real_arr;

    public List<TrendChart> getReal_arr() {
        return real_arr;
    }

    public List<TrendChart> getTarget_arr() {
        return target_arr;
    }

    public void setReal_arr(List<TrendChart> real_arr) {
        this.real_arr = real_arr;
    }

    public void setTarget_arr(List<TrendChart> target_arr) {
        this.target_arr = target_arr;
    }

    /**
     * Declared after the accessors; field order has no effect on them.
     */
    private List<TrendChart> target_arr;

    /**
     * One chart point: a float amount plus the year and month ids it belongs to. sum_amount is 0
     * when absent.
     */
    public static class TrendChart {

        private float sum_amount;
        private String month_id;
        private String year_id;

        public String getMonth_id() {
            return month_id;
        }

        public float getSum_amount() {
            return sum_amount;
        }

        public String getYear_id() {
            return year_id;
        }

        public void setMonth_id(String month_id) {
            this.month_id = month_id;
        }

        public void setSum_amount(float sum_amount) {
            this.sum_amount = sum_amount;
        }

        public void setYear_id(String year_id) {
            this.year_id = year_id;
        }
    }
}
