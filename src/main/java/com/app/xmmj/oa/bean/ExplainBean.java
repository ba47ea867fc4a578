/*
 * A mutable holder: each of its four fields has both a getter and a setter, so code can build it
 * one field at a time, unlike the getter-only beans beside it. Nothing is checked or defaulted, so
 * any field left unset stays null.
 */
package com.app.xmmj.oa.bean;

import java.util.List;

/**
 * An out-of-office sign-in: time, place, remark and pictures.
 */
public class ExplainBean {

    private List<ImgBean> img;
    private LocationBean location;
    private String remarks;
    private String time;

    public List<ImgBean> getImg() {
        return img;
    }

    public void setImg(List<ImgBean> img) {
        this.img = img;
    }

    public LocationBean getLocation() {
        return location;
    }

    public void setLocation(LocationBean location) {
        this.location = location;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
