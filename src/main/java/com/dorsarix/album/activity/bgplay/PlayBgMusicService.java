/*
 * Plays background music as a started service with no binding. Each start reads an optional music
 * URL from the intent, picks one of two bundled tracks at random, raises the music stream to 70%
 * of its maximum and calls startPlayback. startPlayback plays the cached file for the URL when one
 * is set, and otherwise plays the bundled track. onCompletion calls startPlayback again, so the
 * music loops; the same track repeats because musicResId changes only on start. onDestroy stops
 * and releases the player.
 */
package com.dorsarix.album.activity.bgplay;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;

import com.dorsarix.album.R;
import com.dorsarix.album.cache2.AsyncMediaLoader;

import java.io.File;
import java.util.Random;

/**
 * Background music service
 * 
 */
public class PlayBgMusicService extends Service implements
		MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
		AudioManager.OnAudioFocusChangeListener {

	public static final String EXTRA_MUSIC_URL = "music_url";

	/**
	 * Kept across starts: a later start intent without the extra leaves the previous URL in place.
	 */
	private String musicUrl;

	int[] musicResIds = new int[] { R.raw.a, R.raw.b };
	private int musicResId;

	private MediaPlayer mediaPlayer;
	private AudioManager audioManager;
	private int maxVolume;

	@Override
	public void onCompletion(MediaPlayer mp) {
		if (mediaPlayer == null) {
			mp.release();
		} else {
			mediaPlayer.release();
		}

		startPlayback();
	}

	@Override
	public void onAudioFocusChange(int focusChange) {
		switch (focusChange) {
		case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
			// A transient focus loss drops the stream to half of maxVolume, so a maximum of 15
			// gives 7; other focus changes are ignored.
			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
					(int) (maxVolume * 0.5f), AudioManager.FLAG_PLAY_SOUND);
			break;
		default:
		}
	}

	/**
	 * Called when MediaPlayer is ready
	 */
	public void onPrepared(MediaPlayer player) {
		player.start();

	}

	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		Bundle extras = intent != null ? intent.getExtras() : null;
		if (extras != null && extras.containsKey(EXTRA_MUSIC_URL)) {
			musicUrl = extras.getString(EXTRA_MUSIC_URL);
		}

		// 随机播放背景
		int rndNo = new Random().nextInt(2);
		musicResId = musicResIds[rndNo];

		audioManager = (AudioManager) this
				.getSystemService(Context.AUDIO_SERVICE);
		audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
		maxVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

		maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// With a maximum of 15, (int)(15 * 0.7f) sets the volume to 10.
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
				(int) (maxVolume * 0.7f), AudioManager.FLAG_PLAY_SOUND);

		audioManager.setMode(AudioManager.MODE_NORMAL);
		audioManager.abandonAudioFocus(this);

		startPlayback();
	}

	/**
	 * Starts playback of the current audio
	 */
	private void startPlayback() {
		try{
		if (mediaPlayer != null) {
			releasePlayer();
		}

		// A set URL is resolved to its disk-cache file path; if that file does not exist, no
		// player is created and nothing plays, with no fallback to the bundled track.
		if (!TextUtils.isEmpty(musicUrl)) {
			String musicFilePath = AsyncMediaLoader.getInstance().getDiskCache()
					.getFilePath(musicUrl, (String) null);

			File musicFile = new File(musicFilePath);
			if (musicFile.exists()) {
				mediaPlayer = new MediaPlayer();
				mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
				mediaPlayer.reset();
				mediaPlayer.setDataSource(musicFilePath);

				mediaPlayer.setOnPreparedListener(PlayBgMusicService.this);
			}
		} else {
			mediaPlayer = MediaPlayer.create(this, musicResId);
			// create() returns an already prepared player, so it is started here.
			if (mediaPlayer != null) {
				mediaPlayer.start();
			}
		}
		if (mediaPlayer != null) {
			mediaPlayer.setOnCompletionListener(PlayBgMusicService.this);
			try {
				mediaPlayer.prepare();
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		}catch (Throwable e) {
			e.printStackTrace();
		} 
	}


	/**
	 * Releases resources used by the media player.
	 */
	private void releasePlayer() {
		if (mediaPlayer != null) {
			try {
				if (mediaPlayer.isPlaying()) {
					mediaPlayer.stop();
				}
			} catch (Throwable ex) {
				// Ignore
			}
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	@Override
	public void onDestroy() {

		releasePlayer();

		super.onDestroy();

	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

}
