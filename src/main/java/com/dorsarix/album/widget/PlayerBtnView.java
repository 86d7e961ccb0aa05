/*
 * Audio control made of an icon with a seconds label, plus a hidden progress bar. bindData sets
 * the clip, clears play state and creates three click listeners: the view's own click goes to the
 * root listener, and loader callbacks move the clicked view to the item listener once loaded, or
 * back to the root listener on failure. Playback runs through VoiceMemoManager, with this view as
 * completion listener and callback. A Timer task and a main-thread runnable drive frames and
 * progress; reset and stopTimer halt both and restore the icon and label.
 */
package com.dorsarix.album.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorsarix.album.R;
import com.dorsarix.album.cache2.LoadListener;
import com.dorsarix.album.cache2.PlaybackCallback;
import com.dorsarix.album.cache2.VoiceMemoManager;

import java.util.Timer;

public class PlayerBtnView extends LinearLayout implements MediaPlayer.OnCompletionListener, LoadListener, PlaybackCallback {
    /**
     * key is the bound id, url the clip to play, and currentUrl the key last handed back by the
     * loader.
     */
    String key, url, currentUrl;
    PlayerControlListener progressListener;

    /**
     * Codes sent to uiHandler; resetHandler instead receives the icon resource id as its message
     * code.
     */
    private final int msgPlaying = 1;
    private final int msgPaused = 2;
    Handler resetHandler = new PlayerImageHandler(this);
    Handler uiHandler = new PlayerViewHandler(this);
    Handler mainHandler = new Handler();
    Runnable progressRunnable = new PlayerProgressTask(this);

    private View.OnClickListener rootClickListener;
    private View.OnClickListener itemClickListener;
    private View.OnClickListener progressClickListener;

    LinearLayout container;
    ProgressBar progressBar;
    TextView durationText;
    ImageView iconView;
    int duration;
    int position;
    int[] segments;
    private int iconRes;
    private Timer timer;
    boolean stopped;
    boolean buffering;

    public PlayerBtnView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray sharedLinkViewAttrs = context.obtainStyledAttributes(attrs, R.styleable.playerAttrs);
        // Attribute index 3 is the label text size, defaulting to 20; the spinner is a third
        // larger, so 30 gives a 40-pixel square.
        int textSize = (int) sharedLinkViewAttrs.getDimension(3, 20);
        int currentSize = textSize + textSize/3;
        progressBar = new ProgressBar(context);
        LayoutParams progressParams = new LayoutParams(currentSize, currentSize);
        progressParams.gravity = Gravity.CENTER;
        progressParams.weight = 1;
        progressBar.setLayoutParams(progressParams);
        progressBar.setVisibility(GONE);


        container = new LinearLayout(context);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        durationText = new TextView(context);
        layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 1;
        layoutParams.leftMargin = 5;
        layoutParams.gravity = Gravity.CENTER;
        durationText.setLayoutParams(layoutParams);
        durationText.setTextColor(sharedLinkViewAttrs.getColor(2, Color.BLACK));
        // A size given in the attributes already comes in pixels from getDimension; only the
        // fallback 20 is treated as scaled pixels.
        durationText.setTextSize(sharedLinkViewAttrs.hasValue(3) ? TypedValue.COMPLEX_UNIT_PX : TypedValue.COMPLEX_UNIT_SP, textSize);

        iconView = new ImageView(context);
        layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        iconView.setScaleType(ImageView.ScaleType.CENTER);
        iconView.setLayoutParams(layoutParams);
        iconRes = sharedLinkViewAttrs.getResourceId(1, R.drawable.play_btn);
        iconView.setImageResource(iconRes);

        container.addView(iconView);
        container.addView(durationText);
        addView(container);
        addView(progressBar);
        sharedLinkViewAttrs.recycle();
    }

    private void reset(){
        position = 0;
        stopped = false;
        buffering = false;
        stopTimer();
        mainHandler.removeCallbacks(progressRunnable);
        setOnClickListener(rootClickListener);
    }

    /**
     * Keeps at most one Timer: a running one is cancelled before the replacement, which first
     * fires after 100 ms and then every 300 ms.
     */
    final synchronized void startTimer(){
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        timer.schedule(new PlayerFrameTask(this), 100, 300);
    }

    final synchronized void stopTimer(){
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Besides stopping the timer, this restores the idle icon, the full-duration label and the
        // paused state, so reset and bindData both leave the same idle button.
        resetHandler.sendEmptyMessage(iconRes);
        durationText.setText(String.valueOf(duration) + "\"");
        uiHandler.sendEmptyMessage(msgPaused);
        buffering = false;
    }

    public void bindData(String id, int duration, String url, int[] soundSegment,
                         PlayerControlListener progressListener) {
        this.duration = duration;
        // A zero duration is stored as 1, so the progress division below cannot divide by zero;
        // the label then shows 1.
        if (this.duration == 0) {
            this.duration = 1;
        }
        durationText.setText(String.valueOf(this.duration) + "\"");
        this.url = url;
        segments = soundSegment;
        this.progressListener = progressListener;
        position = 0;
        key = id;
        // position is 0 here, so this reports 0 percent.
        this.progressListener.onProgress(position * 100 / this.duration);
        stopped = false;
        buffering = false;
        stopTimer();
        mainHandler.removeCallbacks(progressRunnable);
        progressClickListener = new PlayerStopClickListener(this);
        progressBar.setOnClickListener(progressClickListener);
        rootClickListener = new PlayerPlayClickListener(this);
        itemClickListener = new PlayerToggleClickListener(this);
        setOnClickListener(rootClickListener);
    }

    @Override
    public void onStart2(String group, String key, Object tag) {
        uiHandler.sendEmptyMessage(msgPlaying);
    }

    public void setSegments(int[] segments) {
        this.segments = segments;
    }

    @Override
    public void onStarted() {
        buffering = true;
        mainHandler.post(progressRunnable);
    }

    @Override
    public void onLoaded(String group, String key, Object tag) {
        // Once the clip is loaded, the paused state is posted, the clicked view passed as tag gets
        // the item listener, and the loaded key plays from the saved position times 1000.
        uiHandler.sendEmptyMessage(msgPaused);
        ((View)tag).setOnClickListener(itemClickListener);
        currentUrl = key;
        VoiceMemoManager.getInstance().play(currentUrl, position * 1000, this, PlayerBtnView.this);
    }

    @Override
    public void onStopped() {
        reset();
    }

    public void startPlay(){
        buffering = true;
        startTimer();
        mainHandler.post(progressRunnable);
        // Tries to resume the paused player first; only when nothing resumes does it start the
        // bound url from the saved position.
        if(!VoiceMemoManager.getInstance().resume()) {
            VoiceMemoManager.getInstance().play(url, position * 1000, this, PlayerBtnView.this);
        }
    }

    /**
     * On a failed load the clicked view gets the root listener back and the state is cleared.
     */
    @Override
    public void onFailed(String group, String key, Object tag) {
        ((View)tag).setOnClickListener(rootClickListener);
        reset();
    }

    @Override
    public void onCancelled(String group, String key, Object tag) {

    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Releases the finished player, returns to idle, then reports the stop and 100 percent to
        // the bound listener.
        mp.release();
        reset();
        progressListener.onStop();
        progressListener.onProgress(100);
    }
}
