/*
 * Runs the app under Robolectric against the local Hijri page server and waits on the shared
 * IsDateLoaded flag before reading the list. The started timings activity is read back through its
 * text views, one label and value pair per row. The server is stopped in the finally block, so
 * port 80 is released even when a step throws.
 */
package org.dormefen.coinforapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.HijriPageServer;

/**
 * The start command, not a test (left out of the test run): with the Hijri page stand-in serving,
 * starts the launcher activity of the manifest, prints the city list and, given -Dcity=NAME, taps
 * that city and prints its timings screen.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	@SuppressWarnings("unchecked")
	public void launch() throws Exception {
		HttpServer server = HijriPageServer.start();
		try {
			Intent main = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("org.dormefen.coinforapp");
			// The cast is needed because the manifest lookup yields only a class name; the
			// launcher must also be a ListActivity for the next line's cast.
			Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(main.getComponent().getClassName());
			ListActivity cities = (ListActivity) Robolectric.buildActivity(launcher, main).setup().get();
			// Polls up to 200 times at 50 ms, about 10 seconds, idling the main looper each time
			// so the fetch's result is delivered there and can set the flag.
			for (int i = 0; i < 200 && !Global.IsDateLoaded; i++) {
				Thread.sleep(50);
				shadowOf(Looper.getMainLooper()).idle();
			}
			ListAdapter list = cities.getListAdapter();
			for (int i = 0; i < list.getCount(); i++) {
				System.out.println(list.getItem(i));
				// With no -Dcity given, getProperty returns null and no row matches, so nothing is
				// started and the method returns after printing the list.
				if (list.getItem(i).equals(System.getProperty("city")))
					shadowOf(cities.getListView()).performItemClick(i);
			}
			Intent next = shadowOf(cities).getNextStartedActivity();
			if (next == null)
				return;
			Activity timings = Robolectric.buildActivity(PrayTimingsActivity.class, next).setup().get();
			System.out.println("\n" + timings.getTitle() + "\n" + text(timings, R.id.TextView_Date));
			int[][] rows = { { R.id.TextView66, R.id.TextView_Imsak }, { R.id.TextView06, R.id.TextView_Fajr },
					{ R.id.TextView01, R.id.TextView_Sunrise }, { R.id.TextView02, R.id.TextView_Dhuhr },
					{ R.id.TextView03, R.id.TextView_Asr }, { R.id.TextView04, R.id.TextView_Maghrib },
					{ R.id.TextView05, R.id.TextView_Isha } };
			for (int[] row : rows)
				System.out.println(text(timings, row[0]) + "\t" + text(timings, row[1]));
		} finally {
			server.stop(0);
		}
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
