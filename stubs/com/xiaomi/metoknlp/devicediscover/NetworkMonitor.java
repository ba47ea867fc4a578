package com.xiaomi.metoknlp.devicediscover;

/*
 * Part of the stand-in for the missing rest of com.xiaomi.metoknlp: watches the host's
 * connectivity broadcasts on a thread of its own (through the app's ToggleHandler) and tells its
 * NetworkListener when the device joins or leaves a Wi-Fi; pause() stops telling until it is
 * started again.
 */

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.HandlerThread;

class NetworkMonitor {

    private static final int MSG_REFRESH = 1;
    private static final int MSG_TOGGLE = 2;

    private final Context mContext;
    private HandlerThread mThread;
    private ToggleHandler mHandler;
    private NetworkListener mListener;
    private boolean mEnabled = true;
    private Boolean mWifiConnected;
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            mHandler.sendEmptyMessage(MSG_REFRESH);
        }
    };

    NetworkMonitor(Context context) {
        mContext = context.getApplicationContext();
    }

    void start() {
        if (mThread == null) {
            mThread = new HandlerThread("network-monitor");
            mThread.start();
            mHandler = new ToggleHandler(this, mThread.getLooper());
            mContext.registerReceiver(mReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
        mHandler.obtainMessage(MSG_TOGGLE, Boolean.TRUE).sendToTarget();
    }

    void setListener(NetworkListener listener) {
        mListener = listener;
    }

    void pause() {
        if (mHandler != null) {
            mHandler.obtainMessage(MSG_TOGGLE, Boolean.FALSE).sendToTarget();
        }
    }

    void stop() {
        if (mThread != null) {
            mContext.unregisterReceiver(mReceiver);
        }
    }

    void release() {
        if (mThread != null) {
            mThread.quitSafely();
            mThread = null;
        }
    }

    void onToggle(boolean enabled) {
        mEnabled = enabled;
        if (enabled) {
            refresh(true);
        }
    }

    /** Tells the listener whether Wi-Fi is connected: when that changed, or always when force. */
    void refresh(boolean force) {
        if (!mEnabled) {
            return;
        }
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        boolean wifi = info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
        if (!force && mWifiConnected != null && mWifiConnected == wifi) {
            return;
        }
        mWifiConnected = wifi;
        NetworkListener listener = mListener;
        if (listener != null) {
            listener.onWifiChanged(wifi);
        }
    }
}
