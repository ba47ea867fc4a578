/*
 * Holds the finance block of the analysis dashboard as parsed strings. Income and pay each come as
 * a per-kind breakdown object plus a separate total string, and score comes paired with
 * score_status. Nothing here adds the kinds up, so each total is only what the response carried
 * and nothing ties it to its parts. Every value is a String with no setter, so callers parse
 * numbers themselves and must allow for null or empty fields.
 */
package com.app.xmmj.oa.bean;

/**
 * The finance section of the data-analysis dashboard: income and spending per kind, their totals
 * and the finance health score with its word (GetAnalysisFinaanceInfoBiz).
 */
public class AnalysisFinaceInfoBean {

    /**
     * Null when the response omits the object, so check it before reading its fields.
     */
    private IncomeBean income;
    /**
     * Kept apart from income; not computed from the per-kind values.
     */
    private String income_amount;
    private PayBean pay;
    private String pay_amount;
    private String score;
    private String score_status;

    public IncomeBean getIncome() {
        return income;
    }

    public String getIncome_amount() {
        return income_amount;
    }

    public PayBean getPay() {
        return pay;
    }

    public String getPay_amount() {
        return pay_amount;
    }

    public String getScore() {
        return score;
    }

    public String getScore_status() {
        return score_status;
    }

    /**
     * Income per kind.
     */
    public static class IncomeBean {

        /**
         * All eight kinds are strings filled only by parsing, since there are no setters.
         */
        private String agent;
        private String e_business;
        private String finance;
        private String industry;
        private String manage;
        private String other;
        private String policy;
        private String rent;

        public String getAgent() {
            return agent;
        }

        public String getE_business() {
            return e_business;
        }

        public String getFinance() {
            return finance;
        }

        public String getIndustry() {
            return industry;
        }

        public String getManage() {
            return manage;
        }

        public String getOther() {
            return other;
        }

        public String getPolicy() {
            return policy;
        }

        public String getRent() {
            return rent;
        }
    }

    /**
     * Spending per kind.
     */
    public static class PayBean {

        /**
         * Like IncomeBean, eight strings with getters only; pay_amount is not derived from them.
         */
        private String buying;
        private String financial;
        private String manage;
        private String office;
        private String operate;
        private String other;
        private String relation;
        private String tax;

        public String getBuying() {
            return buying;
        }

        public String getFinancial() {
            return financial;
        }

        public String getManage() {
            return manage;
        }

        public String getOffice() {
            return office;
        }

        public String getOperate() {
            return operate;
        }

        public String getOther() {
            return other;
        }

        public String getRelation() {
            return relation;
        }

        public String getTax() {
            return tax;
        }
    }
}
