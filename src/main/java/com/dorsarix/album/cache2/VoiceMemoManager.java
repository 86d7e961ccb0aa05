/*
 * Creates one VoiceMemoManager on first use. It wraps a MediaPlayer that plays memo files and a
 * MediaRecorder that records them into storageDir. play releases any previous player and tells the
 * previous PlaybackCallback it stopped, so at most one clip is active. pause, resume and
 * stopPlayback update state, and getDuration and getPosition report whole seconds. startRecording
 * and stopRecording manage the recorder, and getVolumeLevel reads its amplitude as a meter value.
 */
package com.dorsarix.album.cache2;

import android.content.Context;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.MediaPlayer;
import android.media.MediaRecorder;

import com.dorsarix.album.activity.WuliActivity;
import com.dorsarix.album.util.StorageUtil;

import java.io.File;

public class VoiceMemoManager
{

    public static final String VOICE_DIR_NAME = "voicememo";

    public static String storageDir;

    public static VoiceMemoManager INSTANCE = null;

    private MediaPlayer player;

    private MediaRecorder recorder = null;

    private AudioRecord audioRecord = null;
    /**
     * Set by play, pause, resume and stopPlayback; isPaused reads only this value, not the player.
     */
    private int state;

    private final int STATE_PLAYING = 1;

    private final int STATE_PAUSED = 2;

    private final int STATE_RECORDING = 3;

    private final int STATE_STOPPED = 4;

    private final int AMPLITUDE_SCALE = 600;

    private final int DELAY_MS = 300;

    private Context context;

    private AudioManager audioManager;

    private PlaybackCallback callback;

    public static VoiceMemoManager getInstance()
    {
        if (INSTANCE == null)
        {
            INSTANCE = new VoiceMemoManager();
        }
        return INSTANCE;
    }

    /**
     * WuliActivity.currentActivity must be set when getInstance first runs, since its audio
     * service is used at once. The music stream is set to half its maximum, truncated, so a
     * maximum of 15 gives 7.
     */
    private VoiceMemoManager()
    {
        context = WuliActivity.currentActivity;
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        audioManager.setMode(AudioManager.MODE_NORMAL);
        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                (int) (maxVolume * 0.5F), AudioManager.FLAG_PLAY_SOUND);
        audioManager.setMode(AudioManager.MODE_NORMAL);
        storageDir = StorageUtil.ensureAppDirectory(VOICE_DIR_NAME);
    }


    public String stopAudio(String audioKey)
    {
        if (audioRecord != null)
        {
            stopAudioRecord();
        }
        return null;
    }

    /**
     * The previous callback gets onStopped and the previous player is released before the new one
     * is prepared. prepare runs synchronously on the calling thread, and playback starts at
     * startPosMs milliseconds.
     */
    public synchronized void play(String path, int startPosMs,
            PlaybackCallback listener, MediaPlayer.OnCompletionListener completionListener)
    {
        try
        {
            if (this.callback != null)
            {
                this.callback.onStopped();
            }
            this.callback = listener;
            if (player != null)
            {
                player.release();
                player = null;
            }
            player = new MediaPlayer();
            player.setDataSource(path);
            player.setOnCompletionListener(completionListener);
            player.prepare();
            player.seekTo(startPosMs);
            player.start();
            listener.onStarted();
            state = STATE_PLAYING;
        }
        catch (Throwable e)
        {
            player.release();
        }
    }

    /**
     * Any earlier recording is stopped first, and an existing file with this key is deleted, so a
     * repeated audioKey overwrites its file under storageDir. Output is AMR narrowband, 8000 Hz
     * mono. Returns the path, or null when setup or start throws; a prepare failure is only
     * printed and start is still tried.
     */
    public String startRecording(String audioKey)
    {
        String path = null;
        try
        {
            if (recorder != null)
            {
                stopRecording();
            }
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setAudioSamplingRate(8000);
            recorder.setAudioChannels(1);
            path = storageDir + "/" + audioKey;
            File file = new File(path);
            if (file.exists())
            {
                file.delete();
            }
            file.createNewFile();
            recorder.setOutputFile(path);
            try
            {
                recorder.prepare();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            recorder.start();
            recorder.setOnInfoListener(new RecorderInfoLogger(this));
        }
        catch (Throwable e)
        {
            e.printStackTrace();
            path = null;
        }
        return path;
    }

    /**
     * The callback is notified and dropped first; state becomes STATE_STOPPED only if a player
     * existed.
     */
    public synchronized void stopPlayback()
    {
        try
        {
            if (callback != null)
            {
                callback.onStopped();
                callback = null;
            }
            if (player != null)
            {
                player.release();
                player = null;
                state = STATE_STOPPED;
            }
        }
        catch (Throwable e)
        {
            e.printStackTrace();
        }

    }

    public boolean isPaused()
    {
        return state == STATE_PAUSED;
    }

    /**
     * Any exception from the player is reported as not playing.
     */
    public synchronized boolean isPlaying()
    {
        try
        {
            if (player != null)
            {
                return player.isPlaying();
            }
            else
            {
                return false;
            }
        }
        catch (Throwable e)
        {
            e.printStackTrace();
        }
        return false;
    }

    public synchronized void pause()
    {
        try
        {
            if (player != null)
            {
                player.pause();
                state = STATE_PAUSED;
            }
        }
        catch (Throwable e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when a player exists and start did not throw.
     */
    public synchronized boolean resume()
    {
        try
        {
            if (player != null)
            {
                player.start();
                state = STATE_PLAYING;
                return true;
            }
            return false;
        }
        catch (Throwable e)
        {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Converts milliseconds to whole seconds by truncation, so 125400 ms gives 125. With no player
     * it returns 0.
     */
    public synchronized int getDuration()
    {
        if (player == null)
        {
            return 0;
        }
        long duration = player.getDuration();
        return (int) (duration / 1000);
    }

    /**
     * With no player the call throws and 0 is returned.
     */
    public synchronized int getPosition()
    {
        try
        {
            return player.getCurrentPosition() / 1000;
        }
        catch (Throwable e)
        {
            return 0;
        }
    }

    /**
     * stop can throw, for instance when no audio was captured, so it has its own catch and release
     * still runs, freeing the recorder for the next startRecording.
     */
    public synchronized void stopRecording()
    {
        try
        {
            if (recorder != null)
            {
                try
                {
                    recorder.stop();
                }
                catch (Throwable e)
                {
                    e.printStackTrace();
                }
                recorder.release();
                recorder = null;
            }
        }
        catch (Throwable e)
        {
            e.printStackTrace();
        }

    }

    public synchronized void stopAudioRecord()
    {
        try
        {
            if (audioRecord != null)
            {
                audioRecord.stop();
                audioRecord.release();
                audioRecord = null;
            }

        }
        catch (Throwable e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Divides the recorder's peak amplitude since the last call by 600 and converts the ratio to
     * decibels. A peak of 6000 gives 10 and then 20; a peak of 32767 gives 54 and then 34. A ratio
     * of 1 or less gives 0.
     */
    public synchronized int getVolumeLevel()
    {
        if (recorder != null)
        {
            int maxAmp = recorder.getMaxAmplitude() / 600;
            return (maxAmp > 1? (int) (20 * Math.log10(maxAmp)) : 0);
        }
        else
        {
            return 0;
        }
    }
}
