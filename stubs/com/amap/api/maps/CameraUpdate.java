package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

/**
 * Stand-in for the AMap map SDK's camera move: a new target and/or zoom, or a whole position, or
 * bounds to fit into the view (centre of the bounds, the largest web-map zoom that shows them).
 */
public final class CameraUpdate {
    private final LatLng mTarget;
    private final Float mZoom;
    private final CameraPosition mPosition;
    private final LatLngBounds mBounds;
    private final int mPadding;

    CameraUpdate(LatLng target, Float zoom, CameraPosition position, LatLngBounds bounds, int padding) {
        mTarget = target;
        mZoom = zoom;
        mPosition = position;
        mBounds = bounds;
        mPadding = padding;
    }

    CameraPosition applyTo(CameraPosition current, int width, int height) {
        if (mPosition != null) {
            return mPosition;
        }
        if (mBounds != null) {
            LatLng sw = mBounds.southwest;
            LatLng ne = mBounds.northeast;
            LatLng centre = new LatLng((sw.latitude + ne.latitude) / 2, (sw.longitude + ne.longitude) / 2);
            double lngSpan = Math.max(ne.longitude - sw.longitude, 1e-6);
            double latSpan = Math.max(ne.latitude - sw.latitude, 1e-6);
            double w = Math.max(width - 2 * mPadding, 1);
            double h = Math.max(height - 2 * mPadding, 1);
            // A web map is 256 px wide at zoom 0 and doubles with each level.
            double zoom = Math.min(Math.log(w * 360 / (lngSpan * 256)), Math.log(h * 180 / (latSpan * 256))) / Math.log(2);
            return new CameraPosition(centre, (float) Math.max(3, Math.min(20, zoom)), current.tilt, current.bearing);
        }
        return new CameraPosition(mTarget != null ? mTarget : current.target,
                mZoom != null ? mZoom : current.zoom, current.tilt, current.bearing);
    }
}
