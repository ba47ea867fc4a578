/*
 * Pairs a local File with a display name and a checked flag.
 */
package com.app.xmmj.oa.bean;

import java.io.File;

public class OAFileBean {
    public File file;
    public boolean checked=false;
    public String name;
}
