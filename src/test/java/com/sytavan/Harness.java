/*
 * Gives the Robolectric tests one shared replacement server and a few helpers for driving screens.
 * start() is guarded by the estate.port property under a lock on System.class, so it does its work
 * once per JVM and every later call returns at once. The proxy and trust-store properties it sets
 * are what send the app's http and https calls to that server. offline() swaps the proxy port for
 * one with no listener, start(Class, ...) takes a screen through its lifecycle, and waitFor()
 * pumps the main looper so background loaders can post their results.
 */
package com.sytavan;

import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the replacement server (stubs/server) once per JVM on a free loopback port and points the JVM's http and
 * https proxies at it, trusting its key (made beside the test classes: target/estate.p12). The server is loaded by the
 * system class loader where it can be (as under surefire), so it outlives Robolectric's sandboxes; the "estate.port"
 * property marks it started.
 */
public class Harness {

	public static void start() {
		// The lock is on System.class, which every Robolectric sandbox shares, so two sandboxes
		// cannot both pass the property check and start a second server.
		synchronized (System.class) {
			if (System.getProperty("estate.port") != null) return;
			try {
				ClassLoader loader = ClassLoader.getSystemClassLoader();
				// Falls back to the test's own class loader when the system loader cannot see the
				// server classes.
				if (loader.getResource("estate/EstateServer.class") == null) loader = Harness.class.getClassLoader();
				// Two getParentFile() calls climb from estate/EstateServer.class to the classes
				// root, and the key store is looked for as a sibling of that root.
				File classes = new File(loader.getResource("estate/EstateServer.class").toURI()).getParentFile().getParentFile();
				String keystore = new File(classes.getParentFile(), "estate.p12").getPath();
				// Port 0 asks for any free port, and the returned object's toString() gives the
				// port actually bound, which every property below reuses.
				Object port = Class.forName("estate.EstateServer", true, loader).getMethod("start", int.class, String.class)
						.invoke(null, 0, keystore);
				// An empty http.nonProxyHosts sends even loopback hosts through the proxy.
				String[][] properties = { { "http.proxyHost", "127.0.0.1" }, { "http.proxyPort", port.toString() },
						{ "https.proxyHost", "127.0.0.1" }, { "https.proxyPort", port.toString() }, { "http.nonProxyHosts", "" },
						{ "javax.net.ssl.trustStore", keystore }, { "javax.net.ssl.trustStorePassword", "estate" },
						{ "javax.net.ssl.trustStoreType", "PKCS12" }, { "estate.port", port.toString() } };
				// estate.port is the last entry, so the guard above only sees it once all the
				// other properties are in place.
				for (String[] p : properties) System.setProperty(p[0], p[1]);
			} catch (Exception e) {
				throw new RuntimeException("the replacement server did not start", e);
			}
		}
	}

	/** Runs r with the http proxy at a port where nothing listens: no network. */
	public static void offline(Runnable r) {
		// Only http.proxyPort is swapped, and https.proxyPort keeps the server's port, so this
		// cuts off http requests only.
		String port = System.getProperty("http.proxyPort");
		System.setProperty("http.proxyPort", "1");
		try {
			r.run();
		} finally {
			// Restored in finally so that a failing assertion inside r cannot leave later tests
			// offline.
			System.setProperty("http.proxyPort", port);
		}
	}

	/** Starts screen with the extras given as name, value pairs. */
	public static <T extends Activity> T start(Class<T> screen, String... extras) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), screen);
		// Extras are read as alternating name and value strings, and an odd count makes extras[k +
		// 1] throw.
		for (int k = 0; k < extras.length; k += 2) i.putExtra(extras[k], extras[k + 1]);
		// setup() takes the activity through create, start, resume and visible before it is
		// returned.
		return Robolectric.buildActivity(screen, i).setup().get();
	}

	/** The text of the TextView id under root. */
	public static String text(View root, int id) {
		// Throws ClassCastException if the id is not a TextView.
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	public static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	/** Idles the main looper until cond holds; fails the test after ms milliseconds. */
	public static void waitFor(BooleanSupplier cond, long ms) {
		// The deadline is checked only after the condition, so a condition that already holds
		// passes even with ms of 0. Each round runs the pending main-thread work first.
		long end = System.currentTimeMillis() + ms;
		while (true) {
			ShadowLooper.idleMainLooper();
			if (cond.getAsBoolean()) return;
			if (System.currentTimeMillis() > end) fail("not done within " + ms + " ms");
			try {
				// The 10 ms sleep gives background threads time to finish between looper idles.
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}
}
