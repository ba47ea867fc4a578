/*
 * Read-only holder of a group's id, name and image path as strings. There are no setters, so the
 * values are only filled reflectively.
 */
package com.app.xmmj.bean;

/**
 * A chat group's id, name and image.
 */
public class GroupInfo {
    private String group_id;
    private String group_name;
    private String image_path;

    public String getGroup_id() {
        return group_id;
    }

    public String getGroup_name() {
        return group_name;
    }

    public String getImage_path() {
        return image_path;
    }
}
