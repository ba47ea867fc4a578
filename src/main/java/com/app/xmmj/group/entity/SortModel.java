package com.app.xmmj.group.entity;

import java.util.List;

/**
 * A contact row of the letter-sorted contact lists: who it is, the letter it is filed under and
 * the companies (stores) it belongs to.
 */
public class SortModel {
    public String id;
    public String name;
    public String nickname;
    public String avatar;
    public String auth;
    public String phone;
    public String friend_to_realname;
    /**
     * Decides the order in PinyinComparator. null or "#" sorts after A-Z.
     */
    public String letter;
    /**
     * One contact can belong to several companies.
     */
    public List<Store> company_list;

    /**
     * A company (store) the contact belongs to.
     */
    public static class Store {
        public String store_name;
    }
}
