/*
 * Holds one row of a commission info list: an int image value, an item title and its explanation,
 * all set through the constructor.
 */
package com.app.xmmj.shop.bean;

/**
 *  提成信息列表Bean
 */

public class PrivilegeListItem {

    public int imgSrc;
    public String item;
    public String explain;

    public PrivilegeListItem(int path, String item, String explain) {
        imgSrc = path;
        this.item = item;
        this.explain = explain;
    }
}
