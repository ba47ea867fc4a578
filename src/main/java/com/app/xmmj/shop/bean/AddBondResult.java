/*
 * Result of adding a bond: payment id, account balance and amount paid.
 */
package com.app.xmmj.shop.bean;

public class AddBondResult{
    public String pay_id;
    //账号余额
    public String cash;
    //支付金额
    public String pay_amount;
}
