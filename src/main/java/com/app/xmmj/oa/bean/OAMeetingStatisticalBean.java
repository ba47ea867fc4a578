/*
 * Maps meeting statistics into two counts, per-period totals and a ranking, read only through
 * getters. Its nested RankListBean has the same fields as the one in the log statistics class but
 * is a distinct type, so the two are not interchangeable.
 */
package com.app.xmmj.oa.bean;

import java.util.List;

/**
 * Meeting statistics: counts, the counts per period and the ranking (GetMeetingStatisticalInfoBiz,
 * GetOAMeetingLeaderboardListBiz).
 */
public class OAMeetingStatisticalBean {

    /**
     * Both counts are text, not numbers.
     */
    private String done_count;
    private String meeting_count;
    private List<MeetingTotalListBean> meeting_total_list;
    private List<RankListBean> rank_list;

    public String getDone_count() {
        return done_count;
    }

    public String getMeeting_count() {
        return meeting_count;
    }

    public List<MeetingTotalListBean> getMeeting_total_list() {
        return meeting_total_list;
    }

    public List<RankListBean> getRank_list() {
        return rank_list;
    }

    /**
     * One period's meeting count; count_num is an int and defaults to 0 when absent.
     */
    public static class MeetingTotalListBean {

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
     * A ranked member; count and member_avatar stay strings.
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
}
