/*
 * Plain holder for a goods category, with shared static category codes.
 */
package com.app.xmmj.bean;

public class GoodsType {
    public String typeName;
    public int type;
    public int select;
    public static int MEAL = 100;
    public static int LOCAL_SNACKS = 101;
    public static int PASTRY_DRINK = 102;
    public static int SPECIAL_FOOD = 103;
    public static int OTHER = 104;
    /**
     * Not assigned here, so it starts at the int default 0.
     */
    public static int ALL;
}
