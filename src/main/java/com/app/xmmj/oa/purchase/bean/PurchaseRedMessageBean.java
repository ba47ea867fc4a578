/*
 * Holds one purchase message as text fields: a type code, title, body, author and time, and the
 * ids and name of the customer and business it refers to. The type is a string returned as given,
 * so callers compare it as text such as "440", not as a number.
 */
package com.app.xmmj.oa.purchase.bean;

/**
 * A purchase message (GetPurchaseMessageListBiz).
 */
public class PurchaseRedMessageBean {

    /** "440" about a supplier, "441".."443" about an order */
    private String type;
    private String title;
    private String body;
    private String author;
    private String customer_id;
    private String business_id;
    private String business_name;
    private String time;

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public String getAuthor() {
        return author;
    }

    public String getCustomer_id() {
        return customer_id;
    }

    public String getBusiness_id() {
        return business_id;
    }

    public String getBusiness_name() {
        return business_name;
    }

    public String getTime() {
        return time;
    }
}
