package com.app.xmmj;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.app.backend.BackendStandIn;
import com.app.xmmj.activity.MainActivity;
import com.app.xmmj.app.App;
import com.app.xmmj.db.DaoSharedPreferences;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

/**
 * The tests' side of the backend stand-in (stubs/com/app/backend/BackendStandIn). The app's
 * requests run on their own threads (AsyncTaskEx) and post their answers to the main looper,
 * which Robolectric runs only when a test idles it: these methods idle it while they wait.
 */
public final class TestBackend {
	// idle rounds of 10 ms: about 10 s in all
	private static final int ROUNDS = 1000;

	/**
	 * This class only holds static helpers and is never instantiated.
	 */
	private TestBackend() {
	}

	/**
	 * Starts the stand-in once, forgets earlier answers and requests, and returns it. It also
	 * forgets the FileProvider roots that an earlier test's files were under: FileProvider keeps
	 * them in a static cache, and each test has new folders. Nor is a position that an earlier
	 * test gave the location stand-in still reported.
	 */
	public static BackendStandIn start() {
		BackendStandIn backend = BackendStandIn.start();
		backend.reset();
		// null clears any position an earlier test set.
		AMapLocationClient.setPosition(null);
		try {
			// sCache is private and static, so it is reached by reflection. A failure becomes an
			// AssertionError, failing the test at its start.
			Field cache = FileProvider.class.getDeclaredField("sCache");
			cache.setAccessible(true);
			((Map<?, ?>) cache.get(null)).clear();
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
		return backend;
	}

	/** Idles the main looper until done holds; fails after about 10 s, naming what. */
	public static void idleUntil(String what, BooleanSupplier done) {
		// 1000 rounds, each an idle plus a 10 ms sleep, wait at least 10 s of real time.
		for (int i = 0; i < ROUNDS; i++) {
			// idle() runs only what is due now; it does not move the looper's clock, so delayed
			// posts stay queued.
			shadowOf(Looper.getMainLooper()).idle();
			// done is checked after the idle, so an answer already posted before the call counts
			// at once.
			if (done.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				// The interrupt flag is restored and waiting stops; the timeout error below is
				// still thrown.
				Thread.currentThread().interrupt();
				break;
			}
		}
		throw new AssertionError("timed out waiting for " + what
				+ "; the backend stand-in got " + BackendStandIn.start().requests());
	}

	/** Idles the main looper until the app has sent a request for path (as the stand-in matches it). */
	public static BackendStandIn.Request awaitRequest(String path) {
		BackendStandIn backend = BackendStandIn.start();
		idleUntil("a request for " + path, () -> backend.last(path) != null);
		return backend.last(path);
	}

	/**
	 * Waits until the Work tab's home (a company's or an organisation's) has asked for the
	 * member's posts and taken their answer (its flag of the request cleared).
	 */
	public static void awaitPosts(MainActivity main) {
		awaitRequest("oa/v1.0/1154");
		// mCurrentFragment is a private field of the Work tab, read by reflection.
		Object home = ReflectionHelpers.getField(main.getmFragment(), "mCurrentFragment");
		// ispermissionrequest stays true while the posts request is pending.
		idleUntil("the member's posts", () -> !ReflectionHelpers.<Boolean>getField(home, "ispermissionrequest"));
	}

	/** A fresh start with the stand-in and the state a login of user 7 leaves: the user, its key. */
	public static BackendStandIn signIn(JSONObject user) throws Exception {
		// DaoSharedPreferences keeps the preferences of the first Application; each test has a new one.
		Field instance = DaoSharedPreferences.class.getDeclaredField("sInstance");
		instance.setAccessible(true);
		instance.set(null, null);
		// Nor is a screen of an earlier test still in front.
		Field front = App.class.getDeclaredField("sCurrentRunningActivity");
		// App keeps its front activity in a static field, which would outlive the earlier test.
		front.setAccessible(true);
		front.set(null, null);
		BackendStandIn backend = start();
		DaoSharedPreferences prefs = DaoSharedPreferences.getInstance();
		prefs.setUserId("7");
		prefs.setLoginName("13800138000");
		// "key-7" is the key a login of user 7 gets, as user("7") answers it.
		prefs.setCurrentTokenInfo("key-7");
		prefs.setCurrentTokenCode("key-7");
		prefs.setUserInfo(user.toString());
		// App keeps its own copy of the user, separate from the preferences.
		App.getInstance().setUserInfo(prefs.getUserInfo());
		return backend;
	}

	/** The screen that from started last, opened as the app would open it. */
	public static <T extends Activity> T opened(Activity from, Class<T> type) {
		// getNextStartedActivity removes the intent it returns, so a second call sees the next
		// one.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		// Robolectric does not follow intents; building from the same intent gives the screen its
		// extras.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Waits until the first view of that id on the screen shows text, and returns it. */
	public static TextView await(Activity activity, int id, String text) {
		return await(activity.getWindow().getDecorView(), id, text);
	}

	/** Waits until the first view of that id under root shows text, and returns it. */
	public static TextView await(View root, int id, String text) {
		// While the view is absent or shows other text, waiting goes on; findViewById returns the
		// first match in depth order.
		idleUntil("\"" + text + "\" on the screen", () -> {
			TextView view = (TextView) root.findViewById(id);
			return view != null && text.equals(view.getText().toString());
		});
		// The view is looked up again after the wait and returned.
		return (TextView) root.findViewById(id);
	}

	/** The text of the view of that id on the screen. */
	public static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	/** The text of the view of that id under root. */
	public static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}
}
