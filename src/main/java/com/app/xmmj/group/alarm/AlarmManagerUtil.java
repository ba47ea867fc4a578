/*
 * Schedules and cancels one-shot wake-up alarms that broadcast ALARM_ACTION. setAlarm turns an
 * OAAlarmBean's hour and minute into the next matching wall-clock time and keys the PendingIntent
 * by the bean's id.
 */
package com.app.xmmj.group.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.util.Calendar;

public class AlarmManagerUtil {
    public static final String ALARM_ACTION = "com.app.xmmj.group.alarm";
    /**
     * @param context
     * @param bean    时间信息.
     */
    public static void setAlarm(Context context, OAAlarmBean bean) {
        // Starts from the current date and time in the default time zone and overwrites only the
        // time of day, so today's date is kept.
        Calendar calendar = Calendar.getInstance();
        //设置24小时制
        calendar.set(Calendar.HOUR_OF_DAY, bean.hour);
        calendar.set(Calendar.MINUTE, bean.minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        long intentTime = calendar.getTimeInMillis();
        long systemTime = System.currentTimeMillis();
        //如果时间已过,改为明天同一时间.
        if (systemTime > intentTime) {
            // For example, hour 8 and minute 30 at 09:00 gives today 08:30, which has passed, so
            // 86,400,000 ms are added; a target exactly equal to now is kept as it is.
            intentTime += AlarmManager.INTERVAL_DAY;//加24小时,开启明天当前时间的定时器
        }
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(ALARM_ACTION);
        intent.putExtra("flag", bean.flag);
        // Request code bean.id keeps alarms apart, and FLAG_CANCEL_CURRENT drops an earlier
        // PendingIntent with the same id and action, so the new flag extra takes effect.
        PendingIntent sender = PendingIntent.getBroadcast(context, bean.id, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        //API19以后,系统耗电管理优化,系统会把那些准时间间隔近的定时任务做合并操作.
        //所以为了确保到时间点任务回调的执行,系统需要区别对待,需要设置更精准的数据
        if (Build.VERSION.SDK_INT >= 19) {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, intentTime, sender);
        } else {
            alarmManager.set(AlarmManager.RTC_WAKEUP, intentTime, sender);
        }
    }

    public static void cancelAlarm(Context context, int flag) {
        Intent intent = new Intent(ALARM_ACTION);
        // Matching uses the action and the request code flag; extras play no part in PendingIntent
        // matching.
        PendingIntent sender = PendingIntent.getBroadcast(context, flag, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(sender);
    }
}
