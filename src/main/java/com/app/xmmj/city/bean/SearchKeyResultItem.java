/*
 * Plain holder for one store found by a search: ids, name, logo, type, consumption, distance,
 * label, status, level, counts, address and coordinates, nearly all as strings; it is not
 * Parcelable.
 */
package com.app.xmmj.city.bean;

public class SearchKeyResultItem {
    public String store_id;
    public String store_name;
    public String logo;
    public String store_type;

    /**
     * 人均消费
     */
    public String person_consume;
    public String class_id;
    /**
     * 距离
     */
    public String distance;
    public int logo_x;
    public int logo_y;
    public String label;
    public String status;
    public String level;
    /**
     * 点赞数量
     */
    public String praise ;
    /**
     * 评论数量
     */
    public String comment_count ;
    public String address;
    public String latitude;
    public String longitude;
}
