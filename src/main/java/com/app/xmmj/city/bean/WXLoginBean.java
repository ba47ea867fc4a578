package com.app.xmmj.city.bean;

import java.io.Serializable;

/**
 * The WeChat profile of a WeChat login whose account is not linked yet, handed to
 * RegisterActivity ("regData") to register with. sex: 1 male, 2 otherwise.
 */
public class WXLoginBean implements Serializable {

    private String unionid;
    private String nickname;
    private String headimgurl;
    private int sex;

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }
}
