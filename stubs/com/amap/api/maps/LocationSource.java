package com.amap.api.maps;

import com.amap.api.location.AMapLocation;

/**
 * Stand-in for the AMap map SDK's position source: the map activates it when its own-position
 * layer is switched on, and the source hands each fix back through the listener.
 */
public interface LocationSource {
    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {
        void onLocationChanged(AMapLocation location);
    }
}
