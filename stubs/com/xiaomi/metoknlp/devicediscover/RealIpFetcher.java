package com.xiaomi.metoknlp.devicediscover;

/*
 * Part of the stand-in for the missing rest of com.xiaomi.metoknlp: asks the discovery server
 * (the URL given to execute) for this device's public address and hands it, or null, to the
 * manager's handler as message 3.
 */

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

class RealIpFetcher extends AsyncTask<String, Void, String> {

    private final DeviceDiscoverManager mManager;

    RealIpFetcher(DeviceDiscoverManager manager) {
        mManager = manager;
    }

    @Override
    protected String doInBackground(String... urls) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(urls[0]).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"))) {
                String line = reader.readLine();
                return line == null ? null : line.trim();
            }
        } catch (IOException e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(String ip) {
        mManager.handler.obtainMessage(3, ip).sendToTarget();
    }
}
