/*
 * Mutable package option with a type, float price and isSelected flag holding selection state.
 */
package com.app.xmmj.mine.bean;

public class MinePackageBean {

    public String id;
    public int type;
    public String name;
    public String detail;
    public float price;
    public boolean isSelected;
}
