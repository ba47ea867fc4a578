package com.app.xmmj.oa.hr.bean;

import java.util.List;

/**
 * A received resume with its stage and history (GetReciverResumeInfo).
 */
public class ReciverResumeDetailBean {

    private String id;
    private String member_id;
    /**
     * Spelled is_Friend here and in ProcessListBean, unlike is_friend in MineInviteDetailBean.
     */
    private String is_Friend;
    /** 1 when the viewer may handle it */
    private int is_edit;
    /** stage, as in OAHRResumeListBean.ResumeRecive */
    private String send_status;
    /**
     * This is a ResumeDetailBean, so it can go into a Parcel on its own even though this class
     * cannot.
     */
    private ResumeDetailBean resume_info;
    /**
     * Steps in the order received. An unset list reads null, not empty.
     */
    private List<ProcessListBean> process_list;

    public String getId() {
        return id;
    }

    public String getMember_id() {
        return member_id;
    }

    public String getIs_Friend() {
        return is_Friend;
    }

    /**
     * A missing value reads 0, the same as not allowed to handle it.
     */
    public int getIs_edit() {
        return is_edit;
    }

    /**
     * The stage is text, so compare it as a string.
     */
    public String getSend_status() {
        return send_status;
    }

    public ResumeDetailBean getResume_info() {
        return resume_info;
    }

    public List<ProcessListBean> getProcess_list() {
        return process_list;
    }

    /**
     * A step in the handling of the resume.
     */
    public static class ProcessListBean {

        private String member_id;
        private String member_name;
        private String avatar;
        private String is_Friend;
        private String time;
        private String remark;
        /** "2" transferred */
        private String type;
        private String transfer_name;
        private String after_status;

        public String getMember_id() {
            return member_id;
        }

        public String getMember_name() {
            return member_name;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getIs_Friend() {
            return is_Friend;
        }

        public String getTime() {
            return time;
        }

        public String getRemark() {
            return remark;
        }

        public String getType() {
            return type;
        }

        public String getTransfer_name() {
            return transfer_name;
        }

        public String getAfter_status() {
            return after_status;
        }
    }
}
