/*
 * Robolectric tests of the reader, each opened through splash, dashboard and a tap so the real
 * "pos" intent is used. They cover paging that wraps at both ends, the cube turn while swiping,
 * keeping the page over recreation, sharing, text-to-speech after its voice-data check, looping
 * music tied to pause, resume, back and the "sound" preference, and the colour button. open
 * replaces controller and reader, so later helpers act on the newest reader.
 */
package com.evvevan.dhoka.shayari;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ShayariActivityTest {
	/**
	 * Position pos shows shayari[pos], since the reader and dashboard use this same array.
	 */
	private final String[] shayari = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.descriptions);
	private ActivityController<ShayariActivity> controller;
	private ShayariActivity reader;

	/** Opens the reader as the dashboard does when the shayari at pos is tapped. */
	private void open(int pos) throws Exception {
		controller = Robolectric.buildActivity(ShayariActivity.class,
				DashBoardActivityTest.tapShayari(SplashActivityTest.openDashboard(), pos)).setup();
		reader = controller.get();
	}

	/** The stand-in phone can play R.raw.tips. */
	private static void musicPlays() {
		// Duration 1000 ms with no preparation delay; a test that skips this gets a reader that
		// cannot play the music.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.evvevan.dhoka.shayari/" + R.raw.tips),
				new ShadowMediaPlayer.MediaInfo(1000, 0));
	}

	private void click(int id) {
		reader.findViewById(id).performClick();
	}

	private void assertShows(int pos) {
		ViewPager pager = (ViewPager) reader.findViewById(R.id.viewPager);
		assertEquals(pos, pager.getCurrentItem());
		// The page is asked of the adapter by position rather than read from the pager's children,
		// whose order need not follow the page order.
		Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, pos);
		assertEquals(shayari[pos], ((TextView) page.getView().findViewById(R.id.textTips)).getText().toString());
		// The title is 1-based: position 0 shows "Shayari 1".
		assertEquals("Shayari " + (pos + 1), ((TextView) reader.findViewById(R.id.txtTipsTitle)).getText().toString());
	}

	private TextToSpeech answerVoiceCheck(int initStatus) {
		// The reader starts a voice-data check for a result; answering it with a pass makes it
		// create the engine, and the test then calls onInit itself with the status under test.
		Intent check = shadowOf(reader).getNextStartedActivityForResult().intent;
		shadowOf(reader).receiveResult(check, TextToSpeech.Engine.CHECK_VOICE_DATA_PASS, new Intent());
		TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
		shadowOf(tts).getOnInitListener().onInit(initStatus);
		return tts;
	}

	private int ttsIcon() {
		// Which drawable resource the speak button shows, for telling play from pause.
		return shadowOf(((ImageButton) reader.findViewById(R.id.btnTts)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void readsTheChosenShayariAndWrapsAtBothEnds() throws Exception {
		open(0);
		assertShows(0);
		click(R.id.btnPrev);
		// Previous from the first page wraps to the last, and next from the last wraps back to the
		// first.
		assertShows(shayari.length - 1);
		click(R.id.btnNext);
		assertShows(0);
	}

	@Test
	public void swipeTurnsThePageAsACube() throws Exception {
		open(1);
		ViewPager pager = (ViewPager) reader.findViewById(R.id.viewPager);
		pager.beginFakeDrag();
		pager.fakeDragBy(-pager.getWidth() / 3f);
		// Mid-drag at least the first child must be turned about its edge.
		assertNotEquals(0f, pager.getChildAt(0).getRotationY(), 0.01f);
		// Two thirds of a width in all is past halfway, so the pager settles on page 2 once the
		// looper runs its scroll.
		pager.fakeDragBy(-pager.getWidth() / 3f);
		pager.endFakeDrag();
		shadowOf(getMainLooper()).idle();
		assertShows(2);
	}

	@Test
	public void keepsThePageWhenRecreated() throws Exception {
		open(2);
		click(R.id.btnNext);
		reader = controller.recreate().get();
		// Page 3 and not the extra's 2 shows that the page moved to outlives recreation.
		assertShows(3);
	}

	@Test
	public void sharesTheShayariShown() throws Exception {
		open(4);
		click(R.id.btnShare);
		Intent chooser = shadowOf(reader).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("text/plain", send.getType());
		assertEquals("Shayari", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(shayari[4], send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void speaksTheShayariWithThePauseIconUntilDone() throws Exception {
		open(3);
		TextToSpeech tts = answerVoiceCheck(TextToSpeech.SUCCESS);
		click(R.id.btnTts);
		assertEquals(shayari[3], shadowOf(tts).getLastSpokenText());
		assertEquals(R.drawable.ic_media_pause, ttsIcon());
		// Once the main looper has run its pending work, speaking has ended and the play icon is
		// back.
		shadowOf(getMainLooper()).idle();
		assertEquals(R.drawable.ic_menu_play_clip, ttsIcon());
	}

	@Test
	public void speechEngineThatFailsToStartIsReported() throws Exception {
		open(0);
		answerVoiceCheck(TextToSpeech.ERROR);
		assertEquals("Error occurred while initializing Text-To-Speech engine", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void speechStillWorksAfterPauseAndResume() throws Exception {
		open(1);
		TextToSpeech tts = answerVoiceCheck(TextToSpeech.SUCCESS);
		// Pausing and resuming must leave the same engine usable.
		controller.pause().resume();
		click(R.id.btnTts);
		assertFalse(shadowOf(tts).isShutdown());
		assertEquals(shayari[1], shadowOf(tts).getLastSpokenText());
	}

	@Test
	public void musicLoopsWhileReadingUnlessSoundIsOff() throws Exception {
		musicPlays();
		open(0);
		// The private field is read by its name "player", so this breaks if the reader renames it.
		MediaPlayer player = ReflectionHelpers.getField(reader, "player");
		assertTrue(player.isPlaying() && player.isLooping());
		controller.pause();
		assertFalse(player.isPlaying());
		controller.resume();
		assertTrue(player.isPlaying());
		reader.onBackPressed();
		// Back must release the player fully, not just stop it.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
		assertTrue(reader.isFinishing());

		// With sound off, a newly opened reader creates no player at all.
		PreferenceManager.getDefaultSharedPreferences(reader).edit().putBoolean("sound", false).apply();
		open(0);
		assertNull(ReflectionHelpers.getField(reader, "player"));
	}

	@Test
	public void readsWithoutMusicWhenThePhoneCannotPlayIt() throws Exception {
		// No media info is registered here, so the music cannot play; the page must show anyway.
		open(5);
		assertShows(5);
		assertNull(ReflectionHelpers.getField(reader, "player"));
	}

	@Test
	public void colourButtonGoesBackToTheDashboard() throws Exception {
		open(0);
		click(R.id.btnChangeTextColor);
		Intent dashboard = shadowOf(reader).getNextStartedActivity();
		assertEquals(DashBoardActivity.class.getName(), dashboard.getComponent().getClassName());
		// CLEAR_TOP returns to the dashboard below instead of stacking a new one.
		assertTrue((dashboard.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		assertTrue(reader.isFinishing());
	}
}
