/*
 * Opens attendance through a company home's sign button and its dialog, with the phone placed at a
 * fixed latitude and longitude for every test. One test answers the sign settings with a face
 * check, takes a photo through the camera screen and checks that the sign request carries the
 * uploaded photo's address, the position and the group id. The other answers a month of records,
 * opens the calendar and checks which days are marked and what a tapped day asks for. Backend
 * answers must be set before the attendance screen opens, since it asks for them as it starts.
 */
package com.app.xmmj.oa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.hardware.Camera;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.app.backend.BackendStandIn;
import com.app.xmmj.R;
import com.app.xmmj.TestBackend;
import com.app.xmmj.activity.MainActivity;
import com.app.xmmj.oa.activity.OAAttendanceActivity;
import com.app.xmmj.oa.activity.OAAttendanceMemberActivity;
import com.app.xmmj.utils.CustomCameraActivity;

import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

/**
 * Attendance, opened from a company home's sign button: clocking in where the phone's location
 * (the AMap stand-in) puts the user, with a face photo (the camera stand-in); my month's records
 * on the calendar (the calendar view stand-in).
 */
@RunWith(RobolectricTestRunner.class)
public class AttendanceTest {

    /**
     * Both requests are read back: the settings one for the position it sends, the sign one for
     * the whole clock-in.
     */
    private static final String SIGN_SETTING = "Api/Attendance/getSignTime";
    private static final String SIGN = "Api/Attendance/setSignRecord";

    /**
     * A fresh backend per test, made in setUp after signing in.
     */
    private BackendStandIn mBackend;

    @Before
    public void setUp() throws Exception {
        mBackend = OAScreens.signIn();
        // This position, 24.4798 and 118.0894, is what both the settings request and the sign
        // request must carry.
        AMapLocationClient.setPosition(new AMapLocation(24.4798, 118.0894));
    }

    @After
    public void tearDown() {
        AMapLocationClient.setPosition(null);
    }

    @Test
    public void clockingInWithAFacePhotoSendsThePhotoAndWhereThePhoneIs() throws Exception {
        // the group "5": one shift 09:00-18:00, face check, the office 50 m away (within 300 m)
        mBackend.answer(SIGN_SETTING, new JSONObject()
                .put("sign_pid", new JSONObject().put("id", "5").put("face_check", "2").put("earliest", "0")
                        .put("latest", "0").put("maneuver_open", "1").put("c_num", "0"))
                .put("sign_rule", new JSONArray().put(new JSONObject().put("type", "1").put("stime", "09:00").put("etime", "18:00")))
                .put("sign_detail", new JSONArray().put(new JSONObject().put("type", "2").put("set_id", "5")
                        .put("distance", 50).put("accuracy", "300").put("address", "星海大厦,思明区"))).toString());
        mBackend.answer("Api/Attendance/getRestTime", new JSONObject().put("detail", new JSONArray()
                .put(new JSONObject().put("is_work", "1"))).toString());
        // The backend clock is 08:30 today, half an hour before the shift starts, with no records
        // yet.
        mBackend.answer("Api/Attendance/getSignRecord", new JSONObject().put("now", todayAt(8, 30))
                .put("record_list", new JSONArray()).toString());
        mBackend.answer("Api/Attendance/getFillCardNum", new JSONObject().put("c_count", "0").toString());
        // The uploaded photo's address comes back here and has to reappear as face_img in the sign
        // request.
        mBackend.answer("Oa/OaPhoto/uploadPhotos", new JSONArray().put(new JSONObject().put("img", "http://img.example/face-7.png")).toString());
        mBackend.answer(SIGN, "{}");
        // A front-facing camera is registered at index 0 so that the camera screen has a front
        // camera to open for the face photo.
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);

        OAAttendanceActivity attendance = openAttendance();
        // The settings are asked for with the phone's position, so both coordinates are checked
        // against the one set in setUp, to within 1e-6.
        JSONObject asked = new JSONObject(TestBackend.awaitRequest(SIGN_SETTING).body);
        assertEquals(24.4798, asked.getDouble("lat"), 1e-6);
        assertEquals(118.0894, asked.getDouble("lng"), 1e-6);
        View signIn = await(attendance, R.id.signInLay);
        // The office is 50 m away and the allowed range is 300 m, so the screen reports being
        // inside the range of the address's first part.
        OAScreens.await(attendance, R.id.signinWifi, "已进入签到范围：星海大厦");

