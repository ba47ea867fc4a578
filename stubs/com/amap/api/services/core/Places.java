package com.amap.api.services.core;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Part of the stand-in for the AMap search service (no such service on this machine; this class
 * is not of the maker's SDK): the places that a test or a try hands in. PoiSearch and
 * GeocodeSearch answer only from them; with none handed in, every search finds nothing.
 */
public final class Places {
    private static final List<PoiItem> PLACES = new CopyOnWriteArrayList<>();

    private Places() {
    }

    public static void add(PoiItem place) {
        PLACES.add(place);
    }

    public static void clear() {
        PLACES.clear();
    }

    public static List<PoiItem> all() {
        return new ArrayList<>(PLACES);
    }

    /** True when city is empty or names the place's city (by name or code). */
    public static boolean inCity(PoiItem place, String city) {
        if (city == null || city.isEmpty()) {
            return true;
        }
        return city.equals(place.getCityCode()) || (!place.getCityName().isEmpty()
                && (place.getCityName().startsWith(city) || city.startsWith(place.getCityName())));
    }
}
