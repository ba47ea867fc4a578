/*
 * Holds one recommended hot search keyword string for a store.
 */
package com.app.xmmj.city.bean;

/**
 * Filename:com.app.xmmj.city.bean.Keyword.java
 * 商家推荐热词
 */
public class Keyword {
    public String keywords;
}
