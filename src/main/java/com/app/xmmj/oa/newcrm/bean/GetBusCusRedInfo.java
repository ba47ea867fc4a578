/*
 * Holds two integer values, bus_red and cus_red, read and written through plain accessors; each is
 * 0 until set.
 */
package com.app.xmmj.oa.newcrm.bean;

/**
 * Description:红点
 */
public class GetBusCusRedInfo {

    private int bus_red;
    private int cus_red;

    public int getBus_red() {
        return bus_red;
    }

    public int getCus_red() {
        return cus_red;
    }

    public void setBus_red(int bus_red) {
        this.bus_red = bus_red;
    }

    public void setCus_red(int cus_red) {
        this.cus_red = cus_red;
    }
}
