package com.xiaomi.metoknlp.devicediscover;

/*
 * Part of the stand-in for the missing rest of com.xiaomi.metoknlp: told by NetworkMonitor when
 * the device joins or leaves a Wi-Fi; on joining, it starts the manager's discovery over (message
 * 1 to its handler).
 */
class NetworkListener {

    private final DeviceDiscoverManager mManager;

    NetworkListener(DeviceDiscoverManager manager) {
        mManager = manager;
    }

    void onWifiChanged(boolean connected) {
        if (connected) {
            mManager.handler.sendEmptyMessage(1);
        }
    }
}
