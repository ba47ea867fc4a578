/*
 * Carries one year's target summary. OANewCrmTurnoverYearGoalAdapter reads year_id for the row
 * label and status for the shown text.
 */
package com.app.xmmj.oa.newcrm.bean;

public class GetCreateYearListInfo {

    private String month_id;
    private String year_id;
    /**
     * Read as 0 for no target, 1 for a target that is set but incomplete, and 2 for a set target;
     * 0 is also the default.
     */
    private int status;
    private String real_amount;
    private String target_amount;

    public String getMonth_id() {
        return month_id;
    }

    public void setMonth_id(String month_id) {
        this.month_id = month_id;
    }

    public String getYear_id() {
        return year_id;
    }

    public int getStatus() {
        return status;
    }

    public String getReal_amount() {
        return real_amount;
    }

    public String getTarget_amount() {
        return target_amount;
    }

    public void setYear_id(String year_id) {
        this.year_id = year_id;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setReal_amount(String real_amount) {
        this.real_amount = real_amount;
    }

    public void setTarget_amount(String target_amount) {
        this.target_amount = target_amount;
    }
}
