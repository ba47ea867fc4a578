package com.app.xmmj.oa.hr.bean;

/**
 * An interview invitation or offer I received (GetInviteDetailBiz).
 */
public class MineInviteDetailBean {

    private String id;
    /** 0 a company, else a shop */
    private int type;
    /**
     * type decides which of company_id and store_Id applies.
     */
    private String company_id;
    private String store_Id;
    private String company_name;
    private String logo;
    private String telephone;
    private String address;
    private String province_name;
    private String city_name;
    private String position_name;
    private String position_description;
    private String salary_name;
    private String edu_name;
    private String exp_name;
    /**
     * The times are kept as received text. Nothing here parses or checks them.
     */
    private String interview_time;
    private String content;
    private String offer;
    private String arrival_time;
    /**
     * Salaries are text too, so they cannot be compared or added without parsing.
     */
    private String probation_salary;
    private String official_salary;
    private String invited_member_id;
    private String invited_member_name;
    private String invited_member_avatar;
    private String is_friend;
    /** "0" open, "1" accepted, "2" declined */
    private String is_accept;

    public String getId() {
        return id;
    }

    /**
     * Returns 0 when the data carried no type, and 0 reads as a company.
     */
    public int getType() {
        return type;
    }

    public String getCompany_id() {
        return company_id;
    }

    public String getStore_Id() {
        return store_Id;
    }

    public String getCompany_name() {
        return company_name;
    }

    public String getLogo() {
        return logo;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getAddress() {
        return address;
    }

    public String getProvince_name() {
        return province_name;
    }

    public String getCity_name() {
        return city_name;
    }

    public String getPosition_name() {
        return position_name;
    }

    public String getPosition_description() {
        return position_description;
    }

    public String getSalary_name() {
        return salary_name;
    }

    public String getEdu_name() {
        return edu_name;
    }

    public String getExp_name() {
        return exp_name;
    }

    public String getInterview_time() {
        return interview_time;
    }

    public String getContent() {
        return content;
    }

    public String getOffer() {
        return offer;
    }

    public String getArrival_time() {
        return arrival_time;
    }

    public String getProbation_salary() {
        return probation_salary;
    }

    public String getOfficial_salary() {
        return official_salary;
    }

    public String getInvited_member_id() {
        return invited_member_id;
    }

    public String getInvited_member_name() {
        return invited_member_name;
    }

    public String getInvited_member_avatar() {
        return invited_member_avatar;
    }

    public String getIs_friend() {
        return is_friend;
    }

    public String getIs_accept() {
        // Compare with "0", "1" and "2" as strings. A missing value is null and matches none of
        // them.
        return is_accept;
    }
}
