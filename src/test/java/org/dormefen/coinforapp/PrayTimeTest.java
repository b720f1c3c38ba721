/*
 * Checks PrayTime's output strings at fixed coordinates in time zone 3, using Shafii Asr, the
 * angle-based high-latitude adjustment and zero offsets.
 */
package org.dormefen.coinforapp;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.List;

import org.junit.Test;

public class PrayTimeTest {

	private static final double[] MAKKAH = { 21.4225, 39.8262 };
	private static final double[] RIYADH = { 24.7136, 46.6753 };

	private static List<String> times(int method, double[] city, int month, int day) {
		PrayTime prayTime = new PrayTime();
		prayTime.setCalcMethod(method);
		prayTime.setAsrJuristic(0);
		prayTime.setAdjustHighLats(3);
		prayTime.tune(new int[7]);
		// Calendar months count from 0, so month - 1 turns the 1-based month into the Calendar
		// field.
		return prayTime.getPrayerTimes(new GregorianCalendar(2026, month - 1, day), city[0], city[1], 3);
	}

	@Test
	public void makkahDayMatchesReference() {
		// With method 4, Maghrib equals sunset and Isha comes 90 minutes later: 06:32 pm plus 90
		// minutes gives 08:02 pm.
		assertEquals(Arrays.asList("05:09 am", "06:25 am", "12:28 pm", "03:53 pm", "06:32 pm", "06:32 pm", "08:02 pm"),
				times(4, MAKKAH, 3, 20));
	}

	@Test
	public void methodChoosesFajrAndIshaByAngleOrMinutes() {
		List<String> ummAlQura = times(4, RIYADH, 6, 21);
		assertEquals(Arrays.asList("03:33 am", "05:05 am", "11:55 am", "06:45 pm", "08:15 pm"),
				Arrays.asList(ummAlQura.get(0), ummAlQura.get(1), ummAlQura.get(2), ummAlQura.get(5), ummAlQura.get(6)));
		// ISNA's 15 degree Fajr angle is smaller than Umm al-Qura's 18.5, so Fajr comes later,
		// 03:52 am against 03:33 am.
		List<String> isna = times(2, RIYADH, 6, 21);
		assertEquals(Arrays.asList("03:52 am", "07:58 pm"), Arrays.asList(isna.get(0), isna.get(6)));
		List<String> mwl = times(3, RIYADH, 6, 21);
		assertEquals(Arrays.asList("03:36 am", "08:09 pm"), Arrays.asList(mwl.get(0), mwl.get(6)));
	}

}
