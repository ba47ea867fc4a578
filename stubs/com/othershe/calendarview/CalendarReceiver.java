package com.othershe.calendarview;

/*
 * Part of the stand-in for the missing rest of com.othershe.calendarview. Registered by a screen
 * for the local broadcast ACTION that CalendarView sends when a day is tapped; hands the day, as
 * a yyyyMMdd string in msg.obj, to the screen's Handler.
 */

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

public class CalendarReceiver extends BroadcastReceiver {

    public static final String ACTION = "com.calendar.broadcastreceiver.BROADCAST";
    static final String EXTRA_DATE = "date";

    private final Handler mHandler;

    public CalendarReceiver(Handler handler) {
        mHandler = handler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Message msg = mHandler.obtainMessage();
        msg.obj = intent.getStringExtra(EXTRA_DATE);
        mHandler.sendMessage(msg);
    }
}
