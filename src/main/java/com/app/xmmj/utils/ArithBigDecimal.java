package com.app.xmmj.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 用来进行浮点数的精确计算使用BigDecimal
 */

public class ArithBigDecimal {

    /**
     * 加法
     *
     * @param f1 被加数
     * @param f2 加数
     * @return 两个参数的和
     */
    public static double add(double f1, double f2){
        // BigDecimal.valueOf(double) uses the canonical decimal string, so 0.1 stays 0.1.
        // The result goes back to double.
        BigDecimal bd1 = BigDecimal.valueOf(f1);
        BigDecimal bd2 = BigDecimal.valueOf(f2);
        return bd1.add(bd2).doubleValue();
    }
    public static double sub(double f1, double f2){
        BigDecimal bd1 = BigDecimal.valueOf(f1);
        BigDecimal bd2 = BigDecimal.valueOf(f2);
        return bd1.subtract(bd2).doubleValue();
    }

    /**
     * 乘法
     *
     * @param f1 被乘数
     * @param f2 乘数
     * @return 两个参数的积
     */
    public static double mul(double f1 ,double f2) {
        BigDecimal bd1 = BigDecimal.valueOf(f1);
        BigDecimal bd2 = BigDecimal.valueOf(f2);
        return bd1.multiply(bd2).doubleValue();
    }

    /**
     * 除法
     *
     * @param f1 被除数
     * @param f2 除数
     * @param scale 精确度（保留位数）
     * @return 两个参数的商
     * @throws IllegalAccessException
     */
    public static double div(double f1, double f2, int scale) throws
            IllegalAccessException {
        // 如果精确范围小于0，抛出异常信息
        if (scale < 0) {
            throw new IllegalAccessException("精确度不能小于0");
        }
        BigDecimal bd1 = BigDecimal.valueOf(f1);
        BigDecimal bd2 = BigDecimal.valueOf(f2);
        // HALF_UP at the given scale: div(1, 3, 2) returns 0.33 and div(2, 3, 2) returns 0.67.
        return bd1.divide(bd2, scale, RoundingMode.HALF_UP).doubleValue();
    }
}
