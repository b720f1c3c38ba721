package org.dormefen.coinforapp;

import android.app.ListActivity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * Lists the azans; the one tapped is stored as "AZAN" and played by the prayer alarms.
 */
public class AzanListActivity extends ListActivity {

	static final int[] AZAN_SOUNDS = { R.raw.azan1, R.raw.azan2 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
				getResources().getStringArray(R.array.azan_names)));
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		getSharedPreferences(Global.REGISTRY_NAME, MODE_PRIVATE).edit().putInt("AZAN", position).commit();
		finish();
	}
}
