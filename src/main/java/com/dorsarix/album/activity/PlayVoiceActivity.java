/*
 * Base activity that holds the story and plays its audio. playItem and loadStoryAudio register
 * this activity with AsyncMediaLoader under its tag. onLoaded then passes the loaded URL to
 * VoiceMemoManager, with this activity as both callbacks. The lifecycle overrides only call super.
 */
package com.dorsarix.album.activity;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;

import com.dorsarix.album.cache2.AsyncMediaLoader;
import com.dorsarix.album.cache2.LoadListener;
import com.dorsarix.album.cache2.PlaybackCallback;
import com.dorsarix.album.cache2.VoiceMemoManager;
import com.dorsarix.album.model.Photo;
import com.dorsarix.album.model.Spot;

public class PlayVoiceActivity extends WuliActivity implements
		MediaPlayer.OnCompletionListener, LoadListener, PlaybackCallback {

	/**
	 * Set before use; subclasses read it to build items and audio URLs.
	 */
	protected Spot story;

	protected boolean isAudioPlaying() {
		return VoiceMemoManager.getInstance().isPlaying();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onCompletion(MediaPlayer t0) {

	}

	@Override
	protected void onPause() {

		super.onPause();
	}

	@Override
	protected void onResume() {

		super.onResume();
	}

	protected void playItem(Photo p) {
		String remoteUrl = p.getLocalAudioPath();
		// A photo with an audio key uses a URL built from the story and that key instead of its
		// own local audio path.
		if (!TextUtils.isEmpty(p.getAudioKey())) {
			remoteUrl = "http://media-two.example/photos/"
					+ story.getAudioUrl() + "/" + p.getAudioKey();
		}

		// The loaded result arrives later through onLoaded, onFailed or onCancelled.
		AsyncMediaLoader.getInstance().addListener(tag, remoteUrl, this, null);
	}

	@Override
	public void onStart2(String key, String url, Object extra) {

	}

	@Override
	public void onStarted() {

	}

	@Override
	public void onLoaded(String key, String url, Object extra) {
		// Plays from position 0, passing this activity as both callback arguments.
		VoiceMemoManager.getInstance().play(url, 0, this, this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onStopped() {

	}

	@Override
	public void onFailed(String key, String url, Object extra) {

	}

	@Override
	public void onCancelled(String key, String url, Object extra) {

	}

	protected void loadStoryAudio() {
		if (!story.hasAudio()) {
			return;
		}

		AsyncMediaLoader.getInstance().addListener(tag,
				story.getAudioUrl(), this, null);
	}

	/**
	 * Stops playback only when the voice manager reports it is playing.
	 */
	protected void stopAudio() {
		if (isAudioPlaying()) {
			VoiceMemoManager.getInstance().stopPlayback();
		}
	}
}
