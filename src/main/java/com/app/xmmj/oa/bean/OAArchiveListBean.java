/*
 * A getter-only row in which every field is a string except two. is_new is an int that reads 0
 * when absent, and encrypt is a boolean that reads false when absent and is exposed through
 * isEncrypt.
 */
package com.app.xmmj.oa.bean;

/**
 * An archive row (OAArchiveListBiz).
 */
public class OAArchiveListBean {

    private String add_time;
    private String department_name;
    private String id;
    private int is_new;
    private String levelName;
    private String title;
    private String uploader_name;
    private boolean encrypt;

    public String getAdd_time() {
        return add_time;
    }

    public String getDepartment_name() {
        return department_name;
    }

    public String getId() {
        return id;
    }

    public int getIs_new() {
        return is_new;
    }

    public String getLevelName() {
        return levelName;
    }

    public String getTitle() {
        return title;
    }

    public String getUploader_name() {
        return uploader_name;
    }

    public boolean isEncrypt() {
        return encrypt;
    }
}
