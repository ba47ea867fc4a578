/*
 * Source entry with an id, a text sort key and a name. Only id and name have setters, so an entry
 * can be built by hand, and toString returns the name for pickers.
 */
package com.app.xmmj.oa.bean;

/**
 * A customer source of the CRM (GetCustomerSourceBiz).
 */
public class CustomSourceBean {

    private String id;
    private String sort;
    private String source_name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSort() {
        return sort;
    }

    public String getSource_name() {
        return source_name;
    }

    public void setSource_name(String source_name) {
        this.source_name = source_name;
    }

    /** Shown by the pickers. */
    @Override
    public String toString() {
        return source_name;
    }
}
