/*
 * Plain field holder for a recharge order's subject, amount, pay serial and integer ids; not
 * Parcelable.
 */
package com.app.xmmj.city.bean;

public class RechargeOrder {
    public String subject;
    public String order_amount;
    //提交的订单信息
    public String pay_sn;
    //用户id
    public int member_id;
    //用户名称
    public String member_name;
    public int buyer_id;
    public int order_type;
    public int pay_id;
}
