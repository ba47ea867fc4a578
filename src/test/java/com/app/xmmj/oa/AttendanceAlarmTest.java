/*
 * Saves the sign-in reminder settings loaded from the backend, then starts the main screen and
 * fires the first scheduled alarm by hand. The alarm's work must run on the main looper before its
 * effects are checked: a vibration and a dialog with the fixed reminder message. The settings
 * answer asks for both shaking and ringing, and the saved request must keep shaking on.
 */
package com.app.xmmj.oa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.os.Vibrator;
import android.widget.TextView;

import com.app.backend.BackendStandIn;
import com.app.xmmj.R;
import com.app.xmmj.TestBackend;
import com.app.xmmj.activity.MainActivity;
import com.app.xmmj.oa.activity.OASignSetActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

/**
 * The sign-in reminder: saved on the reminder settings, it goes off at its time with the
 * vibration asked for and a dialog over the screen in front.
 */
@RunWith(RobolectricTestRunner.class)
public class AttendanceAlarmTest {

    @Test
    public void aSavedReminderGoesOffWithVibrationAndADialog() throws Exception {
        BackendStandIn backend = OAScreens.signIn();
        // Reminder times 08:50 and 18:05 are the two notice times, and shake "1" is what the saved
        // request must echo back.
        backend.answer("oa/v1.0/1037", new JSONObject().put("sign_start", "09:00").put("sign_end", "18:00")
                .put("notice_start", "08:50").put("notice_end", "18:05").put("shake", "1").put("ring", "1").toString());
        backend.answer("oa/v1.0/1033", "[]");
        OASignSetActivity settings = Robolectric.buildActivity(OASignSetActivity.class).setup().get();
        OAScreens.await(settings, R.id.sign_tv_check_in_remind, "08:50");

        // The title bar's right button saves; the screen finishes once the save request has been
        // answered.
        settings.findViewById(R.id.right_tv).performClick();
        TestBackend.idleUntil("the settings closing", settings::isFinishing);
        assertEquals("1", new JSONObject(backend.last("oa/v1.0/1033").body).getString("shake"));

        // Alarms are counted only after the main screen has started, so the test expects them to
        // be in place by then.
        Robolectric.buildActivity(MainActivity.class).setup();
        Context app = RuntimeEnvironment.getApplication();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // Two alarms are expected, one for each of the two notice times in the settings answer.
        assertEquals(2, alarms.getScheduledAlarms().size());
        // Sending the alarm's pending intent plays the part of the system firing it at its time.
        alarms.getNextScheduledAlarm().operation.send();
        // The work the alarm posts runs only when the main looper is idled, so the vibration and
        // dialog checks would fail without this.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        assertTrue(shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("签到签退的时间到了", ((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString());
    }
}
