package com.app.xmmj.oa.newcrm.bean;

/**
 * A member who tracks customers, for the tracker filter (GetCustomerTrackerBiz, GetPurchaseTrackerBiz).
 */
public class OANewCRMCustomerTrackerBean {

    /**
     * Both fields have setters, so an entry can be built in code as well as read.
     */
    private String tracker_id;
    private String tracker_name;

    public String getTracker_id() {
        return tracker_id;
    }

    public void setTracker_id(String tracker_id) {
        this.tracker_id = tracker_id;
    }

    public String getTracker_name() {
        return tracker_name;
    }

    public void setTracker_name(String tracker_name) {
        this.tracker_name = tracker_name;
    }
}
