/*
 * Maps integer codes to event kinds and looks them up by code, falling back to DEFAULT.
 */
package com.app.xmmj.bean;

public enum EventType {

    /**
     * 独立出商家主页判断,
     */
    SHOP_HOME(1),
    /**
     * 独立出商家商品页判断
     */
    SHOP_GOOD(2),
    /**
     * 独立出拼车首页判断
     */
    CARPOLL_RELEASE(3),
    /**
     * 独立出拼车详情页判断
     */
    CARPOLL_DETAIL(4),

    /**
     * 独立出活动详情页判断
     */
    ACTION_DETAIL(5),

    /**
     * 发布活动
     */
    ACTION_RELEASE(6),


    /**
     * 发布二手货完成
     */
    SECOND_RELEASE(7),

    /**
     * 发布帖子完成
     */
    POST_RELEASE(8),

    /**
     * 独立出巴士详情
     */
    BUS_DETAIL(9),

    /**
     * 默认类型
     */
    DEFAULT(-1);

    private int code;

    EventType(int code) {
        this.code = code;
    }

    /**
     * Linear search over values(). getCode(5) gives ACTION_DETAIL, getCode(42) finds no match and
     * gives DEFAULT, and getCode(-1) also gives DEFAULT by matching its code.
     */
    public static EventType getCode(int code) {
        for (EventType eventType : EventType.values()) {
            if (eventType.getCode() == code) {
                return eventType;
            }
        }
        return DEFAULT;
    }

    public int getCode() {
        return code;
    }

}
