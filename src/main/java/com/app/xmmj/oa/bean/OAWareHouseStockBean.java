/*
 * Read-only holder for one stock list item; every field is a string exposed through a getter, and
 * stock is not parsed into a number here.
 */
package com.app.xmmj.oa.bean;

/**
 * An item of the warehouse stock list (GetWareHouseStockListBiz).
 */
public class OAWareHouseStockBean {

    private String category_name;
    private String id;
    private String logo;
    private String name;
    private String stock;

    public String getCategory_name() {
        return category_name;
    }

    public String getId() {
        return id;
    }

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public String getStock() {
        return stock;
    }
}
