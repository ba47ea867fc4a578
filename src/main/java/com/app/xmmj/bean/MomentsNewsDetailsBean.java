/*
 * Model of one moment for its detail view. The top-level fields describe the post and its author.
 * images holds each picture as an ImagesBean and likes holds each liking member as a LikeBean.
 * reply holds the replies. Only liked has a setter at this level, so it is the one top-level value
 * code can change after the bean is filled.
 */
package com.app.xmmj.bean;

import java.util.List;

/**
 * One moment (post) with its images, likes and replies, as the moment news detail shows it.
 */
public class MomentsNewsDetailsBean {
    private String id;
    private String mid;
    private String member_id;
    private String mid_member_id;
    private String nickname;
    private String avatar;
    private String content;
    private String msg;
    private String location;
    private String time;
    private String movie;
    private String movie_pic;
    /**
     * liked is a string flag, not a boolean, so callers compare its text.
     */
    private String liked;
    private List<ImagesBean> images;
    private List<LikeBean> likes;
    private List<Replay> reply;

    public String getId() {
        return id;
    }

    public String getMid() {
        return mid;
    }

    public String getMember_id() {
        return member_id;
    }

    public String getMid_member_id() {
        return mid_member_id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getContent() {
        return content;
    }

    public String getMsg() {
        return msg;
    }

    public String getLocation() {
        return location;
    }

    public String getTime() {
        return time;
    }

    public String getMovie() {
        return movie;
    }

    public String getMovie_pic() {
        return movie_pic;
    }

    public String getLiked() {
        return liked;
    }

    /**
     * Changes only this bean's copy. Nothing here sends the new value anywhere.
     */
    public void setLiked(String liked) {
        this.liked = liked;
    }

    public List<ImagesBean> getImages() {
        return images;
    }

    public List<LikeBean> getLikes() {
        return likes;
    }

    public List<Replay> getReply() {
        return reply;
    }

    /**
     * One image of the moment.
     */
    public static class ImagesBean {
        /**
         * The image is held as plain text. The bean neither checks nor resolves it.
         */
        private String img;

        public String getImg() {
            return img;
        }
    }

    /**
     * One member who liked the moment.
     */
    public class LikeBean {
        /**
         * LikeBean is a non-static inner class, so every instance is tied to an enclosing
         * MomentsNewsDetailsBean and cannot be created with new outside one.
         */
        private String member_id;
        private String name;
        private String nickname;
        private String avatar;

        public String getMember_id() {
            return member_id;
        }

        public void setMember_id(String member_id) {
            this.member_id = member_id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }
    }
}
