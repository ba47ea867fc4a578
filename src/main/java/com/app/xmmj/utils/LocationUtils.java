/*
 * Wraps the AMap location and map SDKs. activate starts a single high-accuracy fix delivered to
 * the caller's listener, and stopLocation releases that client. The map helpers reset an AMap by
 * clearing overlays and setting camera and UI options. Getters and setters persist the last city,
 * coordinates and address as strings in the "location" preferences file. One shared instance is
 * handed out, and every getInstance call replaces the static Context that the preference methods
 * read. getDistance computes the great-circle distance in metres between two points.
 */
package com.app.xmmj.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.TextUtils;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapOptions;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.app.xmmj.R;

public class LocationUtils {

    private static LocationUtils locationUtils;
    private AMapLocationClient mLocationClient;
    private AMapLocationClientOption mLocationOption;
    /**
     * Overwritten on every getInstance call; the preference methods use whichever context was
     * passed last and keep it referenced until it is replaced.
     */
    private static Context mContext;
    private LocationUtils(){
    }

    public static LocationUtils getInstance(Context context){
        // The context is assigned on every call, before the null check. The instance itself is
        // created only once.
        mContext = context;
        if(locationUtils == null){
            synchronized (LocationUtils.class){
                if(locationUtils == null){
                    locationUtils = new LocationUtils();
                }
            }
        }
        return locationUtils;
    }

    public void activate(Context context, AMapLocationListener listener){
        // Only the newest client is kept for stopLocation to release, so call stopLocation before
        // activating again.
        mLocationClient = new AMapLocationClient(context);
        mLocationOption = new AMapLocationClientOption();
        //设置定位监听
        mLocationClient.setLocationListener(listener);
        //设置为高精度定位模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置是否需要显示地址信息
        mLocationOption.setNeedAddress(true);
        //设置只定位一次
        mLocationOption.setOnceLocation(true);
        //设置强制刷新WIFI
        mLocationOption.setWifiActiveScan(true);
        //不允许模拟位置
        mLocationOption.setMockEnable(false);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
    }

    public void stopLocation(){
        // The null check makes repeated calls do nothing once the client has been cleared.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        mLocationClient = null;
    }

