package com.app.xmmj;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.app.backend.BackendStandIn;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command, not a test: mvn -B test -Dtest=StartApp (the normal test run
 * leaves it out). With the backend stand-in running, it launches the manifest's launcher
 * activity, follows the activities it starts, and writes the screen it reaches to
 * target/start.png. -Dbackend.answers=FILE hands the stand-in answers: a JSON object of
 * path -> results, e.g. {"index.php?act=login&op=index": {"key": "..."}}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
	// rounds of one second of the app's time in which no new screen opens before it stops
	private static final int QUIET_ROUNDS = 5;

	/**
	 * The answers are in place before any activity starts, so the app's first requests already get
	 * them.
	 */
	@BeforeClass
	public static void startBackend() throws Exception {
		BackendStandIn backend = BackendStandIn.start();
		String answers = System.getProperty("backend.answers");
		if (answers != null && !answers.isEmpty()) {
			JSONObject json = new JSONObject(new String(Files.readAllBytes(new File(answers).toPath()),
					StandardCharsets.UTF_8));
			for (Iterator<String> paths = json.keys(); paths.hasNext(); ) {
				String path = paths.next();
				// An object or array value goes over as its JSON text. A plain string value goes
				// over as its raw text, without quotes.
				backend.answer(path, JSONObject.wrap(json.get(path)).toString());
			}
		}
	}

	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		List<Activity> opened = new ArrayList<>();
		// The loop runs while an intent is pending or until QUIET_ROUNDS empty rounds have passed.
		// Each start resets the count, so the run ends 5 quiet seconds after the last screen
		// opened.
		for (int quiet = 0; intent != null || quiet < QUIET_ROUNDS; ) {
			if (intent != null) {
				// An intent no activity here resolves is dropped, but it still counts as a start
				// for the quiet count.
				ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
				if (info != null) {
					Class<? extends Activity> type = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
					// setup() runs the activity up to resumed and visible, so its decor view is
					// laid out before it is drawn.
					opened.add(Robolectric.buildActivity(type, intent).setup().get());
				}
				quiet = 0;
			} else {
				quiet++;
			}
			// This real-time pause lets the app's request threads answer before the looper is
			// idled.
			Thread.sleep(100);
			// One second of the main looper's time runs delayed posts, such as a splash's timer.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			// Only one started activity is taken per round; the others wait for later rounds.
			intent = shadowOf(app).getNextStartedActivity();
		}

		// The screen reached is the last opened activity that is not finishing.
		Activity screen = null;
		for (Activity activity : opened) {
			if (!activity.isFinishing()) {
				screen = activity;
			}
		}
		View decor = screen.getWindow().getDecorView();
		// The size comes from the decor's layout, about 720 × 1280 px at the configured
		// w360dp-h640dp-xhdpi (density 2).
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		// Only with GraphicsMode NATIVE does draw() put real pixels into the bitmap.
		decor.draw(new Canvas(bitmap));
		// This path is relative to the working directory, which under Maven is the module root.
		File png = new File("target", "start.png");
		try (OutputStream out = new FileOutputStream(png)) {
			// PNG is lossless, so the quality argument of 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("StartApp: reached " + screen.getClass().getName() + ", wrote " + png.getAbsolutePath()
				+ "; the backend stand-in got " + BackendStandIn.start().requests());
	}
}
