package com.app.xmmj.oa.hr.bean;

/**
 * An option of a recruitment list: salary, experience or education (GetRecruitmentTypeBiz).
 */
public class HRRecruitmentTypeBean {

    /**
     * Only getters exist, so id and name never change after the bean is built.
     */
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /** Pickers show an option by its toString(). */
    @Override
    public String toString() {
        return name;
    }
}
