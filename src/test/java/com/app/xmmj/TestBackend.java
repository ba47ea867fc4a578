package com.app.xmmj;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.content.FileProvider;

import com.amap.api.location.AMapLocationClient;
import com.app.backend.BackendStandIn;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * The tests' side of the backend stand-in (stubs/com/app/backend/BackendStandIn). The app's
 * requests run on their own threads (AsyncTaskEx) and post their answers to the main looper,
 * which Robolectric runs only when a test idles it: these methods idle it while they wait.
 */
public final class TestBackend {
	// idle rounds of 10 ms: about 10 s in all
	private static final int ROUNDS = 1000;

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
		AMapLocationClient.setPosition(null);
		try {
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
		for (int i = 0; i < ROUNDS; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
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
}
