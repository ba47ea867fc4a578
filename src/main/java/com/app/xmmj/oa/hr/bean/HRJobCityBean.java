package com.app.xmmj.oa.hr.bean;

import java.util.ArrayList;

/**
 * A province and its cities (GetJobCityBiz).
 */
public class HRJobCityBean {

    /**
     * No setters: the fields are only filled from outside, and are null until then.
     */
    private String id;
    private String name;
    private ArrayList<CityBean> city;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the list itself, so changes to it show in this bean.
     */
    public ArrayList<CityBean> getCity() {
        return city;
    }

    /** Pickers show an option by its toString(). */
    @Override
    public String toString() {
        return name;
    }

    /**
     * A city of the province.
     */
    public static class CityBean {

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
}
