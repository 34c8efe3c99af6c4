/*
 * Shows one shayari per page in a swipeable pager, with a title, previous and next buttons,
 * sharing, text-to-speech and looping background music. onCreate fills the static tips list and
 * reads the text colour and size preferences before attaching the adapter, because each page
 * fragment reads those static fields when it builds its view. Swipes and buttons both go through
 * setText and the page listener, which keep selectedPage and the title in step. Text-to-speech is
 * created only after the system's data check answers in onActivityResult, and the lifecycle
 * methods pause, resume and release the player and the engine.
 */
package com.evvevan.dhoka.shayari;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evvevan.dhoka.shayari.viewpager.transforms.CubeOutTransformer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

@SuppressLint("NewApi")
public class ShayariActivity extends BaseActivity implements TextToSpeech.OnInitListener {
	private static final String KEY_SELECTED_PAGE = "KEY_SELECTED_PAGE";

	private static final class PageAdapter extends FragmentStatePagerAdapter {

		public PageAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			Bundle args = new Bundle();
			args.putInt(PlaceholderFragment.EXTRA_POSITION, position);
			PlaceholderFragment fragment = new PlaceholderFragment();
			fragment.setArguments(args);
			return fragment;
		}

		@Override
		public int getCount() {
			return tips.size();
		}
	}

	public static class PlaceholderFragment extends Fragment {

		private static final String EXTRA_POSITION = "EXTRA_POSITION";

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			int position = this.getArguments().getInt(EXTRA_POSITION);
			View rootView = inflater.inflate(R.layout.fragment_tips, container, false);
			TextView textTips = rootView.findViewById(R.id.textTips);
			// The modulo keeps the index inside the list; with 10 tips, position 12 would show tip
			// 2.
			textTips.setText(tips.get(position % tips.size()));
			textTips.setTextColor(color);
			textTips.setTextSize(textSize);
			return rootView;
		}
	}

	@SuppressLint("DefaultLocale")
	private static final class TransformerItem {
		final String title;
		final Class<? extends ViewPager.PageTransformer> clazz;

		public TransformerItem(Class<? extends ViewPager.PageTransformer> clazz) {
			this.clazz = clazz;
			title = clazz.getSimpleName();
		}

		@Override
		public String toString() {
			return title;
		}
	}

	private static List<String> tips = new ArrayList<String>();

	private static int color = Color.RED;
	private static int textSize = 22;

	private boolean isSoundEnabled = true;
	private ViewPager mPager;
	private PageAdapter mAdapter;
	private SharedPreferences mPreferences;
	private int selectedPage;

	private TextToSpeech tts;
	private ImageButton imgSpeak;
	private TextView tvTitle;
	private MediaPlayer player;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tips);

		// The opening page comes from the "pos" extra and defaults to 0. A page saved across a
		// rotation or restore overrides it below.
		selectedPage = getIntent().getExtras().getInt("pos", 0);
		tips = Arrays.asList(getResources().getStringArray(R.array.descriptions));
		if (savedInstanceState != null) {
			selectedPage = savedInstanceState.getInt(KEY_SELECTED_PAGE);
		}
		imgSpeak = findViewById(R.id.btnTts);

		mPreferences = PreferenceManager.getDefaultSharedPreferences(ShayariActivity.this);
		isSoundEnabled = mPreferences.getBoolean("sound", true);
		if (isSoundEnabled) {
			// MediaPlayer.create returns null where the file cannot be played; then there is no music.
			player = MediaPlayer.create(this, R.raw.tips);
			if (player != null) {
				player.setLooping(true); // Set looping
				player.start();
			}
		}
		color = mPreferences.getInt("textColor", Color.parseColor("#4b4747"));
		// The text size preference is stored as a string, so it is parsed here, with 22 as the
		// default.
		textSize = Integer.parseInt(mPreferences.getString("textsize", "22"));

		createRipple(R.id.btnNext);
		createRipple(R.id.btnPrev);
		createRipple(R.id.btnShare);
		createRipple(R.id.btnTts);
		createRipple(R.id.btnChangeTextColor);

		tvTitle = findViewById(R.id.txtTipsTitle);
		tvTitle.setSelected(true);
		mAdapter = new PageAdapter(getSupportFragmentManager());
		mPager = findViewById(R.id.viewPager);
		mPager.setAdapter(mAdapter);

		// onPageSelected fires both on swipes and when setText moves the pager, so selectedPage
		// ends up holding the wrapped pager position.
		mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				selectedPage = position;
				setText(position);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		try {
			// The transformer is created by reflection. If that fails, the trace is printed and
			// the pager keeps its default slide.
			mPager.setPageTransformer(true, new TransformerItem(CubeOutTransformer.class).clazz.newInstance());
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}

		try {
			Intent checkIntent = new Intent();
			checkIntent.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
			// Asks the system whether speech data is installed; the answer arrives in
			// onActivityResult with request code 100. If the check cannot start, tts stays null
			// and the speak button does nothing.
			startActivityForResult(checkIntent, 100);
		} catch (Exception e) {
		}
		setText(selectedPage);
	}

	public void onInit(int status) {
		if (status != TextToSpeech.SUCCESS) {
			if (status == TextToSpeech.ERROR) {
				Toast.makeText(this, "Error occurred while initializing Text-To-Speech engine", Toast.LENGTH_LONG).show();
			}
		}
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 100) {
			if (resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) {
				// This activity is also the init listener, so onInit reports a failed start.
				tts = new TextToSpeech(this, this);
			} else {
				tts = null;
			}
		}
	}

	private void setText(int position) {
		mPager.setCurrentItem(position);
		tvTitle.setText("Shayari " + (position + 1));
	}

	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnPrev:
			// Going back from the first page wraps to the last: with 10 tips, -1 becomes 9.
			selectedPage--;
			if (selectedPage < 0)
				selectedPage = tips.size() - 1;
			setText(selectedPage % tips.size());
			break;
		case R.id.btnNext:
			// Next is not wrapped here. With 10 tips, the modulo sends 10 to page 0, and the page
			// listener then writes 0 back into selectedPage.
			selectedPage++;
			setText(selectedPage % tips.size());
			break;
		case R.id.btnChangeTextColor:
			startActivity(new Intent(ShayariActivity.this, DashBoardActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
			finish();
			break;
		case R.id.btnShare:
			try {
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("text/plain");
				intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
				intent.putExtra(Intent.EXTRA_TEXT, tips.get(selectedPage));
				startActivity(Intent.createChooser(intent, "Share using.."));
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.btnTts:
			// The same button toggles: while speech is playing, a press stops it and shows the
			// play icon again.
			if (tts != null && tts.isSpeaking()) {
				tts.stop();
				imgSpeak.setImageResource(R.drawable.ic_menu_play_clip);
				return;
			}
			final String text = tips.get(selectedPage);
			if (text != null && text.length() > 0 && tts != null) {
				imgSpeak.setImageResource(R.drawable.ic_media_pause);
				HashMap<String, String> hash = new HashMap<String, String>();
				// The text doubles as the utterance id, which the completion callback of this
				// speak overload needs in order to fire.
				hash.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, text);
				tts.speak(text, TextToSpeech.QUEUE_FLUSH, hash);
				tts.setOnUtteranceCompletedListener(new TextToSpeech.OnUtteranceCompletedListener() {
					public void onUtteranceCompleted(String utteranceId) {
						// The completion callback does not run on the main thread, so the icon is
						// reset through runOnUiThread.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								imgSpeak.setImageResource(R.drawable.ic_menu_play_clip);
							}
						});
					}
				});
			} else {
				System.out.println("tts is null");
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		if (player != null) {
			player.reset();
			player.release();
			// Nulling the player keeps onPause, onResume and a later onDestroy from touching the
			// released player.
			player = null;
		}
		if (tts != null) {
			tts.shutdown();
		}
		super.onDestroy();

	}

	@Override
	public void onBackPressed() {
		// Back releases the music and the speech engine at once instead of waiting for onDestroy,
		// then closes the screen.
		if (player != null) {
			player.reset();
			player.release();
			player = null;
		}
		if (tts != null) {
			System.out.println("tts is not null");
			if (tts.isSpeaking()) {
				tts.stop();
			}
			tts.shutdown();
		}
		finish();
	}

	@Override
	protected void onPause() {
		if (tts != null) {
			System.out.println("tts is not null");
			if (tts.isSpeaking()) {
				tts.stop();
			}
			// The engine is kept for when the reader comes back; onDestroy and onBackPressed shut it down.
		}
		if (player != null) {
			// The music pauses while the screen is hidden; onResume restarts it as long as the
			// player still exists.
			player.pause();
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (player != null) {
			player.start();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// The pager's current item is saved here and read back in onCreate under the same key.
		outState.putInt(KEY_SELECTED_PAGE, mPager.getCurrentItem());
	}
}
