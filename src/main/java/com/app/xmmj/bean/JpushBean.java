/*
 * Plain holder of sender, source and recipient ids plus an int type.
 */
package com.app.xmmj.bean;

public class JpushBean {

    /**
     * from_id : 2
     * source_id : 0
     * type : 1
     * to_id : 76
     */

    public String from_id;
    public String source_id;
    public int type;
    public String to_id;
}
