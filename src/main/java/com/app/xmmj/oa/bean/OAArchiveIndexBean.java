/*
 * A getter-only holder. archive_count is a string, change_log is a list of nested entries that
 * each carry member, avatar, text and time, and department_leader is an int that reads 0 when
 * absent.
 */
package com.app.xmmj.oa.bean;

import java.util.List;

/**
 * The archive home: archive count, recent changes and whether the member leads a department
 * (OAArchiveIndexBiz).
 */
public class OAArchiveIndexBean {

    private String archive_count;
    private List<ChangeLogBean> change_log;
    /**
     * department_leader is an int rather than a boolean, so callers test it by its value.
     */
    private int department_leader;

    public String getArchive_count() {
        return archive_count;
    }

    public List<ChangeLogBean> getChange_log() {
        return change_log;
    }

    public int getDepartment_leader() {
        return department_leader;
    }

    public static class ChangeLogBean {

        private String avatar;
        private String content;
        private String member_name;
        private String time;

        public String getAvatar() {
            return avatar;
        }

        public String getContent() {
            return content;
        }

        public String getMember_name() {
            return member_name;
        }

        public String getTime() {
            return time;
        }
    }
}
