/*
 * Holds résumé statistics as plain fields: two int counters, a rate kept as text, a ranking list
 * of members and a list of per-period counts. Nothing is computed here. The nested RankBean and
 * TotalListBean are value holders reached through getRank_list and getTotal_list, and each list
 * stays null until its setter fills it.
 */
package com.app.xmmj.oa.hr.bean;

import java.util.List;

public class OAResumeStatisticalBean {
    /**
     * total_count
     * pass_count
     * induction_rate
     * rank_list : [{"id","invite_member_id","send_count","member_name","member_avatar"}]
     * total_list : [{"year_id","month_id","quarter_id","count_num"}]
     */

    private int total_count;
    private int pass_count;
    /**
     * Kept as a String and returned as delivered; it is not derived here from pass_count and
     * total_count.
     */
    private String induction_rate;
    /**
     * Each entry is one member row; send_count inside it is a String, unlike the int counters at
     * this level.
     */
    private List<RankBean> rank_list;
    /**
     * Each entry pairs year, month and quarter ids with an int count; all three ids exist on every
     * entry, and which of them are filled depends only on what was set.
     */
    private List<TotalListBean> total_list;

    public int getTotal_count() {
        return total_count;
    }

    public void setTotal_count(int total_count) {
        this.total_count = total_count;
    }

    public int getPass_count() {
        return pass_count;
    }

    public void setPass_count(int pass_count) {
        this.pass_count = pass_count;
    }

    public String getInduction_rate() {
        return induction_rate;
    }

    public void setInduction_rate(String induction_rate) {
        this.induction_rate = induction_rate;
    }

    public List<RankBean> getRank_list() {
        return rank_list;
    }

    public void setRank_list(List<RankBean> rank_list) {
        this.rank_list = rank_list;
    }

    public List<TotalListBean> getTotal_list() {
        return total_list;
    }

    public void setTotal_list(List<TotalListBean> total_list) {
        this.total_list = total_list;
    }

    /**
     * One ranked member: ids, name, avatar and a send count, all held as Strings without parsing,
     * so a numeric send count must be converted by the reader.
     */
    public static class RankBean {

        private String id;
        private String invite_member_id;
        private String send_count;
        private String member_name;
        private String member_avatar;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getInvite_member_id() {
            return invite_member_id;
        }

        public void setInvite_member_id(String invite_member_id) {
            this.invite_member_id = invite_member_id;
        }

        public String getSend_count() {
            return send_count;
        }

        public void setSend_count(String send_count) {
            this.send_count = send_count;
        }

        public String getMember_name() {
            return member_name;
        }

        public void setMember_name(String member_name) {
            this.member_name = member_name;
        }

        public String getMember_avatar() {
            return member_avatar;
        }

        public void setMember_avatar(String member_avatar) {
            this.member_avatar = member_avatar;
        }
    }

    /**
     * One period bucket of the statistics, with no logic beyond its accessors.
     */
    public static class TotalListBean {

        private String year_id;
        private String month_id;
        private String quarter_id;
        /**
         * The only numeric field of the entry. The period ids beside it are Strings, so comparing
         * them as text orders "10" before "9".
         */
        private int count_num;

        public String getYear_id() {
            return year_id;
        }

        public void setYear_id(String year_id) {
            this.year_id = year_id;
        }

        public String getMonth_id() {
            return month_id;
        }

        public void setMonth_id(String month_id) {
            this.month_id = month_id;
        }

        public int getCount_num() {
            return count_num;
        }

        public void setCount_num(int count_num) {
            this.count_num = count_num;
        }

        public String getQuarter_id() {
            return quarter_id;
        }

        public void setQuarter_id(String quarter_id) {
            this.quarter_id = quarter_id;
        }
    }
}
