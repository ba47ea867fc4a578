/*
 * Holds three date-part strings for year, month and day, plus a list of nested member entries that
 * each carry a tracker id, an amount, a name and an avatar. Nothing here checks or converts
 * values, so dates and amounts stay as text and any parsing happens in callers.
 */
package com.othershe.calendarview.bean;

import java.util.List;

public class MonthTurnoverInfo {

    private String month_id;
    private String year_id;
    private String day_id;
    /**
     * Stays null until setDone_member_list is called. The setter stores the given list reference
     * and the getter returns that same reference, so changes made through either side show up in
     * this object.
     */
    private List<DoneMemberList> done_member_list;

    public String getMonth_id() {
        return month_id;
    }

    public String getYear_id() {
        return year_id;
    }

    public void setMonth_id(String month_id) {
        this.month_id = month_id;
    }

    public void setYear_id(String year_id) {
        this.year_id = year_id;
    }

    public List<DoneMemberList> getDone_member_list() {
        return done_member_list;
    }

    public String getDay_id() {
        return day_id;
    }

    public void setDay_id(String day_id) {
        this.day_id = day_id;
    }

    public void setDone_member_list(List<DoneMemberList> done_member_list) {
        this.done_member_list = done_member_list;
    }

    /**
     * Static, so entries can be created without an outer instance; all four fields start null and
     * are set one by one.
     */
    public static class DoneMemberList {

        private String tracker_id;
        private String done_amount;
        private String member_name;
        private String member_avatar;

        public String getTracker_id() {
            return tracker_id;
        }

        public String getDone_amount() {
            return done_amount;
        }

        public String getMember_name() {
            return member_name;
        }

        public String getMember_avatar() {
            return member_avatar;
        }

        public void setTracker_id(String tracker_id) {
            this.tracker_id = tracker_id;
        }

        public void setDone_amount(String done_amount) {
            this.done_amount = done_amount;
        }

        public void setMember_name(String member_name) {
            this.member_name = member_name;
        }

        public void setMember_avatar(String member_avatar) {
            this.member_avatar = member_avatar;
        }
    }
}
