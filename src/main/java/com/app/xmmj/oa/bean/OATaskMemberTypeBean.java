/*
 * Pairs a count with the list of tasks it describes; MemberDataBean holds each task, and both are
 * read only through getters.
 */
package com.app.xmmj.oa.bean;

import java.util.List;

/**
 * The tasks of a member in one state, with their count (OATaskMemberTypeListBiz).
 */
public class OATaskMemberTypeBean {

    /**
     * Stored separately from data, so it is not derived from the list size.
     */
    private int count;
    private List<MemberDataBean> data;

    public int getCount() {
        return count;
    }

    public List<MemberDataBean> getData() {
        return data;
    }

    public static class MemberDataBean {

        private String end_time;
        private String id;
        /**
         * An int that reads 0 when absent; end_time and status stay text.
         */
        private int is_new;
        private String member_name;
        private String status;
        private String title;

        public String getEnd_time() {
            return end_time;
        }

        public String getId() {
            return id;
        }

        public int getIs_new() {
            return is_new;
        }

        public String getMember_name() {
            return member_name;
        }

        public String getStatus() {
            return status;
        }

        public String getTitle() {
            return title;
        }
    }
}
