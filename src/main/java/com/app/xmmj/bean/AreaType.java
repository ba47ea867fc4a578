/*
 * Maps the province, city and zone levels to the codes 1, 2 and 3.
 */
package com.app.xmmj.bean;

/**
 * 区域
 */
public enum AreaType {
    PROVINCE(1),
    CITY(2),
    ZONE(3)
    ;
    private int type;

    private AreaType(int type){
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /**
     * Linear scan: getAreaType(2) gives CITY, and an unknown code such as 4 gives null.
     */
    public static AreaType getAreaType(int type) {
        for (AreaType at : AreaType.values()) {
            if (at.getType() == type)
                return at;
        }
        return null;
    }
}
