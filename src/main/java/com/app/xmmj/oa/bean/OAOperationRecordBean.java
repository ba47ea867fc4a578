package com.app.xmmj.oa.bean;

/**
 * An entry of the workspace's operation record; time in seconds (OAOperationRecordBiz).
 */
public class OAOperationRecordBean {

    private String name;
    /**
     * Spelt avator, unlike avatar in the other beans; keep this spelling when mapping data.
     */
    private String avator;
    private String remark;
    private String time;

    public String getName() {
        return name;
    }

    public String getAvator() {
        return avator;
    }

    public String getRemark() {
        return remark;
    }

    public String getTime() {
        return time;
    }
}
