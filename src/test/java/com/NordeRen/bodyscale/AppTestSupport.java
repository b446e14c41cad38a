/*
 * Test helpers built around one shared replacement server and the app's asynchronous work.
 * server() starts ScaleServer lazily, once per JVM, and sets up properties and permissions on
 * every call, so each caller gets a ready app. until() and settle() drive Robolectric's paused
 * main looper in 20 ms steps, because results that background threads post only show up when the
 * looper is idled.
 */
package com.NordeRen.bodyscale;

import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import android.Manifest;
import android.os.AsyncTask;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.NordeRen.bodyscale.server.ScaleServer;

/**
 * Shared by the tests and the start: the replacement server (one a JVM, reached through api.base and the http
 * proxy settings) and waiting for the app's background work.
 */
public final class AppTestSupport {

	/**
	 * Shared by every test in the JVM and guarded by the synchronized server().
	 */
	private static ScaleServer server;

	private AppTestSupport() {
	}

	/**
	 * Starts the replacement server once and points the app at it; grants the manifest's permissions as an install
	 * does (HttpForObject reads the device id).
	 */
	public static synchronized ScaleServer server() {
		if (server == null) {
			server = ScaleServer.start();
		}
		// Runs on every call, not only when the server first starts, so each caller has the
		// properties in place.
		server.installProperties();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
				Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
				Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.READ_EXTERNAL_STORAGE);
		return server;
	}

	/** Runs the main looper until the condition holds (HttpForObject's background part runs on a real thread). */
	public static boolean until(BooleanSupplier condition) {
		// Gives up after 10 s and returns false, so the caller's assertTrue fails instead of
		// hanging.
		long end = System.currentTimeMillis() + 10000;
		do {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return true;
			}
			sleep(20);
		} while (System.currentTimeMillis() < end);
		return false;
	}

	/** Lets pending requests and posted work finish: runs the main looper for a while, and until no request runs. */
	public static void settle() {
		ThreadPoolExecutor requests = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		long start = System.currentTimeMillis();
		int quiet = 0;
		while (System.currentTimeMillis() - start < 10000) {
			shadowOf(Looper.getMainLooper()).idle();
			// Counts passes in a row with nothing running or queued in AsyncTask's pool. Any busy
			// pass resets the count to 0.
			quiet = requests.getActiveCount() == 0 && requests.getQueue().isEmpty() ? quiet + 1 : 0;
			// Needs three quiet passes (about 60 ms) and at least 600 ms in total, so work posted
			// just after a request ends still runs. After 10 s it returns without a word.
			if (quiet >= 3 && System.currentTimeMillis() - start >= 600) {
				return;
			}
			sleep(20);
		}
	}

	private static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			// Sets the interrupt flag again so callers can still see it.
			Thread.currentThread().interrupt();
		}
	}
}
