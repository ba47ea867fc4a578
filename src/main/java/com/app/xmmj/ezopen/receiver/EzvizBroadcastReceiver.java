/*
 * Handles broadcasts from the system and the Ezviz SDK. A connectivity change makes the SDK
 * refresh its network state. A device-added broadcast shows a toast with the device ID. A
 * successful authorization fetches the access token and opens the camera list. The
 * notification-received action is matched but does nothing.
 */
package com.app.xmmj.ezopen.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.util.Log;

import com.app.xmmj.R;
import com.app.xmmj.app.App;
import com.app.xmmj.ezopen.activity.EZCameraListActivity;
import com.videogo.openapi.EzvizAPI;
import com.videogo.util.Utils;

/**
 * 萤石云SDK广播接收器
 */
public class EzvizBroadcastReceiver extends BroadcastReceiver {
    private final static String TAG = "EzvizBroadcastReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        // Logs the "message_extra" string of every broadcast; for actions that do not carry it,
        // this logs null.
        Log.v("-EzvizBroadcastReceiver","接收到的消息："+intent.getStringExtra("message_extra"));
        if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            EzvizAPI.getInstance().refreshNetwork();
        } else if (action.equals("com.videogo.action.ADD_DEVICE_SUCCESS_ACTION")) {
            Utils.showToast(context, context.getString(R.string.device_is_added, intent.getStringExtra("com.videogo.EXTRA_DEVICE_ID")));
        } else if (action.equals("com.videogo.action.OAUTH_SUCCESS_ACTION")) {
            Intent newIntent = new Intent(context,
                    EZCameraListActivity.class);
            // A receiver's context is not an activity, so startActivity needs
            // FLAG_ACTIVITY_NEW_TASK to launch the list from here.
            newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The token call runs before the list activity starts, and its return value is not
            // kept.
            App.getInstance().getOpenSDK().getEZAccessToken();
            context.startActivity(newIntent);
        } else if ("com.videogo.androidpn.NOTIFICATION_RECEIVED_ACTION".equals(action)) {
        }
    }
}
