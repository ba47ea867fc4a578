/*
 * Maps log statistics into three summary counts, a list of per-period counts and a ranking list,
 * all reached only through getters. The nested LogTotalListBean and RankListBean are static, so
 * they can be created without an outer instance.
 */
package com.app.xmmj.oa.bean;

import java.util.List;

/**
 * Log statistics: counts, the counts per period and the ranking (GetLogStatisticalInfoBiz,
 * GetOALogLeaderboardListBiz).
 */
public class OALogStatisticalBean {

    /**
     * The summary counts are kept as strings; callers must parse them before doing arithmetic.
     */
    private String log_count;
    private List<LogTotalListBean> log_total_list;
    private String month_count;
    private List<RankListBean> rank_list;
    private String week_count;

    public String getLog_count() {
        return log_count;
    }

    public List<LogTotalListBean> getLog_total_list() {
        return log_total_list;
    }

    public String getMonth_count() {
        return month_count;
    }

    public List<RankListBean> getRank_list() {
        return rank_list;
    }

    public String getWeek_count() {
        return week_count;
    }

    /**
     * One period's count: month_id, quarter_id and year_id identify the period, and count_num is
     * numeric, unlike the top-level counts.
     */
    public static class LogTotalListBean {

        private int count_num;
        private String month_id;
        private String quarter_id;
        private String year_id;

        public int getCount_num() {
            return count_num;
        }

        public String getMonth_id() {
            return month_id;
        }

        public String getQuarter_id() {
            return quarter_id;
        }

        public String getYear_id() {
            return year_id;
        }
    }

    /**
     * One ranked member; its count is text, unlike count_num above.
     */
    public static class RankListBean {

        private String member_avatar;
        private String member_id;
        private String member_name;
        private String count;

        public String getMember_avatar() {
            return member_avatar;
        }

        public String getMember_id() {
            return member_id;
        }

        public String getMember_name() {
            return member_name;
        }

        public String getCount() {
            return count;
        }
    }
}
