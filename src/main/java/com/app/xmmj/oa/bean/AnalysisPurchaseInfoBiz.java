package com.app.xmmj.oa.bean;

/**
 * The purchase section of the data-analysis dashboard: number and amount of purchases and the
 * share of each kind (GetAnalysisPurchaseInfoBiz).
 */
public class AnalysisPurchaseInfoBiz {

    /**
     * amount and num are strings as received, and either may be null.
     */
    private String amount;
    private String num;
    /**
     * The four shares are strings; nothing here checks that they add up to a whole.
     */
    private RatioBean ratio;

    public String getAmount() {
        return amount;
    }

    public String getNum() {
        return num;
    }

    public RatioBean getRatio() {
        return ratio;
    }

    /**
     * The share of each purchase kind.
     */
    public static class RatioBean {

        private String fixed;
        private String logistics;
        private String office;
        private String other;

        public String getFixed() {
            return fixed;
        }

        public String getLogistics() {
            return logistics;
        }

        public String getOffice() {
            return office;
        }

        public String getOther() {
            return other;
        }
    }
}
