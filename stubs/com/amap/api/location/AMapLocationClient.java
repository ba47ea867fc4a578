package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the AMap location client (there is no location service on this machine). It
 * reports the position that a test or a try gives, on the main thread:
 * <ul>
 * <li>a test calls {@link #setPosition(AMapLocation)} (null takes it back);</li>
 * <li>a try sets the system property {@code amap.location} to "latitude,longitude", and may add
 * {@code amap.location.province}, {@code .city}, {@code .cityCode}, {@code .district},
 * {@code .street}, {@code .address} and {@code .poiName}.</li>
 * </ul>
 * Rule: startLocation reports the given position once; while a client runs, each new position
 * given is reported again, unless its option asked for one fix only, which stops it after that
 * fix. With no position given, nothing is reported.
 */
public class AMapLocationClient {

    private static volatile AMapLocation sPosition;
    private static final List<AMapLocationClient> RUNNING = new CopyOnWriteArrayList<>();

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private AMapLocationListener mListener;
    private AMapLocationClientOption mOption = new AMapLocationClientOption();
    private volatile boolean mStarted;

    public AMapLocationClient(Context context) {
    }

    /** Hands the position that every client reports from now on; null: none. */
    public static void setPosition(AMapLocation position) {
        sPosition = position;
        for (AMapLocationClient client : RUNNING) {
            client.report();
        }
    }

    private static AMapLocation position() {
        if (sPosition != null) {
            return sPosition;
        }
        String given = System.getProperty("amap.location");
        if (given == null || !given.contains(",")) {
            return null;
        }
        String[] latLng = given.split(",");
        AMapLocation location = new AMapLocation(Double.parseDouble(latLng[0].trim()),
                Double.parseDouble(latLng[1].trim()));
        location.setProvince(System.getProperty("amap.location.province", ""));
        location.setCity(System.getProperty("amap.location.city", ""));
        location.setCityCode(System.getProperty("amap.location.cityCode", ""));
        location.setDistrict(System.getProperty("amap.location.district", ""));
        location.setStreet(System.getProperty("amap.location.street", ""));
        location.setAddress(System.getProperty("amap.location.address", ""));
        location.setPoiName(System.getProperty("amap.location.poiName", ""));
        return location;
    }

    public void setLocationListener(AMapLocationListener listener) {
        mListener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        mOption = option;
    }

    /**
     * Reports once now, then only when a new position is given; the real client locates again each
     * option interval until stopped.
     */
    public void startLocation() {
        mStarted = true;
        if (!RUNNING.contains(this)) {
            RUNNING.add(this);
        }
        report();
    }

    public void stopLocation() {
        mStarted = false;
        RUNNING.remove(this);
    }

    public void onDestroy() {
        stopLocation();
        mListener = null;
    }

    private void report() {
        final AMapLocation location = position();
        // No position means no callback here; the real client would hand a fix carrying an error
        // code.
        if (location == null) {
            return;
        }
        if (mOption.isOnceLocation()) {
            RUNNING.remove(this);
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mStarted && mListener != null) {
                    mListener.onLocationChanged(location);
                }
            }
        });
    }
}
