/*
 * Gives each screen built on it a custom title bar and a shared rotation of full-screen ads.
 * onCreate inflates the bar and preloads an ad. Subclasses call setTitle to fill the bar and
 * showMoreApps to show an ad. The rotation index is static, so StartApp and AppBrain take turns
 * across activities, and the turn moves on only when an ad actually shows.
 */
package com.evvevan.dhoka.shayari;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.appbrain.AppBrain;
import com.startapp.sdk.adsbase.StartAppAd;

import java.util.Random;

public class BaseActivity extends AppCompatActivity {
	/**
	 * _adIndex is static, so the ad rotation carries across every activity built on this class;
	 * max_adIndex is 2, one slot for each branch of showMoreApps.
	 */
	private static int _adIndex = 0, max_adIndex = 2;
	private StartAppAd startAppAd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must run before any setTitle call, because setTitle looks up textViewTitle in the
		// bar inflated here.
		initTopbar();
		loadNextAd();
	}

	protected void createRipple(int viewId) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			return;
		}
	}

	private void initTopbar() {
		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		getSupportActionBar().setDisplayShowCustomEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setDisplayUseLogoEnabled(false);
		LayoutInflater inflater = LayoutInflater.from(this);
		View view = inflater.inflate(R.layout.layout_title_bar, new LinearLayout(this), false);

		getSupportActionBar().setCustomView(view, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT));
	}

	@Override
	public void setTitle(CharSequence title) {
		super.setTitle(title);
		TextView textView = findViewById(R.id.textViewTitle);
		textView.setText(title);
	}

	private void loadNextAd() {
		AppBrain.init(this);
		// A StartApp ad is preloaded only when the next turn is StartApp's. At index 0 it loads;
		// once that ad shows, the index becomes 1 and nothing is loaded, because AppBrain's
		// interstitial comes next.
		if (_adIndex % max_adIndex == 0 || Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			startAppAd = new StartAppAd(this);
			// About one load in three asks for a video ad.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && new Random().nextInt(3) == 1) {
				startAppAd.loadAd(StartAppAd.AdMode.VIDEO);
			} else {
				startAppAd.loadAd();
			}
		}
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH)
			return;
	}

	private boolean startapp() {
		if (startAppAd != null && startAppAd.isReady()) {
			return startAppAd.showAd();
		}
		return false;
	}

	protected void showMoreApps() {
		boolean isShowing = false;
		if (_adIndex % max_adIndex == 0) {
			// startapp returns false when no ad is loaded or ready yet, so the index stays put and
			// the same network is tried again next time.
			isShowing = startapp();
		} else if (_adIndex % max_adIndex == 1) {
			isShowing = AppBrain.getAds().showInterstitial(this);
		}
		if (isShowing) {
			_adIndex = _adIndex + 1;
			loadNextAd();
		}
	}
}
