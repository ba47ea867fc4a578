/*
 * Models one daily finance record for expenditure, income or transfers, including its category,
 * its total grouping, its amounts and its descriptive text. Every field, money included, is a
 * String behind a plain getter and setter. No arithmetic or validation happens here. A field that
 * was never set reads back as null.
 */
package com.app.xmmj.oa.bean;

/**
 * 日报支出/收入/往来 bean
 */

public class FinanceFeeBean {

    /**
     * category_id : 123456
     * amount : 123.45
     * category_name : 折旧费(生产成本)
     * title : 报废电视机10台
     * pay_amount : 456.78
     * content : 10台长虹，2011款
     * type : 收入
     * total_id
     * total_name
     * <p>
     * id
     * company_id
     * update_time
     */
    private String id;
    private String company_id;
    private String update_time;
    private String total_id;
    private String total_name;
    private String category_id;
    /**
     * amount and pay_amount stay as text, as in the sample 123.45 and 456.78. Any sum or
     * difference needs parsing first, and Double.parseDouble throws on null or non-numeric text.
     */
    private String amount;//总金额
    private String category_name;//名称
    private String title;//标题
    private String pay_amount;//回款金额
    private String content;//内容
    /**
     * type is free text. The only value shown in the sample is 收入, and nothing here restricts it.
     */
    private String type;//类型

    public String getCompany_id() {
        return company_id;
    }

    public String getId() {
        return id;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public String getAmount() {
        return amount;
    }

    public String getCategory_name() {
        return category_name;
    }

    public String getTitle() {
        return title;
    }

    public String getPay_amount() {
        return pay_amount;
    }

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public String getCategory_id() {
        return category_id;
    }

    public String getTotal_name() {
        return total_name;
    }

    public String getTotal_id() {
        return total_id;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPay_amount(String pay_amount) {
        this.pay_amount = pay_amount;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTotal_name(String total_name) {
        this.total_name = total_name;
    }

    public void setTotal_id(String total_id) {
        this.total_id = total_id;
    }
}
