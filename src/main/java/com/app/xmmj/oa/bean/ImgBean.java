/*
 * One mutable string field with a getter and a setter; nothing is validated.
 */
package com.app.xmmj.oa.bean;

/**
 * A picture address.
 */
public class ImgBean {

    private String img;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
