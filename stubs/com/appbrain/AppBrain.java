// Stand-in for the AppBrain ad SDK, which is an ad service and not rebuilt here: only the members
// this app calls. An "interstitial" is a short Toast, shown once init has been called.
package com.appbrain;

import android.content.Context;
import android.widget.Toast;

public final class AppBrain {

	private static boolean initialized;

	public static void init(Context context) {
		initialized = true;
	}

	public static AdService getAds() {
		return new AdService();
	}

	public static final class AdService {

		public boolean showInterstitial(Context context) {
			if (!initialized) {
				return false;
			}
			Toast.makeText(context, "AppBrain ad (stand-in)", Toast.LENGTH_SHORT).show();
			return true;
		}
	}
}
