/*
 * Drives the launcher through the app's screens. One test checks that tapping a city opens that
 * city's timings. The other runs a full alarm round trip: it picks an azan, switches on an Asr
 * alarm and relaunches the launcher with the alarm's saved intent, then checks the toast and the
 * player.
 */
package org.dormefen.coinforapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class CityListActivityTest {

	@Test
	public void tapOnCityOpensItsTimings() {
		CityListActivity cities = Robolectric.setupActivity(CityListActivity.class);
		// Position 2 is Riyadh, the third row of Global.ArrCityList.
		shadowOf(cities.getListView()).performItemClick(2);
		Intent next = shadowOf(cities).getNextStartedActivity();
		assertEquals("Riyadh", Robolectric.buildActivity(PrayTimingsActivity.class, next).setup().get().getTitle());
	}

	@Test
	public void alarmTellsPrayerAndCityAndPlaysPickedAzan() {
		Robolectric.setupActivity(CityListActivity.class);
		Intent jeddah = new Intent().putExtra("CITY_SELECTED_1", "Jeddah");
		PrayTimingsActivity timings = Robolectric.buildActivity(PrayTimingsActivity.class, jeddah).setup().get();
		timings.findViewById(R.id.btn_ChangeAzan).performClick();
		Intent azanList = shadowOf(timings).getNextStartedActivity();
		AzanListActivity azans = Robolectric.buildActivity(AzanListActivity.class, azanList).setup().get();
		// Position 1 stores AZAN as 1, which selects R.raw.azan2 in AZAN_SOUNDS.
		shadowOf(azans.getListView()).performItemClick(1);
		assertTrue(azans.isFinishing());

		timings.findViewById(R.id.ToggleButton_Asr).performClick();
		AlarmManager alarmManager = timings.getSystemService(AlarmManager.class);
		Intent fired = shadowOf(shadowOf(alarmManager).peekNextScheduledAlarm().operation).getSavedIntent();
		// Robolectric's media player only prepares sources that have registered media info; 500 is
		// the duration in milliseconds and 0 the preparation delay, so create succeeds and start
		// begins playing at once.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://org.dormefen.coinforapp/" + R.raw.azan2),
				new ShadowMediaPlayer.MediaInfo(500, 0));
		CityListActivity alarmed = Robolectric.buildActivity(CityListActivity.class, fired).setup().get();
		assertEquals("It is Asr time in Jeddah", ShadowToast.getTextOfLatestToast());
		assertEquals(R.raw.azan2, shadowOf(alarmed.player).getSourceResId());
		assertTrue(alarmed.player.isPlaying());
	}
}
