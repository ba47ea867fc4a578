/*
 * Groups six series of chart points, one list each for income, outcome, borrow, cash, pre_income
 * and pre_outcome, with no logic beyond getters and setters. Every series uses the same TrendChart
 * point type, so code that handles one series can handle any of them.
 */
package com.app.xmmj.oa.bean;

import java.util.List;

public class GetFinanceChartInfo {

    private List<TrendChart> income;
    private List<TrendChart> outcome;
    private List<TrendChart> borrow;
    private List<TrendChart> cash;
    private List<TrendChart> pre_income;
    private List<TrendChart> pre_outcome;

    public List<TrendChart> getBorrow() {
        return borrow;
    }

    public List<TrendChart> getCash() {
        return cash;
    }

    public List<TrendChart> getIncome() {
        return income;
    }

    public List<TrendChart> getOutcome() {
        return outcome;
    }

    public List<TrendChart> getPre_income() {
        return pre_income;
    }

    public List<TrendChart> getPre_outcome() {
        return pre_outcome;
    }

    public void setOutcome(List<TrendChart> outcome) {
        this.outcome = outcome;
    }

    public void setIncome(List<TrendChart> income) {
        this.income = income;
    }

    public void setBorrow(List<TrendChart> borrow) {
        this.borrow = borrow;
    }

    public void setCash(List<TrendChart> cash) {
        this.cash = cash;
    }

    public void setPre_income(List<TrendChart> pre_income) {
        this.pre_income = pre_income;
    }

    public void setPre_outcome(List<TrendChart> pre_outcome) {
        this.pre_outcome = pre_outcome;
    }

    /**
     * One chart point: a year and month as strings and a summed amount.
     */
    public static class TrendChart{
        private String month_id;
        /**
         * The only amount held as a number rather than text in these beans, so it can be plotted
         * without parsing; float keeps about seven significant digits, so 1234567.89 is stored as
         * 1234567.875.
         */
        private float sum_amount;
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
