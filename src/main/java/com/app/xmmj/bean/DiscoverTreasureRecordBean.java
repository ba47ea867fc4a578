/*
 * Read-only wrapper for the current member's sent treasures. Each TreasureOutBean carries its
 * message, count, amount and time as strings, and nothing has a setter.
 */
package com.app.xmmj.bean;

import java.util.List;

/**
 * The treasures the current member sent out.
 */
public class DiscoverTreasureRecordBean {
    /**
     * Null when nothing filled it, so callers check it before iterating.
     */
    private List<TreasureOutBean> treasure_out;

    public List<TreasureOutBean> getTreasure_out() {
        return treasure_out;
    }

    /**
     * One sent treasure.
     */
    public static class TreasureOutBean {
        private String id;
        private String msg;
        private String number;
        private String amount;
        private String time;

        public String getId() {
            return id;
        }

        public String getMsg() {
            return msg;
        }

        public String getNumber() {
            return number;
        }

        public String getAmount() {
            return amount;
        }

        public String getTime() {
            return time;
        }
    }
}
