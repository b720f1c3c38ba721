package org.dormefen.coinforapp;

import com.google.android.gms.ads.InterstitialAd;

import java.util.Calendar;

/**
 * State shared by the screens: the cities, the current city, the prayer-time calculator, the
 * Hijri date and the interstitial ad.
 */
class Global {

	static InterstitialAd interstitial;
	static boolean interstitial_isshown = false;
	static PrayTime prayers_data;
	static Calendar prayer_calendar;
	static int CURRENT_SELECTED_CITY = 0;
	static String strHijriDate = "";
	static boolean IsDateLoaded = false;
	// SharedPreferences file of the alarm flags, their city and the chosen azan
	static final String REGISTRY_NAME = "PrayerAlarms";

	// name, country, latitude, longitude, time zone
	static final String[][] ArrCityList = {
			{ "Makkah", "Saudi Arabia", "21.4225", "39.8262", "3" },
			{ "Madinah", "Saudi Arabia", "24.4686", "39.6142", "3" },
			{ "Riyadh", "Saudi Arabia", "24.7136", "46.6753", "3" },
			{ "Jeddah", "Saudi Arabia", "21.5433", "39.1728", "3" },
			{ "Dammam", "Saudi Arabia", "26.4207", "50.0888", "3" } };
}
