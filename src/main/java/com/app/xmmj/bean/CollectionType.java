/*
 * Maps GOODS, POST and SECOND to the codes 0, 1 and 2.
 */
package com.app.xmmj.bean;

public enum CollectionType {
    GOODS(0),
    POST(1),
    SECOND(2),

    ;
    private int type;
    private CollectionType(int type){
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /**
     * Linear scan: getAreaType(1) gives POST, and an unknown code such as 3 gives null.
     */
    public static CollectionType getAreaType(int type) {
        for (CollectionType at : CollectionType.values()) {
            if (at.getType() == type)
                return at;
        }
        return null;
    }
}
