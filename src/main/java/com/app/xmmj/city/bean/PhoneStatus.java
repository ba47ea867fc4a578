package com.app.xmmj.city.bean;

/**
 * 手机是否注册
 *
 */
public class PhoneStatus {

    /**
     * 是否注册
     */
    public  int isReg;


    /**
     * 提示
     */

    public String info;

}
