package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.Places;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in for the AMap place search (no search service on this machine). It answers, on the main
 * thread, from the places handed to {@link Places}: a place matches when the keyword is empty or
 * found in its title, address or district; the query's city limits the places when city limit
 * is on, and otherwise only puts the city's places first; a bound keeps the places within its
 * radius, nearest first when asked. Pages count from 0. The code is always CODE_AMAP_SUCCESS.
 */
public class PoiSearch {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Query mQuery;
    private SearchBound mBound;
    private OnPoiSearchListener mListener;

    public PoiSearch(Context context, Query query) {
        mQuery = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        mListener = listener;
    }

    public void setBound(SearchBound bound) {
        mBound = bound;
    }

    public void searchPOIAsyn() {
        final Query query = mQuery;
        final SearchBound bound = mBound;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onPoiSearched(search(query, bound), AMapException.CODE_AMAP_SUCCESS);
                }
            }
        });
    }

    private static PoiResult search(final Query query, final SearchBound bound) {
        List<PoiItem> found = new ArrayList<>();
        for (PoiItem place : Places.all()) {
            String key = query.keyword == null ? "" : query.keyword.trim();
            boolean matches = key.isEmpty() || place.getTitle().contains(key)
                    || place.getSnippet().contains(key) || place.getFormatAddress().contains(key)
                    || place.getAdName().contains(key);
            if (!matches || (query.cityLimit && !Places.inCity(place, query.city))) {
                continue;
            }
            if (bound != null && bound.center.distanceTo(place.getLatLonPoint()) > bound.radius) {
                continue;
            }
            found.add(place);
        }
        Collections.sort(found, new Comparator<PoiItem>() {
            @Override
            public int compare(PoiItem a, PoiItem b) {
                if (bound != null && bound.distanceSort) {
                    return Double.compare(bound.center.distanceTo(a.getLatLonPoint()),
                            bound.center.distanceTo(b.getLatLonPoint()));
                }
                return Boolean.compare(!Places.inCity(a, query.city), !Places.inCity(b, query.city));
            }
        });
        int size = Math.max(query.pageSize, 1);
        int from = Math.min(found.size(), query.pageNum * size);
        int to = Math.min(found.size(), from + size);
        return new PoiResult(new ArrayList<>(found.subList(from, to)), (found.size() + size - 1) / size);
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int code);

        void onPoiItemSearched(PoiItem item, int code);
    }

    public static class Query {
        final String keyword;
        final String type;
        final String city;
        boolean cityLimit;
        int pageSize = 20;
        int pageNum;

        public Query(String keyword, String type, String city) {
            this.keyword = keyword;
            this.type = type;
            this.city = city;
        }

        public void setCityLimit(boolean cityLimit) {
            this.cityLimit = cityLimit;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    public static class SearchBound {
        final LatLonPoint center;
        final int radius;
        final boolean distanceSort;

        /** @param radius metres around center */
        public SearchBound(LatLonPoint center, int radius, boolean distanceSort) {
            this.center = center;
            this.radius = radius;
            this.distanceSort = distanceSort;
        }
    }
}
