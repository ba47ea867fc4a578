package com.app.xmmj.bean;

/**
 * A leave message (customer chat line); type 0 is the user's own message, others the customer
 * service's. Stored per user by Dao.
 */
public class Message {
    private String id;
    /**
     * time and createtime are set independently, and nothing here keeps them in step.
     */
    private long time;
    private String createtime;
    private int type;
    private String content;
    /**
     * avatar has no setter, so a Message built through the setters keeps it null.
     */
    private String avatar;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAvatar() {
        return avatar;
    }
}
