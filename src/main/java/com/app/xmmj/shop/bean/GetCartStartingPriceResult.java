package com.app.xmmj.shop.bean;

/**
 * All three values are strings, so convert them to numbers before comparing.
 */
public class GetCartStartingPriceResult {
    // 交易费用
    public String amount;
    // 起始 价格
    public String min_price;
    // 价格
    public String price;
}
