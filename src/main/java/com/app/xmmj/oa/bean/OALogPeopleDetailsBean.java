package com.app.xmmj.oa.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A log in detail: title, content, pictures, files and comments; time is in seconds
 * (OALogDetailDataBiz).
 */
public class OALogPeopleDetailsBean {

    private List<OALogCommentBean> comment;
    public String description;
    private List<String> pics;
    /**
     * Seconds: multiply by 1000L for millisecond APIs, so 90 becomes 90000.
     */
    public long time;
    public String title;
    /**
     * Public with no getter; read the field directly.
     */
    public ArrayList<OAAnnexBean> file;
    public int type;

    public List<OALogCommentBean> getComment() {
        return comment;
    }

    public String getDescription() {
        return description;
    }

    public List<String> getPics() {
        return pics;
    }

    public long getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }
}
