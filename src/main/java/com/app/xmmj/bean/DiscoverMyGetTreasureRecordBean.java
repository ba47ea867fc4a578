package com.app.xmmj.bean;

/**
 * One treasure the current member dug up (list of GetMyGetTreasureRecordListBiz).
 */
public class DiscoverMyGetTreasureRecordBean {
    private String rp_id;
    private String nickname;
    private String avatar;
    private String amount;
    private String time;

    /** The treasure's id, which opens its record detail. */
    public String getRp_id() {
        return rp_id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    /**
     * The amount is kept as the text the server sent and must be parsed before any sums.
     */
    public String getAmount() {
        return amount;
    }

    public String getTime() {
        return time;
    }
}
