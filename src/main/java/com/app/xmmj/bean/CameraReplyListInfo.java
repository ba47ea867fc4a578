/*
 * Holds one camera's comments with the like count, the current member's like flag and the total
 * comment count, all kept as the strings received. There are only getters, so the parser sets the
 * fields directly.
 */
package com.app.xmmj.bean;

import java.util.List;

/**
 * One camera's comment list with its like state and counts, parsed from GetCameraReplyListBiz's reply.
 */
public class CameraReplyListInfo {
    private String like_num;
    /**
     * Kept as a string; the values it can take are not defined here.
     */
    private String is_like;
    /**
     * Taken from the reply as is, not computed from the size of list.
     */
    private String list_count;
    /**
     * Never initialized, so it is null when the reply has no list.
     */
    private List<ReplyBean> list;

    public String getLike_num() {
        return like_num;
    }

    public String getIs_like() {
        return is_like;
    }

    public String getList_count() {
        return list_count;
    }

    public List<ReplyBean> getList() {
        return list;
    }

    /**
     * One comment on a camera; reply_* name the member it answers.
     */
    public static class ReplyBean {
        private String id;
        private String member_id;
        /**
         * Ties the comment to a camera by its device serial.
         */
        private String deviceserial;
        private String name;
        private String nickname;
        private String avatar;
        private String reply_name;
        private String reply_nickname;
        private String msg;
        private String time;

        public String getId() {
            return id;
        }

        public String getMember_id() {
            return member_id;
        }

        public String getDeviceserial() {
            return deviceserial;
        }

        public String getName() {
            return name;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getReply_name() {
            return reply_name;
        }

        public String getReply_nickname() {
            return reply_nickname;
        }

        public String getMsg() {
            return msg;
        }

        public String getTime() {
            return time;
        }
    }
}
