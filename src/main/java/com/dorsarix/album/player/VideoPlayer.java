/*
 * Plays media through a MediaPlayer onto a SurfaceView and keeps a SeekBar in step with it. A
 * timer runs ProgressTask every second, which hands off to ProgressHandler to move the bar, while
 * buffering updates fill the secondary progress. Surface callbacks attach the display and
 * listeners when the surface appears and stop the timer when it goes. prepareResource starts an
 * asynchronous prepare, and onPrepared sizes the surface and starts playback.
 */
package com.dorsarix.album.player;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.SeekBar;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class VideoPlayer implements MediaPlayer.OnBufferingUpdateListener,
		MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener,
		SurfaceHolder.Callback {
	private int videoHeight;
	private int videoWidth;
	private SurfaceHolder holder;
	/**
	 * setVolume, pause and stop return quietly when this is null; play, prepareResource,
	 * onBufferingUpdate and onPrepared use it without a check.
	 */
	public MediaPlayer mediaPlayer;
	/**
	 * One timer per instance; it fires once per second, is cancelled when the surface is destroyed
	 * and is started again when the surface is created.
	 */
	private Timer timer = new Timer();
	TimerTask progressTask = new ProgressTask(this);
	/**
	 * Created on the thread that constructs the player, so messages sent from the timer thread are
	 * handled there and the seek bar is updated on that thread, not the timer's.
	 */
	Handler progressHandler = new ProgressHandler(this);
	SeekBar seekBar;

	public void play() {
		mediaPlayer.start();
	}

	public void setVolume(int value) {
		if (mediaPlayer == null)
			return;
		mediaPlayer.setVolume(value, value);
	}

	public void pause() {
		if (mediaPlayer != null) {
			mediaPlayer.pause();
		}
	}

	public void stop() {
		if (mediaPlayer != null) {
			mediaPlayer.stop();
		}
	}

	public VideoPlayer(SurfaceView surfaceView, SeekBar seekBar) {
		this.seekBar = seekBar;
		holder = surfaceView.getHolder();
		holder.addCallback(this);
		holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		// refresh the seek bar once per second
		timer.schedule(progressTask, 0, 1000);
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		seekBar.setSecondaryProgress(percent);
		// Scaled the same way as the progress handler, e.g. max 100, position 30000 ms, duration
		// 120000 ms gives 25. A zero duration gives 0.
		int duration = mediaPlayer.getDuration();
		int currentProgress = duration > 0 ? seekBar.getMax()
				* mediaPlayer.getCurrentPosition() / duration : 0;
		Log.e(currentProgress + "% play", percent + "% buffer");
	}

	/**
	 * reset returns the player to its idle state so setDataSource is allowed, and prepareAsync
	 * returns at once with onPrepared called later. Each caught exception is only printed, leaving
	 * nothing prepared.
	 */
	public void prepareResource(int key, Context context) {
		try {
			mediaPlayer.reset();
			mediaPlayer.setDataSource(context,
					Uri.parse("android.resource://com.dorsarix.album.activity/"
							+ key));
			mediaPlayer.prepareAsync();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onCompletion(MediaPlayer arg0) {
		Log.e("onCompletion", " on Completion");
	}

	@Override
	public void onPrepared(MediaPlayer mediaPlayer) {
		// A zero width or height, as MediaPlayer reports when no video size is known, skips sizing
		// and leaves playback unstarted; otherwise the surface is fixed to the video's pixel size
		// before start.
		videoWidth = this.mediaPlayer.getVideoWidth();
		videoHeight = this.mediaPlayer.getVideoHeight();
		if (videoHeight != 0 && videoWidth != 0) {
			holder.setFixedSize(videoWidth, videoHeight);
			mediaPlayer.start();
		}
		Log.e("onPrepared", "on Prepared");
	}

	@Override
	public void surfaceChanged(SurfaceHolder surfaceholder, int i, int j, int k) {
		Log.e("surfaceChanged", " surface  Changed");
	}

	@Override
	public void surfaceCreated(SurfaceHolder arg0) {
		// A null timer means surfaceDestroyed cancelled it; a cancelled Timer cannot schedule
		// again, so a new timer and a new task are made.
		if (timer == null) {
			timer = new Timer();
			progressTask = new ProgressTask(this);
			timer.schedule(progressTask, 0, 1000);
		}
		try {
			mediaPlayer.setDisplay(holder);
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setOnBufferingUpdateListener(this);
			mediaPlayer.setOnPreparedListener(this);
		} catch (Exception e) {
			Log.e("mediaPlayer", "error", e);
		}
		Log.e("mediaPlayer", "surface created");
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder surfaceholder) {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		Log.e("surfaceDestroyed", "surface Destroyed");
	}

}
