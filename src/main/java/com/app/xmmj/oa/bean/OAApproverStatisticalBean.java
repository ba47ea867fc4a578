/*
 * A getter-only holder shared by two results. The totals and approve_total_list come with the
 * statistics and rank_list with the ranking, and any part not sent reads as null. The totals are
 * strings, while each period entry's count_num is an int.
 */
package com.app.xmmj.oa.bean;

import java.util.List;

/**
 * Approval statistics: totals, the counts per period and the ranking
 * (GetApproverStatisticalInfoBiz, GetOAApproveLeaderboardListBiz).
 */
public class OAApproverStatisticalBean {

    private String all_total;
    private List<ApproveTotalListBean> approve_total_list;
    private String do_total;
    private String done_total;
    private List<RankListBean> rank_list;

    public String getAll_total() {
        return all_total;
    }

    public List<ApproveTotalListBean> getApprove_total_list() {
        return approve_total_list;
    }

    public String getDo_total() {
        return do_total;
    }

    public String getDone_total() {
        return done_total;
    }

    public List<RankListBean> getRank_list() {
        return rank_list;
    }

    /**
     * A count for one period, identified by year_id and possibly month_id or quarter_id. This
     * class does not say which of these are set, and count_num reads 0 when absent.
     */
    public static class ApproveTotalListBean {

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
     * A ranking row with the member, the department and two counts, count and sucess_num, both
     * kept as unparsed strings.
     */
    public static class RankListBean {

        private String count;
        private String department_name;
        private String member_avatar;
        private String member_id;
        private String member_name;
        private String sucess_num;

        public String getCount() {
            return count;
        }

        public String getDepartment_name() {
            return department_name;
        }

        public String getMember_avatar() {
            return member_avatar;
        }

        public String getMember_id() {
            return member_id;
        }

        public String getMember_name() {
            return member_name;
        }

        public String getSucess_num() {
            return sucess_num;
        }
    }
}
