package com.app.xmmj.bean;

/**
 * Plain holder for one discovery list item with two int icon values, a name and a checked flag
 * that starts false.
 */
public class MyDiscoverRecycleItemBean {
    public int discovericon;
    public int discoverselecticon;
    public String discovername;
    public boolean isCheck=false;
}
