/*
 * Robolectric tests of the dashboard, each reaching it as a user does, through the splash by way
 * of SplashActivityTest.openDashboard. tapShayari is shared with ShayariActivityTest, so the
 * reader there is opened with the exact intent the dashboard sends.
 */
package com.evvevan.dhoka.shayari;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DashBoardActivityTest {

	/** Taps the shayari at pos in the list and returns the intent that the dashboard sends. */
	static Intent tapShayari(DashBoardActivity dashboard, int pos) {
		shadowOf((ListView) dashboard.findViewById(R.id.listShayari)).performItemClick(pos);
		// getNextStartedActivity removes the intent it returns, so each tap must be read only
		// once.
		return shadowOf(dashboard).getNextStartedActivity();
	}

	@Test
	public void tappingAShayariOpensTheReaderAtIt() throws Exception {
		DashBoardActivity dashboard = SplashActivityTest.openDashboard();
		assertEquals("Shayari", ((TextView) dashboard.findViewById(R.id.textViewTitle)).getText().toString());
		Intent reader = tapShayari(dashboard, 3);
		assertEquals(ShayariActivity.class.getName(), reader.getComponent().getClassName());
		// The default of -1 makes a missing extra fail the check instead of passing as position 0.
		assertEquals(3, reader.getIntExtra("pos", -1));
	}

	@Test
	public void colourButtonColoursTheNextReader() throws Exception {
		DashBoardActivity dashboard = SplashActivityTest.openDashboard();
		dashboard.findViewById(R.id.btnColorBlue).performClick();
		// The reader is built after the click, so it starts with the saved colour; the blue button
		// is expected to hold #1565c0.
		ShayariActivity reader = Robolectric.buildActivity(ShayariActivity.class, tapShayari(dashboard, 0)).setup().get();
		assertEquals(Color.parseColor("#1565c0"), ((TextView) reader.findViewById(R.id.textTips)).getCurrentTextColor());
	}

	@Test
	public void moreAppsShowsAnAdEachPressAlternatingTheNetworks() throws Exception {
		View moreApps = SplashActivityTest.openDashboard().findViewById(R.id.btnMoreApps);
		String previous = null;
		for (int press = 0; press < 3; press++) {
			int shown = ShadowToast.shownToastCount();
			moreApps.performClick();
			assertEquals(shown + 1, ShadowToast.shownToastCount());
			// On the first press previous is null, so this only requires a toast text; from the
			// second press on, each toast must differ from the one before.
			assertNotEquals(previous, ShadowToast.getTextOfLatestToast());
			previous = ShadowToast.getTextOfLatestToast();
		}
	}
}
