/*
 * Checks what JpushReceiver opens when a notification is tapped, once with MainActivity already
 * created and once with a task list that shows the app running. setUp clears the
 * DaoSharedPreferences singleton, starts the backend and stores a signed-in user 7. tap() sends
 * the opened-notification broadcast with a JSON extra and idles the main looper, so the receiver
 * has run before assertions. Each test then reads the next started Intent and builds or inspects
 * the screen it names, waiting for data from the backend.
 */
package com.app.xmmj.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.app.backend.BackendStandIn;
import com.app.xmmj.R;
import com.app.xmmj.TestBackend;
import com.app.xmmj.activity.CommunicationContactsActivity;
import com.app.xmmj.activity.MainActivity;
import com.app.xmmj.city.activity.CityMessageBoxOrderMessageActivity;
import com.app.xmmj.db.DaoSharedPreferences;

import cn.jpush.android.api.JPushInterface;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Tapping a push notification: the JPush service's broadcast reaches the app's JpushReceiver,
 * which opens the screen that the push's "type" names.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private BackendStandIn mBackend;
    private Application mApp;

    @Before
    public void setUp() throws Exception {
        // Clears the static sInstance by reflection so getInstance below builds a new instance
        // instead of reusing one from an earlier test.
        Field instance = DaoSharedPreferences.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        mBackend = TestBackend.start();
        mApp = RuntimeEnvironment.getApplication();
        DaoSharedPreferences prefs = DaoSharedPreferences.getInstance();
        // User id, both tokens and user info are set so screens see member 7 as signed in.
        prefs.setUserId("7");
        prefs.setCurrentTokenInfo("key-7");
        prefs.setCurrentTokenCode("key-7");
        prefs.setUserInfo(new JSONObject().put("member_id", "7").put("nickname", "Tester").put("avatar", "").toString());
    }

    @Test
    public void aFriendRequestPushTappedOnTheMainScreenOpensTheContactsOverTheMessagesTab() throws Exception {
        // The count "2" is what the new-friend dot waits on below.
        mBackend.answer("Communication/Friends/newFriendCount", "2");
        // Created before the tap, so the push finds the main screen present.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        tap(new JSONObject().put("type", 800).put("unread_count", 2));

        // The receiver both selects the Messages tab on the existing main screen and starts the
        // contacts screen.
        assertTrue(main.findViewById(R.id.main_tab_message_tv).isSelected());
        Intent contacts = shadowOf(mApp).getNextStartedActivity();
        assertEquals(CommunicationContactsActivity.class.getName(), contacts.getComponent().getClassName());
        View newFriends = main.findViewById(R.id.new_friend_msg_tv);
        // The dot appears only once the count request has been answered, so it is polled rather
        // than read at once.
        TestBackend.idleUntil("the new-friend dot", () -> newFriends.getVisibility() == View.VISIBLE);
    }

    @Test
    public void anOrderPushTappedWhileTheAppRunsOpensTheOrderMessages() throws Exception {
        mBackend.answer("Communication/Message/newOrderMessageList", new JSONArray().put(new JSONObject()
                .put("order_id", 31).put("message_title", "订单已发货").put("message_body", "您的订单已发货")
                .put("message_time", "2024-05-01").put("code", 100)).toString());
        // A running task with MainActivity as both top and base makes the app appear to be running
        // to code that reads ActivityManager tasks.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = task.baseActivity = new ComponentName(mApp, MainActivity.class);
        shadowOf((ActivityManager) mApp.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));

        tap(new JSONObject().put("type", 100));

        Intent box = shadowOf(mApp).getNextStartedActivity();
        assertEquals(CityMessageBoxOrderMessageActivity.class.getName(), box.getComponent().getClassName());
        // Built from the started Intent so it loads the order messages answered above.
        CityMessageBoxOrderMessageActivity messages = Robolectric.buildActivity(CityMessageBoxOrderMessageActivity.class, box).setup().get();
        TestBackend.idleUntil("the order message", () -> hasText(messages, "您的订单已发货"));
    }

    /** The broadcast that JPush sends when the user taps a notification with that extra. */
    private void tap(JSONObject extra) {
        // The extra goes in as the string form of the JSON under EXTRA_EXTRA, with the package as
        // category and an alert text.
        mApp.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).addCategory(mApp.getPackageName())
                .putExtra(JPushInterface.EXTRA_ALERT, "通知").putExtra(JPushInterface.EXTRA_EXTRA, extra.toString()));
        // Idling delivers the broadcast, so callers can assert right after tap returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean hasText(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches views whose text contains the string, ignoring case, anywhere
        // under the decor view.
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }
}
