package com.app.xmmj.oa.bean;

/**
 * An entry of a CRM business's history (GetBusinessHistoryBiz).
 */
public class CrmBusinessHistoryBean {

    private String content;
    /**
     * time is the string as received; no parsing is done here.
     */
    private String time;

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }
}
