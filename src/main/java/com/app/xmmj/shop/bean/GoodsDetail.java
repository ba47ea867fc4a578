package com.app.xmmj.shop.bean;

import com.app.xmmj.bean.Banner;

import java.util.ArrayList;

/**
 * Prices and counts arrive as strings, unlike the BigDecimal and int fields in Goods, so parse
 * them before doing arithmetic. favorites is the one int and is checked against 1.
 */
public class GoodsDetail {
    // goods_id 商品标号
    public String gc_id;
    public String goods_id;
    // store_id 店铺标号 store_name 店铺名
    public String store_id;
    public String store_name;
    // goods_name 商品名称 add_time 上传时间
    public String goods_name;
    public String add_time;
    // goods_price 商品价格 salenum 商品销量
    public String goods_price;
    public String salenum;
    // storage 商品库存
    public String storage;
    // banner 图片列表
    public ArrayList<Banner> banner;
    public String card;
    // goods_content 商品描述
    public String goods_content;
    // min_price 参团最低人数 discount 享受折扣
    public String min_price;
    public String discount;
    // marketprice 原价 comment_num 评价
    public String marketprice;
    public String comment_num;
    // goods_pay_price 医康币兑换
    public String goods_pay_price;
    // favorites 等于1时收藏，其他为没有
    public int favorites;
    public String comment_count;
    public String share_title;
    public String share_url;
    public String logo;
}
