/*
 * Carries two counts and two rates as Strings behind plain accessors. No value is validated or
 * converted, so a rate keeps whatever text form was stored, and a field that was never set reads
 * back as null.
 */
package com.app.xmmj.oa.bean;

public class AnalysisManageInfoBean {
    private String meeting_count;
    private String approve_count;
    private String person_rate;
    private String work_rate;

    public String getMeeting_count() {
        return meeting_count;
    }

    public void setMeeting_count(String meeting_count) {
        this.meeting_count = meeting_count;
    }

    public String getApprove_count() {
        return approve_count;
    }

    public void setApprove_count(String approve_count) {
        this.approve_count = approve_count;
    }

    public String getPerson_rate() {
        return person_rate;
    }

    public void setPerson_rate(String person_rate) {
        this.person_rate = person_rate;
    }

    public String getWork_rate() {
        return work_rate;
    }

    public void setWork_rate(String work_rate) {
        this.work_rate = work_rate;
    }
}
