/*
 * Read-only message entry filled by parsing; all eight fields are strings with getters only,
 * including type, so callers compare it as text and must allow for null when the response omits a
 * field.
 */
package com.app.xmmj.oa.bean;

/**
 * A new CRM message (GetCrmMessageListBiz).
 */
public class CrmRedMessageBean {

    private String author;
    private String body;
    private String business_id;
    private String business_name;
    private String customer_id;
    private String time;
    private String title;
    private String type;

    public String getAuthor() {
        return author;
    }

    public String getBody() {
        return body;
    }

    public String getBusiness_id() {
        return business_id;
    }

    public String getBusiness_name() {
        return business_name;
    }

    public String getCustomer_id() {
        return customer_id;
    }

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }
}
