package com.xiaomi.metoknlp.devicediscover;

/*
 * Part of the stand-in for the missing rest of com.xiaomi.metoknlp: looks for the devices of the
 * local network away from the main thread and hands them (see DeviceInfo.readArpTable) to handler
 * as message what.
 */

import android.content.Context;
import android.os.Handler;

class PollScheduler {

    static void schedule(Context context, final Handler handler, final int what) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                handler.obtainMessage(what, DeviceInfo.readArpTable()).sendToTarget();
            }
        }, "device-discover-poll").start();
    }
}
