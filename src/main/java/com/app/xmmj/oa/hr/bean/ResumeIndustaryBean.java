package com.app.xmmj.oa.hr.bean;

/**
 * An industry to hope for (GetIndustaryBiz).
 */
public class ResumeIndustaryBean {

    private String id;
    private String name;
    /** ticked in the list; not sent by the server */
    private boolean isselected;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Starts false, so nothing is ticked until setIsselected is called.
     */
    public boolean isIsselected() {
        return isselected;
    }

    /**
     * Only the tick can change here. id and name have no setters.
     */
    public void setIsselected(boolean isselected) {
        this.isselected = isselected;
    }
}
