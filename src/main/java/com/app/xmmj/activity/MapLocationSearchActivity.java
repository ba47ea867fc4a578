/*
 * Lets the user pick a point on an AMap map, or one of the nearby shops passed in, and returns the
 * choice to the caller through setResult. onCreate finds the views and calls init, which reads the
 * intent flags, sets up the map with one marker per shop, prepares the marker icons and the
 * reverse geocoder, then starts the intro animation. When the one-shot location fix arrives, a
 * marker is pinned to the screen center and, once a zoom-in finishes, camera listening begins.
 * Dragging the map lifts the marker and hides the overlay views; stopping it sends a
 * reverse-geocode query whose answer fills the address text. The back, send and back-press paths
 * return either the map center or the automatic fix.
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
import android.util.Log;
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
import com.amap.api.services.core.AMapException;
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
import com.app.xmmj.bean.Shop;

import io.rong.message.LocationMessage;

import java.util.List;

/**
 * 地图定位选点页面，同时显示周边的商铺位置。
 */

public class MapLocationSearchActivity extends Activity implements  LocationSource, AMapLocationListener, AMap.OnCameraChangeListener,
        AMap.OnInfoWindowClickListener, AMap.InfoWindowAdapter, AMap.OnMarkerClickListener,
        View.OnClickListener, GeocodeSearch.OnGeocodeSearchListener {
    private AMap aMap;
    private MapView mapView;

    private List<Shop> mShops;
    private ImageLoader mImageLoader;
    private TextView mTitleTv;
    /**
     * Guards setMovingMarker so the icon swap and hide animation run once per drag; animMarker
     * clears it when the camera stops.
     */
    private boolean isMovingMarker = false;
    /**
     * Built lazily by animMarker on the first camera stop and restarted on later stops.
     */
    private ValueAnimator animator = null;
    /**
     * Center-marker icons: choose while idle, moving during a drag, success after an address is
     * found.
     */
    private BitmapDescriptor chooseDescripter, movingDescriptor, successDescripter;
    /**
     * Set by each accepted fix and null until then; the location button shows a toast while it is
     * null.
     */
    private LatLng myLocation = null;
    private Handler handler = new Handler();
    /**
     * Updated on every camera change; the send button returns it in preference to the automatic
     * fix.
     */
    private LatLng mTarget; //当前地图中心点
    private ImageView ivCircle;
    private RelativeLayout containerLayout;
    /**
     * Last accepted fix; the back paths return its coordinates together with mAutoLocationAddress.
     */
    private AMapLocation mALocation;
    /**
     * Handed in by the map through activate and cleared in deactivate, so fixes that arrive
     * afterwards don't update the blue dot.
     */
    private OnLocationChangedListener mListener;
    private AMapLocationClient mLocationClient;
    private AMapLocationClientOption mLocationOption;
    private GeocodeSearch geocodeSearch;


    /**
     * Created in addChooseMarker, so it stays null until the first fix; the camera callbacks check
     * for that.
     */
    private Marker centerMarker;
    private TextView tvCurLocation;
    private boolean mIsFromRong = false;
    /**
     * Only the first accepted fix writes tvCurLocation, so a later fix can't overwrite an address
     * shown by the geocoder.
     */
    private boolean isFirstAutoLocation = true;
    /**
     * Read from an intent extra; when true, the automatic address leaves out the POI name.
     */
    private boolean mIsShowStreed = false;
    /**
     * Taken from the "location" extra if present, then replaced on every accepted fix by a message
     * built from that fix.
     */
    private LocationMessage mMsg;

    /**
     * 自动定位得到的地址
     */
    private String mAutoLocationAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.poiaroundsearch_activity);
        mImageLoader = new ImageLoader(this);
        mapView = (MapView) findViewById(R.id.map);
        // The MapView must get the lifecycle call before init asks it for the map.
        mapView.onCreate(savedInstanceState);// 必须要写
        //获取商圈信息
        mShops = getIntent().getParcelableArrayListExtra("extra:shop_item");
        containerLayout = (RelativeLayout) findViewById(R.id.container);
        findViewById(R.id.location_iv).setOnClickListener(this);
        findViewById(R.id.back_layout).setOnClickListener(this);
        findViewById(R.id.send_iv).setOnClickListener(this);
        // Hidden by default; init shows it only in the chat case.
        findViewById(R.id.send_iv).setVisibility(View.GONE);

        mTitleTv = (TextView) findViewById(R.id.title_tv);
        tvCurLocation = (TextView) findViewById(R.id.location);
        // Runs after the views are found because it sets the title text and attaches the intro
        // circle to containerLayout.
        init();
    }

    /**
     * 初始化AMap对象
     */
    private void init() {

        // With no extras at all the title reads as going back home; with extras but no chat flag
        // the layout's title is kept.
        if (getIntent().getExtras() != null) {
            mIsShowStreed = getIntent().getBooleanExtra("extra:is_only_location_street", false);
            //标示是否是从联天对话中来的位置查询
            if (getIntent().getExtras().containsKey("extra:is_from_rong")) {
                mIsFromRong = getIntent().getBooleanExtra("extra:is_from_rong", false);
                if (mIsFromRong) {
                    mTitleTv.setText("返回");
                    findViewById(R.id.send_iv).setVisibility(View.VISIBLE);
                }
            }
        } else {
            mTitleTv.setText("返回主页");
        }

        // The null check makes setUpMap run only once for this map instance.
        if (aMap == null) {
            aMap = mapView.getMap();
            setUpMap();
        }
        if (getIntent().hasExtra("location")) {
            mMsg = (LocationMessage) getIntent().getParcelableExtra("location");
        }
        // A passed LocationMessage centers the camera at zoom 12 and hides send again, overriding
        // the chat flag handled above because this step runs later.
        if (mMsg != null) {
            findViewById(R.id.send_iv).setVisibility(View.GONE);
            CameraUpdate update = CameraUpdateFactory.newLatLngZoom(new LatLng(mMsg.getLat(),
                    mMsg.getLng()), 12);
            aMap.moveCamera(update);
        }
        // The icons must exist before the first fix, because addChooseMarker uses
        // chooseDescripter.
        movingDescriptor = BitmapDescriptorFactory
                .fromResource(R.drawable.icon_loaction_choose_moving);
        chooseDescripter = BitmapDescriptorFactory
                .fromResource(R.drawable.icon_loaction_choose);
        successDescripter = BitmapDescriptorFactory.fromResource(R.drawable.icon_usecarnow_position_succeed);
        // Queries to the geocoder are issued from onCameraChangeFinish and answered in
        // onRegeocodeSearched.
        geocodeSearch = new GeocodeSearch(this);//逆地理编码
        geocodeSearch.setOnGeocodeSearchListener(this);

        // Runs last so the circle overlay is added after the map and its listeners are set up.
        introAnimPrepare();
    }


    /**
     * 设置一些amap的属性
     */
    private void setUpMap() {
        // 自定义系统定位小蓝点
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory
                .fromResource(R.drawable.img_location_now));// 设置小蓝点的图标
        myLocationStyle.strokeWidth(0.0f);// 设置圆形的边框粗细
        // Zero fill combined with zero stroke leaves only the icon visible, with no accuracy
        // circle.
        myLocationStyle.radiusFillColor(0);
        aMap.setMyLocationStyle(myLocationStyle);
        // Enabling the location layer with this class as its source makes the map call activate,
        // which starts the location client.
        aMap.setLocationSource(this);// 设置定位监听
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false

        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setLogoPosition(AMapOptions.LOGO_POSITION_BOTTOM_RIGHT);
        uiSettings.setZoomControlsEnabled(false);

        // Starts at zoom 12; addChooseMarker later animates it to 17.
        CameraUpdate zoom = CameraUpdateFactory.zoomTo(12);
        aMap.moveCamera(zoom);

        // Each shop's title is packed as "store_name,slogo" and its snippet as "district
        // label,store_id,s_class_id". getInfoWindow and onInfoWindowClick split these strings with
        // limits 2 and 3, so their comma layout has to stay in step with this code.
        if (!CollectionUtil.isEmpty(mShops)) {
            for (int i = 0; i < mShops.size(); i++) {
                // 在对应的经纬度上添加一个Marker
                LatLng latLng = new LatLng(Double.parseDouble(mShops.get(i).latitude), Double.parseDouble(mShops.get(i).longitude));
                Marker marker = aMap.addMarker(new MarkerOptions().position(latLng)
                        .title(mShops.get(i).store_name + "," + mShops.get(i).slogo)
                        .snippet(mShops.get(i).business_district + "   " + mShops.get(i).label + ","
                                + mShops.get(i).store_id + "," + mShops.get(i).s_class_id)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.location_ic))
                        .visible(true)
                        .draggable(true));

                // Only the first shop's info window is opened at start.
                if (i == 0) {
                    marker.showInfoWindow();
                }
            }
        }

        aMap.setOnMarkerClickListener(this);
        aMap.setOnInfoWindowClickListener(this);
        aMap.setInfoWindowAdapter(this);
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        // Stops and destroys the location client and drops the listener, so no fixes are delivered
        // while the page is paused.
        deactivate();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // ivCircle is also removed when the intro animation ends; this call covers leaving the
        // page before that happens.
        containerLayout.removeView(ivCircle);
    }


    /**
     * 自动定位成功后的回调函数
     *
     * @param amapLocation
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // A null fix or any nonzero error code is ignored, leaving every field as it was.
        if (amapLocation == null || amapLocation.getErrorCode() != 0) {
            return;
        }
        mALocation = amapLocation;

        if (mListener != null) {
            mListener.onLocationChanged(mALocation);// 显示系统小蓝点
        }
        myLocation = new LatLng(mALocation.getLatitude(), mALocation.getLongitude());
        // The address is built by concatenating the fix's parts: province, city, district, road
        // and street, plus the POI name unless only the street is wanted.
        if (mIsShowStreed) {
            //自动定位到所在的经纬度
            mAutoLocationAddress = (mALocation.getProvince() + mALocation.getCity() + mALocation.getDistrict() + mALocation.getRoad() + mALocation.getStreet());
        } else {
            mAutoLocationAddress = (mALocation.getProvince() + mALocation.getCity() + mALocation.getDistrict() + mALocation.getRoad() + mALocation.getStreet() + mALocation.getPoiName());
        }

        if (isFirstAutoLocation) {
            isFirstAutoLocation = false;
            if (mIsShowStreed) {
                tvCurLocation.setText(mALocation.getProvince() + mALocation.getCity() + mALocation.getDistrict() + mALocation.getRoad() + mALocation.getStreet());
            } else {
                tvCurLocation.setText(mALocation.getProvince() + mALocation.getCity() + mALocation.getDistrict() + mALocation.getRoad() + mALocation.getStreet() + mALocation.getPoiName());
            }
        }

        // Runs on every accepted fix; each call adds another marker and moves the centerMarker
        // reference to it.
        addChooseMarker();

        Uri imgUri;
        // Builds a 250*250 static map image URI at zoom 16, centered on "lat,lng" of the fix, for
        // use as the image of the LocationMessage.
        imgUri = Uri.parse("http://apis.map.qq.com/ws/staticmap/v2").buildUpon()
                .appendQueryParameter("size", "250*250")
                .appendQueryParameter("key", "YOUR_QQ_MAP_KEY")
                .appendQueryParameter("zoom", "16")
                .appendQueryParameter("center", mALocation.getLatitude() + "," + mALocation.getLongitude())
                .build();
        // Overwrites any message that came in with the intent.
        mMsg = LocationMessage.obtain(mALocation.getLatitude(), mALocation.getLongitude(), mALocation.getPoiName(), imgUri);

    }

    /**
     * 在地图中心添加一个选择Marker
     */
    private void addChooseMarker() {
        // Positioning by pixels pins the marker to the middle of the MapView, so it stays at the
        // screen center while the camera moves under it.
        MarkerOptions options = new MarkerOptions().position(myLocation).icon(chooseDescripter);
        centerMarker = aMap.addMarker(options);
        centerMarker.setPositionByPixels(mapView.getWidth() / 2, mapView.getHeight() / 2);
        // After a one-second delay the camera zooms to 17 over one second. The camera listener is
        // registered only in onFinish, so this zoom never lifts the marker or triggers a geocode;
        // if the zoom is cancelled, the listener is never registered.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                CameraUpdate cameraUpdate = CameraUpdateFactory.zoomTo(17);
                aMap.animateCamera(cameraUpdate, 1000, new AMap.CancelableCallback() {
                    @Override
                    public void onFinish() {
                        aMap.setOnCameraChangeListener(MapLocationSearchActivity.this);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
        }, 1000);
    }

    /**
     * 激活定位
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        mListener = listener;
        // A client is built only when none exists; deactivate nulls it, so the next activate
        // builds a fresh one.
        if (mLocationClient == null) {
            //初始化定位
            mLocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            /**
             * 设置是否单次定位
             */
            mLocationOption.setOnceLocation(true);
            //设置定位回调监听
            mLocationClient.setLocationListener(this);
            //设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            mLocationClient.setLocationOption(mLocationOption);
            mLocationClient.startLocation();//启动定位
        }
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        // Clearing the listener first means a fix that still arrives skips the blue-dot update.
        mListener = null;
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        mLocationClient = null;
    }


    @Override
    public boolean onMarkerClick(Marker marker) {

        // Returning false keeps the map's default handling, which opens the marker's info window.
        return false;
    }

    /**
     * 监听点击infowindow窗口事件回调
     */
    @Override
    public void onInfoWindowClick(Marker marker) {
        Shop shop = new Shop();
        // Parses the packed strings written in setUpMap; for the snippet "A   B,7,3", split(",",
        // 3) gives ["A   B", "7", "3"], so store_id is "7" and s_class_id is "3".
        shop.store_name = marker.getTitle().split(",", 2)[0];
        shop.store_id = marker.getSnippet().split(",", 3)[1];
        shop.s_class_id = marker.getSnippet().split(",", 3)[2];
        // The returned Shop carries only the name, id and class id; its other fields keep their
        // defaults.
        setResult(RESULT_OK, new Intent().putExtra("extra:shop_item", shop));
        finish();
    }

    /**
     * 监听自定义infowindow窗口的infocontents事件回调
     */
    @Override
    public View getInfoContents(Marker marker) {
        // Returning null here lets getInfoWindow supply the whole window, frame included.
        return null;
    }

    /**
     * 监听自定义infowindow窗口的infowindow事件回调
     */
    @Override
    public View getInfoWindow(Marker marker) {
        View infoWindow = getLayoutInflater().inflate(
                R.layout.gdmap_poup_window, null);

        ImageView imageIv = (ImageView) infoWindow
                .findViewById(R.id.badge);
        // Without shops, the inflated layout is returned unfilled; with shops, every marker's
        // title and snippet are read in the packed format.
        if (!CollectionUtil.isEmpty(mShops)) {
            //显示店铺封面
            mImageLoader.DisplayImage(marker.getTitle().split(",", 2)[1], imageIv, null, false, true);

            String shopName = marker.getTitle().split(",", 2)[0];
            TextView shopTv = (TextView) infoWindow
                    .findViewById(R.id.title);
            //显示商铺名称
            SpannableString shopSpum = new SpannableString(shopName);
            shopSpum.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.title_color)), 0, shopSpum.length(), 0);
            shopTv.setTextSize(13);
            shopTv.setText(shopSpum);

            TextView mTextView = (TextView) infoWindow
                    .findViewById(R.id.addr_tv);
            //显示商铺详细地址
            SpannableString snipstring = new SpannableString(marker.getSnippet().split(",", 3)[0]);
            snipstring.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.subtitle_color)), 0, snipstring.length(), 0);
            mTextView.setTextSize(12);
            mTextView.setText(snipstring);


        }

        return infoWindow;
    }


    /**
     * 监听点击事件回调
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                // Back returns the automatic fix when one exists; without it no result is set
                // before finishing.
                if (mALocation != null) {
                    Intent intent = new Intent();
                    intent.putExtra("extra:location_lon", mALocation.getLongitude());
                    intent.putExtra("extra:location_lat", mALocation.getLatitude());
                    intent.putExtra("extra:location_address", mAutoLocationAddress);
                    setResult(RESULT_OK, intent);
                }
                finish();
                break;
            case R.id.send_iv:
                Intent intent = new Intent();
                // Send prefers the map center together with the text shown in tvCurLocation, falls
                // back to the automatic fix, and returns RESULT_OK with an empty intent when
                // neither exists.
                if (mTarget != null) {
                    intent.putExtra("extra:location_lon", mTarget.longitude);
                    intent.putExtra("extra:location_lat", mTarget.latitude);
                    intent.putExtra("extra:location_address", tvCurLocation.getText().toString().trim());
                } else if (mALocation != null) {

                    intent.putExtra("extra:location_lon", mALocation.getLongitude());
                    intent.putExtra("extra:location_lat", mALocation.getLatitude());
                    intent.putExtra("extra:location_address", mAutoLocationAddress);

                }
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.location_iv:
                // Animates back to the last fix without changing the zoom.
                if (myLocation != null) {
                    CameraUpdate cameraUpdate = CameraUpdateFactory.changeLatLng(myLocation);
                    aMap.animateCamera(cameraUpdate);
                } else {
                    ToastUtil.show(this, "无法定位");
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Sets the result from the automatic fix, then lets super close the page.
        if (mALocation != null) {
            Intent intent = new Intent();
            intent.putExtra("extra:location_lon", mALocation.getLongitude());
            intent.putExtra("extra:location_lat", mALocation.getLatitude());
            intent.putExtra("extra:location_address", mAutoLocationAddress);
            setResult(RESULT_OK, intent);
        }
        super.onBackPressed();
    }



    private void setMovingMarker() {
        // Repeated camera-change callbacks during one drag return here, so the hide animation
        // starts only once.
        if (isMovingMarker) {
            return;
        }
        isMovingMarker = true;
        centerMarker.setIcon(movingDescriptor);
        hideLocationView();
    }

    private void animMarker() {
        isMovingMarker = false;
        if (animator == null) {
            // Bounces the marker from half the map height up by 30 px and back, 150 ms each way
            // through one reversed repeat; with a height of 1000 the y goes 500, 470, 500.
            animator = ValueAnimator.ofFloat(mapView.getHeight() / 2, mapView.getHeight() / 2 - 30);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.setDuration(150);
            animator.setRepeatCount(1);
            animator.setRepeatMode(ValueAnimator.REVERSE);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    Float y = (Float) animation.getAnimatedValue();
                    centerMarker.setPositionByPixels(mapView.getWidth() / 2, Math.round(y));
                }
            });
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Runs both on natural completion and when endAnim calls end() early.
                    centerMarker.setIcon(chooseDescripter);
                }
            });
            animator.start();
        } else {
            // The cached animator keeps the height it was built with and is simply restarted.
            animator.start();
        }
    }

    private void endAnim() {
        // end() jumps to the final value and fires onAnimationEnd, which resets the icon to
        // choose.
        if (animator != null && animator.isRunning()) {
            animator.end();
        }
    }


    private void introAnimPrepare() {
        ivCircle = new ImageView(this);
        ivCircle.setImageResource(R.drawable.tunahome_imageview_bottom);
        FrameLayout.LayoutParams ivParam = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ivParam.gravity = Gravity.CENTER;
        containerLayout.addView(ivCircle, ivParam);
        // The pre-draw listener runs once, before the first frame. It removes itself, moves the
        // circle down by half the container height minus its own height, and doubles its scale;
        // returning false skips that frame so the circle is never drawn in its starting spot.
        ivCircle.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                ivCircle.getViewTreeObserver().removeOnPreDrawListener(this);
                ivCircle.setTranslationY(containerLayout.getHeight() / 2 - ivCircle.getHeight());
                ivCircle.setScaleX(2f);
                ivCircle.setScaleY(2f);
                return false;
            }
        });
        // Posting defers the intro until after the layout pass, when the heights used above are
        // known.
        containerLayout.post(new Runnable() {
            @Override
            public void run() {
                animIntroduce();
            }
        });
    }

    private void animIntroduce() {
        // Each animator targets the resting state: no translation and scale 1, over 400 ms.
        ObjectAnimator translateAnim = ObjectAnimator.ofFloat(ivCircle, "TranslationY", 0).setDuration(400);
        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(ivCircle, "ScaleX", 1).setDuration(400);
        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(ivCircle, "ScaleY", 1).setDuration(400);
        AnimatorSet animatorSet = new AnimatorSet();
        // When the set ends, the circle is removed and the map, address text, back button and
        // location button are made visible.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                containerLayout.removeView(ivCircle);
                mapView.setVisibility(View.VISIBLE);
                tvCurLocation.setVisibility(View.VISIBLE);
                findViewById(R.id.back_layout).setVisibility(View.VISIBLE);
                findViewById(R.id.location_iv).setVisibility(View.VISIBLE);
            }
        });
        animatorSet.start();
    }

    private void hideLocationView() {
        // Slides the address text and back layout up by twice their heights and the location
        // button down by twice its height; a 40 px view moves by 80 px.
        ObjectAnimator curTvTransAnim = ObjectAnimator.ofFloat(tvCurLocation, "TranslationY", -tvCurLocation.getHeight() * 2);
        ObjectAnimator backRLTransAnIm = ObjectAnimator.ofFloat((LinearLayout) findViewById(R.id.back_layout), "TranslationY", -((LinearLayout) findViewById(R.id.back_layout)).getHeight() * 2);
        ObjectAnimator circleTransAnim = ObjectAnimator.ofFloat((ImageView) findViewById(R.id.location_iv), "TranslationY", ((ImageView) findViewById(R.id.location_iv)).getHeight() * 2);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(curTvTransAnim, backRLTransAnIm, circleTransAnim);
        animatorSet.setDuration(200);
        animatorSet.start();
    }

    private void showLocationView() {
        // Returns all three views to zero translation, reversing hideLocationView.
        ObjectAnimator curTvTransAnim = ObjectAnimator.ofFloat(tvCurLocation, "TranslationY", 0);
        ObjectAnimator backRLTransAnIm = ObjectAnimator.ofFloat((LinearLayout) findViewById(R.id.back_layout), "TranslationY", 0);
        ObjectAnimator circleTransAnim = ObjectAnimator.ofFloat((ImageView) findViewById(R.id.location_iv), "TranslationY", 0);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(curTvTransAnim, backRLTransAnIm, circleTransAnim);
        animatorSet.setDuration(200);
        animatorSet.start();
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        // Records the center on every change; the first change of a drag switches the marker into
        // its moving state.
        mTarget = cameraPosition.target;
        System.out.println(mTarget.latitude + "center------" + mTarget.longitude);
        Log.e("MapTarget", "mTarget:" + mTarget.latitude + "?" + mTarget.longitude);
        if (centerMarker != null) {
            setMovingMarker();
        }
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // Asks for the address within 50 m of the stopped center in AMap coordinates. The query is
        // asynchronous, so the bounce and the view reveal start at once without waiting for it.
        LatLonPoint latLonPoint = new LatLonPoint(cameraPosition.target.latitude, cameraPosition.target.longitude);
        RegeocodeQuery regeocodeQuery = new RegeocodeQuery(latLonPoint, 50, GeocodeSearch.AMAP);
        geocodeSearch.getFromLocationAsyn(regeocodeQuery);
        if (centerMarker != null) animMarker();
        showLocationView();
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int resultCode) {
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int resultCode) {
        // A success code with no address shows no_result; any other code shows the network error
        // toast.
        if (resultCode == AMapException.CODE_AMAP_SUCCESS) {
            if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null) {
                // The bounce is ended before the success icon is set, because ending it resets the
                // icon to choose, and the reverse order would undo the success icon.
                endAnim();
                centerMarker.setIcon(successDescripter);
                RegeocodeAddress regeocodeAddress = regeocodeResult.getRegeocodeAddress();
                String address = regeocodeResult.getRegeocodeAddress().getFormatAddress();
                //去掉省、市、区后的短地址
                String shortAdd = address.replace(regeocodeAddress.getProvince(), "")
                        .replace(regeocodeAddress.getCity(), "")
                        .replace(regeocodeAddress.getDistrict(), "");

                // The full formatted address is shown, and this text is what the send button
                // returns with mTarget.
                tvCurLocation.setText(address);
                Log.e("MapLocation", "formatAddress   " + address);
                Log.e("MapLocation", "shortAdd   " + shortAdd);
            } else {
                ToastUtil.show(MapLocationSearchActivity.this, R.string.no_result);
            }
        } else {
            ToastUtil.show(MapLocationSearchActivity.this, R.string.error_network);
        }
    }
}
