package com.amap.api.services.geocoder;

/** Stand-in for the AMap search SDK's address lookup query: a place name or address, in a city. */
public class GeocodeQuery {
    final String locationName;
    final String city;

    public GeocodeQuery(String locationName, String city) {
        this.locationName = locationName;
        this.city = city;
    }
}
