/*
 * Holds one follow-up of a purchase order as received: what was done and when, its type name, and
 * its status both as a code and as display text. It also holds the next follow-up time, the member
 * who wrote it, picture entries and attached files.
 */
package com.app.xmmj.oa.purchase.bean;

import com.app.xmmj.oa.bean.OAAnnexBean;

import java.util.List;

/**
 * A follow-up of a purchase order (GetPurchaseFollowUpListBiz).
 */
public class OAPurchaseOrderFollowupListBean {

    private String content;
    private String follow_time;
    private String class_name;
    private int follow_status;
    private String follow_status_name;
    private String next_time;
    private String member_name;
    /**
     * pics and files are never initialised here, so they stay null when the data lacks them and
     * callers check before iterating.
     */
    private List<String> pics;
    private List<OAAnnexBean> files;

    public String getContent() {
        return content;
    }

    public String getFollow_time() {
        return follow_time;
    }

    public String getClass_name() {
        return class_name;
    }

    public int getFollow_status() {
        return follow_status;
    }

    public String getFollow_status_name() {
        return follow_status_name;
    }

    public String getNext_time() {
        return next_time;
    }

    public String getMember_name() {
        return member_name;
    }

    public List<String> getPics() {
        return pics;
    }

    public List<OAAnnexBean> getFiles() {
        return files;
    }
}
