/*
 * Holds a borrow list result: a list of borrow records plus one aggregate amount, stored as given
 * with no computation. The outer bean and its nested BorrowBean are plain containers whose getters
 * return exactly what the matching setters stored, so a null or empty list stays null or empty.
 * Both classes implement Serializable, so an instance and its records can be serialized together
 * as long as the List implementations used for borrow_list and pics are serializable too. Every
 * amount, rate and date part is a String, so callers must parse them before any arithmetic.
 */
package com.app.xmmj.oa.bean;

import java.io.Serializable;
import java.util.List;

public class FinanceGetBorrowListBean implements Serializable{

    /**
     * Records in the order they were set; the getter returns this same list reference, so changes
     * made through it show up in the bean.
     */
    private List<BorrowBean> borrow_list;
    /**
     * Aggregate amount as text; nothing here checks that it matches the sum of the records' amount
     * values.
     */
    private String borrow_amount;

    public List<BorrowBean> getBorrow_list() {
        return borrow_list;
    }

    public void setBorrow_amount(String borrow_amount) {
        this.borrow_amount = borrow_amount;
    }

    public String getBorrow_amount() {
        return borrow_amount;
    }

    public void setBorrow_list(List<BorrowBean> borrow_list) {
        this.borrow_list = borrow_list;
    }


    /**
     * Static nested so a record can be created and serialized without an outer instance; it
     * implements Serializable on its own because serializing the outer list also serializes each
     * element.
     */
    public static class BorrowBean implements  Serializable{

        private String title;
        private String add_time;
        private String amount;
        private String borrow_category;
        private String borrow_obj;
        private String borrow_rate;
        private String borrow_type;
        private String company_id;
        private String category_name;
        /**
         * The date is held as three separate string parts, year_id, month_id and day_id, beside
         * add_time and update_time; nothing here keeps these consistent with each other.
         */
        private String day_id;
        private String description;
        private String id;
        private String month_id;
        private String remind_type;
        private String update_time;
        private String year_id;
        /**
         * Picture entries as strings, held and returned by reference like borrow_list.
         */
        private List<String> pics;

        public String getTitle() {
            return title;
        }

        public String getCompany_id() {
            return company_id;
        }

        public String getCategory_name() {
            return category_name;
        }

        public String getAdd_time() {
            return add_time;
        }

        public String getAmount() {
            return amount;
        }

        public String getId() {
            return id;
        }

        public String getDay_id() {
            return day_id;
        }

        public String getMonth_id() {
            return month_id;
        }


        public String getYear_id() {
            return year_id;
        }

        public String getDescription() {
            return description;
        }

        public String getBorrow_category() {
            return borrow_category;
        }

        public String getBorrow_obj() {
            return borrow_obj;
        }
        public String getBorrow_rate() {
            return borrow_rate;
        }
        public String getBorrow_type() {
            return borrow_type;
        }

        public String getRemind_type() {
            return remind_type;
        }

        public String getUpdate_time() {
            return update_time;
        }


        public void setTitle(String title) {
            this.title = title;
        }

        public List<String> getPics() {
            return pics;
        }

        public void setPics(List<String> pics) {
            this.pics = pics;
        }

        public void setCategory_name(String category_name) {
            this.category_name = category_name;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public void setCompany_id(String company_id) {
            this.company_id = company_id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setDay_id(String day_id) {
            this.day_id = day_id;
        }

        public void setMonth_id(String month_id) {
            this.month_id = month_id;
        }


        public void setYear_id(String year_id) {
            this.year_id = year_id;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setBorrow_category(String borrow_category) {
            this.borrow_category = borrow_category;
        }

        public void setBorrow_obj(String borrow_obj) {
            this.borrow_obj = borrow_obj;
        }

        public void setBorrow_rate(String borrow_rate) {
            this.borrow_rate = borrow_rate;
        }

        public void setBorrow_type(String borrow_type) {
            this.borrow_type = borrow_type;
        }

        public void setRemind_type(String remind_type) {
            this.remind_type = remind_type;
        }

        public void setUpdate_time(String update_time) {
            this.update_time = update_time;
        }

    }
}
