package com.amap.api.maps;

/** Stand-in for the AMap map SDK's map controls; the plain map keeps the values and draws none. */
public final class UiSettings {
    private int mLogoPosition;
    private boolean mZoomControlsEnabled = true;
    private boolean mMyLocationButtonEnabled;
    private boolean mAllGesturesEnabled = true;
    private int mLogoBottomMargin;

    public void setLogoPosition(int position) {
        mLogoPosition = position;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        mZoomControlsEnabled = enabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        mMyLocationButtonEnabled = enabled;
    }

    public void setAllGesturesEnabled(boolean enabled) {
        mAllGesturesEnabled = enabled;
    }

    public void setLogoBottomMargin(int margin) {
        mLogoBottomMargin = margin;
    }
}
