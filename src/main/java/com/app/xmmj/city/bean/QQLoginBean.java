package com.app.xmmj.city.bean;

import java.io.Serializable;

/**
 * The QQ profile of a QQ login whose account is not linked yet, handed to RegisterActivity
 * ("regData") to register with.
 */
public class QQLoginBean implements Serializable {

    private String openid;
    private String nickname;
    private String figureurl_qq_1;
    private String gender;

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getFigureurl_qq_1() {
        return figureurl_qq_1;
    }

    public void setFigureurl_qq_1(String figureurl_qq_1) {
        this.figureurl_qq_1 = figureurl_qq_1;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }
}
