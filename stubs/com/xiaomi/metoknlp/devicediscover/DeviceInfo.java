package com.xiaomi.metoknlp.devicediscover;

/*
 * Part of the stand-in for the missing rest of com.xiaomi.metoknlp: this device's Wi-Fi facts, as
 * the host's WifiManager gives them, and the devices of the local network as the ARP table
 * (/proc/net/arp) lists them, each by its MAC address.
 */

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;

class DeviceInfo {

    static final int WIFI_BSSID = 1;
    static final int WIFI_SSID = 2;

    private static WifiInfo connection(Context context) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifi == null ? null : wifi.getConnectionInfo();
    }

    static String getMacAddress(Context context) {
        WifiInfo info = connection(context);
        return info == null ? null : info.getMacAddress();
    }

    /** The BSSID (WIFI_BSSID) or the SSID (WIFI_SSID) of the Wi-Fi, or null. */
    static String getWifiInfo(Context context, int which) {
        WifiInfo info = connection(context);
        if (info == null) {
            return null;
        }
        return which == WIFI_BSSID ? info.getBSSID() : which == WIFI_SSID ? info.getSSID() : null;
    }

    static String getSelfId(Context context) {
        return getMacAddress(context);
    }

    /** The MAC address of the Wi-Fi's gateway, looked up in the ARP table, or null. */
    static String getGatewayId(Context context) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifi == null || wifi.getDhcpInfo() == null) {
            return null;
        }
        int ip = wifi.getDhcpInfo().gateway;
        String gateway = String.format(Locale.US, "%d.%d.%d.%d", ip & 0xff, (ip >> 8) & 0xff, (ip >> 16) & 0xff,
                (ip >> 24) & 0xff);
        for (String info : readArpTable().values()) {
            if (info.startsWith(gateway + " ")) {
                return info.substring(gateway.length() + 1);
            }
        }
        return null;
    }

    /** The devices of the ARP table: MAC address to "ip mac". */
    static HashMap<String, String> readArpTable() {
        HashMap<String, String> devices = new HashMap<>();
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/net/arp"))) {
            reader.readLine();
            for (String line; (line = reader.readLine()) != null; ) {
                String[] fields = line.trim().split("\\s+");
                if (fields.length >= 4 && !"00:00:00:00:00:00".equals(fields[3])) {
                    devices.put(fields[3], fields[0] + " " + fields[3]);
                }
            }
        } catch (IOException e) {
            // no ARP table here: no devices
        }
        return devices;
    }
}
