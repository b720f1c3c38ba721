package org.dormefen.coinforapp;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * Settings: PREF_LIST, the calculation method of the prayer times.
 */
public class SettingsActivity extends PreferenceActivity {

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.settings);
	}
}
