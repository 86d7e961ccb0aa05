/*
 * Plays a story full-screen as a slideshow of photos and memo texts, with background music.
 * onWindowFocusChanged builds two ZoomImageViews and two AutoScrollTextViews and reads the story
 * from the intent. It then calls showNextPage, startAnimation and playMusic in that order, and
 * posts a MovieUpdateRunnable three seconds later. Image pages are loaded, rotated by their stored
 * orientation, scaled to the container width and centred, then zoomed by a ScaleTimerTask; text
 * pages scroll and report back through onComplete. Music comes from the story's cached music file
 * or a randomly chosen bundled track, and a new player is built each time a track completes. The
 * music stream is set to half of its maximum on create and restored on destroy.
 */
package com.dorsarix.album.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.dorsarix.album.R;
import com.dorsarix.album.cache2.AsyncMediaLoader;
import com.dorsarix.album.cache2.VoiceMemoManager;
import com.dorsarix.album.image.ImageLoader;
import com.dorsarix.album.image.ImageParams;
import com.dorsarix.album.image.ImageUtil;
import com.dorsarix.album.image.LoadCallback;
import com.dorsarix.album.model.Photo;
import com.dorsarix.album.model.Spot;
import com.dorsarix.album.widget.AutoScrollListener;
import com.dorsarix.album.widget.AutoScrollTextView;

import java.io.File;
import java.util.Random;
import java.util.Timer;

/**
 * 电影效果，图片配文字，随着背景呼吸动画轮播，带背景音乐。
 */
