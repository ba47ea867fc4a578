/*
 * Small string helpers: an exact decimal subtraction that yields only positive results, and a
 * null-or-empty test.
 */
package com.app.xmmj.utils;

import java.math.BigDecimal;

public class StringUtils {

    public static String subtract(String value,String value2){
        BigDecimal b1 = new BigDecimal(value);
        BigDecimal b2 = new BigDecimal(value2);
        BigDecimal b3 = b1.subtract(b2);
        // Returned only when positive: "10.5" minus "3" gives "7.5", while zero or a negative
        // result gives null. Non-numeric input throws NumberFormatException.
        if(Float.valueOf(b3.toString())>0){
            return b3.toString();
        }else{
            return null;
        }
    }
    public static boolean isEmpty(String result) {
        if(result==null||result.length()==0)
            return true;
        return false;
    }
}
