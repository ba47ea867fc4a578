package com.app.xmmj.ezopen.bean;

/**
 * A company camera device as the backend lists it; Dao caches such lists as JSON per user and
 * company. Its fields come with the camera screens that read them.
 */
public class DevicesInfo {
}
