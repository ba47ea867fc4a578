/*
 * Read-only holder for one warehouse; it assigns none of its fields itself and exposes each
 * through a getter.
 */
package com.app.xmmj.oa.bean;

/**
 * A warehouse (GetWareHouseListBiz).
 */
public class OAWarehouseBean {

    private String address;
    private String depot_name;
    private String id;
    /**
     * Spelled with a capital N, unlike the other fields, and its getter keeps that spelling.
     */
    private String per_Numbers;
    /**
     * Both counts stay text.
     */
    private String stock_count;
    private String total_count;

    public String getAddress() {
        return address;
    }

    public String getDepot_name() {
        return depot_name;
    }

    public String getId() {
        return id;
    }

    public String getPer_Numbers() {
        return per_Numbers;
    }

    public String getStock_count() {
        return stock_count;
    }

    public String getTotal_count() {
        return total_count;
    }
}
