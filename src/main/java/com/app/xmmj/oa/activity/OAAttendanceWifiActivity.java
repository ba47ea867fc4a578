/*
 * Lets the user pick the currently connected Wi-Fi network as an office network and returns it,
 * with the device's location, to the calling screen. initialize shows the connection and starts
 * location updates with this activity as listener. It also hands uiHandler to NetReceiver so that
 * network changes refresh the display. The latest successful fix is kept in Latitude and
 * Longitude. The confirm button sets the WifiInfo and coordinates as the result only when both
 * coordinates are positive.
 */
package com.app.xmmj.oa.activity;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.oa.receiver.NetReceiver;
import com.app.xmmj.utils.LocationUtils;
import com.app.xmmj.utils.TitleBuilder;

public class OAAttendanceWifiActivity extends BaseActivity implements View.OnClickListener, AMapLocationListener {

    private TextView wifiName;

    private TextView wifiMac;

    private WifiInfo wifiInfo;

    private TextView noWifiHint;

    private View wifiLay;

    private double Latitude;

    private double Longitude;

    /**
     * Any message posted here, whatever its content, just re-reads the current connection.
     */
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            setWifiInfo();
        }
    };

    @Override
    protected void onCreate(Bundle arg0, String classTag) {
        setContentView(R.layout.oa_activity_attendance_wifi);
        new TitleBuilder(this).setLeftText(R.string.back).setTitleText("添加办公Wi-Fi").build();

    }

    @Override
    protected void findView() {
        wifiName = (TextView) findViewById(R.id.wifiName);
        wifiMac = (TextView) findViewById(R.id.wifiMac);
        noWifiHint = (TextView) findViewById(R.id.noWifiHint);
        wifiLay = findViewById(R.id.wifiLay);
        findViewById(R.id.comfirmBtn).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        setWifiInfo();
        getlocalLocation();
        NetReceiver.setHandler(uiHandler);
    }

    private void getlocalLocation() {
        LocationUtils.getInstance(this).activate(this, this);
    }

    private void setWifiInfo() {
        WifiManager wifiManager = (WifiManager) this.getSystemService(Context.WIFI_SERVICE);
        wifiInfo = wifiManager.getConnectionInfo();
        // An empty MAC address counts as no connection, so the hint is shown in place of the name
        // and BSSID.
        if (wifiInfo != null && !TextUtils.isEmpty(wifiInfo.getMacAddress())) {
            // The SSID can be reported wrapped in double quotes, so they are stripped for display.
            wifiName.setText(wifiInfo.getSSID().replace("\"", ""));
            wifiMac.setText(wifiInfo.getBSSID());
            noWifiHint.setVisibility(View.GONE);
            wifiLay.setVisibility(View.VISIBLE);
        } else {
            noWifiHint.setVisibility(View.VISIBLE);
            wifiLay.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.comfirmBtn) {
            Intent intent = new Intent();
            // A coordinate of zero or below, which is also the value before any successful fix,
            // counts as no location. In that case a toast is shown and no result is set.
            if (Latitude > 0 && Longitude > 0) {
                intent.putExtra("wifiInfo", wifiInfo);
                intent.putExtra("Latitude", Latitude);
                intent.putExtra("Longitude", Longitude);
                setResult(RESULT_OK, intent);
            } else {
                ToastUtil.show(this, "定位未成功，添加失败");
                finish();
            }
            finish();
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            // Only error code 0 updates the coordinates, so a failed fix leaves the last good one
            // in place.
            if (aMapLocation.getErrorCode() == 0) {
                Latitude = aMapLocation.getLatitude();
                Longitude = aMapLocation.getLongitude();
            }
        }
    }
}
