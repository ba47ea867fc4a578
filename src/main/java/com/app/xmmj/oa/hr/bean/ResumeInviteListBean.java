/*
 * Holds one interview invitation as received: the inviting company's name and logo, the job title
 * and whether it is still new. It has getters only, and nothing in the class sets the fields.
 */
package com.app.xmmj.oa.hr.bean;

/**
 * An interview invitation in my list (GetInviteListBiz).
 */
public class ResumeInviteListBean {

    private String id;
    private String company_name;
    private String logo;
    private String title;
    /** 0 once read */
    private int is_new;

    public String getId() {
        return id;
    }

    public String getCompany_name() {
        return company_name;
    }

    public String getLogo() {
        return logo;
    }

    public String getTitle() {
        return title;
    }

    public int getIs_new() {
        return is_new;
    }
}
