/*
 * Groups a package's start and expire times, year_num, mouth_num, name and amount with a list of
 * ExtendListBean items. Each item carries its own id, name, description, prices, combo type and
 * num. Unlike the neighbouring beans, neither class implements Parcelable, so they cannot be
 * written into a Parcel as they are. They are plain holders, filled and read only through their
 * setters and getters.
 */
package com.app.xmmj.mine.bean;

import java.util.List;

public class MineRenewPackageAmountBean {

    private String combo_start_time;
    private String combo_expire_time;
    private String year_num;
    /**
     * mouth_num is an int that defaults to 0, while year_num is a String that defaults to null, so
     * callers must check the two differently.
     */
    private int mouth_num;
    private String combo_name;
    private String amount;
    /**
     * Null until set. The getter returns this same list reference, so a caller that changes the
     * returned list changes the bean's contents.
     */
    private List<ExtendListBean> extend_list;

    public String getCombo_start_time() {
        return combo_start_time;
    }

    public void setCombo_start_time(String combo_start_time) {
        this.combo_start_time = combo_start_time;
    }

    public String getCombo_expire_time() {
        return combo_expire_time;
    }

    public void setCombo_expire_time(String combo_expire_time) {
        this.combo_expire_time = combo_expire_time;
    }

    public String getYear_num() {
        return year_num;
    }

    public void setYear_num(String year_num) {
        this.year_num = year_num;
    }

    public int getMouth_num() {
        return mouth_num;
    }

    public void setMouth_num(int mouth_num) {
        this.mouth_num = mouth_num;
    }

    public String getCombo_name() {
        return combo_name;
    }

    public void setCombo_name(String combo_name) {
        this.combo_name = combo_name;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public List<ExtendListBean> getExtend_list() {
        return extend_list;
    }

    public void setExtend_list(List<ExtendListBean> extend_list) {
        this.extend_list = extend_list;
    }

    /**
     * Static, so an item can be created on its own without an enclosing MineRenewPackageAmountBean
     * instance.
     */
    public static class ExtendListBean {

        private String combo_type;
        private String id;
        private String name;
        private String description;
        private String mouth_price;
        private String year_price;
        /**
         * num is a string, so a count such as "3" must be parsed before any arithmetic, and it is
         * null when never set.
         */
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
