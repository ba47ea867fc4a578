package com.app.xmmj.oa.hr.bean;

import java.util.List;

/**
 * A page of resumes a company received (GetSendResumeListBiz, GetMemberInviteListBiz).
 */
public class OAHRResumeListBean {

    /** unread resumes */
    private int red_count;
    /**
     * An unset list reads null, not empty, so check it before looping.
     */
    private List<ResumeRecive> data;

    /**
     * This is an int, so a missing count reads 0 unread.
     */
    public int getRed_count() {
        return red_count;
    }

    public List<ResumeRecive> getData() {
        return data;
    }

    /**
     * A received resume.
     */
    public static class ResumeRecive {

        private String id;
        private String name;
        private String job_name;
        private String salary_name;
        private String add_time;
        /** 1 until opened */
        private int is_new;
        /** stage: 1 waiting, -1 to invite, 2 invited, 3 passed, 4 refused, 5 hired, 6 invitation failed, 7 arrived, 8 did not arrive */
        private String send_status;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getJob_name() {
            return job_name;
        }

        public String getSalary_name() {
            return salary_name;
        }

        public String getAdd_time() {
            return add_time;
        }

        /**
         * Returns 0 when the field is missing, so an unmarked resume looks opened.
         */
        public int getIs_new() {
            return is_new;
        }

        /**
         * The stage is text. Compare with "1", "-1" and so on, not with numbers.
         */
        public String getSend_status() {
            return send_status;
        }
    }
}
