/*
 * Holding the voice area records a memo through VoiceMemoManager. Releasing it stops the
 * recording, times it and plays the new clip back, and the skip button clears any audio. Saving
 * goes through the done button, or through the save menu item when the platform flag hides the
 * buttons. It copies a new recording into the media disk cache under an MD5-based name, updates
 * the memo text if it changed, and finishes with RESULT_OK. The modified flag gathers every
 * change, so the edited Photo is attached only when something differs. Loads are grouped under the
 * activity's tag, and pausing stops both playback and recording.
 */
package com.dorsarix.album.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorsarix.album.R;
import com.dorsarix.album.WuliApplication;
import com.dorsarix.album.cache.ConfigPrefs;
import com.dorsarix.album.cache2.AsyncMediaLoader;
import com.dorsarix.album.cache2.LoadListener;
import com.dorsarix.album.cache2.PlaybackCallback;
import com.dorsarix.album.cache2.VoiceMemoManager;
import com.dorsarix.album.model.Photo;
import com.dorsarix.album.util.Md5Util;
import com.dorsarix.album.util.cropimage.StreamUtil;
import com.dorsarix.album.widget.PlayerBtnView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Edits a photo's text memo and voice memo. Here the memo text is stored with setMemo, the
 * recording path with setLocalAudioPath, and its length in seconds with setAudioDuration. The edited
 * photo is returned under "cur_record".
 */
