/*
 * Shows today's prayer times for one city and lets the user switch a daily alarm on or off for
 * each time. onCreate sets up the shared Global.prayers_data calculator. It then resolves the city
 * from the CITY_SELECTED_1 extra or Global.CURRENT_SELECTED_CITY, computes the times into the
 * strTime* fields and fills the views. The toggle handler, the share item and the alarm helpers
 * read those fields later, so they need onCreate to have run. Alarm state lives in the
 * Global.REGISTRY_NAME preferences as one boolean per prayer plus CITYNAME, the one city whose
 * alarms are live. scheduleAlarm and cancelAlarm must build the same request code for a prayer, so
 * that a cancel finds the alarm a schedule created.
 */
package org.dormefen.coinforapp;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.NavUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class PrayTimingsActivity extends Activity {

	/**
	 * Obtained in onCreate; both alarm helpers call it, so they cannot run before onCreate.
	 */
	private AlarmManager alarmManager;
	/**
	 * These hold display strings such as "05:20 AM", upper-cased in onCreate; onToggleClicked
	 * parses them back into hour, minute and marker using the first ':' and the space after it.
	 */
	private String strTimeImsak;
	private String strTimeFajr;
	private String strTimeSunrise;
	private String strTimeDhuhr;
	private String strTimeAsr;
	private String strTimeMaghrib;
	private String strTimeIsha;
	/**
	 * Name of the shown city, sent as the alarm's city extra and stored as CITYNAME; iSelectedCity
	 * is its row in Global.ArrCityList.
	 */
	String strSelectedCity;
	int iSelectedCity;
	@Override
	protected void onStart() {

		super.onStart();
		// The interstitial shows only if it has finished loading and the global flag is still
		// false; setting the flag makes every later onStart skip it, while an unloaded ad leaves
		// the flag false for a later try.
		if((!Global.interstitial_isshown) && Global.interstitial.isLoaded())
		{
			Global.interstitial.show();
			Global.interstitial_isshown = true;
		}					
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pray_timings);

		/////////////// Banner Ad
		AdView adView = (AdView) this.findViewById(R.id.adView);		
		
		// Devices added as test devices receive test ads instead of live ones.
		AdRequest adRequest=new AdRequest.Builder()
		        .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)		      
		        .addTestDevice("2171098C3EEC8DCBC2E9CF6CA6354C39")
		        .addTestDevice("BDAD9CD49A39E50E2444A132E61C05AA")
				.build();
		
		adView.loadAd( adRequest );
		
		SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);	
		Global.prayers_data = new PrayTime();
		// A missing PREF_LIST entry comes back as "" and is replaced by "4" before parsing; a
		// stored value that is not a number would make parseInt throw.
		String strTemp  = sharedPrefs.getString("PREF_LIST", "");
		if(strTemp == "")
			strTemp = "4";
		
		int calculation_method_for_prayer = Integer.parseInt(strTemp);
		Global.prayers_data.setCalcMethod(calculation_method_for_prayer);
		Global.prayers_data.setAsrJuristic(0);
		Global.prayers_data.setAdjustHighLats(3);
		int[] offsets = { 0, 0, 0, 0, 0, 0, 0 }; // {Fajr,Sunrise,Dhuhr,Asr,Sunset,Maghrib,Isha}
		// All-zero offsets leave every computed time as calculated, without per-prayer tuning.
		Global.prayers_data.tune(offsets);
				
		// current date
		Date now = new Date();
		// Global.prayer_calendar carries the date that getPrayerTimes uses, so the times are for
		// the day on which onCreate ran.
		Global.prayer_calendar = Calendar.getInstance();
		Global.prayer_calendar.setTime(now);
		
		setupActionBar();
		alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
		
		// //// change azan
		Button button = (Button) findViewById(R.id.btn_ChangeAzan);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent myIntent = new Intent(PrayTimingsActivity.this,	AzanListActivity.class);

				try {
					startActivity(myIntent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}			
		});

		Intent intent = getIntent();
		// The extra is a city name, and the loop finds its row by comparing column 0. An absent
		// name, or one that is not in the list, leaves iSelectedCity unchanged, which is 0 for a
		// new activity.
		strSelectedCity = intent.getStringExtra("CITY_SELECTED_1");
		int i;
		for(i =0;i<Global.ArrCityList.length; i++)
		{
			if((strSelectedCity!=null) && (strSelectedCity.equals(Global.ArrCityList[i][0])))
			{
				iSelectedCity = i;
				break;
			}
		}
		
		LinearLayout ll = (LinearLayout)findViewById(R.id.LinearLayout1);
		ll.setBackgroundResource(R.raw.madina);		
	
		// With no extra, the city last chosen (Global.CURRENT_SELECTED_CITY) is shown; with one,
		// that city becomes the new global choice.
		if(strSelectedCity == null)
		{
			 this.iSelectedCity = Global.CURRENT_SELECTED_CITY;
			 strSelectedCity = Global.ArrCityList[iSelectedCity][0];
		}
		else
			Global.CURRENT_SELECTED_CITY = this.iSelectedCity ;
		
		
		setTitle(strSelectedCity);
		
		// Columns 2, 3 and 4 of a city row hold latitude, longitude and time-zone offset as
		// strings; a value that is not a number makes parseDouble throw.
		double latitude = Double.parseDouble(Global.ArrCityList[iSelectedCity][2]);
		double longitude = Double.parseDouble(Global.ArrCityList[iSelectedCity][3]);
		double timezone = Double.parseDouble(Global.ArrCityList[iSelectedCity][4]);
		ArrayList<String> prayerTimes = Global.prayers_data.getPrayerTimes(Global.prayer_calendar, latitude, longitude, timezone);
		
		
		// Index 4 is not shown: the offsets comment above names it Sunset, and Maghrib is read
		// from index 5.
		strTimeFajr = prayerTimes.get(0).toUpperCase();
		strTimeImsak = this.getImsakTime(strTimeFajr);
		
		strTimeSunrise = prayerTimes.get(1).toUpperCase();
		strTimeDhuhr = prayerTimes.get(2).toUpperCase();
		strTimeAsr = prayerTimes.get(3).toUpperCase();
		strTimeMaghrib = prayerTimes.get(5).toUpperCase();
		strTimeIsha = prayerTimes.get(6).toUpperCase();
		
		
		Date todaysDate = new Date();
		// Uses the default locale. The Hijri text comes from Global.strHijriDate, which
		// RetreiveFeedTaskDate fills and leaves empty if its fetch or parse failed.
		SimpleDateFormat formatter = new SimpleDateFormat("EEE, d MMM yyyy");
		String formattedDate = formatter.format(todaysDate);
		
		//////// Setup Date 
		TextView editText = (TextView) findViewById(R.id.TextView_Date);
		editText.setText(formattedDate + "\n" +  Global.strHijriDate);
		
		//////// Setup Fajr
		editText = (TextView) findViewById(R.id.TextView_Fajr);
		editText.setText(strTimeFajr);
		editText.setGravity(Gravity.RIGHT);
		
		editText = (TextView) findViewById(R.id.TextView_Imsak);
		editText.setText(strTimeImsak);
		editText.setGravity(Gravity.RIGHT);
		
		
		//////// Setup Sunrise
		editText = (TextView) findViewById(R.id.TextView_Sunrise);
		editText.setText(strTimeSunrise);
		editText.setGravity(Gravity.RIGHT);
	
		//////// Setup Dhuhr
		editText = (TextView) findViewById(R.id.TextView_Dhuhr);
		editText.setText(strTimeDhuhr);
		editText.setGravity(Gravity.RIGHT);
		
		
		//////// Setup Asr
		editText = (TextView) findViewById(R.id.TextView_Asr);
		editText.setText(strTimeAsr);
		editText.setGravity(Gravity.RIGHT);
		
		//////// Setup Maghrib
		editText = (TextView) findViewById(R.id.TextView_Maghrib);
		editText.setText(strTimeMaghrib);
		editText.setGravity(Gravity.RIGHT);
		
		//////// Setup Isha
		editText = (TextView) findViewById(R.id.TextView_Isha);
		editText.setText(strTimeIsha);
		editText.setGravity(Gravity.RIGHT);
			
		SharedPreferences settings = getSharedPreferences(Global.REGISTRY_NAME, MODE_PRIVATE);
		String sharedCityName = settings.getString("CITYNAME", "");
		// Toggles show the stored flags only when those flags were saved for this city, because
		// the flags belong to whichever city CITYNAME names.
		if (sharedCityName.trim().equals(strSelectedCity)) {
			setToggleButtons();
		} else // alarms are stored for another city, show the toggles as off
		{
			((ToggleButton) findViewById(R.id.ToggleButton_Fajr)).setChecked(false);
			((ToggleButton) findViewById(R.id.ToggleButton_Sunrise)).setChecked(false);
			((ToggleButton) findViewById(R.id.ToggleButton_Dhuhr)).setChecked(false);
			((ToggleButton) findViewById(R.id.ToggleButton_Asr)).setChecked(false);
			((ToggleButton) findViewById(R.id.ToggleButton_Maghrib)).setChecked(false);
			((ToggleButton) findViewById(R.id.ToggleButton_Isha)).setChecked(false);						
		}
		decideDisplayLanguage();
	}

	/**
	 * Parses the hour and minute before the first space of a Fajr string, sets them on today's
	 * calendar and subtracts ten minutes: "05:20 AM" gives "05:10 AM", and "05:05 AM" gives "04:55
	 * AM" as the hour rolls back. The hour is set as HOUR_OF_DAY and printed with HH, so the
	 * result keeps the "hh:mm MARKER" shape that onToggleClicked parses.
	 */
	private String getImsakTime(String strFajr) {
		String[] strVals = strFajr.split(" ");
		strVals = strVals[0].split(":");
		
		Calendar calendar = Calendar.getInstance();			
		calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(strVals[0]));
		calendar.set(Calendar.MINUTE, Integer.parseInt(strVals[1]));
		calendar.set(Calendar.SECOND, 0);
		
		// Imsak is ten minutes before Fajr
		calendar.add(Calendar.MINUTE, -10);
		
		SimpleDateFormat df = new SimpleDateFormat("HH:mm aa");					
		String newTime = df.format(calendar.getTime());
		// Upper-casing and dropping dots turn a locale marker such as "p.m." into "PM", the exact
		// text onToggleClicked compares against.
		return newTime.toUpperCase().replace(".", "");
	}

	@Override
	public void onDestroy()  
	{  
	   super.onDestroy();  
	  
	}  

	/**
	 * Sets each toggle from its stored flag; a flag that was never saved reads as off.
	 */
	private void setToggleButtons() {
		SharedPreferences settings = getSharedPreferences(Global.REGISTRY_NAME, MODE_PRIVATE);
		boolean fajr_value = settings.getBoolean("FAJR", false);
		boolean imsak_value= settings.getBoolean("IMSAK", false);
		boolean sunrise_value = settings.getBoolean("SUNRISE", false);
		boolean dhuhr_value = settings.getBoolean("DHUHR", false);
		boolean asr_value = settings.getBoolean("ASR", false);
		boolean maghrib_value = settings.getBoolean("MAGHRIB", false);
		boolean isha_value = settings.getBoolean("ISHA", false);
		
		((ToggleButton) findViewById(R.id.ToggleButton_Fajr)).setChecked(fajr_value);
		((ToggleButton) findViewById(R.id.ToggleButton_Imsak)).setChecked(imsak_value);
		((ToggleButton) findViewById(R.id.ToggleButton_Sunrise)).setChecked(sunrise_value);
		((ToggleButton) findViewById(R.id.ToggleButton_Dhuhr)).setChecked(dhuhr_value);
		((ToggleButton) findViewById(R.id.ToggleButton_Asr)).setChecked(asr_value);
		((ToggleButton) findViewById(R.id.ToggleButton_Maghrib)).setChecked(maghrib_value);
		((ToggleButton) findViewById(R.id.ToggleButton_Isha)).setChecked(isha_value);
	}

	/**
	 * Reads the toggle's new checked state. When on, it parses the matching time string, converts
	 * it to a 24-hour hour, moves alarms away from any other city, schedules a daily alarm and
	 * records the flag and the city. When off, it cancels that prayer's alarm and clears its flag.
	 * An id that no case matches leaves prayerName and registryName empty.
	 */
	public void onToggleClicked(View view) {
		boolean on = ((ToggleButton) view).isChecked();
		
		String prayerName = "";
		String registryName = "";
		String ampm="";
		int hour = 0, minute = 0;
		if (on) {
			switch (view.getId())
			{
			case R.id.ToggleButton_Fajr:
				// For "05:20 AM", iStart is 2 and the hour parses "05" as 5; iEnd is 5, so the
				// minute parses "20" and the marker is "AM".
				int iStart = strTimeFajr.indexOf(":");
				String value = strTimeFajr.substring(0, iStart);
				hour = Integer.parseInt(value);
				// minutes
				int iEnd = strTimeFajr.indexOf(" ", iStart);
				minute = Integer.parseInt(strTimeFajr.substring(iStart + 1, iEnd));
				// Am / pm
				value = strTimeFajr.substring(iEnd + 1, strTimeFajr.length());
				ampm = value;
				prayerName ="Fajr";
				registryName = "FAJR";
				break;
				
			case R.id.ToggleButton_Imsak:
				iStart = strTimeImsak.indexOf(":");
				value = strTimeImsak.substring(0, iStart);
				hour = Integer.parseInt(value);
				// minutes
				iEnd = strTimeImsak.indexOf(" ", iStart);
				minute = Integer.parseInt(strTimeImsak.substring(iStart + 1, iEnd));
				// Am / pm
				value = strTimeImsak.substring(iEnd + 1, strTimeImsak.length());
				ampm = value;
				prayerName ="Imsak";
				registryName = "IMSAK";
				break;
				
			case R.id.ToggleButton_Sunrise:
				iStart = strTimeSunrise.indexOf(":");
				value = strTimeSunrise.substring(0, iStart);
				hour = Integer.parseInt(value);
				// minutes
				iEnd = strTimeSunrise.indexOf(" ", iStart);
				minute = Integer.parseInt(strTimeSunrise.substring(iStart + 1, iEnd));
				// Am / pm
				value = strTimeSunrise.substring(iEnd + 1, strTimeSunrise.length());
				ampm = value;
				prayerName ="Sunrise";
				registryName = "SUNRISE";
				break;
			case R.id.ToggleButton_Dhuhr:
				iStart = strTimeDhuhr.indexOf(":");
				value = strTimeDhuhr.substring(0, iStart);
				hour = Integer.parseInt(value);
				// minutes
				iEnd = strTimeDhuhr.indexOf(" ", iStart);
				minute = Integer.parseInt(strTimeDhuhr.substring(iStart + 1, iEnd));
				// Am / pm
				value = strTimeDhuhr.substring(iEnd + 1, strTimeDhuhr.length());
				ampm = value;
				prayerName ="Dhuhr";
				registryName = "DHUHR";
				break;
			case R.id.ToggleButton_Asr:
				iStart = strTimeAsr.indexOf(":");
				value = strTimeAsr.substring(0, iStart);
				hour = Integer.parseInt(value);
				// minutes
				iEnd = strTimeAsr.indexOf(" ", iStart);
				minute = Integer.parseInt(strTimeAsr.substring(iStart + 1, iEnd));
				// Am / pm
				value = strTimeAsr.substring(iEnd + 1, strTimeAsr.length());
				ampm = value;
				prayerName ="Asr";
				registryName = "ASR";
				break;
			case R.id.ToggleButton_Maghrib:
				iStart = strTimeMaghrib.indexOf(":");
				value = strTimeMaghrib.substring(0, iStart);
				hour = Integer.parseInt(value);
				// minutes
				iEnd = strTimeMaghrib.indexOf(" ", iStart);
				minute = Integer.parseInt(strTimeMaghrib.substring(iStart + 1, iEnd));
				// Am / pm
				value = strTimeMaghrib.substring(iEnd + 1, strTimeMaghrib.length());
				ampm = value;
				prayerName ="Maghrib";
				registryName = "MAGHRIB";
				break;

			case R.id.ToggleButton_Isha:
				iStart = strTimeIsha.indexOf(":");
				value = strTimeIsha.substring(0, iStart);
				hour = Integer.parseInt(value);
				// minutes
				iEnd = strTimeIsha.indexOf(" ", iStart);
				minute = Integer.parseInt(strTimeIsha.substring(iStart + 1, iEnd));
				// Am / pm
				value = strTimeIsha.substring(iEnd + 1, strTimeIsha.length());
				ampm = value;
				prayerName ="Isha";
				registryName = "ISHA";
				break;

			}
			// Converts to a 24-hour hour for scheduleAlarm, e.g. "07:30 PM" gives 7 + 12 = 19,
			// "12:16 PM" gives 12 and "12:05 AM" gives 0.
			hour = hour % 12;
			if (ampm.equals("PM"))
				hour = 12 + hour;

			// //store preferences
			SharedPreferences settings = getSharedPreferences(Global.REGISTRY_NAME, MODE_PRIVATE);
			String sharedCityName = settings.getString("CITYNAME", "");
			// If the stored alarms belong to another city, all of them are cancelled and their
			// flags cleared before this one is set, so alarms from two cities never run side by
			// side.
			if (sharedCityName != null
					&& !sharedCityName
							.equals(Global.ArrCityList[iSelectedCity][0])) {
				cancelAllAlarms(sharedCityName);
			}

			scheduleAlarm(strSelectedCity, prayerName,
						hour, minute);

			// CITYNAME is rewritten on every enable; the check above and onCreate use it to tell
			// which city the flags belong to.
			SharedPreferences.Editor editor = settings.edit();
			editor.putBoolean(registryName, true);
			editor.putString("CITYNAME", strSelectedCity);
			editor.commit();
			

		} else { // clear the registry values
			
			switch (view.getId())
			{
			case R.id.ToggleButton_Fajr:
				prayerName ="Fajr";
				registryName = "FAJR";
				break;
			case R.id.ToggleButton_Imsak:
				prayerName ="Imsak";
				registryName = "IMSAK";
				break;
			case R.id.ToggleButton_Sunrise:
				prayerName ="Sunrise";
				registryName = "SUNRISE";
				break;
			case R.id.ToggleButton_Dhuhr:
				prayerName ="Dhuhr";
				registryName = "DHUHR";
				break;
			case R.id.ToggleButton_Asr:
				prayerName ="Asr";
				registryName = "ASR";
				break;
			case R.id.ToggleButton_Maghrib:
				prayerName ="Maghrib";
				registryName = "MAGHRIB";
				break;
			case R.id.ToggleButton_Isha:
				prayerName ="Isha";
				registryName = "ISHA";
				break;
								
			}
			// The Toast names the prayer even though the alarm may not have been set in this
			// session.
			Toast.makeText(getApplicationContext(), prayerName + " " + this.getResources().getString(R.string.disable_alarm), Toast.LENGTH_LONG).show();		
			
			// The city extra does not affect which alarm is removed, because AlarmManager.cancel
			// matches intents by target and request code, not by extras.
			cancelAlarm(Global.ArrCityList[iSelectedCity][0], prayerName);
			SharedPreferences settings = getSharedPreferences(Global.REGISTRY_NAME, MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();
			editor.putBoolean(registryName,false);
			editor.commit();
		}
	}

	/**
	 * Cancels every prayer alarm stored under city_name and clears their flags before another
	 * city's alarm is scheduled.
	 */
	private void cancelAllAlarms(String city_name) // just before setting new values for new city
	{		
		cancelAlarm(city_name, "Fajr");
		cancelAlarm(city_name, "Imsak");
		cancelAlarm(city_name, "Sunrise");
		cancelAlarm(city_name, "Dhuhr");
		cancelAlarm(city_name, "Asr");
		cancelAlarm(city_name, "Maghrib");
		cancelAlarm(city_name, "Isha");
		// All seven flags are cleared in one commit after the cancels; CITYNAME is left for the
		// caller to overwrite.
		SharedPreferences.Editor editor = getSharedPreferences(Global.REGISTRY_NAME, MODE_PRIVATE).edit();
		editor.putBoolean("FAJR", false);
		editor.putBoolean("IMSAK", false);
		editor.putBoolean("SUNRISE", false);
		editor.putBoolean("DHUHR", false);
		editor.putBoolean("ASR", false);
		editor.putBoolean("MAGHRIB", false);
		editor.putBoolean("ISHA", false);
		editor.commit();
	}
	
	private void cancelAlarm(String city_name, String prayer_name) {
		Intent myIntent = new Intent(PrayTimingsActivity.this, CityListActivity.class); 			
		myIntent.putExtra(CityListActivity.INTENT_NOTIFY, true);				
		myIntent.putExtra(CityListActivity.INTENT_CITY, city_name);
		myIntent.putExtra(CityListActivity.INTENT_PRAYER, prayer_name);		
		
		// request code: 987 for Imsak, else the first letter of the prayer
		int requestCode = 0;
		// Imsak gets 987 because its first letter would give 73, the same code as Isha. The others
		// are F=70, S=83, D=68, A=65, M=77 and I=73, all distinct.
		if(prayer_name.equals("Imsak"))
			requestCode = 987;
		else
			requestCode = prayer_name.charAt(0);

		// Flags 0 returns the matching PendingIntent if one exists, or creates an equal one;
		// either way, cancel removes any alarm aimed at CityListActivity with this request code.
		PendingIntent pIntent = PendingIntent.getActivity(PrayTimingsActivity.this, requestCode, myIntent, 0);
		alarmManager.cancel(pIntent);

	}

	private void scheduleAlarm(String city_name, String prayer_name, int hour,
			int minute) {

		Intent myIntent = new Intent(PrayTimingsActivity.this, CityListActivity.class);
		myIntent.putExtra(CityListActivity.INTENT_NOTIFY, true);				
		myIntent.putExtra(CityListActivity.INTENT_CITY, city_name);
		myIntent.putExtra(CityListActivity.INTENT_PRAYER, prayer_name);						
		
		// request code: 987 for Imsak, else the first letter of the prayer
		int requestCode = 0;
		if(prayer_name.equals("Imsak"))
			requestCode = 987;
		else
			requestCode = prayer_name.charAt(0);

	    // A matching PendingIntent (same request code and intent target; extras don't count) is
	    // reused, with this city's extras put in by FLAG_UPDATE_CURRENT. setRepeating then
	    // replaces the earlier alarm for this prayer instead of adding a second one.
	    PendingIntent pIntent = PendingIntent.getActivity(PrayTimingsActivity.this, requestCode, myIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		Calendar calendar = Calendar.getInstance();		
		calendar.set(Calendar.HOUR_OF_DAY, hour);
		calendar.set(Calendar.MINUTE, minute);
		calendar.set(Calendar.SECOND, 0);

		// A time that has already passed today moves to tomorrow: at 14:00, a Dhuhr of 12:16 first
		// fires tomorrow at 12:16.
		if (calendar.getTimeInMillis() < System.currentTimeMillis()) {
			calendar.setTimeInMillis(calendar.getTimeInMillis() + AlarmManager.INTERVAL_DAY);
		}

		Toast.makeText(getApplicationContext(), prayer_name + " " + this.getResources().getString(R.string.enable_alarm), Toast.LENGTH_LONG).show();

		// The alarm repeats every 24 hours at the clock time worked out today; later days do not
		// recompute the prayer time.
		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
				calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY,
				pIntent);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void setupActionBar() {
		// Up navigation is turned on only where getActionBar exists, which is API 11 and later.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {

			ActionBar actionBar = getActionBar();
			actionBar.setDisplayHomeAsUpEnabled(true);

		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.pray_timings, menu);
		return true;
	}

	
	/**
	 * Re-applies the time strings, sets the row labels to fixed English names at text size 25 and
	 * resets the title. It runs last in onCreate, so its text replaces anything set earlier.
	 */
	private void decideDisplayLanguage()
	{
		//////// Setup Fajr
		TextView editText = (TextView) findViewById(R.id.TextView_Fajr);
		editText.setText(strTimeFajr);		
		
		//////// Setup Sunrise
		editText = (TextView) findViewById(R.id.TextView_Sunrise);
		editText.setText(strTimeSunrise);		
	
		//////// Setup Dhuhr
		editText = (TextView) findViewById(R.id.TextView_Dhuhr);
		editText.setText(strTimeDhuhr);		
		
		
		//////// Setup Asr
		editText = (TextView) findViewById(R.id.TextView_Asr);
		editText.setText(strTimeAsr);		
		
		//////// Setup Maghrib
		editText = (TextView) findViewById(R.id.TextView_Maghrib);
		editText.setText(strTimeMaghrib);		
		
		//////// Setup Isha
		editText = (TextView) findViewById(R.id.TextView_Isha);
		editText.setText(strTimeIsha);		
		
		editText = (TextView) findViewById(R.id.TextView01);
		editText.setTextSize(25);
		editText.setText("Sunrise");
		
		editText = (TextView) findViewById(R.id.TextView02);
		editText.setTextSize(25);
		editText.setText("Dhuhr");
				
		editText = (TextView) findViewById(R.id.TextView03);
		editText.setTextSize(25);
		editText.setText("Asr");
		
		editText = (TextView) findViewById(R.id.TextView04);
		editText.setTextSize(25);
		editText.setText("Maghrib");
				
		editText = (TextView) findViewById(R.id.TextView05);
		editText.setTextSize(25);
		editText.setText("Isha");
		
		editText = (TextView) findViewById(R.id.TextView06);
		editText.setTextSize(25);
		editText.setText("Fajr");
		
		editText = (TextView) findViewById(R.id.TextView66);
		editText.setTextSize(25);
		editText.setText("Imsak");
		
		setTitle(strSelectedCity);
	}
		
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
	
		case R.id.action_share:
						
			//////// Setup Date 
			Date todaysDate = new Date();
			SimpleDateFormat formatter = new SimpleDateFormat("EEE, d MMM yyyy");
			String formattedDate = formatter.format(todaysDate);
			
				// The shared text lists all seven times as shown on screen, with today's date in
				// the default locale.
				Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
				sharingIntent.setType("text/plain");
				sharingIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);				
				sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Prayer Timings in " + strSelectedCity);
				
				String strMessage = "Prayer Timings in " + strSelectedCity + " on " + formattedDate + " is \n Imsak : " + strTimeImsak + " \n Fajr : " + strTimeFajr + "\n Sunrise : " + strTimeSunrise + "\n Dhuhr : " + strTimeDhuhr + "\n Asr : " + strTimeAsr + "\n Maghrib : " + strTimeMaghrib + "\n Isha : " + strTimeIsha + "\n";
				sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, strMessage);
				startActivity(Intent.createChooser(sharingIntent, "Share via"));
			
			break;
			
		case android.R.id.home:
		
			// Returns to the parent activity and slides the old screen out to the right.
			NavUtils.navigateUpFromSameTask(this);
			overridePendingTransition(android.R.anim.slide_in_left,
					android.R.anim.slide_out_right);

			break;
		default:
			return super.onOptionsItemSelected(item);
		}
		// Both handled items report the event as consumed.
		return true;

	}

}
