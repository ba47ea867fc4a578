/*
 * Maps task statistics into four totals, a ranking and per-period counts, read only through
 * getters. The nested RankListBean and TaskTotalListBean are static and are separate types from
 * the same-shaped classes in the log and meeting statistics, so data cannot pass between them
 * without copying.
 */
package com.app.xmmj.oa.bean;

import java.util.List;

/**
 * Task statistics: totals, the counts per period and the ranking (GetTaskStatisticalInfoBiz,
 * GetOATaskLeaderboardListBiz).
 */
public class OATaskStatisticalBean {

    /**
     * All four totals are text; parse them before any arithmetic.
     */
    private String check_total;
    private List<RankListBean> rank_list;
    private String task_total;
    private List<TaskTotalListBean> task_total_list;
    private String time_out_total;
    private String undone_total;

    public String getCheck_total() {
        return check_total;
    }

    public List<RankListBean> getRank_list() {
        return rank_list;
    }

    public String getTask_total() {
        return task_total;
    }

    public List<TaskTotalListBean> getTask_total_list() {
        return task_total_list;
    }

    public String getTime_out_total() {
        return time_out_total;
    }

    public String getUndone_total() {
        return undone_total;
    }

    /**
     * A ranked member; its count is a string.
     */
    public static class RankListBean {

        private String member_id;
        private String member_name;
        private String count;
        private String member_avatar;

        public String getMember_id() {
            return member_id;
        }

        public String getMember_name() {
            return member_name;
        }

        public String getCount() {
            return count;
        }

        public String getMember_avatar() {
            return member_avatar;
        }
    }

    /**
     * One period's task count; count_num is an int and defaults to 0.
     */
    public static class TaskTotalListBean {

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
}
