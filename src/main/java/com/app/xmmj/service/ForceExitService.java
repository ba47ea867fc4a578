/*
 * Registers a RongIM connection-status listener when the service is created and rebroadcasts every
 * status change with the action "com.app.xmmj.service.Broadcast". Binding is not supported, since
 * onBind returns null.
 */
package com.app.xmmj.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import io.rong.imkit.RongIMClientWrapper;
import io.rong.imlib.RongIMClient;

public class ForceExitService extends Service {

    @Override
     public void onCreate() {
        super.onCreate();
        RongIMClientWrapper.setConnectionStatusListener(connectionStatusListener);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private RongIMClient.ConnectionStatusListener connectionStatusListener = new RongIMClient.ConnectionStatusListener() {

        @Override
        public void onChanged(ConnectionStatus connectionStatus) {
            Intent intent = new Intent();
            intent.setAction("com.app.xmmj.service.Broadcast");
            // Receivers get the status as the int from getValue(), not as the enum.
            intent.putExtra("ConnectionStatus",connectionStatus.getValue());
            sendBroadcast(intent);
        }
    };
}
