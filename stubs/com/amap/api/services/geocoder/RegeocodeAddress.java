package com.amap.api.services.geocoder;

import com.amap.api.services.core.PoiItem;

import java.util.List;

/**
 * Stand-in for the AMap search SDK's point lookup answer: the address of the nearest place within
 * the radius (empty strings when there is none) and the places within the radius, nearest first.
 */
public class RegeocodeAddress {
    private final PoiItem nearest;
    private final List<PoiItem> pois;

    RegeocodeAddress(PoiItem nearest, List<PoiItem> pois) {
        this.nearest = nearest;
        this.pois = pois;
    }

    public String getFormatAddress() {
        return nearest == null ? "" : nearest.getFormatAddress();
    }

    public String getProvince() {
        return nearest == null ? "" : nearest.getProvinceName();
    }

    public String getCity() {
        return nearest == null ? "" : nearest.getCityName();
    }

    public String getDistrict() {
        return nearest == null ? "" : nearest.getAdName();
    }

    public List<PoiItem> getPois() {
        return pois;
    }
}
