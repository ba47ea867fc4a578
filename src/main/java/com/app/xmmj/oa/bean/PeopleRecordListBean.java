/*
 * Holds one activity feed entry as four strings. It has setters as well as getters, so callers can
 * fill or change an entry after building it.
 */
package com.app.xmmj.oa.bean;

/**
 * An entry of the workspace activity feed (GetRecordListBiz).
 */
public class PeopleRecordListBean {

    private String avatar;
    private String name;
    private String remark;
    /**
     * A string; converting it to a date is left to the caller.
     */
    private String time;

    public String getAvatar() {
        return avatar;
    }

    public String getName() {
        return name;
    }

    public String getRemark() {
        return remark;
    }

    public String getTime() {
        return time;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
