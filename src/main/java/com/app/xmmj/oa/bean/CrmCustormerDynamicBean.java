package com.app.xmmj.oa.bean;

/**
 * An entry of a CRM customer's activity (GetCustomerDynamicBiz).
 */
public class CrmCustormerDynamicBean {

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