    public void initMapLocation(AMap mAMap, LocationSource source){
        // clear() removes markers and overlays drawn earlier, so callers must re-add them after
        // this.
        mAMap.clear();
        MyLocationStyle myLocationStyle = new MyLocationStyle();//初始化定位蓝点样式类
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.location_marker));//设置定位标志
        myLocationStyle.strokeColor(Color.BLACK);// 设置圆形的边框颜色
        // An alpha of 100 out of 255 makes the accuracy circle about 39% opaque.
        myLocationStyle.radiusFillColor(Color.argb(100, 0, 0, 180));// 设置圆形的填充颜色
        myLocationStyle.strokeWidth(1.0f);// 设置圆形的边框粗细
        mAMap.setMyLocationStyle(myLocationStyle);//设置定位蓝点的Style
        // The source is set before the layer is enabled, so enabling it has a source to request
        // locations from.
        mAMap.setLocationSource(source);//设置定位监听
        mAMap.setMyLocationEnabled(true);//显示定位层并可触发定位
        UiSettings mUiSettings = mAMap.getUiSettings();//实例化UiSettings类对象
        mUiSettings.setLogoPosition(AMapOptions.LOGO_POSITION_BOTTOM_RIGHT);//设置logo位置
        mUiSettings.setZoomControlsEnabled(false);//缩放按钮不可见
        mUiSettings.setMyLocationButtonEnabled(true);//显示默认的定位按钮
        mAMap.moveCamera(CameraUpdateFactory.zoomTo(18));//地图缩放至 18 级
    }

    public void resetMapLocation(AMap mAMap, LatLng latLng){
        // The CameraPosition below takes target, zoom 18, tilt 30 and bearing 0, so the view faces
        // north.
        mAMap.clear();
        UiSettings mUiSettings = mAMap.getUiSettings();//实例化UiSettings类对象
        mUiSettings.setLogoPosition(AMapOptions.LOGO_POSITION_BOTTOM_RIGHT);//设置logo位置
        mUiSettings.setZoomControlsEnabled(false);//缩放按钮不可见
        mUiSettings.setMyLocationButtonEnabled(false);//不显示默认的定位按钮
        //地图视角设置为倾斜角度为 30 的视图
        mAMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 18, 30, 0)));
    }

    public void moveMapLocation(AMap mAMap, LatLng latLng){
        // Only the centre moves; the current zoom and tilt are kept.
        mAMap.clear();
        mAMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
    }

    public String getCity() {
        // All preference methods share the "location" file; city and address default to "".
        SharedPreferences preferences = mContext.getSharedPreferences("location", Context.MODE_PRIVATE);
        return preferences.getString("city", "");
    }
    public void setCity(String city) {
        SharedPreferences.Editor editor = mContext.getSharedPreferences("location", Context.MODE_PRIVATE).edit();
        editor.putString("city", city);
        // commit writes synchronously before returning.
        editor.commit();
    }

    public double getLatitude() {
        SharedPreferences preferences = mContext.getSharedPreferences("location", Context.MODE_PRIVATE);
        // Coordinates are stored as text. An absent or empty value reads as 0.0, and a non-numeric
        // stored string makes parseDouble throw NumberFormatException.
        return !TextUtils.isEmpty(preferences.getString("latitude", "")) ? Double.parseDouble(preferences.getString("latitude", "")):0.0;
    }
    public void setLatitude(double latitude) {
        SharedPreferences.Editor editor = mContext.getSharedPreferences("location", Context.MODE_PRIVATE).edit();
        // Stored in the double's string form, for example 39.9 becomes "39.9", which getLatitude
        // parses back.
        editor.putString("latitude", latitude+"");
        editor.commit();
    }

    public double getLongitude() {
        SharedPreferences preferences = mContext.getSharedPreferences("location", Context.MODE_PRIVATE);
        return !TextUtils.isEmpty(preferences.getString("longitude", "")) ? Double.parseDouble(preferences.getString("longitude", "")):0.0;
    }
    public void setLongitude(double longitude) {
        SharedPreferences.Editor editor = mContext.getSharedPreferences("location", Context.MODE_PRIVATE).edit();
        editor.putString("longitude", longitude+"");
        editor.commit();
    }

    public String getAddress() {
        SharedPreferences preferences = mContext.getSharedPreferences("location", Context.MODE_PRIVATE);
        return preferences.getString("address", "");
    }

    public void setAddress(String address) {
        SharedPreferences.Editor editor = mContext.getSharedPreferences("location", Context.MODE_PRIVATE).edit();
        editor.putString("address", address);
        editor.commit();
    }

    private double latitude = 0.0;
    private double longitude = 0.0;
    private String address;
    private String city;
    /**
     * Resets only these in-memory fields. The values in the location preferences stay, so
     * getLatitude and the other getters still return them, and city is left as it is.
     */
    public void clearData(){
        latitude = 0.0;
        longitude = 0.0;
        address = "";
    }

    public double getDistance(LatLng userpos, LatLng busipos) {
        // Converts degrees to radians, as Math.sin and Math.cos expect.
        double lat1 = userpos.latitude * (Math.PI / 180);
        double lng1 = userpos.longitude * (Math.PI / 180);
        double lat2 = busipos.latitude * (Math.PI / 180);
        double lng2 = busipos.longitude * (Math.PI / 180);

        double r = 6371.0d;
        // Spherical law of cosines on a 6371 km sphere, multiplied by 1000 to give metres.
        // Example: (0,0) to (1,0) gives acos(cos 1°) = 0.017453 rad, times 6,371,000 ≈ 111,195 m.
        double distance = Math.acos(Math.sin(lat1) * Math.sin(lat2) + Math.cos(lat1) * Math.cos(lat2) * Math.cos(lng2 - lng1))
                * r * 1000;
        return distance;
    }
}
