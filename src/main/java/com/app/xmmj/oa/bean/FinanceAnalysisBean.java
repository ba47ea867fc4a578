/*
 * Holds a finance analysis result: an int score, a String score_status and two lists of
 * per-category entries, one for outgoings and one for income. It has no logic and no Parcelable
 * support. The getters return the stored lists themselves, so a caller that edits a returned list
 * changes the bean. Both lists are null until set.
 */
package com.app.xmmj.oa.bean;

import java.util.List;

/**
 * 财务分析
 */

public class FinanceAnalysisBean {

    /**
     * score : 3
     * score_status : 0
     * outcome : []
     * income : []
     */

    private int score;
    private String score_status;
    private List<OutComeBean> outcome;
    private List<InComeBean> income;

    public int getScore() {
        return score;
    }

    public String getScore_status() {
        return score_status;
    }

    public List<OutComeBean> getOutcome() {
        return outcome;
    }

    public List<InComeBean> getIncome() {
        return income;
    }

    public void setIncome(List<InComeBean> income) {
        this.income = income;
    }

    public void setOutcome(List<OutComeBean> outcome) {
        this.outcome = outcome;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setScore_status(String score_status) {
        this.score_status = score_status;
    }

    /**
     * Outgoing category entry. Unlike InComeBean, it keeps income_amount as a String and adds a
     * float out_amount, so code that reads both lists has to handle the amounts differently.
     */
    public static class OutComeBean {
        /**
         * id : 1
         * total_name : 生产设备
         * rate : 12
         * income_amount : 25400
         * <p>
         * "total_name": "电视机",
         * "rate": "1.4",
         * "out_amount": 19180
         */

        private String id;
        private String total_name;
        private String rate;
        private String income_amount;
        /**
         * A float has about seven significant digits. 19180 is exact, but a value such as
         * 123456789 is stored as 123456792.
         */
        private float out_amount;

        public float getOut_amount() {
            return out_amount;
        }

        public void setOut_amount(float out_amount) {
            this.out_amount = out_amount;
        }

        public String getId() {
            return id;
        }

        public String getTotal_name() {
            return total_name;
        }

        public String getRate() {
            return rate;
        }

        public String getIncome_amount() {
            return income_amount;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setTotal_name(String total_name) {
            this.total_name = total_name;
        }

        public void setRate(String rate) {
            this.rate = rate;
        }

        public void setIncome_amount(String income_amount) {
            this.income_amount = income_amount;
        }
    }

    /**
     * Income category entry. Here income_amount is a float, while id and rate stay Strings.
     */
    public static class InComeBean {
        /**
         * id : 2
         * total_name : agsdg（增加一个）
         * rate : 12
         * income_amount : 35320
         */

        private String id;
        private String total_name;
        private String rate;
        /**
         * The same float precision limit applies. Amounts above 16777216 can no longer be held to
         * a whole unit.
         */
        private float income_amount;

        public String getId() {
            return id;
        }

        public String getTotal_name() {
            return total_name;
        }

        public String getRate() {
            return rate;
        }

        public float getIncome_amount() {
            return income_amount;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setTotal_name(String total_name) {
            this.total_name = total_name;
        }

        public void setRate(String rate) {
            this.rate = rate;
        }

        public void setIncome_amount(float income_amount) {
            this.income_amount = income_amount;
        }
    }
}
