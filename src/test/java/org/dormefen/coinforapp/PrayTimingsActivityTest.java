/*
 * Exercises the timings screen, opened with a city name extra. It covers the displayed times
 * against a fresh PrayTime, the method from settings, the alarm toggles with their
 * SharedPreferences flags and AlarmManager entries, sharing, up navigation and ads. Each test
 * first starts the launcher, and every timings screen is built straight from an intent rather than
 * through the list.
 */
package org.dormefen.coinforapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.ListPreference;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PrayTimingsActivityTest {

	private CityListActivity cities;

	@Before
	public void startApp() {
		// Creating the launcher sets Global.interstitial and starts the Hijri fetch, as on a real
		// app start.
		cities = Robolectric.setupActivity(CityListActivity.class);
	}

	private static PrayTimingsActivity open(String city) {
		Intent intent = new Intent().putExtra("CITY_SELECTED_1", city);
		return Robolectric.buildActivity(PrayTimingsActivity.class, intent).setup().get();
	}

	private static String text(PrayTimingsActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static ShadowAlarmManager alarms(PrayTimingsActivity activity) {
		return shadowOf(activity.getSystemService(AlarmManager.class));
	}

	@Test
	public void showsCityDateLabelsAndTimes() {
		PrayTimingsActivity activity = open("Riyadh");
		assertEquals("Riyadh", activity.getTitle());
		assertTrue(text(activity, R.id.TextView_Date).startsWith(new SimpleDateFormat("EEE, d MMM yyyy").format(new Date()) + "\n"));
		PrayTime prayTime = new PrayTime();
		prayTime.setAdjustHighLats(3);
		// The expected values come from PrayTime's defaults, method 4 and Shafii Asr, for today in
		// Riyadh at time zone 3.
		List<String> times = prayTime.getPrayerTimes(Calendar.getInstance(), 24.7136, 46.6753, 3);
		int[] labels = { R.id.TextView06, R.id.TextView01, R.id.TextView02, R.id.TextView03, R.id.TextView04, R.id.TextView05 };
		int[] values = { R.id.TextView_Fajr, R.id.TextView_Sunrise, R.id.TextView_Dhuhr, R.id.TextView_Asr, R.id.TextView_Maghrib, R.id.TextView_Isha };
		String[] names = { "Fajr", "Sunrise", "Dhuhr", "Asr", "Maghrib", "Isha" };
		// Index 4, sunset, is not shown on the screen; Maghrib is index 5.
		int[] indexes = { 0, 1, 2, 3, 5, 6 };
		for (int i = 0; i < names.length; i++) {
			assertEquals(names[i], text(activity, labels[i]));
			// The screen shows the same times with AM and PM in upper case.
			assertEquals(times.get(indexes[i]).toUpperCase(), text(activity, values[i]));
		}
		assertEquals("Imsak", text(activity, R.id.TextView66));
		// Imsak has no counterpart in PrayTime's list, so only its shape is checked: an hour from
		// 00 to 09, in the morning.
		assertTrue(text(activity, R.id.TextView_Imsak).matches("0\\d:\\d\\d AM"));
	}

	@Test
	public void methodFromSettingsChangesFajr() {
		String defaultFajr = text(open("Riyadh"), R.id.TextView_Fajr);
		shadowOf(cities).clickMenuItem(0);
		Intent opened = shadowOf(cities).getNextStartedActivity();
		assertEquals(SettingsActivity.class.getName(), opened.getComponent().getClassName());
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, opened).setup().get();
		((ListPreference) settings.findPreference("PREF_LIST")).setValue("2");
		assertNotEquals(defaultFajr, text(open("Riyadh"), R.id.TextView_Fajr));
	}

	@Test
	public void toggleOnSchedulesDailyAlarmAtPrayerTime() {
		PrayTimingsActivity activity = open("Makkah");
		String dhuhr = text(activity, R.id.TextView_Dhuhr);
		activity.findViewById(R.id.ToggleButton_Dhuhr).performClick();

		ScheduledAlarm alarm = alarms(activity).peekNextScheduledAlarm();
		Calendar at = Calendar.getInstance();
		at.setTimeInMillis(alarm.triggerAtTime);
		// HOUR_OF_DAY counts 0 to 23, so this pattern only matches a Dhuhr in the 12 o'clock hour,
		// such as 12:28 PM in Makkah.
		assertEquals(dhuhr, String.format("%02d:%02d PM", at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE)));
		assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
		Intent fired = shadowOf(alarm.operation).getSavedIntent();
		assertEquals(CityListActivity.class.getName(), fired.getComponent().getClassName());
		assertEquals("Dhuhr", fired.getStringExtra(CityListActivity.INTENT_PRAYER));
		assertEquals("Makkah", fired.getStringExtra(CityListActivity.INTENT_CITY));
		SharedPreferences registry = activity.getSharedPreferences(Global.REGISTRY_NAME, Context.MODE_PRIVATE);
		// The flag key is the upper-case prayer name, and CITYNAME records which city the flags
		// belong to.
		assertTrue(registry.getBoolean("DHUHR", false));
		assertEquals("Makkah", registry.getString("CITYNAME", ""));
		assertEquals("Dhuhr alarm is on", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void alarmsOfAnotherCityAreCancelledFirst() {
		open("Riyadh").findViewById(R.id.ToggleButton_Dhuhr).performClick();
		PrayTimingsActivity activity = open("Makkah");
		activity.findViewById(R.id.ToggleButton_Fajr).performClick();
		List<ScheduledAlarm> scheduled = alarms(activity).getScheduledAlarms();
		// Switching on a Makkah alarm cancels Riyadh's Dhuhr alarm and leaves only Fajr scheduled;
		// the Dhuhr flag set for Riyadh must not show as on in Makkah either.
		assertEquals(1, scheduled.size());
		assertEquals("Fajr", shadowOf(scheduled.get(0).operation).getSavedIntent().getStringExtra(CityListActivity.INTENT_PRAYER));
		assertFalse(((ToggleButton) open("Makkah").findViewById(R.id.ToggleButton_Dhuhr)).isChecked());
	}

	@Test
	public void toggleOffCancelsAlarmAndClearsFlag() {
		PrayTimingsActivity activity = open("Makkah");
		View asr = activity.findViewById(R.id.ToggleButton_Asr);
		asr.performClick();
		asr.performClick();
		assertTrue(alarms(activity).getScheduledAlarms().isEmpty());
		// The default passed is true, so false proves the flag was written off rather than never
		// set.
		assertFalse(activity.getSharedPreferences(Global.REGISTRY_NAME, Context.MODE_PRIVATE).getBoolean("ASR", true));
		assertEquals("Asr alarm is off", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void reopeningShowsTogglesOfItsCityOnly() {
		open("Makkah").findViewById(R.id.ToggleButton_Isha).performClick();
		assertTrue(((ToggleButton) open("Makkah").findViewById(R.id.ToggleButton_Isha)).isChecked());
		// Flags show only for the city held in CITYNAME, here Makkah, so Jeddah's Isha toggle
		// stays off.
		assertFalse(((ToggleButton) open("Jeddah").findViewById(R.id.ToggleButton_Isha)).isChecked());
	}

	@Test
	public void shareSendsTimingsThroughChooser() {
		PrayTimingsActivity activity = open("Makkah");
		shadowOf(activity).clickMenuItem(R.id.action_share);
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the plain send intent in EXTRA_INTENT; its text holds the Fajr line as
		// " Fajr : " plus the shown time, between line breaks.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("\n Fajr : " + text(activity, R.id.TextView_Fajr) + "\n"));
	}

	@Test
	public void homeGoesUpToCityList() {
		PrayTimingsActivity activity = open("Makkah");
		shadowOf(activity).clickMenuItem(android.R.id.home);
		assertEquals(CityListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void bannerLoadsAndInterstitialShowsOnce() {
		// The flag is static and survives earlier tests in the same process, so it is reset to let
		// this test see the first show.
		Global.interstitial_isshown = false;
		assertEquals("Ad", text(open("Makkah"), R.id.adView));
		open("Riyadh");
		// Two openings give one toast, so the interstitial is shown only once while the flag stays
		// set.
		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals("Ad", ShadowToast.getTextOfLatestToast());
	}
}
