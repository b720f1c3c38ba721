/*
 * Builds the city list from Global.ArrCityList, whose row order is also the list's position order,
 * and hands the tapped city's name to PrayTimingsActivity under "CITY_SELECTED_1". Each creation
 * starts a Hijri date fetch and replaces the shared interstitial ad. When the starting intent has
 * INTENT_NOTIFY set, it toasts the prayer and city extras and plays the azan whose index
 * AzanListActivity stored under "AZAN".
 */
package org.dormefen.coinforapp;

import android.app.ListActivity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Launcher: lists the cities and opens the prayer times of the one tapped. Started by a prayer
 * alarm, it also tells which prayer's time it is in which city and plays the chosen azan.
 */
public class CityListActivity extends ListActivity {

	public static final String INTENT_NOTIFY = "INTENT_NOTIFY";
	public static final String INTENT_CITY = "INTENT_CITY";
	public static final String INTENT_PRAYER = "INTENT_PRAYER";

	/**
	 * A field so the playing azan can still be reached after onCreate; it stays null unless the
	 * activity was started with INTENT_NOTIFY.
	 */
	MediaPlayer player;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String[] names = new String[Global.ArrCityList.length];
		for (int i = 0; i < names.length; i++)
			names[i] = Global.ArrCityList[i][0];
		setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));

		new RetreiveFeedTaskDate().execute(this);
		Global.interstitial = new InterstitialAd(this);
		Global.interstitial.loadAd(new AdRequest.Builder().build());

		Intent intent = getIntent();
		if (intent.getBooleanExtra(INTENT_NOTIFY, false)) {
			Toast.makeText(this, getString(R.string.prayer_time, intent.getStringExtra(INTENT_PRAYER),
					intent.getStringExtra(INTENT_CITY)), Toast.LENGTH_LONG).show();
			// Defaults to 0, the first azan, when none was ever picked; the stored value is a list
			// position and indexes AZAN_SOUNDS directly.
			int azan = getSharedPreferences(Global.REGISTRY_NAME, MODE_PRIVATE).getInt("AZAN", 0);
			player = MediaPlayer.create(this, AzanListActivity.AZAN_SOUNDS[azan]);
			player.start();
		}
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		Intent intent = new Intent(this, PrayTimingsActivity.class);
		// The position indexes ArrCityList directly because the adapter was built from it in the
		// same order; only the name is passed on.
		intent.putExtra("CITY_SELECTED_1", Global.ArrCityList[position][0]);
		startActivity(intent);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(R.string.settings);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only the settings item is added to the menu, so any selection opens settings.
		startActivity(new Intent(this, SettingsActivity.class));
		return true;
	}
}
