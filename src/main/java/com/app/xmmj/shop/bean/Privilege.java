package com.app.xmmj.shop.bean;

/**
 * 我的特权
 */

public class Privilege {


    /**
     * icon : {"x":280,"y":280}
     * icon3x : {"x":840,"y":840}
     * num : 报名所得会员佣金的85%
     * name : 报名佣金提成
     * content : 仅限店主报名名额时可获得该特权，即部份或全部提供报名名额时可获得该特权。VIP可获得商家报名所得会员佣金的85%，超级VIP可获得商家报名所得会员佣金的90%
     * type : 1
     */

    public String icon;
    public String icon3x;
    public String num;
    public String name;
    public String content;
    /**
     * type is an int here, unlike most ids in these beans, which are strings.
     */
    public int type;
}
