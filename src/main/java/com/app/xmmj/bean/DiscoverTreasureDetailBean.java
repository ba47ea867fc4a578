/*
 * Read-only model of one sent treasure's detail. rp_info holds the treasure itself and rp_list
 * holds one RpListBean per claim. No field has a setter or constructor argument, so values can
 * only be filled reflectively.
 */
package com.app.xmmj.bean;

import java.util.List;

/**
 * A sent treasure with its claim records.
 */
public class DiscoverTreasureDetailBean {
    /**
     * Null until something fills it, so getRp_info returns null when the source had no treasure
     * part.
     */
    private RpInfoBean rp_info;
    /**
     * Claims in the order they were supplied. Null rather than an empty list when nothing filled
     * it.
     */
    private List<RpListBean> rp_list;

    public RpInfoBean getRp_info() {
        return rp_info;
    }

    public List<RpListBean> getRp_list() {
        return rp_list;
    }

    /**
     * The treasure: count, claimed count and total amount.
     */
    public static class RpInfoBean {
        private String id;
        /**
         * number, receive_num and amount are strings, so a caller must parse them before comparing
         * or adding them.
         */
        private String number;
        private String receive_num;
        private String amount;

        public String getId() {
            return id;
        }

        public String getNumber() {
            return number;
        }

        public String getReceive_num() {
            return receive_num;
        }

        public String getAmount() {
            return amount;
        }
    }

    /**
     * One claim of the treasure.
     */
    public static class RpListBean {
        private String member_id;
        private String nickname;
        private String avatar;
        private String amount;
        private String time;

        public String getMember_id() {
            return member_id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getAmount() {
            return amount;
        }

        public String getTime() {
            return time;
        }
    }
}
