/*
 * Checks the app's start and supplies the helpers other tests use to get there: launch builds
 * whatever activity the package manager gives as launcher, and openDashboard runs the clock until
 * the splash starts the dashboard. The test freezes frames so the five-second pan can be sampled
 * mid-way and shown to end before the dashboard starts.
 */
package com.evvevan.dhoka.shayari;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Matrix;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

/** The app's start: the launcher intent from the manifest, the splash's pan, then the dashboard. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

	static Activity launch() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// asSubclass fails at once if the launcher named in the manifest is not an Activity.
		Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(launcher, intent).setup().get();
	}

	/** Follows the splash to the dashboard that it starts. */
	static DashBoardActivity openDashboard() throws Exception {
		Activity splash = launch();
		// Ten seconds is well past the 5000 ms pan, so the splash has started the dashboard by
		// now.
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(10));
		Intent next = shadowOf(splash).getNextStartedActivity();
		return Robolectric.buildActivity(DashBoardActivity.class, next).setup().get();
	}

	@Test
	public void splashPansOnceThenOpensTheDashboard() throws Exception {
		// Frames follow the clock that the test moves, as on a phone, rather than running ahead.
		ShadowChoreographer.setPaused(true);
		Activity splash = launch();
		assertTrue(splash instanceof SplashActivity);
		ShadowActivity shadow = shadowOf(splash);
		ImageView image = (ImageView) splash.findViewById(R.id.panningView);
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
		// Copied so the later check compares against the matrix as it was at 1 s.
		Matrix early = new Matrix(image.getImageMatrix());
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertFalse(early.equals(image.getImageMatrix()));
		// At 3 s the pan is still running, and peek leaves any intent for the later get.
		assertNull(shadow.peekNextStartedActivity());

		// This brings the clock to 6 s, past the pan's end at 5 s.
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(DashBoardActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());
		// The splash starts only one activity.
		assertNull(shadow.getNextStartedActivity());
	}
}