public class EditPhotoActivity extends WuliActivity implements MediaPlayer.OnCompletionListener, View.OnClickListener,
        View.OnTouchListener, LoadListener, PlaybackCallback {

    public static final String EXTRA_RECORD = "record";

    private Photo photo;
    /**
     * Set by any change to the memo or the voice clip. Decides whether the edited photo is
     * attached to the result.
     */
    boolean modified;
    /**
     * Set once the result carries the edited photo.
     */
    boolean saved;

    private InputMethodManager inputMethodManager;
    private ImageView recordAnimView;
    private TextView voiceLabel;
    private ViewGroup voiceContainer;
    private View playerContainer;
    private PlayerBtnView playerView;
    private View recordingView;
    EditText memoEdit;
    TextView timeText;
    /**
     * Set from VoiceMemoManager's playback position when playback stops. When the next clip loads,
     * it is passed on multiplied by 1000.
     */
    private int duration;

    /**
     * Path of the clip recorded in this session. Null until the first recording, and null again
     * after skip.
     */
    private String voicePath;
    private long recordEndTime;
    /**
     * Wall-clock times of press and release. Their difference in whole seconds becomes the audio
     * duration.
     */
    long recordStartTime;
    Handler handler = new Handler();
    /**
     * Posted when recording starts and removed on release.
     */
    Runnable recordTimer = new ElapsedTimeUpdater(this);

    /**
     * Builds a plain icon. Only a voice button gets this activity's touch handler, so holding it
     * records just like the voice area.
     */
    private View createIconView(int resId, boolean isVoiceButton) {
        ImageView iconView = new ImageView(this);
        iconView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        iconView.setImageResource(resId);
        iconView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        if (isVoiceButton) {
            iconView.setOnTouchListener(EditPhotoActivity.this);
        }
        return iconView;
    }

    /**
     * Takes seconds and pads each part to two digits: 125 gives 02:05. Minutes are not capped, so
     * 6000 gives 100:00.
     */
    final String formatTime(long time) {
        int s = (int) time;
        int minute = s / 60;
        int second = s % 60;
        return (minute < 10 ? "0" + minute : minute) + ":" + (second < 10 ? "0" + second : second);
    }

    final void showKeyboard() {
        inputMethodManager.showSoftInput(memoEdit, 0);
    }

    private void hideKeyboard() {
        inputMethodManager.hideSoftInputFromWindow(memoEdit.getWindowToken(), 0);
    }
    
    @Override
    public void onStart2(String taskTag, String url, Object opt) {
    }

    @Override
    public void onStarted() {
    }

    @Override
    public void onLoaded(String taskTag, String path, Object opt) {
        // Plays the loaded file, passing the stored duration times 1000 and this activity for both
        // callbacks.
        VoiceMemoManager.getInstance().play(path, duration * 1000, this, this);
    }

    @Override
    public void onStopped() {
        duration = VoiceMemoManager.getInstance().getPosition();
    }

    @Override
    public void onFailed(String taskTag, String url, Object opt) {
    }

    @Override
    public void onCancelled(String taskTag, String url, Object opt) {
    }

    @Override
    public void finish()
    {
        super.finish();
        // Slides out downward, with no animation for the screen underneath.
        overridePendingTransition(R.anim.no_anim, R.anim.bottom_out);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId()) {
        case R.id.cancel:
            hideKeyboard();
            finish();
            break;
        case R.id.done:
            hideKeyboard();
            // A new recording exists only if onTouch set voicePath during this session.
            if (!TextUtils.isEmpty(voicePath)) {
                recordEvent("addVoiceMemoToThePhoto");
                modified = true;
                // The time flag is set before it goes into the key, so each save produces a new
                // file name.
                photo.setTimeFlag(System.currentTimeMillis());
                StringBuilder key = new StringBuilder();
                key.append(ConfigPrefs.getInstance().getYoupaiPath());
                key.append(photo.getUserId());
                key.append(photo.getPhotoId());
                key.append(photo.getTimeFlag());
                // The name is the MD5 of the upload path, user id, photo id and time flag, plus
                // ".amr". remoteUrl is only used to find the cache file to write.
                String name = Md5Util.md5(key.toString()) + ".amr";
                String remoteUrl = "http://photo-cdn.example/photos/" + photo.getUserId() + "/" + name;
                // Resolves where the disk cache keeps the file for that url.
                String localFile = AsyncMediaLoader.getInstance().getDiskCache().getFilePath(remoteUrl, null);
                photo.setLocalAudioPath(voicePath);
                photo.setAudioKey(name);
                // copy the recording into the cache under the url it will be uploaded to
                try {
                    File file = new File(localFile);
                    // Any file already at the cache path is removed before the copy. Copy errors
                    // are printed and the save continues.
                    if (file.exists()) {
                        file.delete();
                    }
                    File dst = new File(localFile);
                    File src = new File(voicePath);

                    FileOutputStream outputStream = new FileOutputStream(dst);
                    FileInputStream inputStream = new FileInputStream(src);
                    StreamUtil.copy(inputStream, outputStream);
                    outputStream.close();
                    inputStream.close();
                    
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            Intent intent = new Intent();
            // Compares the typed text with the stored memo, so an unchanged memo does not count as
            // a change.
            if (!memoEdit.getText().toString().equals(photo.getMemo())) {
                recordEvent("addTextMemo'T'oThePhoto");
                modified = true;
            }
            // With no change, the intent carries no extras, yet the result is still OK.
            if (modified) {
                Bundle bundle = new Bundle();
                if (modified) {
                    photo.setMemo(memoEdit.getText().toString());
                }
                bundle.putSerializable("cur_record", photo);
                intent.putExtras(bundle);
                saved = true;
            }
            setResult(Activity.RESULT_OK, intent);
            finish();
            break;
        case R.id.skipVoice:
            // Hides the player and clears the path, key and duration on the photo. Setting
            // modified makes done return the cleared photo.
            playerContainer.setVisibility(View.GONE);
            voiceLabel.setText("按住录音");
            photo.setLocalAudioPath(null);
            photo.setAudioKey(null);
            photo.setAudioDuration(0L);
            voicePath = null;
            modified = true;
            break;
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp)
    {
        // Releases the player once a clip finishes.
        mp.release();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_photo_layout);
        memoEdit = (EditText) findViewById(R.id.text);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        Bundle bundle = getIntent().getExtras();
        // The record extra is expected, because photo is used without a null check further down.
        if (null != bundle && bundle.containsKey(EXTRA_RECORD)) {
            photo = (Photo) bundle.getSerializable(EXTRA_RECORD);
            if (!TextUtils.isEmpty(photo.getMemo())) {
                memoEdit.setText(photo.getMemo());
            }
        }
        AsyncMediaLoader.getInstance().setCurrentGroup(tag);

        // When the platform flag is set, the cancel and done buttons are hidden and the voice
        // container is removed. Saving then goes through the options menu.
        if (WuliApplication.getInstance().isFlyme()) {
            findViewById(R.id.cancel).setVisibility(View.INVISIBLE);
            findViewById(R.id.done).setVisibility(View.INVISIBLE);
            findViewById(R.id.voiceContainer).setVisibility(View.GONE);
        } else {
            findViewById(R.id.cancel).setOnClickListener(this);
            findViewById(R.id.done).setOnClickListener(this);
        }

        findViewById(R.id.skipVoice).setOnClickListener(this);
        voiceContainer = (ViewGroup) findViewById(R.id.voiceContainer);
        // Relies on the label being the second child of the container.
        voiceLabel = (TextView) voiceContainer.getChildAt(1);
        if (photo.hasAudio()) {
            voiceLabel.setText("重新录音");
        }
        // Touching anywhere on the container starts and stops recording.
        voiceContainer.setOnTouchListener(this);

        playerContainer = findViewById(R.id.playerContainer);
        playerView = (PlayerBtnView) findViewById(R.id.player);
        recordingView = findViewById(R.id.recordingView);
        recordAnimView = (ImageView) findViewById(R.id.recordAnim);
        timeText = (TextView) findViewById(R.id.time);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) recordingView.getLayoutParams();
        // Sized from the screen. On 1080 x 1920 this gives a top margin of 192, a width of 432 and
        // a height of 432 * 6 / 5 = 518.
        lp.topMargin = dm.heightPixels / 10;
        lp.width = dm.widthPixels * 2 / 5;
        lp.height = lp.width * 6 / 5;
        recordingView.setLayoutParams(lp);

        // An existing remote clip is shown in the player with its stored duration.
        if (!TextUtils.isEmpty(photo.getAudioUrl())) {
            playerContainer.setVisibility(View.VISIBLE);
            playerView.bindData(tag, (int) photo.getAudioDuration(), photo.getAudioUrl(), new int[] {
                    R.drawable.audio_large_1, R.drawable.audio_large_2, R.drawable.audio_large_3
            }, new EditPhotoListener(this));
        }
        
        if (WuliApplication.getInstance().isFlyme()) {
            findViewById(R.id.cancel).setVisibility(View.INVISIBLE);
        }
        
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (WuliApplication.getInstance().isFlyme()) {
            MenuInflater inflater = getMenuInflater();
            inflater.inflate(R.menu.activity_story, menu);
            // The first menu item gets an icon view built from a fixed resource id, with the
            // recording touch handler attached.
            menu.getItem(0).setActionView(createIconView(2130837773, true));
        }
        return super.onCreateOptionsMenu(menu);
    }
    
    @Override
    protected void onDestroy()
    {
        // Cancels pending loads for this tag before teardown.
        AsyncMediaLoader.getInstance().cancelGroup(tag);
        super.onDestroy();
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        // Same save path as the done button, except that no events are recorded.
        case R.id.action_save:
            hideKeyboard();
            if (!TextUtils.isEmpty(voicePath)) {
                modified = true;
                photo.setTimeFlag(System.currentTimeMillis());
                StringBuilder key = new StringBuilder();
                key.append(ConfigPrefs.getInstance().getYoupaiPath());
                key.append(photo.getUserId());
                key.append(photo.getPhotoId());
                key.append(photo.getTimeFlag());
                String name = Md5Util.md5(key.toString()) + ".amr";
                String remoteUrl = "http://photo-cdn.example/photos/" + photo.getUserId() + "/" + name;
                String localFile = AsyncMediaLoader.getInstance().getDiskCache().getFilePath(remoteUrl, null);
                photo.setLocalAudioPath(voicePath);
                photo.setAudioKey(name);
                try {
                    File file = new File(localFile);
                    if (file.exists()) {
                        file.delete();
                    }
                    File dst = new File(localFile);
                    File src = new File(voicePath);

                    FileOutputStream outputStream = new FileOutputStream(dst);
                    FileInputStream inputStream = new FileInputStream(src);
                    StreamUtil.copy(inputStream, outputStream);
                    outputStream.close();
                    inputStream.close();
                    
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            Intent intent = new Intent();
            if (!memoEdit.getText().toString().equals(photo.getMemo())) {
                modified = true;
            }
            if (modified) {
                Bundle bundle = new Bundle();
                if (modified) {
                    photo.setMemo(memoEdit.getText().toString());
                }
                bundle.putSerializable("cur_record", photo);
                intent.putExtras(bundle);
                saved = true;
            }
            setResult(Activity.RESULT_OK, intent);
            finish();
            break;

        default:
            break;
        }
        // Returns the superclass result even after handling save.
        return super.onOptionsItemSelected(item);
    }
    
    @Override
    protected void onPause()
    {
        // Leaving the screen resets this tag's loads and stops any playback or recording in
        // progress.
        AsyncMediaLoader.getInstance().resetGroup(tag);
        VoiceMemoManager.getInstance().stopPlayback();
        VoiceMemoManager.getInstance().stopRecording();
        super.onPause();
    }

    @Override
    protected void onResume()
    {
        // Makes this tag the current load group again, matching onCreate.
        AsyncMediaLoader.getInstance().setCurrentGroup(tag);
        super.onResume();
    }

    @Override
    public boolean onTouch(View view, MotionEvent event)
    {
        // On press, playback stops first and then recording starts. The recording returns the file
        // path, the overlay is shown and the timer starts at 00:00.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            VoiceMemoManager.getInstance().stopPlayback();
            voiceLabel.setText("松手停止录音");
            // Recording is keyed by the photo id.
            voicePath = VoiceMemoManager.getInstance().startRecording(photo.getPhotoId());
            recordingView.setVisibility(View.VISIBLE);
            recordStartTime = System.currentTimeMillis();
            ((AnimationDrawable) recordAnimView.getBackground()).start();
            timeText.setText("00:00");
            handler.post(recordTimer);
        } else if (event.getAction() == MotionEvent.ACTION_OUTSIDE || event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL) {
            // On release, cancel or a touch outside, the cached copy of the photo's existing clip
            // is deleted before the new one is bound.
            if (photo.hasAudio()) {
                String localUrl = AsyncMediaLoader.getInstance().getDiskCache().getFilePath(photo.getAudioUrl(), null);
                File file = new File(localUrl);
                if (file.exists()) {
                    file.delete();
                }
            }
            modified = true;
            ((AnimationDrawable) recordAnimView.getBackground()).stop();
            handler.removeCallbacks(recordTimer);
            voiceLabel.setText("重新录音");
            recordingView.setVisibility(View.GONE);
            VoiceMemoManager.getInstance().stopRecording();
            playerContainer.setVisibility(View.VISIBLE);
            recordEndTime = System.currentTimeMillis();
            // Whole seconds between press and release: 3500 ms gives 3, and anything under a
            // second gives 0.
            int time = (int) (recordEndTime - recordStartTime) / 1000;
            photo.setAudioDuration(time);
            // The fresh clip is bound from its local path and played at once.
            playerView.bindData(tag, time, voicePath, new int[] {
                    R.drawable.audio_large_1, R.drawable.audio_large_2, R.drawable.audio_large_3
            }, new EditPhotoDialogListener(this));
            playerView.startPlay();
        }
        // Returning true keeps this view receiving the rest of the gesture after ACTION_DOWN.
        return true;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // A fresh Handler posts EditPhotoFocusRunnable 500 ms after each focus gain.
            new Handler().postDelayed(new EditPhotoFocusRunnable(this), 500);
        }
    }

}
