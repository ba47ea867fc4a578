package com.app.xmmj.group.alarm;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Vibrator;
import android.view.View;

import com.app.xmmj.app.App;

/**
 * 签到签退提醒: the alarm that AlarmManagerUtil sets (ALARM_ACTION). It vibrates and rings as its
 * flag says (OASignSetActivity: 1 vibrate, 2 ring, 3 both) and shows OAAlarmDialog over the screen
 * in front, if any; its button stops the ringing.
 */
public class OAAlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing flag reads as 0, so there is no vibration or ring, but the dialog is still
        // shown.
        int flag = intent.getIntExtra("flag", 0);
        if ((flag & 1) != 0) {
            ((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(1000);
        }
        // Kept final so the dialog's button can stop it. It is null when the flag has no ring bit
        // (2).
        final Ringtone ringtone = (flag & 2) != 0
                ? RingtoneManager.getRingtone(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)) : null;
        if (ringtone != null) {
            ringtone.play();
        }
        Activity activity = App.getCurrentRunningActivity();
        // With no screen in front there is no dialog. Vibration and ringing still start.
        if (activity == null) {
            return;
        }
        final OAAlarmDialog dialog = new OAAlarmDialog(activity);
        dialog.setTitle("提醒").setMessage("签到签退的时间到了");
        dialog.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ringtone != null) {
                    ringtone.stop();
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
