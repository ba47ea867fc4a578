package com.xiaomi.metoknlp;

/*
 * Part of the stand-in for the missing rest of com.xiaomi.metoknlp (its devicediscover/ manager
 * and handlers are the app's own files): what the context handed to DeviceDiscoverManager.start
 * implements to get the discovery report, as JSON text.
 */
public interface DiscoverCallback {
    void onResult(String result);
}
