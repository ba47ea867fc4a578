package com.xiaomi.metoknlp;

/*
 * Part of the stand-in for the missing rest of com.xiaomi.metoknlp: the discovery settings. The
 * app has no server for discovery reports, so discovery is off and the server address empty;
 * DeviceDiscoverManager then takes no step.
 */
public class NetConfig {

    private static final NetConfig INSTANCE = new NetConfig();

    public static NetConfig getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return false;
    }

    public String getServerUrl() {
        return "";
    }
}
