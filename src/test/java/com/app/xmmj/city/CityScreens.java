package com.app.xmmj.city;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.app.backend.BackendStandIn;
import com.app.xmmj.TestBackend;
import com.app.xmmj.app.App;
import com.app.xmmj.db.DaoSharedPreferences;

import java.lang.reflect.Field;

import org.json.JSONObject;
import org.robolectric.Robolectric;

/**
 * What the city tests share: a signed-in user, opening the screen that another one started,
 * and waiting for texts and list rows.
 */
final class CityScreens {

    private CityScreens() {
    }

    /** A fresh start with the backend stand-in and the state a login leaves: the user, its key. */
    static BackendStandIn signIn() throws Exception {
        // DaoSharedPreferences keeps the preferences of the first Application; each test has a new one.
        Field instance = DaoSharedPreferences.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        Field front = App.class.getDeclaredField("sCurrentRunningActivity");
        front.setAccessible(true);
        front.set(null, null);
        BackendStandIn backend = TestBackend.start();
        DaoSharedPreferences prefs = DaoSharedPreferences.getInstance();
        prefs.setUserId("7");
        prefs.setLoginName("13800138000");
        prefs.setCurrentTokenInfo("key-7");
        prefs.setCurrentTokenCode("key-7");
        prefs.setUserInfo(new JSONObject().put("member_id", "7").put("nickname", "Tester").put("avatar", "").toString());
        App.getInstance().setUserInfo(prefs.getUserInfo());
        return backend;
    }

    /** The screen that from started last, opened as the app would open it. */
    static <T extends Activity> T opened(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Waits until the first view of that id under root shows text, and returns it. */
    static TextView await(View root, int id, String text) {
        TestBackend.idleUntil("\"" + text + "\" on the screen", () -> {
            TextView view = (TextView) root.findViewById(id);
            return view != null && text.equals(view.getText().toString());
        });
        return (TextView) root.findViewById(id);
    }

    static TextView await(Activity activity, int id, String text) {
        return await(activity.getWindow().getDecorView(), id, text);
    }

    /** Waits until the list shows count rows below its headers, and returns the row at index (after the headers). */
    static View row(AdapterView<?> list, int count, int index) {
        TestBackend.idleUntil(count + " rows", () -> list.getAdapter() != null
                && list.getAdapter().getCount() >= count + headers(list));
        int position = index + headers(list);
        return list.getAdapter().getView(position, null, list);
    }

    /** Clicks the row at index (after the headers). */
    static void click(AdapterView<?> list, int index) {
        int position = index + headers(list);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static int headers(AdapterView<?> list) {
        return list instanceof android.widget.ListView ? ((android.widget.ListView) list).getHeaderViewsCount() : 0;
    }
}
