package com.app.xmmj.oa.bean;

import java.util.List;

/**
 * The explanation sent with an attendance exception: text and pictures.
 */
public class ExceptionExplainInfo {

    /**
     * Neither field has an initializer, so both stay null unless filled; check before use.
     */
    private List<ImgBean> img;
    private String info;

    public List<ImgBean> getImg() {
        return img;
    }

    public String getInfo() {
        return info;
    }
}
