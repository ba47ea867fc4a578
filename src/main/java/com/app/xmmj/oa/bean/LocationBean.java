/*
 * A mutable holder: content can be read and set, while lat and lng, kept as strings, have only
 * setters in this class.
 */
package com.app.xmmj.oa.bean;

/**
 * A place: coordinates and its address text.
 */
public class LocationBean {

    private String content;
    private String lat;
    private String lng;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }
}
