/*
 * Holds one shared public integer status constant named SUCC.
 */
package com.app.xmmj.biz;

public class HttpStatus {
    public static final int SUCC = 100;
}