        signIn.performClick();
        // Confirming in the dialog is what starts the camera screen for a result.
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_btn).performClick();
        ShadowActivity.IntentForResult photo = shadowOf(attendance).getNextStartedActivityForResult();
        assertEquals(CustomCameraActivity.class.getName(), photo.intent.getComponent().getClassName());
        // The camera screen is built from the very intent that was started, so it gets the same
        // extras the attendance screen sent.
        CustomCameraActivity camera = Robolectric.buildActivity(CustomCameraActivity.class, photo.intent).setup().get();
        camera.findViewById(R.id.camera_take_tv).performClick();
        // The camera's result code and intent are handed back to the attendance screen as if the
        // camera had finished, which starts the upload and then the sign request.
        shadowOf(attendance).receiveResult(photo.intent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());

        JSONObject sent = new JSONObject(TestBackend.awaitRequest(SIGN).body);
        // The upload request must carry at least one part, the photo, before its returned address
        // is used.
        assertTrue(mBackend.last("Oa/OaPhoto/uploadPhotos").parts.size() > 0);
        assertEquals("http://img.example/face-7.png", sent.getString("face_img"));
        assertEquals(24.4798, sent.getDouble("lat"), 1e-6);
        assertEquals(118.0894, sent.getDouble("lng"), 1e-6);
        // The set_id is the id "5" of the sign group in the settings answer.
        assertEquals("5", sent.getString("set_id"));
    }

    @Test
    public void theCalendarMarksTheMonthsRecordsAndATappedDayAsksForItsShifts() throws Exception {
        // Year and month are taken from the device clock so the records fall in the month the
        // calendar opens on.
        Calendar now = Calendar.getInstance();
        String year = String.valueOf(now.get(Calendar.YEAR));
        // Calendar months start at 0, so one is added to get the month number the backend sends.
        String month = String.valueOf(now.get(Calendar.MONTH) + 1);
        // Day 2 is a normal day and day 3 has one late arrival; both records belong to group "5".
        mBackend.answer("Api/Attendance/getLateList", new JSONObject().put("late_list", new JSONArray()
                .put(new JSONObject().put("year", year).put("mouth", month).put("day", "2").put("pid", "5")
                        .put("is_normal", "1").put("normal_day", "1").put("late_num", "0"))
                .put(new JSONObject().put("year", year).put("mouth", month).put("day", "3").put("pid", "5")
                        .put("is_normal", "2").put("late_num", "1"))).toString());

        OAAttendanceActivity attendance = openAttendance();
        attendance.findViewById(R.id.totalTab).performClick();
        await(attendance, R.id.calendaTv).performClick();
        OAAttendanceMemberActivity records = OAScreens.opened(attendance, OAAttendanceMemberActivity.class);
        View calendar = records.findViewById(R.id.calendar);
        // Calendar cells are tagged with their day; a day with a record shows its number, a line
        // break and a dot, so day 3 reads "3\n●".
        TestBackend.idleUntil("the month's marks", () -> "3\n●".equals(((TextView) calendar.findViewWithTag(3)).getText().toString()));
        assertEquals("2\n●", ((TextView) calendar.findViewWithTag(2)).getText().toString());
        // Day 4 has no record, so only its number is shown.
        assertEquals("4", ((TextView) calendar.findViewWithTag(4)).getText().toString());

        calendar.findViewWithTag(3).performClick();
        JSONObject asked = new JSONObject(TestBackend.awaitRequest("Api/Attendance/getSignList").body);
        // The date is the year, the month padded to two digits and the day, so for month 5 the
        // string ends "0503".
        assertEquals(String.format(Locale.US, "%s%02d03", year, now.get(Calendar.MONTH) + 1), asked.getString("date"));
        // The pid "5" comes from day 3's record.
        assertEquals("5", asked.getString("pid"));
    }

    /** The company home's sign button, then the attendance entry of its sign dialog. */
    private OAAttendanceActivity openAttendance() throws Exception {
        // Each call builds a new main screen and company home, so each test starts from its own
        // screens.
        MainActivity main = OAScreens.openCompanyHome(mBackend);
        main.findViewById(R.id.ivSign).performClick();
        Dialog sign = ShadowDialog.getLatestDialog();
        sign.findViewById(R.id.master_attendance_tv).performClick();
        return OAScreens.opened(main, OAAttendanceActivity.class);
    }

    /** Waits until a view of that id is shown on the screen, and returns it. */
    private static View await(Activity activity, int id) {
        // Searching the decor view covers any view in the window, not only the content view.
        ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
        // A view can exist but be hidden, so the wait holds until it is both found and shown.
        TestBackend.idleUntil("a shown view " + activity.getResources().getResourceEntryName(id),
                () -> root.findViewById(id) != null && root.findViewById(id).isShown());
        // The view is looked up again after the wait, since the lambda's lookups are not kept.
        return root.findViewById(id);
    }

    /** Today at that time, in seconds, as the backend gives its clock. */
    private static long todayAt(int hour, int minute) {
        // Only hour, minute and second are changed, so the date stays today's.
        Calendar time = Calendar.getInstance();
        time.set(Calendar.HOUR_OF_DAY, hour);
        time.set(Calendar.MINUTE, minute);
        time.set(Calendar.SECOND, 0);
        // Milliseconds are not cleared, but dividing by 1000 drops them: 08:30 gives the second at
        // 08:30:00 exactly.
        return time.getTimeInMillis() / 1000;
    }
}
