/*
 * Wraps one MediaPlayer for playing a single file at a time and a MediaRecorder for voice
 * recording into a local app directory. The lazily created singleton takes its Context from the
 * current activity and sets the music volume when created. start() replaces any earlier player and
 * status listener, first telling the old listener it was released; paused, resume and release act
 * on the current player, and mCurStatus records the last of these calls. Recording writes AMR
 * files, and getMicVolume turns the recorder's peak amplitude into a rough decibel level.
 */
package com.dorsarix.album.media;

import android.content.Context;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.MediaPlayer;
import android.media.MediaRecorder;

import com.dorsarix.album.activity.WuliActivity;
import com.dorsarix.album.util.StorageUtil;

import java.io.File;

public class MediaUtil {
	public static MediaUtil instance;

	private Context mContext;
	// 当前的MediaPlayer
	private MediaPlayer mPlayer;
	private AudioManager audiomanager;

	// 标记不同的播放状态
	private final int STATUS_PLAYING = 1, STATUS_PAUSED = 2,
			STATUS_COMPLETED = 3, STATUS_RELEASED = 4;
	/**
	 * Set only by start, paused, resume and release; isPaused reads it.
	 */
	private int mCurStatus;

	private StatusChangeListener mStatusChangeListener;

	public static MediaUtil getInstance() {
		if (instance == null) {
			instance = new MediaUtil();
		}
		return instance;
	}

	/**
	 * Requires WuliActivity.currentActivity to be set before first use. The music stream volume is
	 * set to 60% of its maximum; for example, a maximum of 15 gives 9.
	 */
	private MediaUtil() {
		mContext = WuliActivity.currentActivity;
		audiomanager = (AudioManager) mContext
				.getSystemService(Context.AUDIO_SERVICE);
		audiomanager.setMode(AudioManager.MODE_NORMAL);
		audiomanager.getStreamVolume(AudioManager.STREAM_MUSIC);
		int mMaxVolume = audiomanager
				.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		 audiomanager.setStreamVolume(AudioManager.STREAM_MUSIC, (int)(mMaxVolume * 0.6F),
		 AudioManager.FLAG_PLAY_SOUND);
		audiomanager.setMode(AudioManager.MODE_NORMAL);

		// LOCAL_DIR is static but filled here, so the paths built by record() depend on this
		// constructor having run.
		LOCAL_DIR = StorageUtil.ensureAppDirectory(LOCAL_DIR_NAME);
	}

	/**
	 * startTime is a position in milliseconds passed to seekTo; prepare runs synchronously, so
	 * this call blocks until the file is ready. On failure the player is released, and the new
	 * status listener is kept but never told start().
	 */
	public synchronized void start(String filePath, int startTime,
			StatusChangeListener statusListener,
			MediaPlayer.OnCompletionListener completionListener) {
		// statusListener是播放状态监听对象
		try {
			// The earlier listener is told released before being replaced, so only one listener is
			// active.
			if (mStatusChangeListener != null) {
				mStatusChangeListener.released();
			}
			mStatusChangeListener = statusListener;

			if (mPlayer != null) {
				mPlayer.release();
				mPlayer = null;
			}

			mPlayer = new MediaPlayer();
			mPlayer.setDataSource(filePath);
			mPlayer.setOnCompletionListener(completionListener);
			mPlayer.prepare();
			mPlayer.seekTo(startTime);
			mPlayer.start();
			mStatusChangeListener.start();
			mCurStatus = STATUS_PLAYING;

		} catch (Throwable e) {
			mPlayer.release();
		}
	}

