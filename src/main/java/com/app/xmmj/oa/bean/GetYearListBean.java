/*
 * Holds one year_id string for a year list entry, with only a getter and setter.
 */
package com.app.xmmj.oa.bean;

public class GetYearListBean {

    private String year_id;

    public String getYear_id() {
        return year_id;
    }

    public void setYear_id(String year_id) {
        this.year_id = year_id;
    }
}