public class MovieActivity extends WuliActivity implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, View.OnClickListener, LoadCallback,
        AutoScrollListener {

    /**
     * Intent extra key for the serialized Spot; onWindowFocusChanged reads it only when the key is
     * present.
     */
    public static final String EXTRA_STORY = "story";
    private RelativeLayout container;
    /** 按屏幕宽度取的缩放系数 **/
    float screenScale;
    /**
     * The two image views that switchPage alternates between, with currentImageView pointing at
     * one of them; all are created in onWindowFocusChanged, so they stay null until the window
     * first gains focus.
     */
    private ZoomImageView imageViewA, imageViewB, currentImageView;
    private Photo currentPage;
    /**
     * Text counterparts of the image pair, also toggled by switchPage and null until focus.
     */
    private AutoScrollTextView scrollTextA, scrollTextB, currentScrollText;

    Spot story;
    MediaPlayer mediaPlayer;
    /**
     * Bundled tracks; onCreate picks one with nextInt(2), so index 0 or 1, for stories without a
     * music URL.
     */
    int backgroundResIds[] = { R.raw.movie_1, R.raw.movie_end };
    private int defaultAudioRes;
    private AudioManager audioManager;
    private int systemVolume;

    // 图片超出容器的宽高
    int imageOffsetX;
    /**
     * Set in showBitmap to bitmap size minus container size, so the values are negative when the
     * bitmap is smaller; for example a 1080x1440 bitmap in a 1080x1920 container gives X 0 and Y
     * -480.
     */
    int imageOffsetY;

    float volumeStart;
    float volumeStep;

    /**
     * switchPage chooses which view pair to toggle from the runtime type of currentView;
     * visibleView is the page set by showNextPage and handed to displayHandler in onComplete.
     */
    View currentView;
    View visibleView;

    /**
     * Drives the image zoom; startAnimation replaces it each time and onDestroy cancels it.
     */
    Timer timer;

    // 随机值，每次取与上一次不同的值
    private int lastRandomIndex = -1;
    /**
     * Index of the next photo in story.getPhotos(); showNextPage wraps it to 0 when it reaches the
     * photo count.
     */
    private int pageIndex;

    Handler timeoutHandler = new MovieTransformHandler(this);

    Handler displayHandler = new MovieAnimationHandler(this);

    /**
     * Counts wraps of the photo list without a successful page; a loaded bitmap or a text page
     * resets it, and the activity finishes on the fourth wrap.
     */
    private int failCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps the display on for the whole playback, since nothing is touched while the movie
        // runs.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.activity_movie);

        container = (RelativeLayout) findViewById(R.id.ll_container);
        container.setOnClickListener(this);

        int index = new Random().nextInt(2);
        defaultAudioRes = backgroundResIds[index];
        // Only set here; this code never reads them.
        volumeStart = 1.3f;
        volumeStep = 0.003f;

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        audioManager.setMode(AudioManager.MODE_NORMAL);
        systemVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // systemVolume keeps the user's current level so it can be restored in onDestroy.
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Sets music to half of its maximum, truncated, so a maximum of 15 gives 7;
        // FLAG_PLAY_SOUND plays the feedback sound for the change.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int) (maxVolume * 0.5f), AudioManager.FLAG_PLAY_SOUND);

    }

    @Override
    protected void onDestroy() {

        // Drops any pending media loads registered under this activity's tag, including the
        // listener from loadStoryCover.
        AsyncMediaLoader.getInstance().cancelGroup(tag);
        // The views exist only after the first window focus, so they are cleared only when they
        // were built.
        if (imageViewA != null) {
            imageViewA.clearBitmap();
            imageViewB.clearBitmap();
        }
        // Restores the level saved in onCreate, with flag 0 so no sound or volume UI is shown.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, systemVolume, 0);
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {

        // Music stops on pause; it starts again only when playMusic runs, either from
        // onWindowFocusChanged or onCompletion.
        releasePlayer();
        AsyncMediaLoader.getInstance().resetGroup(tag);
        VoiceMemoManager.getInstance().stopPlayback();
        super.onPause();
    }

    @Override
    protected void onResume() {
        AsyncMediaLoader.getInstance().setCurrentGroup(tag);
        super.onResume();
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        player.start();
    }

    /**
     * Releases any current player, then picks a source. With a music URL, it plays the disk-cached
     * file if it exists; otherwise it starts LoadMusicRunnable on a new thread and leaves
     * mediaPlayer null, so startPlayback does nothing. Without a URL, it plays the chosen bundled
     * track. Any Throwable is printed and swallowed, so a music failure never stops the slideshow.
     */
    private void playMusic() {
        try {
            if (mediaPlayer != null) {
                releasePlayer();
            }
            if (!TextUtils.isEmpty(story.getMusicUrl())) {
                final String path = AsyncMediaLoader.getInstance().getDiskCache().getFilePath(story.getMusicUrl(), (String) null);
                if (new File(path).exists()) {
                    // MediaPlayer.create returns an already prepared player, or null on failure;
                    // startPlayback checks for null.
                    mediaPlayer = MediaPlayer.create(this, Uri.parse("file://" + path));
                } else {
                    // 本地没有音乐文件时在后台线程加载
                    new Thread(new LoadMusicRunnable(this)).start();
                }
            } else {
                mediaPlayer = MediaPlayer.create(this, defaultAudioRes);
            }
            startPlayback();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Registering the completion listener before starting is what makes onCompletion build the
     * next player.
     */
    final void startPlayback() {
        if (mediaPlayer != null) {
            mediaPlayer.setOnCompletionListener(this);
            try {
                mediaPlayer.start();
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    /**
     * The isPlaying/stop pair is wrapped because MediaPlayer throws IllegalStateException in some
     * states; release and nulling still run, so later calls skip this block.
     */
    private void releasePlayer() {

        if (mediaPlayer != null) {
            try {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
            } catch (Throwable e) {
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Toggles between the A and B view of the kind matching currentView, so consecutive pages can
     * use different views.
     */
    final void switchPage() {
        if (currentView instanceof ZoomImageView) {
            if (currentImageView.equals(imageViewA)) {
                currentImageView = imageViewB;
            } else {
                currentImageView = imageViewA;
            }
        } else {
            if (currentScrollText.equals(scrollTextA)) {
                currentScrollText = scrollTextB;
            } else {
                currentScrollText = scrollTextA;
            }
        }
    }

    /**
     * Registers a playback listener for the story's audio URL only when the story has audio, keyed
     * by tag so cancelGroup in onDestroy removes it.
     */
    final void loadStoryCover() {
        if (story.hasAudio()) {
            AsyncMediaLoader.getInstance().addListener(tag, story.getAudioUrl(), new MoviePlaybackListener(this), null);
        }
    }

    /**
     * 显示下一页
     */
    protected void showNextPage() {
        // With five photos that all fail to load, loadImage calls back into this method until
        // pageIndex reaches 5; it then resets to 0 and counts one wrap, and the fourth wrap
        // finishes the activity.
        if (pageIndex == story.getPhotoCount()) {
            pageIndex = 0;
            failCount++;
            if (failCount > 3) {
                this.finish();
                return;
            }
        }
        currentPage = story.getPhotos().get(pageIndex++);

        // A pic type of 1 is an image page; any other value shows the page memo as scrolling text.
        if (currentPage.getPicType() == 1) {// 纯图
            if (currentImageView == null) {
                currentImageView = imageViewA;
            }
            // loadImage runs synchronously and may recurse into showNextPage when the bitmap is
            // null.
            loadImage(resolvePageSource(currentPage).trim());

            visibleView = currentImageView;
        } else {
            failCount = 0;
            if (currentScrollText == null) {
                currentScrollText = scrollTextA;
            }
            visibleView = currentScrollText;

            currentScrollText.setText(currentPage.getMemo());
        }

        visibleView.setVisibility(View.VISIBLE);
    }

    private void setVolume(float volume) {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.setVolume(volume, volume);
            }
        } catch (Throwable e) {
            // Reports failures with a toast instead of throwing.
            Toast.makeText(this, "设置音量错", 3000).show();
        }
    }

    /**
     * Image pages need the bitmap already set by showBitmap and return without animating when it
     * is null. Any previous timer is cancelled so only one ScaleTimerTask runs; the new one starts
     * after 500 ms and repeats every 35 ms. Text pages just start scrolling.
     */
    final void startAnimation() {
        if (currentPage.getPicType() == 1) {// 纯图
            ZoomImageView imageView = currentImageView;
            Bitmap bitmap = imageView.getBitmap();
            if (bitmap == null) return;
            int bwidth = bitmap.getWidth();
            int bheight = bitmap.getHeight();
            int twidth = container.getWidth();
            int theight = container.getHeight();

            if (timer != null) {
                timer.cancel();
            }
            timer = new Timer();
            ScaleTimerTask task = new ScaleTimerTask(this, imageView);
            timer.schedule(task, 500, 35);
        } else {
            currentScrollText.startScroll();
        }
    }

    /**
     * 决定图片真正的地址
     */
    private String resolvePageSource(Photo currentPage) {// 决定图片真正的url
        String path = null;
        if (!TextUtils.isEmpty(currentPage.getImageKey())) {
            long storyId = currentPage.getUserId() == 0 ? story.getUserId() : currentPage.getUserId();
            String url = "http://stories.example/photos/" + storyId + "/" + currentPage.getImageKey() + "!px640";
            String localPath = ImageLoader.getInstance().getImageCache().getFilePath(url);
            if (new File(localPath).exists()) {
                path = url;
            } else {
                url = "http://stories.example/photos/" + storyId + "/" + currentPage.getImageKey() + "!px320";
                localPath = ImageLoader.getInstance().getImageCache().getFilePath(url);
                if (new File(localPath).exists()) {
                    path = url;
                } else {
                    url = "http://stories.example/photos/" + storyId + "/" + currentPage.getImageKey() + "!px640";
                    path = url;
                }
            }
        } else {
            path = currentPage.getImagePath();
        }
        return path;
    }

    // ===============================================
    // 图片加载
    // =============================================== //
    ImageParams imageScaler;

    /**
     * 加载图片
     * 
     * @param path
     */
    protected void loadImage(String path) {

        // http paths go through the image cache under this activity's tag; other paths are decoded
        // from disk, sampled to the screen size held in imageScaler. A null bitmap skips to the
        // next page, and a bitmap rotates, scales and shows on currentImageView.
        Bitmap bitmap = null;
        if (path.startsWith("http://")) {
            bitmap = ImageLoader.getInstance().getImageCache().loadBitmap(path, tag);
        } else {
            bitmap = ImageUtil.decodeSampledBitmap(path, imageScaler, tag + path);
        }
        if (bitmap == null) {
            showNextPage();
        } else {
            failCount = 0;
            bitmap = prepareBitmap(currentImageView, bitmap, path);
            showBitmap(currentImageView, bitmap);
        }
    }

    /**
     * Reads the orientation from the file on disk, which for http paths is the image cache's copy,
     * then rotates and scales to the container width.
     */
    Bitmap prepareBitmap(ZoomImageView imageView, Bitmap bitmap, String path) {

        String file = null;
        if (path.startsWith("http://")) {
            file = ImageLoader.getInstance().getImageCache().getFilePath(path);
        } else {
            file = path;
        }
        int bwidth = bitmap.getWidth();
        int bheight = bitmap.getHeight();
        int orientation = ImageUtil.readOrientation(file);
        if (orientation == 90 || orientation == 180 || orientation == 270) {
            // 有需要旋转
            // 计算旋转后图片的大小
            int width;
            int height;
            // Quarter turns swap the dimensions: a 4000x3000 bitmap at 90 becomes 3000 wide and
            // 4000 high.
            if (orientation == 90 || orientation == 270) {
                height = bwidth;
                width = bheight;
            } else {
                height = bheight;
                width = bwidth;
            }


            // 整体旋转后的图片传递
            float x = (float) width / 2.0f;
            float y = (float) height / 2.0f;
            Matrix matrix = new Matrix();
            // The translate centres the source inside the new canvas before rotating about its
            // centre. For 4000x3000 at 90, the translate is (-500, 500) and the rotation is about
            // (1500, 2000), which maps corner (0,0) to (3000,0) and corner (4000,3000) to
            // (0,4000), so the result fills the canvas exactly.
            matrix.setTranslate((width - bwidth) / 2.0f, (height - bheight) / 2.0f);
            matrix.postRotate(orientation, x, y);

            try {
                Bitmap newBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(newBitmap);
                canvas.drawBitmap(bitmap, matrix, null);
                bitmap.recycle();
                bitmap = newBitmap;
            } catch (Throwable e) {
                // 旋转失败时继续使用原图
            }
        }

        // 调整大小
        bwidth = bitmap.getWidth();
        bheight = bitmap.getHeight();
        int ivwidth = container.getWidth();
        int ivheight = container.getHeight();
        int newwidth = ivwidth;
        // Keeps the aspect ratio at container width, multiplying before dividing to keep integer
        // precision: 3000x4000 into a width of 1080 gives a height of 1080*4000/3000 = 1440.
        int newheight = ivwidth * bheight / bwidth;

        Bitmap newBitmap = Bitmap.createScaledBitmap(bitmap, newwidth, newheight, true);
        // createScaledBitmap can return the same object when the size is unchanged, so the source
        // is recycled only when a new bitmap was made.
        if (newBitmap != bitmap) {
            bitmap.recycle();
        }
        return newBitmap;
    }

    /**
     * Puts the bitmap on the view, records how far it exceeds the container, and shifts the zoom
     * matrix by minus half of that to centre it. A 1080x1440 bitmap in a 1080x1920 container gives
     * overflow (0, -480) and a translate of (0, 240).
     */
    void showBitmap(ZoomImageView imageView, Bitmap bitmap) {
        // 调整大小
        int bwidth = bitmap.getWidth();
        int bheight = bitmap.getHeight();
        int ivwidth = container.getWidth();
        int ivheight = container.getHeight();

        imageView.setImageBitmap(bitmap);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        // 图片超出容器的宽高
        int imgWidth = bwidth - ivwidth;
        int imgHeight = bheight - ivheight;
        imageOffsetX = bwidth - ivwidth;
        imageOffsetY = bheight - ivheight;

        // Resets the zoom scale for the new page before the timer task starts zooming again.
        imageView.scale = 1;

        Matrix matrix = imageView.getZoomMatrix();
        Random random = new Random();
        int temp = lastRandomIndex;
        // Draws from 0 to 3 until the value differs from the previous one; on the first call
        // lastRandomIndex is -1, so one draw is enough.
        while (temp == lastRandomIndex) {
            lastRandomIndex = random.nextInt(4);
        }
        matrix.postTranslate(-imgWidth / 2, -imgHeight / 2);
        imageView.setImageMatrix(matrix);

    }

    // ============================================= //
    // 动画
    // ============================================= //
    AlphaAnimation fadeIn = new AlphaAnimation(0, 1);
    AlphaAnimation fadeOut = new AlphaAnimation(1, 0);

    @Override
    public void onCompletion(MediaPlayer player) {

        if (mediaPlayer == null) {
            player.release();
        } else {
            mediaPlayer.release();
        }
        playMusic();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Tapping anywhere on the container ends the movie.
            case R.id.ll_container:
                this.finish();
                break;
        }

    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so the slide transition replaces the default exit animation.
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
    }

    /**
     * The LoadCallback methods are left empty because loadImage fetches bitmaps synchronously.
     */
    @Override
    public void onLoadStarted(String key, String url, String path, Object handle) {

    }

    @Override
    public void onLoadFailed(String key, String url, Object handle) {

    }

    @Override
    public void onBitmapLoaded(String key, String url, Bitmap bitmap, Object handle, boolean fromCache) {

    }

    @Override
    public void onLoadCancelled(String key, String url, Object handle) {

    }

    @Override
    public void onComplete() {
        // Called when a text page finishes scrolling; the visible view is handed to displayHandler
        // as msg.obj on the main thread's queue.
        Message msg = displayHandler.obtainMessage();
        msg.obj = visibleView;
        msg.sendToTarget();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if (!hasFocus) {
            return;
        }

        DisplayMetrics dm = getResources().getDisplayMetrics();

        container.removeAllViews();

        // Width thresholds, for example 1080 px gives 1.5, 720 px gives 1 and 480 px gives 0.5.
        if (dm.widthPixels >= 1080) {
            screenScale = 1.5f;
        } else if (dm.widthPixels >= 720) {
            screenScale = 1f;
        } else {
            screenScale = 0.5f;
        }
        // The image views are recreated below, so the old reference is dropped and showNextPage
        // starts again from imageViewA.
        currentImageView = null;

        // 添加两个Image视图，用来做动画切换用
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        imageViewA = new ZoomImageView(this, this);
        imageViewA.setLayoutParams(lp);
        imageViewA.setVisibility(View.GONE);
        container.addView(imageViewA);

        lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        imageViewB = new ZoomImageView(this, this);
        imageViewB.setLayoutParams(lp);
        imageViewB.setVisibility(View.GONE);
        container.addView(imageViewB);

        // Each text view is half the screen height and centred; each one gets its own LayoutParams
        // instance.
        RelativeLayout.LayoutParams scrollParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, dm.heightPixels / 2);
        scrollParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        scrollTextA = new AutoScrollTextView(this);
        scrollTextA.setLayoutParams(scrollParams);
        scrollTextA.setVisibility(View.GONE);
        container.addView(scrollTextA);
        scrollTextA.setScrollListener(this);

        scrollTextB = new AutoScrollTextView(this);
        scrollParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, dm.heightPixels / 2);
        scrollParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        scrollTextB.setLayoutParams(scrollParams);
        scrollTextB.setVisibility(View.GONE);
        container.addView(scrollTextB);
        scrollTextB.setScrollListener(this);

        Bundle bundle = getIntent().getExtras();
        // When the extra is absent, story keeps its previous value.
        if (bundle.containsKey(EXTRA_STORY)) {
            story = (Spot) bundle.getSerializable(EXTRA_STORY);
        }

        ImageLoader.getInstance().setCurrentKey(tag);
        // The size limit used by ImageUtil.decodeSampledBitmap for local image paths is the full
        // screen.
        imageScaler = ImageParams.createPreset("", 1);
        imageScaler.setWidth(dm.widthPixels);
        imageScaler.setHeight(dm.heightPixels);

        // The order matters: startAnimation reads the currentPage and bitmap that showNextPage
        // just set.
        showNextPage();
        startAnimation();
        playMusic();
        new Handler().postDelayed(new MovieUpdateRunnable(this), 3000);
    }
}
