/*
 * Plain selectable membership option holding an id, name, type, price and selection flag.
 */
package com.app.xmmj.shop.bean;

public class MemberPackage {

    /** 会员类型id */
    public String id;
    public String name;
    // 0普通用户1vip会员
    public int type;
    /** 价格 */
    public float price;
    /** 是否被选中 */
    public boolean isSelected;
}
