package com.xiaomi.metoknlp.devicediscover;

/*
 * Part of the stand-in for the missing rest of com.xiaomi.metoknlp: gathers what a discovery found
 * (this device, its Wi-Fi, its gateway, the other devices and the public address) into a Report.
 */

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

class ReportBuilder {

    private final JSONObject mJson = new JSONObject();

    private ReportBuilder put(String name, Object value) {
        try {
            mJson.put(name, value);
        } catch (JSONException e) {
            // a name is never null here
        }
        return this;
    }

    ReportBuilder setModel(String model) {
        return put("model", model);
    }

    ReportBuilder setVersion(String version) {
        return put("version", version);
    }

    ReportBuilder setMacAddress(String mac) {
        return put("mac", mac);
    }

    ReportBuilder setSsid(String ssid) {
        return put("ssid", ssid);
    }

    ReportBuilder setBssid(String bssid) {
        return put("bssid", bssid);
    }

    ReportBuilder setRetryCount(int count) {
        return put("retry_count", count);
    }

    ReportBuilder setRetryInterval(long interval) {
        return put("retry_interval", interval);
    }

    ReportBuilder setRealIp(String ip) {
        return put("real_ip", ip);
    }

    ReportBuilder setGatewayId(String id) {
        return put("gateway_id", id);
    }

    ReportBuilder setGatewayInfo(String info) {
        return put("gateway_info", info);
    }

    ReportBuilder setDevices(List<?> devices) {
        return put("devices", new JSONArray(devices));
    }

    Report build() {
        return new Report(mJson);
    }
}
