/*
 * Lists every entry of R.array.descriptions and, when a row is tapped, opens ShayariActivity with
 * the row's position in the "pos" extra. onClick serves the buttons: a colour button saves its own
 * text colour under "textColor" in the default shared preferences, where the next reader picks it
 * up, and the more-apps button defers to showMoreApps from BaseActivity.
 */
package com.evvevan.dhoka.shayari;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

public class DashBoardActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dashboard);
		setTitle(R.string.app_name);

		ListView listShayari = findViewById(R.id.listShayari);
		// Rows keep the array's order, so a row's position is also its index in
		// R.array.descriptions.
		listShayari.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
				getResources().getStringArray(R.array.descriptions)));
		listShayari.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				startActivity(new Intent(DashBoardActivity.this, ShayariActivity.class).putExtra("pos", position));
			}
		});
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnColorGrey:
		case R.id.btnColorRed:
		case R.id.btnColorBlue:
			// Each colour button is drawn in the colour it stores.
			PreferenceManager.getDefaultSharedPreferences(this).edit()
					.putInt("textColor", ((Button) v).getCurrentTextColor()).apply();
			break;
		case R.id.btnMoreApps:
			showMoreApps();
			break;
		default:
			break;
		}
	}
}
