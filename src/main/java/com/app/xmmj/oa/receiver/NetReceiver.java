package com.app.xmmj.oa.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

/**
 * Hears that the network (mobile or Wi-Fi) changed and tells the screen that set its handler, so
 * that it reads the connected Wi-Fi again.
 */
public class NetReceiver extends BroadcastReceiver {

    /** The message sent to the handler on a network change. */
    public static final int NET_CHANGED = 1;

    /**
     * Only one screen is told at a time; setting a handler replaces the last one. Pass null when
     * the screen goes away, or the static field keeps it referenced.
     */
    private static Handler sHandler;

    public static void setHandler(Handler handler) {
        sHandler = handler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // With no handler set, the change is dropped.
        if (sHandler != null) {
            sHandler.sendEmptyMessage(NET_CHANGED);
        }
    }
}
