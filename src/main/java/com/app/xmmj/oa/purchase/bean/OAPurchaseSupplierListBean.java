/*
 * Wraps one page of the supplier list: the unread count shown with it and the suppliers
 * themselves. Each supplier is a SupplierBean with its tracker, total amount, star level,
 * follow-up status and new flag. All values are read through getters only.
 */
package com.app.xmmj.oa.purchase.bean;

import java.util.List;

/**
 * A page of suppliers (GetPurchaseSupplierListBiz).
 */
public class OAPurchaseSupplierListBean {

    /**
     * unread_count belongs to the whole page, not to any one supplier in data.
     */
    private int unread_count;
    private List<SupplierBean> data;

    public int getUnread_count() {
        return unread_count;
    }

    public List<SupplierBean> getData() {
        return data;
    }

    /**
     * A supplier in the list.
     */
    public static class SupplierBean {

        private String id;
        private String name;
        private String company_name;
        private String tracker;
        /**
         * The amount and the star level stay strings and are returned as given.
         */
        private String amount_total;
        private String star_level;
        /** 1 followed up in time; other values show as overdue (0 may be removed) */
        private int status;
        private int is_new;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getCompany_name() {
            return company_name;
        }

        public String getTracker() {
            return tracker;
        }

        public String getAmount_total() {
            return amount_total;
        }

        public String getStar_level() {
            return star_level;
        }

        public int getStatus() {
            return status;
        }

        public int getIs_new() {
            return is_new;
        }
    }
}
