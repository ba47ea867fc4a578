/*
 * Holds an organisation's structure as read from the backend: its own id, a single parent entry
 * and a list of child entries. Each entry carries an id, a name and a log. The fields are set only
 * by whatever fills the object and are read through getters.
 */
package com.app.xmmj.group.entity;

import java.util.List;

/**
 * An organisation's structure (GroupStructureBiz): its own id, its one parent (an empty id when it
 * has none) and its children.
 */
public class GroupEntryManagermentBean {

    private String id;
    private ParentInfoBean parent_info;
    /**
     * Stays null unless the parsed data fills it, so callers have to check it before looping over
     * it.
     */
    private List<ChildInfoBean> child_info;

    public String getId() {
        return id;
    }

    public ParentInfoBean getParent_info() {
        return parent_info;
    }

    public List<ChildInfoBean> getChild_info() {
        return child_info;
    }

    /**
     * ParentInfoBean and ChildInfoBean have the same three fields but are separate types. A parent
     * entry therefore cannot be passed where a child entry is expected.
     */
    public static class ParentInfoBean {
        private String id;
        private String orgnize_name;
        private String log;

        public String getId() {
            return id;
        }

        public String getOrgnize_name() {
            return orgnize_name;
        }

        public String getLog() {
            return log;
        }
    }

    public static class ChildInfoBean {
        private String id;
        private String orgnize_name;
        private String log;

        public String getId() {
            return id;
        }

        public String getOrgnize_name() {
            return orgnize_name;
        }

        public String getLog() {
            return log;
        }
    }
}
