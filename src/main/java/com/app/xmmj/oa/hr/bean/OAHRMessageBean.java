package com.app.xmmj.oa.hr.bean;

/**
 * An HR message (OAHRMessageListBiz).
 */
public class OAHRMessageBean {

    /** the resume it is about */
    private String send_id;
    private String title;
    private String body;
    private String job_name;
    /**
     * time is kept as text and never parsed here.
     */
    private String time;

    /**
     * Returns the resume's id, not an id of this message.
     */
    public String getSend_id() {
        return send_id;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public String getJob_name() {
        return job_name;
    }

    public String getTime() {
        return time;
    }
}
