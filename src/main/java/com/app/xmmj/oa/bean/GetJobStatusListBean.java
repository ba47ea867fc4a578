/*
 * Holds a staff list result: two counts, in_job_num and leave_job_num, plus the entries themselves
 * as ListBean records. Both classes are plain containers implementing Serializable, so the whole
 * result can be serialized together if the list implementation allows it. The counts are stored
 * apart from the list, and nothing here checks them against it or against each entry's status;
 * they change only through their setters.
 */
package com.app.xmmj.oa.bean;

import java.io.Serializable;
import java.util.List;

public class GetJobStatusListBean implements Serializable{
    /**
     * Counts kept as text, so they must be parsed before any arithmetic.
     */
    private String in_job_num;
    private String leave_job_num;
    /**
     * Returned by reference, so edits made through getList change the bean.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public String getIn_job_num() {
        return in_job_num;
    }

    public String getLeave_job_num() {
        return leave_job_num;
    }

    public void setIn_job_num(String in_job_num) {
        this.in_job_num = in_job_num;
    }

    public void setLeave_job_num(String leave_job_num) {
        this.leave_job_num = leave_job_num;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One person entry; static so it can be created on its own, and Serializable so elements
     * serialize with the outer list.
     */
    public static class ListBean implements Serializable{

        private String id;
        private String name;
        private String company_id;
        private String member_id;
        private String avatar;
        /**
         * Raw text; which values count as in or out of the job is not decided here.
         */
        private String status;
        /**
         * Dates and times are unparsed strings, and no format is enforced.
         */
        private String birthday;
        private String graduate_time;
        private String group_id;
        private String group_name;
        /**
         * Contact name and number are separate strings with no validation.
         */
        private String urgent_contact;
        private String urgent_contact_number;
        private String work_time;


        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getCompany_id() {
            return company_id;
        }

        public String getMember_id() {
            return member_id;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getStatus() {
            return status;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getGraduate_time() {
            return graduate_time;
        }

        public String getGroup_id() {
            return group_id;
        }

        public String getGroup_name() {
            return group_name;
        }

        public String getUrgent_contact() {
            return urgent_contact;
        }

        public String getUrgent_contact_number() {
            return urgent_contact_number;
        }

        public String getWork_time() {
            return work_time;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setCompany_id(String company_id) {
            this.company_id = company_id;
        }

        public void setMember_id(String member_id) {
            this.member_id = member_id;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public void setGraduate_time(String graduate_time) {
            this.graduate_time = graduate_time;
        }

        public void setGroup_id(String group_id) {
            this.group_id = group_id;
        }

        public void setGroup_name(String group_name) {
            this.group_name = group_name;
        }

        public void setUrgent_contact(String urgent_contact) {
            this.urgent_contact = urgent_contact;
        }

        public void setUrgent_contact_number(String urgent_contact_number) {
            this.urgent_contact_number = urgent_contact_number;
        }

        public void setWork_time(String work_time) {
            this.work_time = work_time;
        }
    }
}
