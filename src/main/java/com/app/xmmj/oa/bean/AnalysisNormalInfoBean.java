/*
 * Groups ten attendance, log and task counters, each stored as a String behind a matching getter
 * and setter. No method derives one value from another. Any agreement between related counters,
 * such as the task totals, depends entirely on what callers store. A field that was never set
 * reads back as null, not zero, so parsing it with Integer.parseInt throws.
 */
package com.app.xmmj.oa.bean;

/**
 * 通用统计数据
 */

public class AnalysisNormalInfoBean {
    private String late_count;
    private String absenteeism_count;
    private String leave_count;//请假
    private String log_total;
    private String log_count;
    private String week_count;
    private String month_count;
    /**
     * The three task counters are independent fields. Nothing ensures that done_task_count plus
     * fail_task_count stays at or below all_task_count.
     */
    private String all_task_count;
    private String done_task_count;
    private String fail_task_count;

    public String getLate_count() {
        return late_count;
    }

    public void setLate_count(String late_count) {
        this.late_count = late_count;
    }

    public String getAbsenteeism_count() {
        return absenteeism_count;
    }

    public void setAbsenteeism_count(String absenteeism_count) {
        this.absenteeism_count = absenteeism_count;
    }

    public String getLeave_count() {
        return leave_count;
    }

    public void setLeave_count(String leave_count) {
        this.leave_count = leave_count;
    }

    public String getLog_total() {
        return log_total;
    }

    public void setLog_total(String log_total) {
        this.log_total = log_total;
    }

    public String getLog_count() {
        return log_count;
    }

    public void setLog_count(String log_count) {
        this.log_count = log_count;
    }

    public String getWeek_count() {
        return week_count;
    }

    public void setWeek_count(String week_count) {
        this.week_count = week_count;
    }

    public String getMonth_count() {
        return month_count;
    }

    public void setMonth_count(String month_count) {
        this.month_count = month_count;
    }

    public String getAll_task_count() {
        return all_task_count;
    }

    public void setAll_task_count(String all_task_count) {
        this.all_task_count = all_task_count;
    }

    public String getDone_task_count() {
        return done_task_count;
    }

    public void setDone_task_count(String done_task_count) {
        this.done_task_count = done_task_count;
    }

    public String getFail_task_count() {
        return fail_task_count;
    }

    public void setFail_task_count(String fail_task_count) {
        this.fail_task_count = fail_task_count;
    }
}
