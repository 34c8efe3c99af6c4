// Stand-in for the StartApp ad SDK, which is an ad service and not rebuilt here: only the members
// this app calls. Loading makes an ad ready at once, with no network; showing one is a short Toast.
package com.startapp.sdk.adsbase;

import android.content.Context;
import android.widget.Toast;

public class StartAppAd {

	public enum AdMode {
		VIDEO
	}

	private final Context context;
	private boolean ready;

	public StartAppAd(Context context) {
		this.context = context;
	}

	public void loadAd() {
		ready = true;
	}

	public void loadAd(AdMode mode) {
		ready = true;
	}

	public boolean isReady() {
		return ready;
	}

	public boolean showAd() {
		if (!ready) {
			return false;
		}
		ready = false;
		Toast.makeText(context, "StartApp ad (stand-in)", Toast.LENGTH_SHORT).show();
		return true;
	}
}
