/*
 * Plain data holder with public fields filled directly; unlike the other beans here it has no
 * Parcel support.
 */
package com.app.xmmj.bean;

public class RemarkUser {

    public String remarkuser;
    public String remarkusericon;
    public double overallremark;
    public String content;
    public String creattime;
    public int anonymous;
}
