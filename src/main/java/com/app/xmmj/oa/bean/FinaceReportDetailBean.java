/*
 * A getter-only holder. No constructor or setter here assigns a field, so each one reads as null,
 * or 0 for operation, unless it is written from outside the class.
 */
package com.app.xmmj.oa.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A finance statement in detail: content, pictures, files, record and comments
 * (GetFinanceReportDetailBiz).
 */
public class FinaceReportDetailBean {

    /**
     * comment_count is a string that is kept apart from comment_list, and nothing in this class
     * makes it equal to the list's size.
     */
    private String comment_count;
    private List<CommentListBean> comment_list;
    private String content;
    /**
     * files and pics are typed as ArrayList rather than List, so their getters return the concrete
     * type without a cast.
     */
    private ArrayList<OAAnnexBean> files;
    private String id;
    private List<FinaceRecordLogBean> log;
    private String mouth_id;
    private int operation;
    private ArrayList<String> pics;
    private String year_id;

    public String getComment_count() {
        return comment_count;
    }

    public List<CommentListBean> getComment_list() {
        return comment_list;
    }

    public String getContent() {
        return content;
    }

    public ArrayList<OAAnnexBean> getFiles() {
        return files;
    }

    public String getId() {
        return id;
    }

    public List<FinaceRecordLogBean> getLog() {
        return log;
    }

    public String getMouth_id() {
        return mouth_id;
    }

    public int getOperation() {
        return operation;
    }

    public ArrayList<String> getPics() {
        return pics;
    }

    public String getYear_id() {
        return year_id;
    }

    /**
     * A comment on the statement.
     */
    public static class CommentListBean {

        private String avatar;
        private String content;
        private String friend;
        private String id;
        private String member_id;
        private String member_name;
        private String reply_member_name;
        /**
         * time and time_format are two separate strings, and this class does not derive one from
         * the other.
         */
        private String time;
        private String time_format;

        public String getAvatar() {
            return avatar;
        }

        public String getContent() {
            return content;
        }

        public String getFriend() {
            return friend;
        }

        public String getId() {
            return id;
        }

        public String getMember_id() {
            return member_id;
        }

        public String getMember_name() {
            return member_name;
        }

        public String getReply_member_name() {
            return reply_member_name;
        }

        public String getTime() {
            return time;
        }

        public String getTime_format() {
            return time_format;
        }
    }
}
