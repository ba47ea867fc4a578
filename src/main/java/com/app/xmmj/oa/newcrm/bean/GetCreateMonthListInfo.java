/*
 * Carries one month's revenue target as OANewCrmTurnoverMonthGoalAdapter shows it. month_id forms
 * the row label, amount is the displayed target, and id is sent with a new amount through
 * SetTurnoverBiz.
 */
package com.app.xmmj.oa.newcrm.bean;

public class GetCreateMonthListInfo {

    private String year_id;
    private String month_id;
    private String id;
    /**
     * Null or empty means no target. The month adapter overwrites this field with the typed text
     * after a successful save.
     */
    private String amount;
    private int company_id;
    private String time;
    private String update_member_id;
    /**
     * Only the value 1 makes the row editable in the month adapter; any other value, including the
     * default 0, locks it.
     */
    private int is_edit;

    public int getIs_edit() {
        return is_edit;
    }

    public void setIs_edit(int is_edit) {
        this.is_edit = is_edit;
    }

    public String getYear_id() {
        return year_id;
    }

    public String getMonth_id() {
        return month_id;
    }

    public String getId() {
        return id;
    }

    public String getAmount() {
        return amount;
    }

    public int getCompany_id() {
        return company_id;
    }

    public String getTime() {
        return time;
    }

    public String getUpdate_member_id() {
        return update_member_id;
    }

    public void setYear_id(String year_id) {
        this.year_id = year_id;
    }

    public void setMonth_id(String month_id) {
        this.month_id = month_id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setCompany_id(int company_id) {
        this.company_id = company_id;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setUpdate_member_id(String update_member_id) {
        this.update_member_id = update_member_id;
    }
}
