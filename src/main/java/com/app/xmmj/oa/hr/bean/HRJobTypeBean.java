package com.app.xmmj.oa.hr.bean;

import java.util.ArrayList;

/**
 * A first-level job type with its second- and third-level types (GetJobTypeBiz).
 */
public class HRJobTypeBean {

    private String id;
    private String name;
    /**
     * Holds the second-level types. An unset list reads null, not empty, so check it before
     * looping.
     */
    private ArrayList<SecondBean> second;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the bean's own list, so a caller's changes show up here too.
     */
    public ArrayList<SecondBean> getSecond() {
        return second;
    }

    /** Pickers show an option by its toString(). */
    @Override
    public String toString() {
        // Whatever this returns is the picker label. It returns null when no name was set.
        return name;
    }

    /**
     * Second-level job type.
     */
    public static class SecondBean {

        private String id;
        private String name;
        /**
         * Like second above, an unset third list reads null.
         */
        private ArrayList<ThirdBean> third;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public ArrayList<ThirdBean> getThird() {
            return third;
        }

        /** Pickers show an option by its toString(). */
        @Override
        public String toString() {
            return name;
        }

        /**
         * Third-level job type.
         */
        public static class ThirdBean {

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
}
