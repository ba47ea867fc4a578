package com.app.xmmj.bean;

/**
 * Plain holder that pairs an int resource value with a display name for one grid cell.
 */
public class MyGridView {
    public int resId;
    public String name;

}
