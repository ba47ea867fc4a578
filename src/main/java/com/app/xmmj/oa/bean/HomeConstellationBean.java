package com.app.xmmj.oa.bean;

/**
 * A star sign of the list on the family home (GetConstellationListBiz).
 */
public class HomeConstellationBean {

    private String date;
    /**
     * id is an int, so an absent id reads as 0.
     */
    private int id;
    private String name;

    public String getDate() {
        return date;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
