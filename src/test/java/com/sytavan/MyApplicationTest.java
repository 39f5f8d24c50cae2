/*
 * Checks that the location client started when the application is created saves each position it
 * is given into SPUtils under "x" for longitude and "y" for latitude.
 */
package com.sytavan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.sytavan.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

	/** The location client started by MyApplication saves each reported location as "x" and "y". */
	@Test
	public void savesReportedLocation() {
		Context app = RuntimeEnvironment.getApplication();
		// Zero confirms no location is saved before the simulated fix.
		assertEquals(0.0, SPUtils.getLocate(app, "x"), 0);
		LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLongitude(117.27);
		location.setLatitude(31.86);
		location.setTime(System.currentTimeMillis());
		shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		// The GPS provider must be enabled first, or the simulated location would not reach a
		// listener.
		shadowOf(manager).simulateLocation(location);
		// Ten seconds of looper time lets the location client receive the fix and save it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertEquals(117.27, SPUtils.getLocate(app, "x"), 1e-9);
		assertEquals(31.86, SPUtils.getLocate(app, "y"), 1e-9);
	}
}
