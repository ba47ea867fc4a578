/*
 * Maps a fixed set of integer codes to constants and back: each constant stores its code, getValue
 * returns it, and getType scans all constants for a match.
 */
package com.app.xmmj.bean;

public enum  StoreType  //0商品信息 1快讯信息 2二手信息  5公司信息
{

    GOODS(0),

    MICRORES(1),

    SECONDHAND(2),

    STORE(5);

    private int value;

    StoreType(int value)
    {
        this.value = value;
    }

    public int getValue()
    {
        return value;
    }

    /**
     * Scans values() in declaration order and returns the first constant whose code equals type;
     * for example getType(5) returns STORE.
     */
    public static StoreType getType(int type)
    {
        for (StoreType storeType : StoreType.values())
        {
            if (storeType.value == type)
            {
                return storeType;
            }
        }
        // Codes with no constant yield null, for example getType(3) or getType(4), so callers must
        // null-check before switching on the result.
        return null;
    }

}
