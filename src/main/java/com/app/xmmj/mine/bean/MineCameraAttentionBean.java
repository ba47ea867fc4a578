package com.app.xmmj.mine.bean;

/**
 * A camera I follow, as the backend lists it; Dao caches such lists as JSON per user. Its fields
 * come with the camera screens that read them.
 */
public class MineCameraAttentionBean {
}
