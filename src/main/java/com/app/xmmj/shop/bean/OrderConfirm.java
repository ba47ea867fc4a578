/*
 * Holds the totals and goods returned when an order is being confirmed, as plain public fields
 * with no logic; amounts stay decimal strings such as 698.00.
 */
package com.app.xmmj.shop.bean;

import java.util.List;

/**
 * 确认订单获取信息
 */

public class OrderConfirm {

    /**
     * amount : 698.00
     * pay_amount : 687.00
     * price : 698.00
     * goods : [{"goods_id":102,"goods_name":"xiaomi iphone6 详细传说  xin1  正在策划","goods_price":"0.01","goods_num":"1","goods_image":"store_goods/3/3_05040441264395398.jpg_240.jpg","order_price":"0.00","if_special":0},{"goods_id":107,"goods_name":"俄罗斯劈腿 Samsung i9190","goods_price":"687.00","goods_num":"1","goods_image":"","order_price":"687.00","if_special":0}]
     */

    public String amount;
    public String pay_amount;
    public String price;
    public List<Goods> goods;

}
