/*
 * Holds one category entry (id, name, company and time strings) as a plain container whose getters
 * return what the setters stored. Unlike the finance beans beside it, it implements neither
 * Serializable nor Parcelable, so it cannot go through Java serialization or a Parcel directly.
 */
package com.app.xmmj.oa.bean;

public class GetBorrowCategoryListBean {

    private String add_time;
    private String company_id;
    private String name;
    private String id;
    private String update_time;

    public String getUpdate_time() {
        return update_time;
    }

    public String getId() {
        return id;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getCompany_id() {
        return company_id;
    }

    public String getName() {
        return name;
    }


    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public void setName(String name) {
        this.name = name;
    }

}
