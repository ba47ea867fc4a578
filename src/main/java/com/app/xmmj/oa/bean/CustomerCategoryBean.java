/*
 * Category entry with an id, a text sort key and a name. Only name and id have setters, so an
 * entry can be built by hand, and toString returns the name for pickers.
 */
package com.app.xmmj.oa.bean;

/**
 * A customer category of the CRM (GetCustomerCategryBiz).
 */
public class CustomerCategoryBean {

    private String category_name;
    private String id;
    private String sort;

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSort() {
        return sort;
    }

    /** Shown by the pickers. */
    @Override
    public String toString() {
        return category_name;
    }
}
