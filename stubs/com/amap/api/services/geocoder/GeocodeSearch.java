package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.Places;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in for the AMap address and point lookups (no search service on this machine). Both
 * answer, on the main thread, from the places handed to {@link Places}: a point gives the places
 * within the query's radius, nearest first, and the address of the nearest; a name gives every
 * place whose title or address holds it, in the query's city. The code is always
 * CODE_AMAP_SUCCESS.
 */
public class GeocodeSearch {
    public static final String AMAP = "autonavi";

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener mListener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        mListener = listener;
    }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                List<PoiItem> near = new ArrayList<>();
                for (PoiItem place : Places.all()) {
                    if (query.point.distanceTo(place.getLatLonPoint()) <= query.radius) {
                        near.add(place);
                    }
                }
                Collections.sort(near, new Comparator<PoiItem>() {
                    @Override
                    public int compare(PoiItem a, PoiItem b) {
                        return Double.compare(query.point.distanceTo(a.getLatLonPoint()),
                                query.point.distanceTo(b.getLatLonPoint()));
                    }
                });
                RegeocodeAddress address = new RegeocodeAddress(near.isEmpty() ? null : near.get(0), near);
                if (mListener != null) {
                    mListener.onRegeocodeSearched(new RegeocodeResult(query, address), AMapException.CODE_AMAP_SUCCESS);
                }
            }
        });
    }

    public void getFromLocationNameAsyn(final GeocodeQuery query) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                List<GeocodeAddress> found = new ArrayList<>();
                String name = query.locationName == null ? "" : query.locationName.trim();
                for (PoiItem place : Places.all()) {
                    if (!name.isEmpty() && Places.inCity(place, query.city)
                            && (place.getTitle().contains(name) || place.getFormatAddress().contains(name))) {
                        found.add(new GeocodeAddress(place.getFormatAddress(), place.getLatLonPoint()));
                    }
                }
                if (mListener != null) {
                    mListener.onGeocodeSearched(new GeocodeResult(found), AMapException.CODE_AMAP_SUCCESS);
                }
            }
        });
    }

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int code);

        void onGeocodeSearched(GeocodeResult result, int code);
    }
}
