/*
 * Holds one purchase order of a member: its id, its name, its amount kept as text and an integer
 * status. The class offers getters only.
 */
package com.app.xmmj.oa.purchase.bean;

/**
 * A purchase order of a member (GetPurchaseMemberOrderListBiz).
 */
public class PurchaseMemberOrderBean {

    private String id;
    private String business_name;
    private String amount;
    private int status;

    public String getId() {
        return id;
    }

    public String getBusiness_name() {
        return business_name;
    }

    public String getAmount() {
        return amount;
    }

    public int getStatus() {
        return status;
    }
}
