/*
 * Shows a map screen that places one marker per shop passed in the intent and lets the user pick a
 * shop or a location. Shop data is packed into each marker's title and snippet, and tapping a
 * shop's info window sends that shop back as the activity result. When the map starts location
 * through activate, onLocationChanged draws a pin fixed at screen centre. Each camera move then
 * lifts that pin and hides the overlays, and the end of a move bounces the pin, reverse-geocodes
 * the centre and shows the overlays again. When opened from chat, the send button passes a
 * LocationMessage built from the fix to the App's stored location callback.
 */
package com.app.xmmj.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapOptions;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ImageLoader;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.app.App;
import com.app.xmmj.bean.Shop;

import io.rong.message.LocationMessage;

import java.util.List;

/**
 * 附近地点
 *
 */
public class PoiAroundSearchActivity extends Activity implements LocationSource, AMapLocationListener,
        AMap.OnCameraChangeListener, AMap.OnInfoWindowClickListener, AMap.InfoWindowAdapter, AMap.OnMarkerClickListener,
        View.OnClickListener, GeocodeSearch.OnGeocodeSearchListener {

    /**
     * Loads each shop's logo into its info window, using the URL packed after the first comma of
     * the marker title.
     */
    private ImageLoader mImageLoader;

    private MapView mapView;
    private AMap aMap;
    /**
     * Listener the map hands over in activate; it is cleared in deactivate so that later fixes no
     * longer move the blue dot.
     */
    private LocationSource.OnLocationChangedListener mListener;
    private AMapLocationClient mLocationClient;
    private AMapLocationClientOption mLocationOption;
    private AMapLocation mALocation;

    /**
     * Shops from the "extra:shop_item" intent extra; may be null or empty, and then no shop
     * markers are added and info windows stay blank.
     */
    private List<Shop> mShops;

    private Marker centerMarker;
    private BitmapDescriptor successDescripter, chooseDescripter, movingDescriptor;
    private GeocodeSearch geocodeSearch;
    /**
     * Guard so that the many onCameraChange calls during one drag swap the pin icon and run the
     * hide animation only once; animMarker resets it.
     */
    private boolean isMovingMarker = false;
    /**
     * Bounce animator, built on first use and then restarted on each camera stop.
     */
    private ValueAnimator animator = null;
    /**
     * Last position fix; stays null until the first successful fix, and the locate button shows a
     * toast while it is null.
     */
    private LatLng myLocation = null;
    private Handler handler = new Handler();
    private TextView tvCurLocation;

    private boolean mIsFromRong = false;
    private TextView mTitleTv;
    /**
     * The message that the send button delivers: it comes from the "location" extra and is
     * replaced by a new one on every successful fix.
     */
    private LocationMessage mMsg;
    /**
     * Options reused for the centre pin; onLocationChanged fills in its icon and position before
     * addChooseMarker adds it to the map.
     */
    MarkerOptions centerMarkerOption= new MarkerOptions();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.poiaroundsearch_activity);
        mImageLoader = new ImageLoader(PoiAroundSearchActivity.this);

        mapView = (MapView) findViewById(R.id.map);
        // The MapView must get onCreate before getMap is called in init, and later lifecycle calls
        // are forwarded in onResume, onPause and onDestroy.
        mapView.onCreate(savedInstanceState);
        mShops = getIntent().getParcelableArrayListExtra("extra:shop_item");
        containerLayout = (RelativeLayout) findViewById(R.id.container);
        tvCurLocation = (TextView) findViewById(R.id.location);

        findViewById(R.id.location_iv).setOnClickListener(this);
        findViewById(R.id.back_layout).setOnClickListener(this);
        findViewById(R.id.send_iv).setOnClickListener(this);
        // The send button starts hidden and is shown only when the chat flag is set in init.
        findViewById(R.id.send_iv).setVisibility(View.GONE);
        mTitleTv = (TextView) findViewById(R.id.title_tv);
        init();
    }

    private void init() {
        // Three cases: no extras means it opened from home, so the back label says so; a true chat
        // flag shows the send button; other extras leave the defaults.
        if (getIntent().getExtras() == null) {
            mTitleTv.setText("返回主页");
        } else if (getIntent().getExtras().containsKey("extra:is_from_rong")) {
            mIsFromRong = getIntent().getBooleanExtra("extra:is_from_rong", false);
            if (mIsFromRong) {
                mTitleTv.setText("返回");
                findViewById(R.id.send_iv).setVisibility(View.VISIBLE);
            }
        }

        // setUpMap runs before the "location" check below, so a shared location's camera move
        // comes after the default zoom has been set.
        if (aMap == null) {
            aMap = mapView.getMap();
            setUpMap();
        }


        if (getIntent().hasExtra("location")) {
            mMsg = getIntent().getParcelableExtra("location");
        }
        // Viewing a received location hides sending and centres on it at zoom 12.
        if (null != mMsg) {
            findViewById(R.id.send_iv).setVisibility(View.GONE);
            LatLng latLng = new LatLng(mMsg.getLat(), mMsg.getLng());
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(latLng, 12);
            aMap.moveCamera(cameraUpdate);
        }
        movingDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.icon_loaction_choose_moving);
        chooseDescripter = BitmapDescriptorFactory.fromResource(R.drawable.icon_loaction_choose);
        successDescripter = BitmapDescriptorFactory.fromResource(R.drawable.icon_usecarnow_position_succeed);
        // Reverse-geocode results come back to onRegeocodeSearched on this activity.
        geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(this);
        introAnimPrepare();
    }

    /**
     * 设置一些amap的属性
     */
    private void setUpMap() {
        //自定义系统定位小蓝点
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // Zero stroke width and zero fill colour hide the accuracy circle, so only the icon is
        // drawn.
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.img_location_now));// 设置小蓝点的图标
        myLocationStyle.strokeWidth(0);// 设置圆形的边框粗细
        myLocationStyle.radiusFillColor(0);
        aMap.setMyLocationStyle(myLocationStyle);
        // Registering this activity as the location source makes the map call activate once the
        // location layer is enabled on the next line.
        aMap.setLocationSource(this);// 设置定位监听
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setLogoPosition(AMapOptions.LOGO_POSITION_BOTTOM_RIGHT);
        uiSettings.setZoomControlsEnabled(false);

        CameraUpdate mCameraUpdate = CameraUpdateFactory.zoomTo(12);
        aMap.moveCamera(mCameraUpdate);

        if (!CollectionUtil.isEmpty(mShops)) {
            for (int i = 0; i < mShops.size(); i++) {
                // Latitude and longitude are strings on Shop; Double.parseDouble throws if either
                // is null or not a number.
                LatLng latLng = new LatLng(Double.parseDouble(mShops.get(i).latitude),
                        Double.parseDouble(mShops.get(i).longitude));
                // Title is packed as "store_name,slogo" and snippet as "business_district
                // label,store_id,s_class_id"; getInfoWindow and onInfoWindowClick split them on
                // commas, so the fields before the ones they read must hold no comma.
                Marker marker =
                        aMap.addMarker(new MarkerOptions().position(latLng).title(mShops.get(i).store_name + "," + mShops.get(i).slogo).snippet(
                                mShops.get(i).business_district + "   " + mShops.get(i).label + "," + mShops.get(i).store_id + "," + mShops.get(i).s_class_id).icon(
                                BitmapDescriptorFactory.fromResource(R.drawable.location_ic)).visible(true).draggable(true));
                // Opens the first shop's info window at once, so one shop is labelled before any
                // tap.
                if (i == 0) {
                    marker.showInfoWindow();
                }
            }
        }
        // Zooms from 12 to 17 over 1000 ms, and the callback below runs whether the zoom ends or
        // is cut short.
        CameraUpdate cameraUpdate = CameraUpdateFactory.zoomTo(17);
        aMap.setOnMarkerClickListener(this);// 设置点击marker事件监听器
        aMap.setOnInfoWindowClickListener(this);// 设置点击infoWindow事件监听器
        aMap.setInfoWindowAdapter(this);// 设置自定义InfoWindow样式
        aMap.animateCamera(cameraUpdate, 1000, new AMap.CancelableCallback() {
            @Override
            public void onFinish() {
                // The camera listener is attached only after the first zoom animation finishes or is
                // cancelled, so that zoom does not switch the center pin into its moving state or
                // start a reverse geocode.
                aMap.setOnCameraChangeListener(PoiAroundSearchActivity.this);
            }

            @Override
            public void onCancel() {
                aMap.setOnCameraChangeListener(PoiAroundSearchActivity.this);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        deactivate();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // Removes the intro circle again, for the case where the activity is destroyed before the
        // intro animation has removed it.
        containerLayout.removeView(ivCircle);
    }

    @Override
    public void onLocationChanged(AMapLocation aLocation) {
        // A non-zero error code means the fix failed, so nothing is updated and the pin is not
        // added.
        if (aLocation.getErrorCode() != 0) {
            return;
        }
        mALocation = aLocation;
        // Runs before myLocation is reassigned below, so it takes the position kept from the
        // previous fix; addChooseMarker then pins the marker to screen pixels anyway.
        centerMarkerOption.position(myLocation).icon(chooseDescripter);
        if (mListener != null) {
            mListener.onLocationChanged(aLocation);// 显示系统小蓝点
        }

        myLocation = new LatLng(aLocation.getLatitude(), aLocation.getLongitude());

        StringBuffer buffer = new StringBuffer();
        // Road, street and POI name are joined with no separator, and StringBuffer writes any null
        // part as the text "null".
        buffer.append(aLocation.getRoad()).append(aLocation.getStreet()).append(aLocation.getPoiName());
        tvCurLocation.setText(buffer.toString());

        // Adds a new pin on each successful fix; because the client runs in single-fix mode, that
        // is once per activate.
        addChooseMarker();

        // Builds a URL for a 250 by 250 static map image centred on the fix at zoom 16, used as
        // the preview image of the chat location message.
        Uri bdMap = Uri.parse("http://apis.map.qq.com/ws/staticmap/v2").buildUpon().appendQueryParameter("size","250*250").appendQueryParameter("key","YOUR_QQ_MAP_KEY").appendQueryParameter("zoom","16").appendQueryParameter("center",aLocation.getLatitude()+","+aLocation.getLongitude()).build();
        mMsg = LocationMessage.obtain(aLocation.getLatitude(), aLocation.getLongitude(), aLocation.getPoiName(), bdMap);
    }

    private void addChooseMarker() {
        centerMarker = aMap.addMarker(centerMarkerOption);
        // Pixel positioning keeps the pin at the view centre while the map pans under it; for
        // example, a 1080 by 1600 view puts it at (540, 800).
        centerMarker.setPositionByPixels(mapView.getWidth() / 2, mapView.getHeight() / 2);
    }

    /**
     * 激活定位
     */
    @Override
    public void activate(LocationSource.OnLocationChangedListener listener) {
        mListener = listener;
        // A client is made only when none exists; deactivate destroys it and sets it to null, so
        // the next activate builds a new one and asks for a fresh fix.
        if (mLocationClient == null) {
            mLocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            // 设置定位监听
            mLocationClient.setLocationListener(this);
            // 设置为单次定位
            mLocationOption.setOnceLocation(true);
            // 设置定位模式为高精度模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // 设置定位参数
            mLocationClient.setLocationOption(mLocationOption);
            mLocationClient.startLocation();

        }
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        mListener = null;
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        mLocationClient = null;
    }

    @Override
    public View getInfoContents(Marker arg0) {
        // Never used for display, because getInfoWindow always returns a full view.
        return null;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // Inflates a fresh view on each call; with no shops it returns the layout unfilled.
        View infoWindow = getLayoutInflater().inflate(R.layout.gdmap_poup_window, null);
        ImageView mImageView = (ImageView) infoWindow.findViewById(R.id.badge);
        if (!CollectionUtil.isEmpty(mShops)) {
            mImageLoader.DisplayImage(marker.getTitle().split(",", 2)[1], mImageView, null, false, true);
            String titleStr = marker.getTitle().split(",", 2)[0];
            TextView mTitle = (TextView) infoWindow.findViewById(R.id.title);
            SpannableString spannableStringBuilder = new SpannableString(titleStr);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(
                    R.color.title_color));
            spannableStringBuilder.setSpan(foregroundColorSpan, 0, spannableStringBuilder.length(), 0);
            mTitle.setTextSize(13f);
            mTitle.setText(spannableStringBuilder);
            TextView mSnippet = (TextView) infoWindow.findViewById(R.id.addr_tv);

            // The limit of 3 keeps the district and label text in part 0; for example "Downtown
            // Snacks,42,7" gives "Downtown   Snacks", then "42" and "7".
            SpannableString spannableStringBuilder1 = new SpannableString(marker.getSnippet().split(",", 3)[0]);

            ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(getResources().getColor(
                    R.color.subtitle_color));
            spannableStringBuilder1.setSpan(foregroundColorSpan1, 0, spannableStringBuilder1.length(), 0);
            mSnippet.setTextSize(12f);
            mSnippet.setText(spannableStringBuilder1);

        }

        return infoWindow;
    }

    /**
     * 监听点击infowindow窗口事件回调
     */
    @Override
    public void onInfoWindowClick(Marker mr) {
        // Rebuilds only the name, id and class id from the marker strings; the caller gets these
        // three fields and no others.
        Shop shop = new Shop();

        shop.store_name = mr.getTitle().split(",", 2)[0];

        shop.store_id = mr.getSnippet().split(",", 3)[1];

        shop.s_class_id = mr.getSnippet().split(",", 3)[2];
        setResult(RESULT_OK, new Intent().putExtra("extra:shop_item", shop));
        finish();
    }

    /**
     * 监听点击marker事件回调
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning false lets the map apply its default handling of marker taps.
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.location_iv:
                if (myLocation != null) {
                    CameraUpdate update = CameraUpdateFactory.changeLatLng(myLocation);
                    aMap.animateCamera(update);
                } else {
                    ToastUtil.show(PoiAroundSearchActivity.this, "无法定位");
                }
                break;
            case R.id.send_iv:
                if (null != mMsg) {
                    // On success the stored callback gets the message and is then cleared; on
                    // failure the callback is kept.
                    App.getInstance().getLastLocationCallback().onSuccess(mMsg);
                    App.getInstance().setLastLocationCallback(null);
                } else {
                    App.getInstance().getLastLocationCallback().onFailure("定位失败");
                }
                finish();
                break;
        }
    }


    /*-------------------------------------动画-------------------------------------*/

    private RelativeLayout containerLayout;

    /**
     * Called on every camera change once the pin exists: swaps in the moving icon, re-centres the
     * pin and slides the overlays away.
     */
    private void setMovingMarker() {
        if (isMovingMarker)
            return;
        isMovingMarker = true;
        centerMarker.setIcon(movingDescriptor);
        centerMarker.setPositionByPixels(mapView.getWidth() / 2, mapView.getHeight() / 2);
        hideLocationView();
    }

    private void animMarker() {
        isMovingMarker = false;
        if (animator != null) {
            animator.start();
            return;
        }
        // Moves the pin's y position from half the height up 30 px and, with one reverse repeat,
        // back down over 2 × 150 ms; for example, in an 800 px tall view it goes 400 → 370 → 400.
        animator = ValueAnimator.ofFloat(mapView.getHeight() / 2, mapView.getHeight() / 2 - 30);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.setDuration(150);
        animator.setRepeatCount(1);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                Float v = (Float) animator.getAnimatedValue();
                centerMarker.setPositionByPixels(mapView.getWidth() / 2, Math.round(v));
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Shows the success icon when the bounce ends, even if the geocode has not
                // answered yet.
                centerMarker.setIcon(successDescripter);
            }
        });
        animator.start();
    }

    private void endAnim() {
        // Called when the geocode answers, so a bounce still running jumps to its end state.
        if (animator != null && animator.isRunning()) {
            animator.end();
        }
    }

    private ImageView ivCircle;

    private void introAnimPrepare() {
        ivCircle = new ImageView(this);
        ivCircle.setImageResource(R.drawable.tunahome_imageview_bottom);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        containerLayout.addView(ivCircle, params);
        // Runs once, before the first draw, when sizes are known: starts the circle half the
        // container height below, minus its own height, at double scale; for example, 1600 and 100
        // give 700 px down.
        ivCircle.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                ivCircle.getViewTreeObserver().removeOnPreDrawListener(this);
                ivCircle.setTranslationY(containerLayout.getHeight() / 2 - ivCircle.getHeight());
                ivCircle.setScaleX(2f);
                ivCircle.setScaleY(2f);
                // Returning false skips this one frame, so the circle is never drawn at its
                // position before the offset.
                return false;
            }
        });
        // post runs after layout, so animIntroduce starts from the offset and scale set in
        // onPreDraw.
        containerLayout.post(new Runnable() {
            @Override
            public void run() {
                animIntroduce();
            }
        });
    }

    private void animIntroduce() {
        final ObjectAnimator moveUp = ObjectAnimator.ofFloat(ivCircle, "TranslationY", 0);
        moveUp.setDuration(400);
        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(ivCircle, "ScaleX", 1f);
        scaleXAnim.setDuration(400);
        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(ivCircle, "ScaleY", 1f);
        scaleYAnim.setDuration(400);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(moveUp, scaleXAnim, scaleYAnim);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Removes the circle and shows the map, the label and both buttons once the intro
                // has finished.
                containerLayout.removeView(ivCircle);
                mapView.setVisibility(View.VISIBLE);
                tvCurLocation.setVisibility(View.VISIBLE);
                findViewById(R.id.back_layout).setVisibility(View.VISIBLE);
                findViewById(R.id.location_iv).setVisibility(View.VISIBLE);
            }
        });
        animatorSet.start();
    }
    private void hideLocationView(){
        // Label and back button slide up by twice their height and the locate button slides down
        // by twice its height, so all three leave the screen in 200 ms.
        ObjectAnimator curLocationHide = ObjectAnimator.ofFloat(tvCurLocation, "TranslationY", -tvCurLocation.getHeight()*2);
        ObjectAnimator backLayoutHide = ObjectAnimator.ofFloat((LinearLayout)findViewById(R.id.back_layout), "TranslationY", -((LinearLayout)findViewById(R.id.back_layout)).getHeight()*2);
        ObjectAnimator locateButtonHide = ObjectAnimator.ofFloat((ImageView)findViewById(R.id.location_iv), "TranslationY", ((ImageView)findViewById(R.id.location_iv)).getHeight()*2);
        AnimatorSet animatorSetHide = new AnimatorSet();
        animatorSetHide.playTogether(curLocationHide,backLayoutHide,locateButtonHide);
        animatorSetHide.setDuration(200);
        animatorSetHide.start();
    }
    private void showLocationView(){
        // Returns all three views to translation 0, undoing hideLocationView.
        ObjectAnimator curLocationHide = ObjectAnimator.ofFloat(tvCurLocation, "TranslationY", 0);
        ObjectAnimator backLayoutHide = ObjectAnimator.ofFloat((LinearLayout)findViewById(R.id.back_layout), "TranslationY", 0);
        ObjectAnimator locateButtonHide = ObjectAnimator.ofFloat((ImageView)findViewById(R.id.location_iv), "TranslationY", 0);
        AnimatorSet animatorSetHide = new AnimatorSet();
        animatorSetHide.playTogether(curLocationHide,backLayoutHide,locateButtonHide);
        animatorSetHide.setDuration(200);
        animatorSetHide.start();
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        // Camera moves before the first successful fix do nothing, because there is no pin yet.
        if (centerMarker != null)
            setMovingMarker();
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // Looks up the address at the new centre within 50 m; the answer arrives later in
        // onRegeocodeSearched.
        LatLonPoint latLonPoint = new LatLonPoint(cameraPosition.target.latitude, cameraPosition.target.longitude);
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 50f, "autonavi");
        geocodeSearch.getFromLocationAsyn(query);
        if (centerMarker != null)
            animMarker();
        showLocationView();
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
        // 1000 is the search service's success code; other codes show a network error toast.
        if (rCode == 1000) {
            if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null) {
                endAnim();
                centerMarker.setIcon(successDescripter);
                RegeocodeAddress regeocodeAddress = regeocodeResult.getRegeocodeAddress();
                String shortAddress = regeocodeResult.getRegeocodeAddress().getFormatAddress();
                // Removes the province, city and district names so that only the local part stays;
                // for example "ProvinceCityDistrictRoad 1" becomes "Road 1".
                shortAddress = shortAddress.replace(regeocodeAddress.getProvince(), "").replace(regeocodeAddress.getCity(), "").replace(regeocodeAddress.getDistrict(), "");
                tvCurLocation.setText(shortAddress);
            } else {
                ToastUtil.show(PoiAroundSearchActivity.this, R.string.no_result);
            }
        } else {
            ToastUtil.show(PoiAroundSearchActivity.this, R.string.error_network);
        }

    }

}
