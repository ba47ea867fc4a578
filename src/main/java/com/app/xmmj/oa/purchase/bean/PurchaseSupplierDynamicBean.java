package com.app.xmmj.oa.purchase.bean;

/**
 * A change in a supplier's record (GetPurchaseSupplierDynamicBiz).
 */
public class PurchaseSupplierDynamicBean {

    private String content;
    /**
     * The time is kept as the text received, not parsed.
     */
    private String time;

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }
}
