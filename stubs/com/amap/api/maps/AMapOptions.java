package com.amap.api.maps;

/** Stand-in for the AMap map SDK's options: the logo position values of UiSettings. */
public final class AMapOptions {
    public static final int LOGO_POSITION_BOTTOM_RIGHT = 2;

    private AMapOptions() {
    }
}
