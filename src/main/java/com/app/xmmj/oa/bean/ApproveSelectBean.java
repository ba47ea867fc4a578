package com.app.xmmj.oa.bean;

public class ApproveSelectBean {
    public String id;
    public String name;
    /**
     * Tells whether this entry is a copy recipient or an approver.
     */
    public int where;//判断是抄送人还是审批人
}