	/**
	 * Notifies and drops the status listener before releasing the player; errors are only logged.
	 */
	public synchronized void release() {
		try {
			if (mStatusChangeListener != null) {
				mStatusChangeListener.released();
				mStatusChangeListener = null;
			}
			if (mPlayer != null) {
				mPlayer.release();
				mCurStatus = STATUS_RELEASED;
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	public boolean isPaused() {
		return mCurStatus == STATUS_PAUSED;
	}

	public synchronized boolean isPlaying() {
		try {
			if (mPlayer != null) {
				return mPlayer.isPlaying();
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return false;
	}

	public synchronized void paused() {
		try {
			if (mPlayer != null) {
				mPlayer.pause();
				mCurStatus = STATUS_PAUSED;
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	public synchronized boolean resume() {
		try {
			if (mPlayer != null) {
				mPlayer.start();
				mCurStatus = STATUS_PLAYING;
				return true;
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Whole seconds, truncated: 125400 ms gives 125. Needs a player created by start().
	 */
	public synchronized int getDuration() {
		return mPlayer.getDuration() / 1000;
	}

	/**
	 * Truncated like getDuration; returns 0 when the position cannot be read.
	 */
	public synchronized int getTime() {
		try {
			return mPlayer.getCurrentPosition() / 1000;
		} catch (Throwable e) {
		}
		return 0;
	}

	/**
	 * start() is called once playback begins; released() when playback is replaced by another
	 * start() or ended by release().
	 */
	public interface StatusChangeListener {
		void start();

		void released();
	}

	// ----------------已上为播放代码-------------------
	private MediaRecorder mediaRecorder;
	private AudioRecord mAudioRecord;

	private final int BASE = 600;
	private final int SPACE = 300;

	public String _record(String fileName) {
		if (mAudioRecord != null) {
			_releaseRecord();
		}
		return null;
	}

	public static String LOCAL_DIR;
	public static final String LOCAL_DIR_NAME = "voicememo";

	/**
	 * Writes mono AMR narrowband at 8000 Hz to LOCAL_DIR/fileName, replacing any existing file,
	 * and returns that path, or null if setup throws. A failed prepare is only logged before
	 * start() is tried.
	 */
	public String record(String fileName) {
		try {

			if (mediaRecorder != null) {
				releaseRecord();
			}
			mediaRecorder = new MediaRecorder();
			mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
			mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			mediaRecorder.setAudioSamplingRate(8000);
			mediaRecorder.setAudioChannels(1);
			String tmpPath = LOCAL_DIR + "/" + fileName;// 文件存放路径
			File file = new File(tmpPath);

			if (file.exists()) {
				file.delete();
			}
			// 创建文件
			file.createNewFile();
			mediaRecorder.setOutputFile(tmpPath);
			try {
				mediaRecorder.prepare();
			} catch (Exception e) {
				e.printStackTrace();
			}
			mediaRecorder.start();

			// The info listener only logs diagnostics.
			mediaRecorder
					.setOnInfoListener(new MediaRecorder.OnInfoListener() {

						@Override
						public void onInfo(MediaRecorder mr, int what, int extra) {
							android.util.Log.d("Test",
									"Amplitude:" + mr.getMaxAmplitude());
							android.util.Log.d("Test", "SourceMax:"
									+ MediaRecorder.getAudioSourceMax());
							android.util.Log.d("Test", "onInfo what:" + what);
							android.util.Log.d("Test", "onInfo extra:" + extra);
						}
					});
			return tmpPath;
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * stop() errors are caught on their own so that release() still runs, for example when
	 * recording never started.
	 */
	public synchronized void releaseRecord() {
		try {
			if (mediaRecorder != null) {
				try {
					// 将录音状态恢复为initial
					mediaRecorder.stop();
				} catch (Throwable e) {
					e.printStackTrace();
				}
				// 取消AudioRecorder资源，断开与硬件之间的联系
				mediaRecorder.release();
				mediaRecorder = null;
			}

		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	public synchronized void _releaseRecord() {
		try {
			if (mAudioRecord != null) {
				// 将录音状态恢复为initial
				mAudioRecord.stop();
				// 取消AudioRecorder资源，断开与硬件之间的联系
				mAudioRecord.release();
				mAudioRecord = null;
			}

		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	// 利用录音机，获得声音的分贝值

	public synchronized int getMicVolume() {
		// Divides the peak amplitude since the previous call by BASE in integer arithmetic, then
		// converts to decibels. Example: 6000 / 600 = 10 gives 20 dB, and any peak below 1200
		// gives a ratio of at most 1 and returns 0.
		if (mediaRecorder != null) {
			// mediaRecorder.getMaxAmplitude()为获取时间间隔内的最大振幅
			double dB = mediaRecorder.getMaxAmplitude() / BASE;
			if (dB > 1) {
				// 换算成分贝值：20lg(振幅比)
				dB = 20 * Math.log10(dB);
				return (int) dB;
			}
		}
		return 0;
	}

}
