/*
 * The outer bean only wraps archive_info. The nested ArchiveInfoBean carries the fields and is the
 * part made Serializable, so it can be handed on alone while the wrapper cannot.
 */
package com.app.xmmj.oa.bean;

import java.io.Serializable;
import java.util.List;

/**
 * An archive in detail (OAArchiveInfoBiz).
 */
public class OAArchiveInfoBean {

    private ArchiveInfoBean archive_info;

    public ArchiveInfoBean getArchive_info() {
        return archive_info;
    }

    /**
     * Serializing this bean also writes its files and pics lists, so every element in them must be
     * serializable as well for the write to succeed.
     */
    public static class ArchiveInfoBean implements Serializable {

        private String add_time;
        private String content;
        private String department_id;
        private String department_name;
        private List<OAAnnexBean> files;
        private String id;
        /**
         * The three is_ fields differ in type: is_download is an int, while is_encrypt and
         * is_personal are strings, so each one needs its own kind of comparison.
         */
        private int is_download;
        private String is_encrypt;
        private String is_personal;
        private String level;
        private List<String> pics;
        private String title;
        private String uploader_name;

        public String getAdd_time() {
            return add_time;
        }

        public String getContent() {
            return content;
        }

        public String getDepartment_id() {
            return department_id;
        }

        public String getDepartment_name() {
            return department_name;
        }

        public List<OAAnnexBean> getFiles() {
            return files;
        }

        public String getId() {
            return id;
        }

        public int getIs_download() {
            return is_download;
        }

        public String getIs_encrypt() {
            return is_encrypt;
        }

        public String getIs_personal() {
            return is_personal;
        }

        public String getLevel() {
            return level;
        }

        public List<String> getPics() {
            return pics;
        }

        public String getTitle() {
            return title;
        }

        public String getUploader_name() {
            return uploader_name;
        }
    }
}
