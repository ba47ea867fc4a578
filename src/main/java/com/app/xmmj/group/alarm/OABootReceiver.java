/*
 * On any broadcast it receives, it reloads every stored alarm from the app's DAO and schedules
 * each one again through AlarmManagerUtil.setAlarm, skipping null entries; the intent's action is
 * not checked.
 */
package com.app.xmmj.group.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.app.xmmj.app.App;

import java.util.ArrayList;

/**
 * 开机启动广播.
 */
public class OABootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ArrayList<OAAlarmBean> list = App.getInstance().getDao().getAlarm();
        if (list != null && list.size()>0){
            for (OAAlarmBean bean : list){
                if (bean!=null){
                    AlarmManagerUtil.setAlarm(context,bean);
                }
            }
        }
    }
}
