/*
 * Cover image that also plays a song's audio. downloadAndPlay stops any current playback and asks
 * AsyncMediaLoader to fetch the song's URL; onLoaded then starts VoiceMemoManager from the saved
 * position. stopAndSave and completion record where to resume and clear the animation. The playing
 * flag follows these callbacks, and setSongInfo has to come first because the load, play and save
 * paths read songInfo.
 */
package com.dorsarix.album.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import com.dorsarix.album.cache2.AsyncMediaLoader;
import com.dorsarix.album.cache2.LoadListener;
import com.dorsarix.album.cache2.PlaybackCallback;
import com.dorsarix.album.cache2.VoiceMemoManager;
import com.dorsarix.album.model.ShareOptions;

public class MusicCoverImageView extends PortraitAsyncImageView implements MediaPlayer.OnCompletionListener,
        LoadListener, PlaybackCallback {
    private ShareOptions songInfo;
    private RotateAnimation rotateAnimation;
    private ValueListener playListener;
    private boolean loaded;
    private boolean started;
    private boolean playing;

    public MusicCoverImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // One full turn per second about the view's center, repeating without end at constant
        // speed.
        this.rotateAnimation = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(1000);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        // 动画重复模式
        rotateAnimation.setRepeatMode(Animation.RESTART);
        // 动画加速器
        rotateAnimation.setInterpolator(new LinearInterpolator());
    }

    public void setSongInfo(ShareOptions songInfo) {
        this.songInfo = songInfo;
    }

    public void setPlayListener(ValueListener songSubject) {
        this.playListener = songSubject;
    }

    @Override
    public void onStart2(String group, String key, Object tag) {

    }

    @Override
    public void onStarted() {

    }

    @Override
    public void onLoaded(String group, String key, Object tag) {
        // The stored position is multiplied by 1000 before play, so a stored 12 becomes 12000.
        VoiceMemoManager.getInstance().play(key, songInfo.getPlayPosition() * 1000, this, this);
        playing = true;
    }

    @Override
    public void onStopped() {
        playing = false;
    }

    @Override
    public void onFailed(String group, String key, Object tag) {

    }

    @Override
    public void onCancelled(String group, String key, Object tag) {

    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Finishing the song resets the resume point, so the next play starts from the beginning.
        songInfo.setPlayPosition(0);
        mp.release();
        this.clearAnimation();
        playing = false;
    }

    public void downloadAndPlay(){
        // Nothing happens, not even stopping current playback, when the song has no music URL.
        if (!TextUtils.isEmpty(songInfo.getMusicUrl())) {
            VoiceMemoManager.getInstance().stopPlayback();
            AsyncMediaLoader.getInstance().addListener(cacheGroup, "http://media-cdn.example" + songInfo.getMusicUrl(), this, this);
        }
    }

    public void onReady() {

    }

    public boolean isPlaying() {
        return playing;
    }

    public void stopAndSave(){
        // The position is read before stopping, so it still holds the point to resume from.
        songInfo.setPlayPosition(VoiceMemoManager.getInstance().getPosition());
        VoiceMemoManager.getInstance().stopPlayback();
        this.clearAnimation();
        playing = false;
    }
}
