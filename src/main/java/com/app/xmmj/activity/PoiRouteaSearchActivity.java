/*
 * Shows one store from the "extra:shop_detail" parcelable: its name and address in text views,
 * plus a marker on an AMap map view when its latitude and longitude strings parse as numbers. The
 * navigate button builds a geo: URI from those coordinates and hands it to any app that handles
 * it. The activity forwards onCreate, onResume, onPause and onDestroy to the map view.
 */
package com.app.xmmj.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.city.bean.StoreDetail;
import com.app.xmmj.utils.TitleBuilder;

/**
 * 到门店去："extra:shop_detail" 的门店标在地图上，下面是店名和地址；
 * “导航到这里”把门店坐标交给手机上的地图应用。
 */
public class PoiRouteaSearchActivity extends BaseActivity implements View.OnClickListener {

    private MapView mMapView;
    private StoreDetail mStore;
    /**
     * Null when the store is missing or its coordinates are missing or unparsable. The navigate
     * button checks it before building the intent.
     */
    private LatLng mStoreLatLng;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.poi_route_search_activity);
        mMapView.onCreate(savedInstanceState);
    }

    @Override
    protected void findView() {
        new TitleBuilder(this).setTitleText("路线").setLeftImage(R.drawable.back_btn)
                .setLeftOnClickListener(this).build();
        mMapView = (MapView) findViewById(R.id.route_map_view);
        findViewById(R.id.route_navigate_btn).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        mStore = getIntent().getParcelableExtra("extra:shop_detail");
        // Without a store, the text, marker and coordinates stay unset, and navigating only shows
        // a toast.
        if (mStore == null) {
            return;
        }
        ((TextView) findViewById(R.id.route_store_name_tv)).setText(mStore.store_name);
        ((TextView) findViewById(R.id.route_store_address_tv)).setText(mStore.address);
        try {
            // A null string throws NullPointerException and non-numeric text throws
            // NumberFormatException. Either one leaves no coordinates and no marker.
            mStoreLatLng = new LatLng(Double.parseDouble(mStore.latitude), Double.parseDouble(mStore.longitude));
        } catch (NumberFormatException | NullPointerException e) {
            mStoreLatLng = null;
        }
        if (mStoreLatLng != null) {
            AMap map = mMapView.getMap();
            map.addMarker(new MarkerOptions().position(mStoreLatLng).title(mStore.store_name).snippet(mStore.address));
            // Jumps straight to the store without animation.
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(mStoreLatLng, 16));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.route_navigate_btn:
                if (mStoreLatLng == null) {
                    ToastUtil.show(this, "没有门店的位置");
                    return;
                }
                // The store name goes in parentheses after the query coordinates as a label; an
                // empty name adds nothing.
                String label = mStore == null || TextUtils.isEmpty(mStore.store_name) ? "" : "(" + mStore.store_name + ")";
                // Example: latitude 24.5, longitude 118.1 and name Shop A give
                // geo:24.5,118.1?q=24.5,118.1(Shop A).
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + mStoreLatLng.latitude + ","
                        + mStoreLatLng.longitude + "?q=" + mStoreLatLng.latitude + "," + mStoreLatLng.longitude + label));
                // With no app that handles geo: URIs, startActivity throws
                // ActivityNotFoundException, which becomes a toast here.
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    ToastUtil.show(this, "没有可用的地图应用");
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        // The map view is paused and destroyed before the activity's super calls, and it is
        // resumed after super.onResume.
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mMapView.onDestroy();
        super.onDestroy();
    }
}
