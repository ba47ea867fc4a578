/*
 * Read-only pair of two strings, each exposed through a getter.
 */
package com.app.xmmj.oa.bean;

/**
 * An uploader of archives (OAUploaderListBiz).
 */
public class OAUploaderBean {

    private String name;
    private String uploader;

    public String getName() {
        return name;
    }

    public String getUploader() {
        return uploader;
    }
}
