/*
 * Loads the story passed in, fills the text field and, if audio exists, binds a player to it. A
 * press on voiceLabel starts a recording and a release stops it and plays it back. The timer shows
 * elapsed time while recording. Done copies any new recording into the media cache and returns the
 * story with its memo. Cancel and the back transition leave without a result. onPause stops both
 * playback and recording, so no recording survives leaving the screen.
 */
package com.dorsarix.album.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.dorsarix.album.R;
import com.dorsarix.album.cache.ConfigPrefs;
import com.dorsarix.album.cache2.AsyncMediaLoader;
import com.dorsarix.album.cache2.VoiceMemoManager;
import com.dorsarix.album.model.Spot;
import com.dorsarix.album.util.Md5Util;
import com.dorsarix.album.util.cropimage.StreamUtil;
import com.dorsarix.album.widget.PlayerBtnView;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Edits a story's text (its memo) and its voice memo, held to record. The voice memo is kept as
 * the story's localAudioPath (the local recording, uploaded by PublishQueue), audioKey (its file name)
 * and audioDuration (its length in seconds). The story comes in as "cur_story" and goes back under
 * RecordsMovieActivity.EXTRA_AREAITEM.
 */
public class EditStoryActivity extends WuliActivity implements View.OnClickListener, View.OnTouchListener {

	private Spot story;
	private InputMethodManager inputMethodManager;
	private TextView voiceLabel;
	private View playerContainer;
	private PlayerBtnView playerView;
	private View recordingView;
	/**
	 * Set only by a recording made on this screen; while it is empty, done leaves the audio fields
	 * untouched.
	 */
	private String voicePath;
	EditText inputView;
	TextView timeTextView;
	/**
	 * Shared by the timer runnable and the duration computed on release.
	 */
	long recordStartTime;
	Handler handler = new Handler();
	Runnable timerRunnable = new StoryTimerUpdater(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_story);
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// The extras must be present and hold the story.
		story = (Spot) getIntent().getExtras().getSerializable("cur_story");
		inputView = (EditText) findViewById(R.id.text);
		if (!TextUtils.isEmpty(story.getMemo())) {
			inputView.setText(story.getMemo());
		}
		findViewById(R.id.cancel).setOnClickListener(this);
		findViewById(R.id.done).setOnClickListener(this);
		voiceLabel = (TextView) findViewById(R.id.voiceContainer);
		voiceLabel.setOnTouchListener(this);
		playerContainer = findViewById(R.id.playerContainer);
		playerView = (PlayerBtnView) findViewById(R.id.player);
		recordingView = findViewById(R.id.recordingView);
		timeTextView = (TextView) findViewById(R.id.time);
		// Existing audio is played from its url, with the stored duration.
		if (story.hasAudio()) {
			voiceLabel.setText(R.string.edit_story_rerecord);
			playerContainer.setVisibility(View.VISIBLE);
			playerView.bindData(tag, story.getAudioDuration(), story.getAudioUrl(), new int[] {
					R.drawable.audio_large_1, R.drawable.audio_large_2, R.drawable.audio_large_3
			}, new StoryDialogListener(this));
		}
	}

	/** seconds as "mm:ss"; minutes are not capped. */
	final String formatDuration(long seconds) {
		long minute = seconds / 60;
		long second = seconds % 60;
		// 125 seconds gives "02:05"; 600 gives "10:00".
		return (minute < 10 ? "0" + minute : minute) + ":" + (second < 10 ? "0" + second : second);
	}

	final void showKeyboard() {
		inputMethodManager.showSoftInput(inputView, 0);
	}

	/** A finished playback leaves the voice player stopped, so the next tap plays from the start. */
	final void onPlaybackStop() {
		VoiceMemoManager.getInstance().stopPlayback();
	}

	@Override
	public void onClick(View v) {
		// Every click, cancel included, hides the keyboard first.
		inputMethodManager.hideSoftInputFromWindow(inputView.getWindowToken(), 0);
		if (v.getId() == R.id.done) {
			if (!TextUtils.isEmpty(voicePath)) {
				// A new file name on each save: the upload path, the story key and the time.
				story.setAudioKey(Md5Util.md5(ConfigPrefs.getInstance().getYoupaiPath() + story.getKey()
						+ System.currentTimeMillis()) + ".amr");
				story.setLocalAudioPath(voicePath);
				// The recording goes into the cache under the url it will be played from.
				try {
					FileInputStream in = new FileInputStream(voicePath);
					FileOutputStream out = new FileOutputStream(AsyncMediaLoader.getInstance().getDiskCache()
							.getFile(story.getAudioUrl()));
					StreamUtil.copy(in, out);
					out.close();
					in.close();
				} catch (IOException e) {
					// A failed copy is only logged; the story is still returned with the new key
					// and path.
					e.printStackTrace();
				}
			}
			// The memo is always overwritten, even with an empty string.
			story.setMemo(inputView.getText().toString());
			Bundle bundle = new Bundle();
			bundle.putSerializable(RecordsMovieActivity.EXTRA_AREAITEM, story);
			// Only done sets a result; cancel reaches finish without one.
			setResult(Activity.RESULT_OK, new Intent().putExtras(bundle));
		}
		finish();
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// A press starts recording; a release or cancel stops it and plays it back.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			VoiceMemoManager.getInstance().stopPlayback();
			voiceLabel.setText(R.string.edit_story_release_to_stop);
			// The returned file path becomes voicePath and is kept until the next press.
			voicePath = VoiceMemoManager.getInstance().startRecording(story.getKey());
			recordingView.setVisibility(View.VISIBLE);
			recordStartTime = System.currentTimeMillis();
			timeTextView.setText(formatDuration(0));
			handler.post(timerRunnable);
		} else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			handler.removeCallbacks(timerRunnable);
			VoiceMemoManager.getInstance().stopRecording();
			voiceLabel.setText(R.string.edit_story_rerecord);
			recordingView.setVisibility(View.GONE);
			// Whole seconds, truncated: a 2.9-second hold gives 2.
			int seconds = (int) ((System.currentTimeMillis() - recordStartTime) / 1000);
			story.setAudioDuration(seconds);
			playerContainer.setVisibility(View.VISIBLE);
			playerView.bindData(tag, seconds, voicePath, new int[] {
					R.drawable.audio_large_1, R.drawable.audio_large_2, R.drawable.audio_large_3
			}, new StoryListener(this));
			// The new recording plays back at once.
			playerView.startPlay();
		}
		// Consuming ACTION_DOWN is what lets this view receive the matching UP or CANCEL.
		return true;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			// StoryFocusRunnable runs half a second after each time the window gains focus.
			handler.postDelayed(new StoryFocusRunnable(this), 500);
		}
	}

	@Override
	protected void onResume() {
		// The media loader is pointed at this screen's group before the base class resumes.
		AsyncMediaLoader.getInstance().setCurrentGroup(tag);
		super.onResume();
	}

	@Override
	protected void onPause() {
		// Leaving the screen stops playback and any recording in progress.
		AsyncMediaLoader.getInstance().resetGroup(tag);
		VoiceMemoManager.getInstance().stopPlayback();
		VoiceMemoManager.getInstance().stopRecording();
		super.onPause();
	}

	@Override
	public void finish() {
		super.finish();
		// Replaces the default exit with the slide-out-to-bottom animation.
		overridePendingTransition(R.anim.no_anim, R.anim.bottom_out);
	}
}
