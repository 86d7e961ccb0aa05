/*
 * Base activity that plays background music while it is in the foreground. playMusic picks the
 * track. A story music number from 10000 to 10005 selects a bundled raw track. Otherwise a story
 * music URL plays a cached file named by the URL's MD5 in the app's music directory, or starts a
 * PlayBgMusicRunnable when no file is cached. Failing both, it uses the random track chosen in
 * onCreate. onResume starts playback, onPause releases the player, and onCompletion calls
 * playMusic again so the track loops.
 */
package com.dorsarix.album.activity;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.dorsarix.album.R;
import com.dorsarix.album.cache2.AsyncMediaLoader;
import com.dorsarix.album.cache2.VoiceMemoManager;
import com.dorsarix.album.model.Spot;
import com.dorsarix.album.util.Md5Util;
import com.dorsarix.album.util.StorageUtil;

import java.io.File;
import java.util.Random;

public class PlayBgMusicActivity extends WuliActivity implements OnCompletionListener,
		OnPreparedListener {

	public static final String storyKey = "story";

	protected MediaPlayer player;

	protected AudioManager audioManager;

	protected int musicRes;

	/**
	 * Indexes 0 to 5 line up with music numbers 10000 to 10005 and with random.nextInt(6) in
	 * onCreate.
	 */
	protected int[] musicResources = new int[] { R.raw.music1, R.raw.music2,
			R.raw.music3, R.raw.music4, R.raw.music5, R.raw.music6 };

	/**
	 * Holds the stream's maximum volume, not the level in effect before the change in onCreate.
	 */
	protected int originalVolume;

	protected Spot story;

	public void playMusic() {
		try {
			// Any earlier player is released first, so only one player exists at a time.
			if (player != null)
				releasePlayer();
			
			int music = story != null ? story.getMusicNo() : 0;
			System.out.println(music);
			// values 10000..10005 select one of the bundled tracks
			if(music >= 10000 && music <= 10005){
				// For example music number 10003 gives index 3, which is R.raw.music4.
				musicRes = musicResources[music - 10000];
				player = MediaPlayer.create(this, musicRes);
			}else if(story != null && !TextUtils.isEmpty(story.getMusicUrl())){
				String storyFolder = StorageUtil.ensureAppDirectory("music") + "/";
				System.out.println(story.getMusicUrl());
				// Naming the file by the URL's MD5 maps the same URL to the same cached file on
				// every call.
				String musicFile = storyFolder + Md5Util.md5(story.getMusicUrl());
				System.out.println(musicFile);
				// When the file is missing the player stays null, so startPlayer does nothing and
				// the runnable is handed this activity.
				if(new File(musicFile).exists())
					player = MediaPlayer.create(this,
							Uri.parse("file://" + musicFile));
				else
					new Thread(new PlayBgMusicRunnable(this)).start();
			}else{
				player = MediaPlayer.create(this, musicRes);
			}
			
			startPlayer();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	public void startPlayer() {
		if (player != null) {
			player.setOnCompletionListener(this);
			try {
				player.start();
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}

	public void releasePlayer() {
		if (player != null) {
			try {
				// Stopping can fail on a player in a bad state; the error is swallowed so release
				// still runs.
				if (player.isPlaying())
					player.stop();
			} catch (Throwable e) {
				
			}
			player.release();
			player = null;
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		if(player == null)
			mp.release();
		else
			player.release();
		playMusic();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Track, volume and story are set only when the intent carries extras; without them
		// musicRes stays 0 and story stays null.
		if (getIntent().getExtras() != null) {
			Random random = new Random();
			int index = random.nextInt(6);
			musicRes = musicResources[index];
			

			audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE); 
			
			audioManager.setMode(AudioManager.MODE_NORMAL); 

			originalVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC); 
			// Sets the music stream to half its maximum, e.g. a maximum of 15 gives (int) 7.5 = 7.
			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int) (originalVolume * 0.5F), AudioManager.FLAG_PLAY_SOUND); 

			Bundle bundle = getIntent().getExtras();
			if (bundle.containsKey(storyKey)) {
				story = (Spot) bundle.getSerializable(storyKey);
			}

			
		}

	}

	@Override
	public void onPrepared(MediaPlayer mp) {
	}

	@Override
	protected void onPause() {
		releasePlayer();

		// Pausing resets this tag's loader group and stops voice memo playback; onResume makes the
		// tag the current group again.
		AsyncMediaLoader.getInstance().resetGroup(tag);
		VoiceMemoManager.getInstance().stopPlayback();
		super.onPause();
	}

	@Override
	protected void onResume() {
		AsyncMediaLoader.getInstance().setCurrentGroup(tag);
		playMusic();
		super.onResume();
	}
}
