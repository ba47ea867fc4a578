/*
 * Describes one category entry with status, type, name, sort and time values, all strings, as a
 * plain container with getters and setters. Because sort is a String, ordering entries by it
 * compares text, so "10" sorts before "9" unless the caller parses it first.
 */
package com.app.xmmj.oa.bean;

public class GetFinancialTotalCategoryListBean {

    private String status;
    private String id;
    private String type;
    private String total_name;
    private String add_time;
    private String sort;

    public String getId() {
        return id;
    }

    public String getStatus() {
        return status;
    }

    public String getTotal_name() {
        return total_name;
    }

    public String getType() {
        return type;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getSort() {
        return sort;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTotal_name(String total_name) {
        this.total_name = total_name;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }
}
