package com.amap.api.maps.model;

/** Stand-in for the AMap map SDK's style of the own-position dot (the plain map draws none). */
public final class MyLocationStyle {
    public static final int LOCATION_TYPE_SHOW = 0;

    private BitmapDescriptor mIcon;
    private int mStrokeColor;
    private int mRadiusFillColor;
    private float mStrokeWidth;
    private int mType = LOCATION_TYPE_SHOW;

    public MyLocationStyle myLocationIcon(BitmapDescriptor icon) {
        mIcon = icon;
        return this;
    }

    public MyLocationStyle strokeColor(int color) {
        mStrokeColor = color;
        return this;
    }

    public MyLocationStyle radiusFillColor(int color) {
        mRadiusFillColor = color;
        return this;
    }

    public MyLocationStyle strokeWidth(float width) {
        mStrokeWidth = width;
        return this;
    }

    public MyLocationStyle myLocationType(int type) {
        mType = type;
        return this;
    }
}
