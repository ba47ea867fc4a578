/*
 * Serializable holder of two int codes and an info string, using default Java serialization.
 */
package com.app.xmmj.bean;

import java.io.Serializable;

public class MinJian implements Serializable {

    //"company_id": "1",
    //  "store_type": "1",
    //  "info": "demo"
    public int company_id;
    public int store_type;
    public String info;
}
