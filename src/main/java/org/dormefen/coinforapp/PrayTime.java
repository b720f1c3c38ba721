package org.dormefen.coinforapp;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * Computes one day's prayer times from the sun's position, in the order Fajr, Sunrise, Dhuhr, Asr,
 * Sunset, Maghrib, Isha, each as a 12-hour time such as "05:09 am".
 */
public class PrayTime {

	// By method number: {Fajr angle, Maghrib by minutes (1) or angle (0), Maghrib value,
	// Isha by minutes (1) or angle (0), Isha value}. Maghrib is 0 minutes after sunset by default.
	private static final double[][] METHODS = {
			{ 16, 0, 4, 0, 14 }, // 0 Jafari
			{ 18, 1, 0, 0, 18 }, // 1 Karachi
			{ 15, 1, 0, 0, 15 }, // 2 ISNA
			{ 18, 1, 0, 0, 17 }, // 3 Muslim World League
			{ 18.5, 1, 0, 1, 90 }, // 4 Makkah, Umm al-Qura
			{ 19.5, 1, 0, 0, 17.5 }, // 5 Egypt
			{ 18, 1, 0, 0, 17 }, // 6 Custom
			{ 17.7, 0, 4.5, 0, 14 }, // 7 Tehran
	};

	private double[] method = METHODS[4];
	private int asrJuristic; // 0 Shafii, 1 Hanafi
	private int adjustHighLats; // 0 none, 1 middle of the night, 2 one seventh, 3 angle-based
	private int[] offsets = new int[7];
	private double latitude;
	private double julianDate;

	public void setCalcMethod(int calcMethod) {
		method = METHODS[calcMethod];
	}

	public void setAsrJuristic(int asrJuristic) {
		this.asrJuristic = asrJuristic;
	}

	public void setAdjustHighLats(int adjustHighLats) {
		this.adjustHighLats = adjustHighLats;
	}

	/** Minutes added to each of the seven times, in their order. */
	public void tune(int[] offsets) {
		this.offsets = offsets;
	}

	public ArrayList<String> getPrayerTimes(Calendar date, double latitude, double longitude, double timezone) {
		this.latitude = latitude;
		julianDate = julian(date.get(Calendar.YEAR), date.get(Calendar.MONTH) + 1,
				date.get(Calendar.DAY_OF_MONTH)) - longitude / (15 * 24);

		// Each time is computed with the sun's position at a first guess of it, in local hours.
		double[] times = { sunAngleTime(method[0], 5, true), sunAngleTime(0.833, 6, true), midDay(12),
				asrTime(13), sunAngleTime(0.833, 18, false), sunAngleTime(method[2], 18, false),
				sunAngleTime(method[4], 18, false) };
		for (int i = 0; i < times.length; i++)
			times[i] += timezone - longitude / 15;

		if (adjustHighLats != 0) {
			// A twilight longer than its portion of the night (or never ending) is cut to it.
			double night = 24 - times[4] + times[1];
			double limit = nightPortion(method[0], night);
			if (!(times[1] - times[0] <= limit))
				times[0] = times[1] - limit;
			limit = nightPortion(method[2], night);
			if (method[1] == 0 && !(times[5] - times[4] <= limit))
				times[5] = times[4] + limit;
			limit = nightPortion(method[4], night);
			if (method[3] == 0 && !(times[6] - times[4] <= limit))
				times[6] = times[4] + limit;
		}
		if (method[1] == 1)
			times[5] = times[4] + method[2] / 60;
		if (method[3] == 1)
			times[6] = times[5] + method[4] / 60;

		ArrayList<String> result = new ArrayList<String>();
		for (int i = 0; i < times.length; i++)
			result.add(format(times[i] + offsets[i] / 60.0));
		return result;
	}

	private double nightPortion(double angle, double night) {
		return (adjustHighLats == 1 ? 0.5 : adjustHighLats == 2 ? 1 / 7.0 : angle / 60) * night;
	}

	// The sun's transit, in local hours.
	private double midDay(double hours) {
		return fixHour(12 - sunPosition(julianDate + hours / 24)[1]);
	}

	// When the sun is the given angle below the horizon, before or after noon.
	private double sunAngleTime(double angle, double hours, boolean beforeNoon) {
		double decl = sunPosition(julianDate + hours / 24)[0];
		double t = Math.toDegrees(Math.acos((-sin(angle) - sin(decl) * sin(latitude))
				/ (cos(decl) * cos(latitude)))) / 15;
		return midDay(hours) + (beforeNoon ? -t : t);
	}

	// When a shadow is its noon length plus 1 (Shafii) or 2 (Hanafi) times the object's length.
	private double asrTime(double hours) {
		double decl = sunPosition(julianDate + hours / 24)[0];
		double factor = asrJuristic + 1 + Math.tan(Math.toRadians(Math.abs(latitude - decl)));
		return sunAngleTime(-Math.toDegrees(Math.atan(1 / factor)), hours, false);
	}

	// The sun's declination in degrees and the equation of time in hours.
	private static double[] sunPosition(double jd) {
		double d = jd - 2451545.0;
		double g = 357.529 + 0.98560028 * d;
		double q = fix(280.459 + 0.98564736 * d, 360);
		double l = q + 1.915 * sin(g) + 0.020 * sin(2 * g);
		double e = 23.439 - 0.00000036 * d;
		double ra = Math.toDegrees(Math.atan2(cos(e) * sin(l), cos(l))) / 15;
		return new double[] { Math.toDegrees(Math.asin(sin(e) * sin(l))), q / 15 - fixHour(ra) };
	}

	private static double julian(int year, int month, int day) {
		if (month <= 2) {
			year -= 1;
			month += 12;
		}
		double a = Math.floor(year / 100.0);
		return Math.floor(365.25 * (year + 4716)) + Math.floor(30.6001 * (month + 1)) + day + 2 - a
				+ Math.floor(a / 4) - 1524.5;
	}

	private static String format(double hours) {
		int minutes = (int) Math.round(fixHour(hours) * 60) % (24 * 60);
		int hour = minutes / 60;
		return String.format(Locale.US, "%02d:%02d %s", (hour + 11) % 12 + 1, minutes % 60, hour < 12 ? "am" : "pm");
	}

	private static double sin(double degrees) {
		return Math.sin(Math.toRadians(degrees));
	}

	private static double cos(double degrees) {
		return Math.cos(Math.toRadians(degrees));
	}

	private static double fixHour(double hours) {
		return fix(hours, 24);
	}

	private static double fix(double value, double range) {
		return value - range * Math.floor(value / range);
	}
}
