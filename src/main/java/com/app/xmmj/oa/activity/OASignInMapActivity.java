/*
 * Shows an AMap map with the location layer and waits for a location fix that carries an address.
 * Enabling the layer makes AMap call activate, whose client reports fixes every 2 seconds to
 * onLocationChanged. The first fix with an address stops locating, stores the address and
 * coordinates in the sign-in bean, and shows a bottom popup. Confirming saves the map view as a
 * PNG, adds its file URI and the current time to the bean, passes the bean to OAFieldSignActivity
 * and closes. The map view's lifecycle is forwarded from this activity's callbacks.
 */
package com.app.xmmj.oa.activity;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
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
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.app.library.activity.BaseActivity;
import com.app.library.utils.DialogUtil;
import com.app.library.utils.ImageUtil;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.oa.bean.OASignInMapBean;
import com.app.xmmj.oa.util.OAImageUtils;
import com.app.xmmj.utils.TitleBuilder;
import com.app.xmmj.widget.PopupView;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class OASignInMapActivity extends BaseActivity implements
        View.OnClickListener, LocationSource, AMapLocationListener, AMap.OnMapScreenShotListener {

    private AMap mAMap;
    private MapView mMapView;
    /**
     * 中心点坐标
     */
    private LatLonPoint mCenterPoint = new LatLonPoint(24.45681847, 118.07351768);
    /**
     * AMap sets this listener through activate, and deactivate clears it. While it is null,
     * location results are ignored.
     */
    private LocationSource.OnLocationChangedListener mListener;
    private AMapLocationClient  mLocationClient;
    private AMapLocationClientOption mLocationOption;
    private TextView mTvAddress,  mTvCancel, mTvSure;
    private OASignInMapBean  mMapBean;
    private PopupView mPopupView;
    private Dialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.oa_activity_sign_in_map);
        TitleBuilder mTitleBuilder = new TitleBuilder(this);
        mTitleBuilder.setLeftText(R.string.back).setLeftOnClickListener(this)
                .setTitleText(R.string.sign_in).build();
        mMapView = findViewById(R.id.map);
        // The MapView needs the saved state here, and the lifecycle calls below, for the map to
        // work.
        mMapView.onCreate(savedInstanceState);
        if (mAMap == null) {
            mAMap = mMapView.getMap();
            MyLocationStyle mMyLocationStyle = new MyLocationStyle();
            mMyLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable
                    .img_location_now));
            // A zero stroke width and a transparent fill hide the accuracy circle around the
            // location icon, leaving only the icon.
            mMyLocationStyle.strokeWidth(0);
            mMyLocationStyle.radiusFillColor(Color.TRANSPARENT);
            mAMap.setMyLocationStyle(mMyLocationStyle);//设置定位蓝点的Style
            mAMap.setLocationSource(this); // 设置定位监听
            mAMap.setMyLocationEnabled(true); // 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
            UiSettings mSettings = mAMap.getUiSettings();
            mSettings.setLogoPosition(AMapOptions.LOGO_POSITION_BOTTOM_RIGHT);
            mSettings.setZoomControlsEnabled(false);
            mSettings.setMyLocationButtonEnabled(true);
            CameraUpdate mUpdate = CameraUpdateFactory.zoomTo(18);
            mAMap.moveCamera(mUpdate); //设置放大倍数
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }

    //重写MapView的onResume方法
    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    //重写MapView的onPause方法
    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
        // Stopping location here means no fixes arrive while the screen is paused.
        deactivate();
    }

    //重写MapView的onSaveInstanceState(Bundle outState)方法
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void findView() {

    }

    @Override
    protected void initialize() {
        mMapBean = new OASignInMapBean();
        // The popup's views are inflated without a parent and wrapped in PopupView, which shows
        // them at the bottom centre over the map.
        View view = LayoutInflater.from(this).inflate(R.layout.oa_popup_sign_in, null);
        mTvAddress = view.findViewById(R.id.sign_in_address);
        mTvCancel = view.findViewById(R.id.sign_in_cancel);
        mTvSure = view.findViewById(R.id.sign_in_sure);
        mTvCancel.setOnClickListener(this);
        mTvSure.setOnClickListener(this);
        mPopupView = new PopupView(this, view);
        mPopupView.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:
                finish();
                break;
            case R.id.sign_in_cancel:
                mPopupView.dismissView();
                break;
            case R.id.sign_in_sure:
                mPopupView.dismissView();
                // The blocking dialog is shown and dismissed around the synchronous capture in
                // getShot, so the user cannot tap the map meanwhile.
                showNotTouchDialog();
                String mPath = getShot();
                if (!TextUtils.isEmpty(mPath)) {
                    // The bean carries the screenshot as a file URI string built from the saved
                    // path.
                    mMapBean.setBitmap("file://" + mPath);
                    mMapBean.setTime(System.currentTimeMillis());
                    Bundle mBundle = new Bundle();
                    mBundle.putParcelable("extra:sign_in_map", mMapBean);
                    startIntent(OAFieldSignActivity.class, mBundle);
                    finish();
                }else {
                    ToastUtil.show(this, "截图失败请稍后再试...");
                }
                dismissNotTouchDialog();
                break;
            default:
                break;
        }
    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        mListener = onLocationChangedListener;
        // The client is built only once per activation. deactivate destroys it and sets it to
        // null, so the next activate builds a fresh one.
        if (mLocationClient == null) {
            mLocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            //设置定位回调监听
            mLocationClient.setLocationListener(this);
            //设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode
                    .Hight_Accuracy);
            //设置是否返回地址信息（默认返回地址信息）
            mLocationOption.setNeedAddress(true);
            //设置是否只定位一次,默认为false
            mLocationOption.setOnceLocation(false);
            //设置是否强制刷新WIFI，默认为强制刷新
            mLocationOption.setWifiActiveScan(true);
            //设置是否允许模拟位置,默认为false，不允许模拟位置
            mLocationOption.setMockEnable(false);
            //设置定位间隔,单位毫秒,默认为2000ms
            mLocationOption.setInterval(2000);
            mLocationClient.setLocationOption(mLocationOption);
            //启动定位
            mLocationClient.startLocation();
        }
    }

    @Override
    public void deactivate() {
        // Clearing the listener first makes onLocationChanged drop any result that still arrives.
        mListener = null;
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        mLocationClient = null;
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (mListener != null && amapLocation != null) {
            // Error code 0 means the fix succeeded. Any other code shows the error text, and
            // location keeps running.
            if (amapLocation.getErrorCode() == 0) {
                //定位成功回调信息，设置相关消息
                mListener.onLocationChanged(amapLocation);
                Double mLatitude = amapLocation.getLatitude();
                Double mLongitude = amapLocation.getLongitude();
                mCenterPoint = new LatLonPoint(mLatitude, mLongitude);
                String address = amapLocation.getAddress();
                // Only a fix with a non-empty address ends locating. Fixes without one just move
                // the location icon and update the centre point.
                if (!TextUtils.isEmpty(address)) {
                    deactivate();
                    mTvAddress.setText(address);
                    mMapBean.setAddress(address);
                    // The coordinate is stored as "latitude,longitude", so 24.5 and 118.1 give
                    // "24.5,118.1".
                    String mCoordinate = mLatitude + "," + mLongitude;
                    mMapBean.setCoordinate(mCoordinate);
                    mPopupView.showView(mMapView);
                }

            } else {
                String mErrText = "定位失败: " + amapLocation.getErrorInfo();
                ToastUtil.show(this, mErrText);
            }
        }
    }

    @Override
    public void onMapScreenShot(Bitmap bitmap) {
        if (bitmap != null) {
            // The screenshot is shrunk through ImageUtil.compress and stored in the bean as an
            // encoded string rather than a file path. If compress returns null, nothing is sent
            // and the popup is not dismissed.
            Bitmap mBitmap = ImageUtil.compress(bitmap, 140, 100);
            if (mBitmap != null) {
                mPopupView.dismissView();
                mMapBean.setBitmap(OAImageUtils.bitmap2String(mBitmap));
                mMapBean.setTime(System.currentTimeMillis());
                Bundle mBundle = new Bundle();
                mBundle.putParcelable("extra:sign_in_map", mMapBean);
                startIntent(OAFieldSignActivity.class, mBundle);
                finish();
            }
        }else {
            ToastUtil.show(this, "截图失败请稍后再试...");
        }
        dismissNotTouchDialog();

    }

    @Override
    public void onMapScreenShot(Bitmap bitmap, int i) {

    }

    /**
     * The dialog is created on first use and reused after that; calling this while it is already
     * showing does nothing.
     */
    public void showNotTouchDialog() {
        if (mDialog == null) {
            mDialog = DialogUtil.createCannotTouchDialog(this, "正在截图,请稍后...");
        }
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    public void dismissNotTouchDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    public  String getShot() {
        // Draws the map view, as it is laid out now, into a bitmap of the same width and height.
        Bitmap bitmap = Bitmap.createBitmap(mMapView.getWidth(), mMapView.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        mMapView.draw(canvas);
        FileOutputStream fos = null;
        String png = null;
        try {
            // Each file is named from the current time in milliseconds and placed under the
            // "dpw/img" folder of external storage.
            png = Environment.getExternalStorageDirectory() + "/dpw/img/" + System.currentTimeMillis() + ".png";
            fos = new FileOutputStream(png);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        if (null != fos) {
            // PNG is lossless, so the quality value 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            try {
                fos.flush();
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return png;
    }

}
