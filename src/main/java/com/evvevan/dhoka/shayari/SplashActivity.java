/*
 * Shows a panning splash image, and once the panning reports that it has stopped, opens the
 * dashboard and finishes so that Back does not return here.
 */
package com.evvevan.dhoka.shayari;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.evvevan.dhoka.shayari.panning.PanningView;
import com.evvevan.dhoka.shayari.panning.PanningViewAttacher;

public class SplashActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title feature has to be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_splash);
		PanningView panningView = findViewById(R.id.panningView);
		panningView.startPanning();
		panningView.setOnPageStopListener(new PanningViewAttacher.IOnPageEndListener() {
			
			@Override
			public void onPageStoped() {
				startActivity(new Intent(SplashActivity.this,DashBoardActivity.class));
				finish();
			}
		});
	}

}
