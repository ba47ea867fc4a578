/*
 * Holds an amount summary for a use_id, with a total, expiry time, month count and a list of
 * ExtentListBean entries, each giving a type, name, description, monthly and yearly price and a
 * count. It has plain getters and setters only and, unlike the Parcelable beans beside it, does
 * not implement Parcelable, so it cannot be put into an Intent as it is.
 */
package com.app.xmmj.mine.bean;

import java.util.List;

public class MineExpansionPackageAmountBean {

    private String use_id;
    /**
     * Amount, time and count are strings; any sum or date arithmetic falls to the caller.
     */
    private String total_amount;
    private String combo_expire_time;
    private String month_num;

    /**
     * Null until set; nothing in this class fills or copies it.
     */
    private List<ExtentListBean> extent_list;

    public String getUse_id() {
        return use_id;
    }

    public void setUse_id(String use_id) {
        this.use_id = use_id;
    }

    public String getTotal_amount() {
        return total_amount;
    }

    public void setTotal_amount(String total_amount) {
        this.total_amount = total_amount;
    }

    public String getCombo_expire_time() {
        return combo_expire_time;
    }

    public void setCombo_expire_time(String combo_expire_time) {
        this.combo_expire_time = combo_expire_time;
    }

    public List<ExtentListBean> getExtent_list() {
        return extent_list;
    }

    public void setExtent_list(List<ExtentListBean> extent_list) {
        this.extent_list = extent_list;
    }

    public String getMonth_num() {
        return month_num;
    }

    public void setMonth_num(String month_num) {
        this.month_num = month_num;
    }

    /**
     * Static nested, so entries can be created without an outer instance; all seven fields are
     * strings with no parsing.
     */
    public static class ExtentListBean {
        private String combo_type;
        private String id;
        private String name;
        private String description;
        private String mouth_price;
        private String year_price;
        private String num;

        public String getCombo_type() {
            return combo_type;
        }

        public void setCombo_type(String combo_type) {
            this.combo_type = combo_type;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getMouth_price() {
            return mouth_price;
        }

        public void setMouth_price(String mouth_price) {
            this.mouth_price = mouth_price;
        }

        public String getYear_price() {
            return year_price;
        }

        public void setYear_price(String year_price) {
            this.year_price = year_price;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }
    }

}
