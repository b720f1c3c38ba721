/*
 * Runs the Hijri date task twice, once against the local page server and once with nothing
 * listening, and checks the shared date string and loaded flag it leaves behind.
 */
package org.dormefen.coinforapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.time.chrono.HijrahDate;
import java.time.format.DateTimeFormatter;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.HijriPageServer;

@RunWith(RobolectricTestRunner.class)
public class RetreiveFeedTaskDateTest {

	private static void fetch() throws Exception {
		Global.IsDateLoaded = false;
		// The activity is built but not created, so its onCreate starts no second fetch; get waits
		// up to 20 seconds for the background part, and idling the main looper then delivers the
		// result.
		new RetreiveFeedTaskDate().execute(Robolectric.buildActivity(CityListActivity.class).get()).get(20, TimeUnit.SECONDS);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void servedPageGivesTodaysHijriDate() throws Exception {
		HttpServer server = HijriPageServer.start();
		try {
			fetch();
		} finally {
			server.stop(0);
		}
		assertEquals(DateTimeFormatter.ofPattern("d MMMM y", Locale.ENGLISH).format(HijrahDate.now()), Global.strHijriDate);
		assertTrue(Global.IsDateLoaded);
	}

	@Test
	public void failedFetchLeavesDateEmptyAndLoaded() throws Exception {
		Global.strHijriDate = "7 Rajab 1448";
		fetch();
		// With no server the fetch fails, yet the earlier value is replaced by an empty string and
		// the flag is still set, so loops that wait on it end.
		assertEquals("", Global.strHijriDate);
		assertTrue(Global.IsDateLoaded);
	}
}
