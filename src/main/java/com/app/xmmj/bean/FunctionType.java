/*
 * Maps integer codes to function kinds and looks them up by code, with UNKNOWN as the fallback.
 */
package com.app.xmmj.bean;

public enum FunctionType {

    /**
     * 定于的枚举对象
     */
    ORDER_MEAL(1),
    POST_MOOD(2),
    CAR_POOLING(3),
    SECOND_HAND(4),
    SHARE_ACTIVITIES(5),
    ONLINE_REPAIR(6),
    PARK_MIEN(7),
    ENTERPRISE_SERVICE(8),
    PARK_MARKET(9),
    BUS_CUSTOM(10),
    ORDER_AIRTICKET(11),

    /**
     * 未知状态
     */
    UNKNOWN(-1),

    ADD_ACTION(-2),

    /**
     * 更多功能
     */
    MORE_FUNCTION(-3);

    private int code;

    FunctionType(int code) {
        this.code = code;
    }

    /**
     * Linear search over values(). getFunctionType(7) gives PARK_MIEN, getFunctionType(-2) gives
     * ADD_ACTION, and getFunctionType(0) matches nothing and gives UNKNOWN.
     */
    public static FunctionType getFunctionType(int code) {
        for (FunctionType type : FunctionType.values()) {
            if (type.code == code) {
                return type;
            }
        }
        return UNKNOWN;
    }

    /**
     * 获取功能类型对应的code
     */
    public int getFunctionCode() {

        return this.code;
    }
}
