/*
 * Carries a list of records together with two totals, pay_amount and income_amount, with no logic
 * beyond storing and returning values. DataBean records sit inside the outer bean, and both
 * implement Serializable, so the whole structure can be serialized together if the list
 * implementations allow it. Amounts and status values are all strings, so any comparison or sum
 * needs parsing by the caller.
 */
package com.app.xmmj.oa.bean;

import java.io.Serializable;
import java.util.List;

public class FinancePreRecordBean implements Serializable{

    /**
     * Both totals are stored text, not derived from data here, so they change only through their
     * setters.
     */
    private String pay_amount;
    private String income_amount;
    /**
     * Returned by reference: a caller that edits this list edits the bean's contents.
     */
    private List<DataBean> data;

    public String getPay_amount() {
        return pay_amount;
    }

    public String getIncome_amount() {
        return income_amount;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setPay_amount(String pay_amount) {
        this.pay_amount = pay_amount;
    }

    public void setIncome_amount(String income_amount) {
        this.income_amount = income_amount;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One record; static so it can be built on its own, and Serializable so it survives
     * serialization of the outer list.
     */
    public static class DataBean implements Serializable {

        private String add_time;
        private String amount;
        private String category_id;
        private String category_name;
        private String company_id;
        private String content;
        private String id;
        private String member_id;
        private String title;
        /**
         * A record keeps its own pay_amount next to amount; the two are separate fields, and
         * nothing here relates them to each other or to the outer totals.
         */
        private String pay_amount;
        private String type;
        /**
         * Stored as raw text; no allowed values are checked here.
         */
        private String confirm_status;
        private String update_time;
        /**
         * Picture entries as strings, returned by reference.
         */
        private List<String> pics;

        public String getUpdate_time() {
            return update_time;
        }

        public void setUpdate_time(String update_time) {
            this.update_time = update_time;
        }

        public String getConfirm_status() {
            return confirm_status;
        }

        public void setConfirm_status(String confirm_status) {
            this.confirm_status = confirm_status;
        }

        public List<String> getPics() {
            return pics;
        }

        public void setPics(List<String> pics) {
            this.pics = pics;
        }

        public String getId() {
            return id;
        }

        public String getMember_id() {
            return member_id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getAmount() {
            return amount;
        }

        public String getAdd_time() {
            return add_time;
        }

        public String getCategory_id() {
            return category_id;
        }

        public String getCategory_name() {
            return category_name;
        }

        public String getCompany_id() {
            return company_id;
        }


        public String getContent() {
            return content;
        }

        public String getPay_amount() {
            return pay_amount;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setMember_id(String member_id) {
            this.member_id = member_id;
        }

        public void setCompany_id(String company_id) {
            this.company_id = company_id;
        }


        public void setAmount(String amount) {
            this.amount = amount;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public void setCategory_id(String category_id) {
            this.category_id = category_id;
        }

        public void setCategory_name(String category_name) {
            this.category_name = category_name;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setPay_amount(String pay_amount) {
            this.pay_amount = pay_amount;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
