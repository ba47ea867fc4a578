package com.app.xmmj.myhome.bean;

/**
 * A home I created or joined (GetMyCreateHomeListBiz, GetMyJoinListBiz) with its unread message
 * count.
 */
public class MyCreateHomeBean {

    private String id;
    private String home_name;
    /**
     * The unread count arrives as a string. Parse it before comparing it with zero.
     */
    private String unread;

    public String getId() {
        return id;
    }

    public String getHome_name() {
        return home_name;
    }

    public String getUnread() {
        return unread;
    }
}
