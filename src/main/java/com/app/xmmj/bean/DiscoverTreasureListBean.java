package com.app.xmmj.bean;

/**
 * A treasure placed on the map; is_open "0" means not yet opened by the current member.
 */
public class DiscoverTreasureListBean {
    private String id;
    private String nickname;
    private String avatar;
    /**
     * Coordinates are strings. Parsing an empty one throws NumberFormatException, so check them
     * before placing a marker.
     */
    private String latitude;
    private String longitude;
    private String is_open;

    public String getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getIs_open() {
        return is_open;
    }
}
