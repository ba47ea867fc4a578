package com.amap.api.maps.model;

import android.view.View;

/** Stand-in for the AMap map SDK's marker image: the resource or the view it was made from. */
public final class BitmapDescriptor {
    final int resourceId;
    final View view;

    BitmapDescriptor(int resourceId, View view) {
        this.resourceId = resourceId;
        this.view = view;
    }
}
