package com.app.xmmj.mine.bean;

/**
 * A workplace of mine whose cameras I may see (YSY/MemberLapp/Work_list): its name, logo, type
 * (1 company, 2 shop, 3 social organisation, 4 service, 5 company when company_id is set) and
 * where its camera list comes from.
 */
public class MineCameraOfficeBean {
    private String company_id;
    private String name;
    private String logo;
    private String type;
    private int from;

    public String getCompany_id() {
        return company_id;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public String getType() {
        return type;
    }

    public int getFrom() {
        return from;
    }
}
