package com.app.xmmj.oa.bean;

/**
 * The education section of the data-analysis dashboard: how many staff hold each degree
 * (GetAnalysisEducationBiz).
 */
public class AnalysisEducationInfoBean {

    /**
     * Counts arrive as strings; any field that is not filled stays null, so parse and null-check
     * before use.
     */
    private String bachelor;
    private String college;
    private String doctor;
    private String master;
    private String other;

    public String getBachelor() {
        return bachelor;
    }

    public String getCollege() {
        return college;
    }

    public String getDoctor() {
        return doctor;
    }

    public String getMaster() {
        return master;
    }

    public String getOther() {
        return other;
    }
}
