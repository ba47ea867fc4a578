package com.amap.api.maps.model;

import java.util.List;

/** Stand-in for the AMap map SDK's marker: a point on the plain map, kept in its marker list. */
public final class Marker {
    private final List<Marker> mMapMarkers;
    private LatLng mPosition;
    private final String mTitle;
    private final String mSnippet;
    private BitmapDescriptor mIcon;
    private boolean mInfoWindowShown;
    private int mPixelX = -1;
    private int mPixelY = -1;

    /** Made by AMap.addMarker, which hands its own marker list. */
    public Marker(MarkerOptions options, List<Marker> mapMarkers) {
        mMapMarkers = mapMarkers;
        mPosition = options.position;
        mTitle = options.title;
        mSnippet = options.snippet;
        mIcon = options.icon;
    }

    public LatLng getPosition() {
        return mPosition;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getSnippet() {
        return mSnippet;
    }

    public void setIcon(BitmapDescriptor icon) {
        mIcon = icon;
    }

    /** Moves the marker to the end of the map's list, the one drawn last. */
    public void setToTop() {
        if (mMapMarkers.remove(this)) {
            mMapMarkers.add(this);
        }
    }

    /** Pins the marker to a pixel of the map view (the plain map keeps the pixel only). */
    public void setPositionByPixels(int x, int y) {
        mPixelX = x;
        mPixelY = y;
    }

    public void showInfoWindow() {
        mInfoWindowShown = true;
    }

    public void remove() {
        mMapMarkers.remove(this);
    }
}
