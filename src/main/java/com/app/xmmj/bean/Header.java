/*
 * Plain holder of three response header strings, with no behaviour.
 */
package com.app.xmmj.bean;

public class Header {
    public String transNo;
    public String responseCode;
    public String responseInfo;
}
