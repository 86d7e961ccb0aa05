/*
 * Full-screen viewer and editor for one story (a Spot): page 0 of a horizontal scroll layout is
 * the story cover, and page i (i ≥ 1) shows photo i−1. onCreate reads the story and start page
 * from the intent, then updateCoverImage and rebuildViews build the pages. Scroll callbacks update
 * currentIndex, menus and prefetching. Edits made here (returned editor results, touch-held voice
 * recordings, deletions) change the shared story field, are stored in AreaItemStore, queued on
 * PublishQueue and announced through AreaBatchDispatcher. Changes from elsewhere arrive through
 * onAreaItemAdded and onAreaItemsAdded and rebuild the pages. Sharing branches on shareChannel and
 * may open the comment bar for text entry.
 */
package com.dorsarix.album.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboResponse;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.utils.LogUtil;
import com.dorsarix.album.R;
import com.dorsarix.album.WuliApplication;
import com.dorsarix.album.cache.AreaItemStore;
import com.dorsarix.album.cache.ConfigPrefs;
import com.dorsarix.album.cache2.AsyncMediaLoader;
import com.dorsarix.album.cache2.VoiceMemoManager;
import com.dorsarix.album.image.BitmapCache;
import com.dorsarix.album.image.ImageLoader;
import com.dorsarix.album.listener.AlbumDispatcher;
import com.dorsarix.album.listener.AlbumListener;
import com.dorsarix.album.listener.AreaBatchDispatcher;
import com.dorsarix.album.listener.AreaBatchListener;
import com.dorsarix.album.model.Album;
import com.dorsarix.album.model.MediaItem;
import com.dorsarix.album.model.Photo;
import com.dorsarix.album.model.Spot;
import com.dorsarix.album.share.handler.WeiboShareHelper;
import com.dorsarix.album.share.manager.WechatShare;
import com.dorsarix.album.m.a.ShareApi;
import com.dorsarix.album.task.GeocodeTask;
import com.dorsarix.album.task.PublishQueue;
import com.dorsarix.album.task.SingleExportTask;
import com.dorsarix.album.util.AndroidUtils;
import com.dorsarix.album.util.DateUtils;
import com.dorsarix.album.util.Md5Util;
import com.dorsarix.album.util.cropimage.StreamUtil;
import com.dorsarix.album.widget.AgeDateView;
import com.dorsarix.album.widget.CoverImageView;
import com.dorsarix.album.widget.MovieAsyncImageView;
import com.dorsarix.album.widget.PlayerBtnView;
import com.dorsarix.album.widget.ScrollListener;
import com.dorsarix.album.widget.StoryDatePicker;
import com.dorsarix.album.widget.WuliCoverRelativeLayout;
import com.dorsarix.album.widget.WuliScrollLayout;
import com.dorsarix.album.widget.cover.CoverImageLoader;
import com.dorsarix.album.widget.flip.FlipViewController;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Timer;

/**
 * The activity is its own click, touch, scroll, Weibo-response and story-change listener, so every
 * callback works on the same story, currentIndex and view fields.
 */
public class RecordsMovieActivity
    extends PlayVoiceActivity
    implements MediaPlayer.OnCompletionListener, View.OnClickListener, View.OnTouchListener, IWeiboHandler.Response, AreaBatchListener, AlbumListener, ScrollListener, CoverImageLoader
{
    /**
     * Key of the serialized Spot in the incoming intent, in results from the story editor and in
     * the intents that onBackPressed and the add-photo button start.
     */
    public static final String EXTRA_AREAITEM = "cur_areaitem";
    /**
     * Stays -1 only until the static initializer below runs; because it is static, every instance
     * compares against the same id.
     */
    protected static long mainThreadId = -1;
    /**
     * Key of the edited Photo that the photo editor returns with REQUEST_EDIT_PHOTO.
     */
    public static final String EXTRA_RECORD = "cur_record";
    /**
     * When this key is present, onCreate queues the story for publishing at once, and a true value
     * makes onBackPressed start another screen with the story.
     */
    public static final String EXTRA_NEEDTOSAVE = "needtosave";
    /**
     * Start page taken from the intent; 0 is the cover, n is photo n−1.
     */
    public static final String EXTRA_INDEX = "index";
    /**
     * When true, onBackPressed returns to SelectPhotoActivity; this wins over
     * EXTRA_FROM_MESSAGES_SCREEN.
     */
    public static final String EXTRA_FROM_SELECT_PHOTO_SCREEN = "fromselectphotoscreen";
    public static final String EXTRA_FROM_MESSAGES_SCREEN = "from_messages_screen";
    public static final String EXTRA_PHOTO_MEMO = "photomemo";
    /**
     * Request codes matched in onActivityResult; every other code with an OK result is passed on
     * to sinaShare.
     */
    public static final int REQUEST_EDIT_STORY = 100;
    public static final int REQUEST_EDIT_PHOTO = 101;

    static
    {
        // id of the thread that loaded this class, compared against in onAreaItemAdded
        mainThreadId = Thread.currentThread().getId();
    }

    RequestListener weiboRequestListener;
    Animation.AnimationListener hideBarListener;
    private View.OnClickListener commentClickListener;
    TextView voiceDurationView;
    ImageView voiceIcon;
    WeiboShareHelper sinaShare;
    ShareApi tencentShare;
    Dialog loadingDialog;
    View commentBar;
    View coverOverlay;
    InputMethodManager inputManager;
    /**
     * Selects the branch in shareToChannel; only the values 1 to 6 do anything.
     */
    int shareChannel;
    String shareUrl;
    /**
     * Title shown on the comment bar; shareToChannel sets it for channels 5 and 6 before either of
     * those flows can open the bar.
     */
    String shareLabel;
    /**
     * Passed unchanged to every share call in shareToChannel and shareToSinaWeibo.
     */
    boolean shareFlag;
    /**
     * While false, dispatchTouchEvent drops every touch event.
     */
    boolean windowFocused;
    /**
     * Starts at 1 and onCreate multiplies it by the display density, truncating: a density of 2.0
     * gives 2, and 1.5 gives 1.
     */
    int densityScaledValue;
    /**
     * Set from the intent or after a successful story edit; when true, onBackPressed starts a
     * follow-up screen with the story.
     */
    boolean needToSave;
    /**
     * Set true in onResume so the first scroll callback after a resume refreshes the page state
     * even when the page did not change; updatePageState clears it.
     */
    boolean resumed;
    View sideBar;
    boolean fromSelectPhoto;
    boolean fromMessages;
    /**
     * Page shown by photoScrollLayout: 0 is the cover and n is photo n−1; updateStory keeps it
     * within 0..photoCount.
     */
    int currentIndex;
    View scrollContainer;
    Dialog optionsDialog;
    CoverImageView coverImage;
    TranslateAnimation translateIn;
    TranslateAnimation translateOut;
    AlphaAnimation fadeIn;
    AlphaAnimation fadeOut;
    View infoPanel;
    TextView pageIndicator;
    View bottomBar;
    View previousHint;
    View playPanel;
    PhotoFlipAdapter flipAdapter;
    TranslateAnimation slideInBar;
    TranslateAnimation slideOutBar;
    WuliScrollLayout photoScrollLayout;
    private FlipViewController photoFlipView;
    private final int timerDelay = 0;
    private final int timerPeriod = 15;
    final int timerStep = 1;
    private Timer recordTimer;
    /**
     * Set on ACTION_DOWN in onTouch and used on release to work out the recording length in whole
     * seconds.
     */
    long recordStartTime;
    private View voiceLayout;
    private PlayerBtnView voicePlayButton;
    int paddingBottom;
    int paddingTop;
    int paddingLeft;
    int paddingRight;
    /**
     * File path returned by VoiceMemoManager.startRecording; on release it becomes the photo's
     * local audio path and is copied into the disk cache.
     */
    private String voiceFilePath;
    int[] frameIds;
    /**
     * Horizontal shift of the cover page, 20% of the item width (an item width of 600 gives 120);
     * the cover is narrower by this amount and the container's left margin equals it while the
     * cover is shown.
     */
    int peekOffset;
    /**
     * Bound to the looper of the thread that builds the activity; it runs voiceProgressTask while
     * a recording is in progress.
     */
    Handler mainHandler;
    Handler uiHandler;
    Handler slideHandler;
    private View.OnClickListener moreClickListener;
    private View.OnClickListener shareClickListener;
    /**
     * Posted to mainHandler when recording starts and removed when it stops.
     */
    Runnable voiceProgressTask;

    /**
     * Each listener and handler gets a reference to this activity so that callbacks can reach its
     * fields; Handlers created here bind to the constructing thread's looper.
     */
    public RecordsMovieActivity()
    {
        this.densityScaledValue = 1;
        this.mainHandler = new Handler();
        // Raw resources kept in the order given.
        this.frameIds = new int[] {
            R.raw.a, R.raw.b
        };
        this.peekOffset = 0;
        this.uiHandler = new RecordsMovieHandler(this);
        this.slideHandler = new ScrollHandler(this);
        this.moreClickListener = new ItemClickListener2(this);
        this.shareClickListener = new GalleryClickListener(this);
        this.voiceProgressTask = new ElapsedTimeRunnable(this);
        this.updateHandler = new ProgressHandler2(this);
        this.commentClickListener = new ShareClickListener2(this);
        this.hideBarListener = new MenuRefreshAnimationListener(this);
        weiboRequestListener = new WeiboRequestListener2(this);
    }

    /**
     * Builds a wrap-content, centre-inside image view; only when isSmall is true does it get this
     * activity as touch listener, so touching it starts and stops a voice recording in onTouch.
     */
    private View createIconView(int resId, boolean isSmall)
    {
        ImageView iconView = new ImageView(this);
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT for both width and height.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-2, -2);
        iconView.setLayoutParams(params);
        iconView.setImageResource(resId);
        iconView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        if (isSmall)
        {
            iconView.setOnTouchListener(this);
        }

        return iconView;
    }

    /**
     * Splits whole seconds into minutes and seconds and zero-pads each below 10: 125 gives "02:05"
     * and 59 gives "00:59"; minutes above 99 keep all their digits, so 6000 gives "100:00".
     */
    String formatDuration(long secondsTotal)
    {
        // The long is cast to int before dividing, so the division is integer division.
        int minutes = (int) secondsTotal / 60;
        int seconds = (int) secondsTotal % 60;

        return (minutes < 10 ? "0" + minutes : minutes) + ":" + (seconds < 10 ? "0" + seconds : seconds);
    }

    /**
     * Moves the container down by its own height (relative y from 0 to 1) over 300 ms;
     * HideViewAnimationListener3 gets the container so it can act on it when the animation ends.
     */
    private void slideOutAndRemove(final ViewGroup container)
    {
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF,
                                           0.0F, Animation.RELATIVE_TO_SELF, 1.0F);
        animation.setDuration(300L);
        animation.setAnimationListener(new HideViewAnimationListener3(this, container));
        container.startAnimation(animation);
    }

    /**
     * Fills a photo page's caption and voice row. The row is inflated only the first time for a
     * given layout and reused on later calls, such as after a photo edit or a new recording. A
     * remote audio key takes precedence over a local path, and the whole row is hidden when the
     * photo has neither audio nor a memo.
     */
    void bindVoiceRow(Photo photo, RelativeLayout layout)
    {
        View entry = null;

        // Checking for an existing row keeps repeated binds from stacking a second row in the same
        // layout.
        if (layout.findViewById(R.id.listitem_row_photo_voice) == null)
        {
            entry = LayoutInflater.from(this).inflate(R.layout.listitem_row_photo_voice, null);

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -2);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            entry.setLayoutParams(params);
            // Added at child position 1, after the layout's first child, and aligned to the
            // parent's bottom.
            layout.addView(entry, 1);
        }
        else
        {
            entry = layout.findViewById(R.id.listitem_row_photo_voice);
        }

        TextView captionIcon = (TextView) layout.findViewById(R.id.tv_title);
        View voiceIcon = layout.findViewById(R.id.voice_icon);
        String url = photo.getLocalAudioPath();

        // A non-empty audio key means the audio was uploaded, so the URL is built from the story
        // owner's id and that key and replaces the local path.
        if (!TextUtils.isEmpty(photo.getAudioKey()))
        {
            url = "http://photos.example/photos/" + story.getUserId() + "/" + photo.getAudioKey();
        }

        String text = photo.getMemo();
        long duration = photo.getAudioDuration();

        // An empty URL and an empty memo together hide the row; either one alone keeps it visible.
        if (TextUtils.isEmpty(url) && TextUtils.isEmpty(text))
        {
            entry.setVisibility(View.GONE);
        }
        else
        {
            entry.setVisibility(View.VISIBLE);

            if (!TextUtils.isEmpty(url))
            {
                voiceIcon.setVisibility(View.VISIBLE);

                PlayerBtnView playButton = (PlayerBtnView) entry.findViewById(R.id.voice_play_btn);
                // The button shares this activity's cache group tag; the duration is truncated to
                // int and three drawables serve as its animation frames.
                playButton.bindData(RecordsMovieActivity.this.tag, (int) duration, url,
                                    new int[] {R.drawable.audio_large_1, R.drawable.audio_large_2, R.drawable.audio_large_3}, new NoOpGestureListener(this));
            }
            else
            {
                voiceIcon.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(text))
            {
                captionIcon.setVisibility(View.VISIBLE);
                captionIcon.setText(text);
            }
            else
            {
                captionIcon.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onScrolled(WuliScrollLayout layout, int previous, int selected)
    {
        // Scroll events never force an update; the resumed flag plays that role.
        updatePageState(layout, previous, selected, false);
    }

    /**
     * Runs only after a resume or on a page change. When isFlyme() is true and a menu exists, it
     * rebuilds the options menu for the new page; it then records the page and makes sure the next
     * page in the scroll direction has a bitmap loaded.
     */
    private void updatePageState(WuliScrollLayout layout, int previous, int selected, boolean force)
    {
        if (resumed || (currentIndex != selected))
        {
            // Cleared so only the first callback after a resume is forced.
            resumed = false;

            Album album = WuliApplication.getInstance().getCurrentUser();
            MediaItem page = album.getCurrentBaby();

            if (WuliApplication.getInstance().isFlyme() && (optionsMenu != null))
            {
                // While the comment bar is open, the menu shows only the Weibo actions.
                if (commentBar.isShown())
                {
                    optionsMenu.clear();
                    getMenuInflater().inflate(R.menu.activity_weibo, optionsMenu);
                }
                else
                {
                    optionsMenu.clear();

                    // currentIndex still holds the old page here; this test fails only when moving
                    // from a photo page back to the cover, e.g. from page 2 to page 0, which takes
                    // the else branch below.
                    if ((currentIndex == 0) || (selected != 0))
                    {
                        // Owners get the story menu on the cover; on photos, item 1 is hidden when
                        // the story belongs to another user and the current user is not verified.
                        if (page.isOwner())
                        {
                            if (selected == 0)
                            {
                                getMenuInflater().inflate(R.menu.activity_story, optionsMenu);
                            }
                            else
                            {
                                getMenuInflater().inflate(R.menu.activity_photo, optionsMenu);

                                if ((story.getUserId() != album.getUserId()) &&
                                        !WuliApplication.getInstance().isUserVerified())
                                {
                                    optionsMenu.getItem(1).setVisible(false);
                                }
                            }
                        }
                        else if (selected == 0)
                        {
                            getMenuInflater().inflate(R.menu.activity_story, optionsMenu);

                            if (!page.isShared())
                            {
                                optionsMenu.getItem(1).setVisible(false);
                            }
                        }
                        else
                        {
                            // Non-owners on a photo never see item 1 and see item 2 only if the
                            // page is shared.
                            getMenuInflater().inflate(R.menu.activity_photo, optionsMenu);
                            optionsMenu.getItem(1).setVisible(false);

                            if (!page.isShared())
                            {
                                optionsMenu.getItem(2).setVisible(false);
                            }
                        }
                    }
                    else
                    {
                        if (selected == 0)
                        {
                            optionsMenu.clear();
                            getMenuInflater().inflate(R.menu.activity_story, optionsMenu);

                            if (!page.isOwner() && !page.isShared())
                            {
                                optionsMenu.getItem(1).setVisible(false);
                            }
                        }
                    }
                }
            }

            // Updated only after the menu logic, which relies on the old value.
            currentIndex = selected;
            View prefetchPage = null;

            // Forward scrolling looks at the page after the new one; backward scrolling looks at
            // the page before it, but only from page 2 on, so the cover is never a target: going
            // from 3 to 2 prefetches page 1.
            if (selected > previous)
            {
                if ((selected + 1) < photoScrollLayout.getChildCount())
                {
                    prefetchPage = photoScrollLayout.getChildAt(selected + 1);
                }
            }
            else if (selected > 1)
            {
                prefetchPage = photoScrollLayout.getChildAt(selected - 1);
            }

            if (prefetchPage != null)
            {
                MovieAsyncImageView image = (MovieAsyncImageView) prefetchPage.findViewById(R.id.illusory_photo);

                if (image != null)
                {
                    Bitmap bm = image.getBitmap();

                    // Reloads only when there is no bitmap or it has been recycled, so pages that
                    // are still loaded are not fetched again.
                    if ((bm == null) || bm.isRecycled())
                    {
                        image.clearImage();
                        image.loadImage(true);
                    }
                }
            }
        }
    }

    /**
     * The dialog is built once and reused; later calls only change which sections are visible and
     * attach the click listeners again. When showAll is false the owner-only section is hidden.
     */
    void showOptionsDialog(boolean showAll)
    {
        if (optionsDialog == null)
        {
            optionsDialog = new Dialog(this, R.style.BounceDialog);

            LayoutInflater inflater = LayoutInflater.from(this);
            View dialogView = inflater.inflate(R.layout.layout_select_model, null);
            Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

            optionsDialog.setContentView(dialogView);

            Window dialogWindow = optionsDialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();

            // Slightly translucent window over a 70% dim of the screen behind it.
            lp.alpha = 0.97f;
            lp.dimAmount = 0.7f;

            // Full display width, with y set from the display height minus the window height that
            // the attributes hold at creation time.
            lp.width = display.getWidth();
            lp.x = 0;
            lp.y = display.getHeight() - lp.height;

            dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            dialogWindow.setWindowAnimations(R.style.BlackProgressDialog);
            optionsDialog.setCanceledOnTouchOutside(true);
        }

        // The two cover-setting sections are hidden for another user's story when the current user
        // is not verified; no code in this method sets them visible again, so on the reused dialog
        // they stay hidden after that.
        if (showAll)
        {
            Album user = WuliApplication.getInstance().getCurrentUser();

            if ((story.getUserId() != user.getUserId()) &&
                    !WuliApplication.getInstance().isUserVerified())
            {
                optionsDialog.findViewById(R.id.layout_story_cover).setVisibility(View.GONE);
                optionsDialog.findViewById(R.id.layout_user_cover).setVisibility(View.GONE);
            }

            optionsDialog.findViewById(R.id.layout_owner_actions).setVisibility(View.VISIBLE);
        }
        else
        {
            optionsDialog.findViewById(R.id.layout_owner_actions).setVisibility(View.GONE);
        }

        // One listener instance serves all the mode actions; the export action goes to this
        // activity's onClick instead.
        View.OnClickListener modelSelectedListener = new ModeSelectClickListener(this);
        optionsDialog.findViewById(R.id.action_append).setOnClickListener(modelSelectedListener);
        optionsDialog.findViewById(R.id.action_replace).setOnClickListener(modelSelectedListener);
        optionsDialog.findViewById(R.id.action_dismiss).setOnClickListener(modelSelectedListener);
        optionsDialog.findViewById(R.id.action_set_story_cover).setOnClickListener(modelSelectedListener);
        optionsDialog.findViewById(R.id.action_set_user_cover).setOnClickListener(modelSelectedListener);
        optionsDialog.findViewById(R.id.action_set_voice_cover).setOnClickListener(modelSelectedListener);
        optionsDialog.findViewById(R.id.action_split_story).setOnClickListener(modelSelectedListener);
        optionsDialog.findViewById(R.id.action_export_photo).setOnClickListener(this);
        optionsDialog.show();
    }

    /**
     * The cover is reloaded only when the first photo's id differs; the view list is always
     * rebuilt.
     */
    void updateStory(Spot spot)
    {
        // The old first photo is captured before the story is replaced so the two cover ids can be
        // compared.
        Photo coverPhoto = null;

        if (story.getPhotoCount() > 0)
        {
            coverPhoto = story.getPhotos().get(0);
        }

        story = spot;

        Photo newCoverPhoto = null;

        if (story.getPhotoCount() > 0)
        {
            newCoverPhoto = story.getPhotos().get(0);
        }

        int count = story.getPhotoCount();

        // Page n shows photo n−1, so the valid maximum is count; e.g. count 3 with currentIndex 5
        // steps down to 3.
        if (currentIndex > count)
        {
            while (currentIndex > count)
            {
                --currentIndex;
            }
        }

        // Reloads the cover only when the new story has photos and either the old one had none or
        // the first photo's id changed.
        if ((newCoverPhoto != null) && ((coverPhoto == null) || !newCoverPhoto.getPhotoId().equals(coverPhoto.getPhotoId())))
        {
            updateCoverImage();
        }

        rebuildViews();
    }

    /**
     * The photo index is the current screen minus 1, so this must be called while a photo page is
     * showing; on the cover the index would be -1. An emptied story is removed from the store, any
     * other story is saved, and listeners are told either way.
     */
    void deleteCurrentRecord(boolean disableUpload)
    {
        int index = photoScrollLayout.getCurrentScreen() - 1;
        Photo removePhoto = story.getPhotos().get(index);

        story.removePhoto(removePhoto);

        if (story.getPhotoCount() == 0)
        {
            AreaItemStore.getAreaItemStore().removeByKey(story.getKey());
        }
        else
        {
            AreaItemStore.getAreaItemStore().saveItem(story);
        }

        AreaBatchDispatcher.getInstance().dispatchAreaItemAdded(story);

        // disableUpload skips queueing the change (type 5) on PublishQueue; the local store is
        // still updated.
        if (!disableUpload)
        {
            PublishQueue.getInstance().addItem(story, 5);
        }

        WuliApplication.getInstance().refreshActivityState();

        // With no photos left the viewer closes; otherwise the cover is refreshed only when the
        // deleted photo was the first one, which supplies the cover.
        if (story.getPhotoCount() == 0)
        {
            finish();
        }
        else
        {
            if (index == 0)
            {
                updateCoverImage();
            }
        }
    }

    /**
     * A non-empty image key is the uploaded-photo key used in the remote URL, so it picks the
     * web source (1); otherwise the local source (2) is used.
     */
    int getPhotoType(Photo page)
    {
        // 2: local photo, 1: uploaded photo loaded from the web
        int type = 2;

        if (!TextUtils.isEmpty(page.getImageKey()))
        {
            type = 1;
        }

        return type;
    }

    /**
     * Date.getYear counts from 1900, hence the +1900 (a getYear of 115 becomes 2015); the month
     * stays zero-based as Date returns it. The picker cannot go past the current time.
     */
    private void showDatePicker(final Photo page)
    {
        Album user = WuliApplication.getInstance().getCurrentUser();
        long timestamp = page.getOrderTime();
        Date date = new Date(timestamp);
        int year = date.getYear();
        int month = date.getMonth();
        int day = date.getDate();
        StoryDatePicker datePicker = new StoryDatePicker(this, user, new DatePickedListener(this, page), year + 1900,
                month, day);
        Calendar startDate = Calendar.getInstance();
        startDate.add(Calendar.YEAR, 100);
        datePicker.setMaxDate(System.currentTimeMillis());
        datePicker.show();
    }

    /**
     * Sizes the cover to the whole display, resets it and reloads it from the story's first photo,
     * so the story must have at least one photo. Uploaded photos load from a remote URL plus a
     * thumbnail URL; local ones load from the file path.
     */
    private void updateCoverImage()
    {
        Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

        coverImage = (CoverImageView) findViewById(R.id.movie_play_cover_img);
        ViewGroup.LayoutParams params = coverImage.getLayoutParams();

        params.width = display.getWidth();
        params.height = display.getHeight();
        coverImage.setLayoutParams(params);
        coverImage.setCacheGroup(tag);
        coverImage.reset();

        Photo coverPhoto = story.getPhotos().get(0);

        coverImage.setSourceType(getPhotoType(coverPhoto));

        if (coverImage.getSourceType() == 1)
        {
            // A photo owner id of 0 falls back to the story owner's id.
            long ownerId = coverPhoto.getUserId();

            if (ownerId == 0L)
            {
                ownerId = story.getUserId();
            }

            // The full image and the thumbnail URLs differ only in their size suffix.
            coverImage.setImageUrl("http://stories.example/photos/" + ownerId + "/" +
                                   coverPhoto.getImageKey() + "!px640");
            coverImage.setThumbUrl("http://stories.example/photos/" + ownerId + "/" +
                                   coverPhoto.getImageKey() + "!px320");
        }
        else
        {
            // For local photos the image path is what is passed as the image URL.
            coverImage.setImageUrl(coverPhoto.getImagePath());
        }

        // Called last so the load uses the source type and URLs set above.
        coverImage.reload();
    }

    /**
     * Clears the scroll layout and builds page 0 (cover) and then one page per photo, so child i
     * always matches page i. With a 720-pixel display, record_margin 10 and movie_item_padding 20,
     * the item width is 720 − 2·30 = 660 and peekOffset is 132.
     */
    final void rebuildViews()
    {
        photoScrollLayout.removeAllViews();

        Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        int padding = (int) (getResources().getDimension(R.dimen.record_margin));
        int paddingc = (int) (getResources().getDimension(R.dimen.movie_item_padding));
        int topBarHeight = (int) (getResources().getDimension(R.dimen.top_bar_extra_height));
        int bottomBarHeight = (int) (getResources().getDimension(R.dimen.bottom_bar_extra_height));
        int commentHeight = (int) (getResources().getDimension(R.dimen.comment_bar_extra_height));
        int itemWidth = display.getWidth() - 2 * (padding + paddingc);
        // The height leaves room for the top and comment bars and the same double padding as the
        // width.
        int itemHeight = display.getHeight() - (topBarHeight + commentHeight) - 2 * (padding + paddingc);

        // When isFlyme() is true the bottom bar's height is taken off as well.
        if (WuliApplication.getInstance().isFlyme())
        {
            itemHeight -= bottomBarHeight;
        }

        peekOffset = (int) (itemWidth * 0.2f);
        scrollContainer = findViewById(R.id.movie_view_container);

        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) scrollContainer.getLayoutParams();

        // The container is shifted right by peekOffset only when the viewer opens on the cover.
        layoutParams.leftMargin = (((currentIndex > 0) ? 0 : (peekOffset)));
        layoutParams.width = display.getWidth();
        layoutParams.height = itemHeight;
        scrollContainer.setLayoutParams(layoutParams);

        LayoutInflater inflater = LayoutInflater.from(this);
        View coverView = inflater.inflate(R.layout.listitem_cover_image, null);

        // The cover page is narrower than the photo pages by peekOffset, so with the margin above
        // it still ends at the screen edge.
        coverView.setLayoutParams(new ViewGroup.LayoutParams(display.getWidth() - peekOffset, itemHeight));

        infoPanel = coverView.findViewById(R.id.rl_story_info);

        ViewGroup.LayoutParams infoParams = infoPanel.getLayoutParams();

        infoParams.width = display.getWidth() - peekOffset;
        infoPanel.setLayoutParams(infoParams);

        coverView.findViewById(R.id.photo_share_opt).setOnClickListener(this);

        Album user = WuliApplication.getInstance().getCurrentUser();
        MediaItem page = user.getCurrentBaby();
        View shareOption = coverView.findViewById(R.id.share);

        // Sharing is offered only to owners or when the page is shared.
        if (page.isOwner() || page.isShared())
        {
            shareOption.setVisibility(View.VISIBLE);
            shareOption.setOnClickListener(this);
        }
        else
        {
            shareOption.setVisibility(View.GONE);
        }

        // When isFlyme() is true, share and comment are hidden whatever the role.
        if (WuliApplication.getInstance().isFlyme())
        {
            coverView.findViewById(R.id.share).setVisibility(View.GONE);
            coverView.findViewById(R.id.photo_comment_opt).setVisibility(View.GONE);
        }

        coverView.findViewById(R.id.photo_comment_opt).setOnClickListener(this);

        voiceLayout = coverView.findViewById(R.id.voice_icon);
        voicePlayButton = (PlayerBtnView) coverView.findViewById(R.id.voice_play_btn);
        updateVoiceButton();

        // The separator line is given the measured width of a sample "MM.yyyy" string in the date
        // view's text size, so it matches the date text.
        TextView dateVal = (TextView) coverView.findViewById(R.id.tv_date_value);
        Paint p = new Paint();
        p.setTextSize(dateVal.getTextSize());
        int d = (int) p.measureText("05.2013");
        ImageView lineView = (ImageView) coverView.findViewById(R.id.horizontal_line_separator);
        ViewGroup.LayoutParams temp = lineView.getLayoutParams();
        temp.width = d;
        lineView.setLayoutParams(temp);

        TextView day = (TextView) coverView.findViewById(R.id.tv_day_value);

        // Any failure while setting fake bold is ignored, so the page still gets built.
        try
        {
            day.getPaint().setFakeBoldText(true);
        }
        catch (Throwable e)
        {
        }

        long startTime = story.getDayTime();
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(startTime);

        day = (TextView) coverView.findViewById(R.id.tv_day_value);

        // Day and month are padded to two digits and Calendar.MONTH is zero-based, hence +1: 3
        // March 2014 shows "03" and "03.2014".
        int d1 = cal.get(Calendar.DAY_OF_MONTH);
        day.setText(d1 > 9 ? String.valueOf(d1) : ("0" + String.valueOf(d1)));

        int m = cal.get(Calendar.MONTH) + 1;
        String monthstr = m > 9 ? String.valueOf(m) : ("0" + String.valueOf(m));
        dateVal.setText(monthstr + "." + cal.get(Calendar.YEAR));

        AgeDateView ageDate = (AgeDateView) coverView.findViewById(R.id.rl_date_text);
        ageDate.setPrefix(page.getName());
        ageDate.setTimestamp(story.getDayTime());
        ageDate.formatTime(page.getBirthday());

        TextView titleTv = (TextView) coverView.findViewById(R.id.tv_title);
        if (!TextUtils.isEmpty(story.getMemo()))
        {
            titleTv.setText(story.getMemo());
        }
        else
        {
            titleTv.setVisibility(View.GONE);
        }

        View locBar = coverView.findViewById(R.id.rl_location);
        ViewGroup.LayoutParams lplp = locBar.getLayoutParams();
        lplp.width = itemWidth;
        locBar.setLayoutParams(lplp);

        TextView addrTv = (TextView) coverView.findViewById(R.id.tv_address);

        // The address is looked up only when the story has no street name yet.
        if (TextUtils.isEmpty(story.getStreetName()))
        {
            // look up the address only when some photo has a location
            float[] coord = null;

            // Locations with both coordinates exactly 0 count as missing; coord ends up holding
            // the last photo with a location and only decides whether a lookup runs.
            for (Photo item : story.getPhotos())
            {
                if ((item.getLocation()[0] == 0.0f) && (item.getLocation()[1] == 0.0f))
                {
                    continue;
                }

                coord = item.getLocation();
            }

            if (coord != null)
            {
                // The task gets the whole story plus a callback that holds the address view; when
                // no photo has a location, the location bar is hidden instead.
                GeocodeTask task = new GeocodeTask(story, this, new RecordsMovieCallback(this,
                                                               addrTv));
                task.execute(new Void[0]);
            }
            else
            {
                locBar.setVisibility(View.GONE);
            }
        }
        else
        {
            addrTv.setText(story.getStreetName());
        }

        photoScrollLayout.addView(coverView);

        //init translate animation
        translateIn = new SlideBackAnimation(this, peekOffset, 0.0f, 0.0f, 0.0f);
        translateOut = new SlideOutAnimation(this, 0.0f, peekOffset, 0.0f, 0.0f);
        fadeIn = new AlphaAnimation(0.0f, 1.0f);
        fadeOut = new AlphaAnimation(1.0f, 0.0f);

        // The set shares one interpolator, and its 1000 ms duration applies to both child
        // animations.
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(translateIn);
        animationSet.addAnimation(fadeIn);
        animationSet.setDuration(1000);

        // Photo i becomes child i+1, matching the page numbering used throughout.
        for (int i = 0; i < story.getPhotoCount(); ++i)
        {
            Photo page2 = story.getPhotos().get(i);
            LayoutInflater inflater2 = LayoutInflater.from(this);
            View photoView = inflater2.inflate(R.layout.listitem_photo, null);

            photoView.setLayoutParams(new ViewGroup.LayoutParams(display.getWidth(), itemHeight));

            View leftPart = photoView.findViewById(R.id.movie_l_part);
            // The Photo is stored on the edit button so onClick can pass it to the photo editor.
            leftPart.findViewById(R.id.movie_photo_opt).setTag(page2);
            leftPart.findViewById(R.id.movie_photo_opt).setOnClickListener(this);
            photoView.findViewById(R.id.photo_menu).setOnClickListener(this);

            RelativeLayout voiceRow = (RelativeLayout) photoView.findViewById(R.id.movie_item_container);
            ViewGroup.LayoutParams params = voiceRow.getLayoutParams();
            params.width = itemWidth;
            voiceRow.setLayoutParams(params);

            leftPart.setPadding(paddingLeft, paddingTop, paddingRight, 0);
            // Owners see the edit button unless the story is another user's and they are not
            // verified; shared viewers lose the edit button; everyone else also loses the photo
            // menu. INVISIBLE keeps the space so the layout does not shift.
            if (page.isOwner())
            {
                leftPart.setVisibility(View.VISIBLE);

                if ((story.getUserId() != user.getUserId()) &&
                        !WuliApplication.getInstance().isUserVerified())
                {
                    leftPart.findViewById(R.id.movie_photo_opt).setVisibility(View.INVISIBLE);
                }
            }
            else if (page.isShared())
            {
                leftPart.setVisibility(View.VISIBLE);
                leftPart.findViewById(R.id.movie_photo_opt).setVisibility(View.INVISIBLE);
            }
            else
            {
                leftPart.setVisibility(View.VISIBLE);
                leftPart.findViewById(R.id.movie_photo_opt).setVisibility(View.INVISIBLE);
                leftPart.findViewById(R.id.photo_menu).setVisibility(View.INVISIBLE);
            }

            // When isFlyme() is true the whole left part is hidden and gets bottom padding as
            // well.
            if (WuliApplication.getInstance().isFlyme())
            {
                leftPart.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
                leftPart.setVisibility(View.GONE);
            }

            MovieAsyncImageView illusoryPhoto = (MovieAsyncImageView) photoView.findViewById(R.id.illusory_photo);

            illusoryPhoto.setCacheGroup(this.tag);
            illusoryPhoto.setSourceType(getPhotoType(page2));

            // Same choice of remote or local source as updateCoverImage, with the same owner-id
            // fallback.
            if (illusoryPhoto.getSourceType() == 1)
            {
                long ownerId = page2.getUserId();

                if (ownerId == 0L)
                {
                    ownerId = story.getUserId();
                }

                illusoryPhoto.setImageUrl("http://stories.example/photos/" + ownerId + "/" +
                                          page2.getImageKey() + "!px640");
                illusoryPhoto.setThumbUrl("http://stories.example/photos/" + ownerId + "/" +
                                          page2.getImageKey() + "!px320");
            }
            else
            {
                illusoryPhoto.setImageUrl(page2.getImagePath());
            }

            photoView.findViewById(R.id.movie_punch_hole);

            illusoryPhoto.reload();

            // Caption and voice row are bound after the image has been set up on the same page.
            bindVoiceRow(page2, voiceRow);

            photoView.setTag(page2);
            photoScrollLayout.addView(photoView);
        }

        // Opening on the cover plays the slide-and-fade intro; any other page is jumped to
        // directly.
        if (currentIndex == 0)
        {
            photoScrollLayout.startAnimation(animationSet);
        }
        else
        {
            photoScrollLayout.setCurrentScreen(currentIndex);
        }
    }

    /**
     * Stops any running timer first so at most one ticks, and starts none when the layout has no
     * pages; TickTask then runs immediately and every 15 ms.
     */
    private void startProgressTimer()
    {
        stopProgressTimer();

        if (photoScrollLayout.getChildCount() == 0)
        {
            return;
        }

        recordTimer = new Timer();
        TickTask task = new TickTask(this);
        recordTimer.schedule(task, 0L, 15L);
    }

    /**
     * A cancelled java.util.Timer cannot be scheduled again, so the field is cleared and the next
     * start creates a new one.
     */
    private void stopProgressTimer()
    {
        if (recordTimer != null)
        {
            recordTimer.cancel();
            recordTimer.purge();
            recordTimer = null;
        }
    }

    @Override
    public void onScrollEnd()
    {
        updatePageIndicator();
    }

    /**
     * The hint fades in once the layout is scrolled away from its start and fades out on return;
     * the isShown checks keep a visible hint from restarting its animation. The counter text
     * changes only on photo pages, e.g. page 2 of a five-photo story shows 2 and 5; on the cover
     * the previous text stays.
     */
    private void updatePageIndicator()
    {
        if (photoScrollLayout.getScrollX() > 0)
        {
            if (!previousHint.isShown())
            {
                previousHint.setVisibility(View.VISIBLE);

                AlphaAnimation alpha = new AlphaAnimation(0.0f, 1.0f);
                alpha.setDuration(1000);
                previousHint.startAnimation(alpha);
            }
        }
        else
        {
            if (previousHint.isShown())
            {
                previousHint.setVisibility(View.INVISIBLE);

                AlphaAnimation alpha = new AlphaAnimation(1.0f, 0.0f);
                alpha.setDuration(1000);
                previousHint.startAnimation(alpha);
            }
        }

        int i = photoScrollLayout.getCurrentScreen();

        if (i > 0)
        {
            pageIndicator.setText("第" + i + "张/总" + story.getPhotoCount() + "张");
        }
    }

    /**
     * Moves the bottom bar down by its own height over 300 ms; HideAnimationListener2 handles the
     * end of the animation.
     */
    private void slideBottomBarIn()
    {
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF,
                                           0.0F, Animation.RELATIVE_TO_SELF, 1.0F);
        animation.setDuration(300L);
        animation.setAnimationListener(new HideAnimationListener2(this));
        bottomBar.startAnimation(animation);
    }

    private void prepareSlideOutAnimation()
    {
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF,
                                           0.0F, Animation.RELATIVE_TO_SELF, 1.0F);
        animation.setDuration(300L);
        animation.setAnimationListener(new ShowSlideAnimationListener(this));
    }

    @Override
    public void onBitmapApplied()
    {
    }

    @Override
    public void onRefresh()
    {
    }


    /**
     * In this activity a true uploaded flag marks a photo edited locally (set after a photo edit
     * or a new recording). Each such photo is reset and queued as type 4 inside a copy of the
     * story, inserted in sorted order. The story is then saved, refreshed and dispatched once, and
     * only if at least one photo was changed.
     */
    private void saveModifiedRecords()
    {
        boolean modified = false;

        for (Photo record : story.getPhotos())
        {
            if (record.getUploaded())
            {
                record.setUploaded(false);
                Spot mod = story.copy();

                mod.insertPhotoSorted(record);
                //post photos that have been modified.
                PublishQueue.getInstance().addItem(mod, 4);
                modified = true;
            }
        }

        if (modified)
        {
            AreaItemStore.getAreaItemStore().saveItem(story);
            WuliApplication.getInstance().refreshActivityState();
            AreaBatchDispatcher.getInstance().dispatchAreaItemAdded(story);
        }
    }

    /**
     * Depends on voiceLayout and voicePlayButton set in rebuildViews; it is called there and again
     * after a story edit to show or hide the story's audio.
     */
    private void updateVoiceButton()
    {
        if (story.hasAudio())
        {
            voiceLayout.setVisibility(View.VISIBLE);

            voicePlayButton.bindData(this.tag, story.getAudioDuration(), story.getAudioUrl(),
                                     new int[] {R.drawable.audio_large_1, R.drawable.audio_large_2, R.drawable.audio_large_3}, new NoOpScrollListener(this));
        }
        else
        {
            voiceLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the keyboard, starts the slide-out (hideBarListener reacts when it ends) and unlocks
     * page scrolling again.
     */
    final void hideCommentBar()
    {
        EditText text = (EditText) commentBar.findViewById(R.id.comment_input);

        inputManager.hideSoftInputFromWindow(text.getWindowToken(), 0);
        commentBar.startAnimation(slideOutBar);
        photoScrollLayout.setLocked(false);
    }

    /**
     * Fills the bar with shareLabel and the text from getShareText, slides it in from below and
     * locks scrolling, so currentIndex, which the share text and photo index come from, stays
     * fixed while the user types. The keyboard request waits 300 ms, the same length as the
     * slide-in.
     */
    final void showCommentBar()
    {
        commentBar.findViewById(R.id.top_bar_home).setOnClickListener(commentClickListener);
        commentBar.findViewById(R.id.comment_send).setOnClickListener(commentClickListener);

        // When isFlyme() is true, the bar's home button is hidden and the options menu switches to
        // the Weibo menu.
        if (WuliApplication.getInstance().isFlyme())
        {
            commentBar.findViewById(R.id.top_bar_home).setVisibility(View.INVISIBLE);

            if (optionsMenu != null)
            {
                optionsMenu.clear();
                getMenuInflater().inflate(R.menu.activity_weibo, optionsMenu);
            }
        }

        TextView shareTo = (TextView) commentBar.findViewById(R.id.top_bar_title);

        shareTo.setText(shareLabel);

        EditText editText = (EditText) commentBar.findViewById(R.id.comment_input);
        editText.setText(getShareText());
        editText.requestFocus();

        new Handler().postDelayed(new ShowInputRunnable(this, editText), 300L);
        commentBar.setVisibility(View.VISIBLE);
        commentBar.startAnimation(slideInBar);
        photoScrollLayout.setLocked(true);
    }

    /**
     * The in-animation moves up from one own height below into place, the out-animation moves back
     * down, each over 300 ms; only the out-animation has a listener.
     */
    private void initSlideAnimations()
    {
        slideInBar = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF,
                                 1.0F, Animation.RELATIVE_TO_SELF, 0.0F);
        slideInBar.setDuration(300L);

        slideOutBar = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF,
                                   0.0F, Animation.RELATIVE_TO_SELF, 1.0F);
        slideOutBar.setDuration(300L);
        slideOutBar.setAnimationListener(hideBarListener);
    }

    /**
     * Share text falls back from the story memo or photo caption to a generated sentence with the
     * child's age at the story or photo date.
     */
    final String getShareText()
    {
        String result;

        // Page 0 uses the story memo; page n uses the memo of photo n−1.
        if (currentIndex == 0)
        {
            result = story.getMemo();
        }
        else
        {
            result = story.getPhotos().get(currentIndex - 1).getMemo();
        }

        // Fallback text: the child's name, the age that DateUtils.getAgeText gives for the story
        // day or the photo's order time against the birthday, and a fixed phrase.
        if (TextUtils.isEmpty(result))
        {
            Album user = WuliApplication.getInstance().getCurrentUser();
            MediaItem page = user.getCurrentBaby();
            long birthday = page.getBirthday();

            if (currentIndex == 0)
            {
                result = page.getName()
                         + DateUtils.getAgeText(story.getDayTime(), birthday)
                         + "的精彩成长故事，分享给亲们！";
            }
            else
            {
                Photo record = story.getPhotos().get(currentIndex - 1);
                result = page.getName()
                         + DateUtils.getAgeText(record.getOrderTime(), birthday)
                         + "的精彩成长照片，分享给亲们！";
            }
        }

        return result;
    }

    /**
     * Channels 1 and 2 share through WechatShare with the boolean set true or false; 3 and 4 go
     * through tencentShare with type 1 or 2; 5 and 6 set the bar title and go through a login
     * check. The photo index is 0 on the cover and currentIndex − 1 otherwise, so the cover and
     * the first photo both pass 0, and page 3 passes 2.
     */
    final void shareToChannel()
    {
        Album user = WuliApplication.getInstance().getCurrentUser();

        switch (shareChannel)
        {
            case 1:
                WechatShare.getInstance(this).sharePhoto(story, "分享" + user.getCurrentBaby().getName()
                        + "的成长故事", getShareText(), shareUrl,
                                                         true, currentIndex == 0 ? currentIndex : currentIndex - 1, shareFlag);
                break;

            case 2:
                WechatShare.getInstance(this).sharePhoto(story, "分享" + user.getCurrentBaby().getName()
                        + "的成长故事", getShareText(), shareUrl,
                                                         false, currentIndex == 0 ? currentIndex : currentIndex - 1, shareFlag);
                break;

            case 3:
                tencentShare.share(story, getShareText(), shareUrl, 1, currentIndex == 0 ? currentIndex :
                                   currentIndex - 1, "分享" + user.getCurrentBaby().getName() + "的成长故事",
                                   shareFlag, null);
                break;

            case 4:
                tencentShare.share(story, getShareText(), shareUrl, 2, currentIndex == 0 ? currentIndex :
                                   currentIndex - 1, "分享" + user.getCurrentBaby().getName() + "的成长故事",
                                   shareFlag, null);
                break;

            case 5:
                shareLabel = "分享到腾讯微博";
                shareToTencentWeibo();
                break;

            case 6:
                shareLabel = "分享到新浪微博";
                shareToSinaWeibo();
                break;

            default:
                break;
        }
    }


    /**
     * Without a valid session it logs in first, with QqShareListener handling the result; with
     * one, the comment bar opens for the text.
     */
    private void shareToTencentWeibo()
    {
        if (!tencentShare.isSessionValid())
        {
            tencentShare.login(new QqShareListener(this));
        }
        else
        {
            showCommentBar();
        }
    }

    /**
     * If not logged in it authorizes first; if the helper can share directly, the share goes out
     * at once with weiboRequestListener; otherwise the comment bar collects the text.
     */
    final void shareToSinaWeibo()
    {
        if (!sinaShare.isLoggedIn())
        {
            sinaShare.authorize(new WeiboAuthCallback(this));
        }
        else
        {
            if (sinaShare.canDirectShare())
            {
                sinaShare.share(story, getShareText(), shareUrl, currentIndex == 0 ? currentIndex : currentIndex - 1, shareFlag, weiboRequestListener);
            }
            else
            {
                showCommentBar();
            }
        }
    }

    /**
     * Only updates about this story's key matter. On the thread recorded in mainThreadId the views
     * are rebuilt at once; on any other thread the Spot is sent as a message to updateHandler so
     * the rebuild runs on that handler's thread. Synchronized with onActivityResult, which also
     * replaces the story.
     */
    @Override
    public synchronized void onAreaItemAdded(Spot msg)
    {
        if (msg.getKey().equals(story.getKey()))
        {
            if (Thread.currentThread().getId() == mainThreadId)
            {
                updateStory(msg);
            }
            else
            {
                Message m = updateHandler.obtainMessage();
                m.obj = msg;
                m.sendToTarget();
            }
        }
    }

    @Override
    public void onAlbumItemChanged(Spot spot, Photo photo)
    {
    }

    private Handler updateHandler;

    /**
     * Ignores the list's contents and reloads the story from the store by its key; both the old
     * and the reloaded story must have a first photo. The cover is reloaded only if the first
     * photo changed, then the viewer goes back to the cover and rebuilds.
     */
    @Override
    public void onAreaItemsAdded(List albumItems)
    {
        Photo previousCover = story.getPhotos().get(0);

        // reload the story from the store
        story = AreaItemStore.getAreaItemStore().getItem(story.getKey());

        Photo newCover = story.getPhotos().get(0);

        if (!previousCover.getPhotoId().equals(newCover.getPhotoId()))
        {
            updateCoverImage();
        }

        currentIndex = 0;
        rebuildViews();
    }

    /**
     * Both the app package and transaction extras must be present; otherwise it logs, returns
     * false and never calls the response. If they are present, a send-message response built from
     * all extras is passed to response.onResponse and true is returned.
     */
    public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response response)
    {
        String appPackage = intent.getStringExtra("_weibo_appPackage");

        if (appPackage == null)
        {
            LogUtil.e("WeiboApiImpl", "responseListener() faild appPackage is null");
            return false;
        }

        String transaction = intent.getStringExtra("_weibo_transaction");

        if (transaction == null)
        {
            LogUtil.e("WeiboApiImpl", "responseListener() faild intent TRAN is null");
            return false;
        }

        BaseResponse baseResp = new SendMessageToWeiboResponse(intent.getExtras());

        response.onResponse(baseResp);

        return true;
    }

    @Override
    public void onAlbumItemSelected(Spot spot)
    {
    }

    @Override
    public void onAreaRemoved(Photo albumItem)
    {
    }

    @Override
    public void onAreaItemsRemoved(List removedItems)
    {
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event)
    {
        // Touches reach the views only while the window has focus.
        return windowFocused ? super.dispatchTouchEvent(event) : false;
    }

    /**
     * The listener is removed before saveModifiedRecords runs, so this activity is no longer
     * registered when that method dispatches the story. Pending image loads for this tag are
     * cancelled, and local edits are queued before the activity closes.
     */
    @Override
    public void finish()
    {
        AreaBatchDispatcher.getInstance().removeListener(this);
        ImageLoader.getInstance().cancelKey(tag);
        saveModifiedRecords();
        sinaShare = null;
        tencentShare = null;
        super.finish();
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }

    /**
     * -1 is Activity.RESULT_OK; cancelled results change nothing. Synchronized with
     * onAreaItemAdded because both replace or change the story.
     */
    @Override
    protected synchronized void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == -1)
        {
            if (requestCode == REQUEST_EDIT_STORY)
            {
                if (data != null)
                {
                    Bundle storyDiff = data.getExtras();

                    if ((storyDiff != null) && storyDiff.containsKey(EXTRA_AREAITEM))
                    {
                        // The edited story replaces the current one; if it has no photos left the
                        // viewer closes, otherwise only the cover title and the voice button are
                        // refreshed rather than every page.
                        story = (Spot) storyDiff.getSerializable(EXTRA_AREAITEM);

                        if (story.getPhotos().size() == 0)
                        {
                            finish();
                        }
                        else
                        {
                            TextView titleTv = (TextView) photoScrollLayout.getChildAt(0)
                                               .findViewById(R.id.tv_title);

                            if (!TextUtils.isEmpty(story.getMemo()))
                            {
                                titleTv.setText(story.getMemo());
                                titleTv.setVisibility(View.VISIBLE);
                            }
                            else
                            {
                                titleTv.setVisibility(View.GONE);
                            }

                            updateVoiceButton();

                            // Marks the story for onBackPressed and queues it as type 3.
                            needToSave = true;
                            PublishQueue.getInstance().addItem(story, 3);
                            WuliApplication.getInstance().refreshActivityState();
                        }
                    }
                }
            }
            else if (requestCode == REQUEST_EDIT_PHOTO)
            {
                if (data != null)
                {
                    Bundle storyDiff = data.getExtras();

                    if ((storyDiff != null) && storyDiff.containsKey(EXTRA_RECORD))
                    {
                        Photo updatekRecord = (Photo) storyDiff.getSerializable(EXTRA_RECORD);
                        // The photo index is the current screen minus 1, and 0 when the cover is
                        // showing.
                        int index = photoScrollLayout.getCurrentScreen() - 1;

                        if (index < 0)
                        {
                            index = 0;
                        }

                        Photo record = story.getPhotos().get(index);
                        // Memo and audio fields are copied onto the story's own Photo object, and
                        // the uploaded flag marks it for saveModifiedRecords when the activity
                        // finishes.
                        record.setUploaded(true);
                        record.setMemo(updatekRecord.getMemo());
                        record.setAudioKey(updatekRecord.getAudioKey());
                        record.setLocalAudioPath(updatekRecord.getLocalAudioPath());
                        record.setAudioDuration(updatekRecord.getAudioDuration());
                        currentIndex = photoScrollLayout.getCurrentScreen();

                        // Only the current page's voice row is rebound; the other pages keep their
                        // views.
                        RelativeLayout voiceRow = (RelativeLayout) photoScrollLayout.getChildAt(currentIndex).findViewById(
                                                      R.id.movie_item_container);
                        bindVoiceRow(record, voiceRow);
                    }
                }
            }
            else
            {
                sinaShare.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * An open comment bar is only closed. Otherwise, if the story needs saving or the viewer came
     * from photo selection, a follow-up screen is started with the story, chosen in the order
     * photo selection, messages, home; the viewer always finishes.
     */
    @Override
    public void onBackPressed()
    {
        if (commentBar.isShown())
        {
            hideCommentBar();
        }
        else
        {
            if (needToSave || fromSelectPhoto)
            {
                Intent intent = new Intent();

                if (fromSelectPhoto)
                {
                    intent.setClass(this, SelectPhotoActivity.class);
                }
                else if (fromMessages)
                {
                    intent.setClass(this, MessagesActivity.class);
                }
                else
                {
                    intent.setClass(this, HomeActivity.class);
                }

                Bundle args = new Bundle();
                args.putSerializable(EXTRA_AREAITEM, story);
                intent.putExtras(args);
                startActivity(intent);
            }

            finish();
        }
    }

    /**
     * Branches on the clicked view's id; ids that no case matches are ignored.
     */
    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.top_bar_home:
                onBackPressed();
                break;

            // Opens photo selection with the current story and closes this viewer.
            case R.id.album_function: //add photo
            {
                Intent intent = new Intent();
                intent.setClass(this, SelectPhotoActivity.class);

                Bundle args = new Bundle();
                args.putSerializable(EXTRA_AREAITEM, story);
                intent.putExtras(args);
                startActivity(intent);
                finish();
                break;
            }

            case R.id.book_function:
            {
                Intent intent = new Intent();
                intent.setClass(this, MovieActivity.class);
                Bundle args = new Bundle();
                args.putSerializable("story", story);
                intent.putExtras(args);
                startActivityWithTransition(intent, R.anim.down_in, R.anim.up_out);
                break;
            }

            // The story editor's result comes back in onActivityResult as REQUEST_EDIT_STORY.
            case R.id.send_to: //edit
            {
                Intent intent = new Intent();
                intent.setClass(RecordsMovieActivity.this, EditStoryActivity.class);

                Bundle args = new Bundle();
                args.putSerializable("cur_story", story);
                intent.putExtras(args);
                startActivityForResultWithTransition(intent, REQUEST_EDIT_STORY, R.anim.pop_in, R.anim.pop_exit);
                break;
            }

            case R.id.photo_menu:
                // Owner actions appear only when the user owns the current child page.
                showOptionsDialog(WuliApplication.getInstance().getCurrentUser().getCurrentBaby().isOwner());
                break;

            case R.id.movie_photo_opt:
            {
                // The Photo was stored as the tag in rebuildViews; the editor's result comes back
                // as REQUEST_EDIT_PHOTO.
                Photo photo = (Photo) view.getTag();
                Intent intent = new Intent();
                Bundle args = new Bundle();
                args.putSerializable("record", photo);
                intent.putExtras(args);
                intent.setClass(this, EditPhotoActivity.class);
                startActivityForResultWithTransition(intent, REQUEST_EDIT_PHOTO, R.anim.pop_in, R.anim.pop_exit);
                break;
            }

            case R.id.share:
                // A story still waiting in PublishQueue cannot be shared, so a notice is shown
                // instead of the options.
                if (PublishQueue.getInstance().hasPendingUpload(story.getKey()))
                {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage("这个故事还没有上传到云端服务器，无法分享，请等待上传后再分享吧");
                    builder.setPositiveButton("确定", new CloseDialogListener2(this));
                    AlertDialog alert = builder.create();
                    alert.show();
                }
                else
                {
                    showOptionsDialog(false);
                }

                break;

            case R.id.photo_share_opt:
                // Toggles the info panel: hiding slides pages and side bar by peekOffset while
                // fading them and locks scrolling; showing reverses the motion, makes both visible
                // first and unlocks scrolling. One AnimationSet instance drives both views.
                if (infoPanel.isShown())
                {
                    AnimationSet anim = new AnimationSet(false);
                    anim.addAnimation(translateOut);
                    anim.addAnimation(fadeOut);
                    anim.setDuration(1000);
                    anim.setAnimationListener(new HideAndResetAnimationListener(this));
                    photoScrollLayout.startAnimation(anim);
                    sideBar.startAnimation(anim);
                    photoScrollLayout.setLocked(true);
                }
                else
                {
                    AnimationSet anim = new AnimationSet(false);
                    anim.addAnimation(translateIn);
                    anim.addAnimation(fadeIn);
                    anim.setDuration(1000);
                    anim.setAnimationListener(new ResetMarginAnimationListener(this));
                    infoPanel.setVisibility(View.VISIBLE);
                    sideBar.setVisibility(View.VISIBLE);
                    photoScrollLayout.startAnimation(anim);
                    photoScrollLayout.setLocked(false);
                    sideBar.startAnimation(anim);
                }

                break;

            case R.id.photo_comment_opt:

                // Comments need the story to be uploaded first, so a pending upload shows a
                // confirm dialog instead.
                if (PublishQueue.getInstance().hasPendingUpload(story.getKey()))
                {
                    AndroidUtils.showConfirmDialog(this, null, "故事还没有上传，不能对故事进行评论", "确定",
                                                   new CancelDialogListener(this),
                                                   null, null, true);
                }
                else
                {
                    Intent intent = new Intent();
                    intent.setClass(RecordsMovieActivity.this, ReplyActivity.class);
                    Bundle args = new Bundle();
                    args.putSerializable("story", story);
                    intent.putExtras(args);
                    startActivityWithTransition(intent, R.anim.pop_in, R.anim.pop_exit);
                }

                break;

            case R.id.action_delete_photo:
            {
                // The options dialog is closed before the confirmation opens;
                // DeletePhotoConfirmListener handles a confirmed delete.
                optionsDialog.dismiss();

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("确认删除该照片?");
                builder.setPositiveButton("确定", new DeletePhotoConfirmListener(this));
                builder.setNegativeButton("取消", new DeletePhotoCancelListener(this));
                builder.create().show();
                break;
            }

            case R.id.action_export_photo:
            {
                // Export uses currentIndex - 1; on the cover page the first photo is used.
                Photo currentPhoto = story.getPhotos().get(currentIndex == 0 ? currentIndex : currentIndex - 1);

                // Only uploaded photos, with a non-empty image key, can be exported.
                if (TextUtils.isEmpty(currentPhoto.getImageKey()))
                {
                    AndroidUtils.showToast(this, "照片还未上传，不能导出");
                    break;
                }

                // The photo id and the story owner's id identify what SingleExportTask exports.
                String key = currentPhoto.getPhotoId();
                new SingleExportTask(RecordsMovieActivity.this, key, story.getUserId(), new DismissCallback(this))
                        .execute(new Void[0]);
                break;
            }

            default:
                break;
        }
    }


    /**
     * The story must be read from the extras before updateCoverImage, rebuildViews and the title
     * view use it, and the intent must carry extras. Registration with AreaBatchDispatcher lasts
     * until finish.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The screen stays on while the viewer is open.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                             WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_record_movie_title_bg);
        inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        commentBar = findViewById(R.id.comment_layout);
        coverOverlay = findViewById(R.id.cover_overlay);

        photoFlipView = (FlipViewController) findViewById(R.id.movie_flip_view);

        WuliCoverRelativeLayout movieContainer = (WuliCoverRelativeLayout) findViewById(R.id.movie_layout);

        movieContainer.setCoverView(coverOverlay);

        AreaBatchDispatcher.getInstance().addListener(this);
        Bundle bundle = getIntent().getExtras();

        if (bundle.containsKey(EXTRA_AREAITEM))
        {
            story = (Spot) (bundle.getSerializable(EXTRA_AREAITEM));
            currentIndex = bundle.getInt(EXTRA_INDEX, 0);
        }

        // When the flag is present the story is queued (type 3) right away, whatever its value.
        if (bundle.containsKey(EXTRA_NEEDTOSAVE))
        {
            needToSave = bundle.getBoolean(EXTRA_NEEDTOSAVE);
            PublishQueue.getInstance().addItem(story, 3);
            WuliApplication.getInstance().refreshActivityState();
        }

        fromSelectPhoto = bundle.getBoolean(EXTRA_FROM_SELECT_PHOTO_SCREEN, false);
        fromMessages = bundle.getBoolean(EXTRA_FROM_MESSAGES_SCREEN, false);
        ImageLoader.getInstance().setCurrentKey(tag);

        //setup header buttons

        findViewById(R.id.top_bar_home).setOnClickListener(this);
        findViewById(R.id.book_function).setOnClickListener(this);

        if (WuliApplication.getInstance().isFlyme())
        {
            findViewById(R.id.top_bar_home).setVisibility(View.INVISIBLE);
        }

        AgeDateView ageDate = (AgeDateView) findViewById(R.id.top_bar_title);
        Album user = WuliApplication.getInstance().getCurrentUser();
        MediaItem page = user.getCurrentBaby();
        ageDate.setPrefix(page.getName());
        ageDate.setTimestamp(story.getDayTime());
        ageDate.formatTime(page.getBirthday());

        // The edit button is shown to the story's author, or to a verified user who is the mother
        // or father of the current child page.
        if ((user.getUserId() == story.getUserId()) ||
                (WuliApplication.getInstance().isUserVerified() &&
                 ((page.getMotherId() == user.getUserId()) || (page.getFatherId() == user.getUserId()))))
        {
            findViewById(R.id.send_to).setVisibility(View.VISIBLE);
            findViewById(R.id.send_to).setOnClickListener(this);
        }

        findViewById(R.id.album_function).setOnClickListener(this);

        photoScrollLayout = (WuliScrollLayout) findViewById(R.id.movie_scroll_view);

        //add scroll listener
        photoScrollLayout.setScreenListener(this);

        sideBar = findViewById(R.id.title_vertical_bar);

        Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

        DisplayMetrics dm = getResources().getDisplayMetrics();
        densityScaledValue = (int) (densityScaledValue * (dm.density));

        pageIndicator = (TextView) findViewById(R.id.page_indicator);
        previousHint = findViewById(R.id.movie_l_part);
        bottomBar = findViewById(R.id.bottom_bar);

        flipAdapter = new PhotoFlipAdapter(this);
        this.photoFlipView.setAdapter(flipAdapter);

        //init views.
        updateCoverImage();
        rebuildViews();

        playPanel = findViewById(R.id.play_panel);
        voiceIcon = (ImageView) findViewById(R.id.icon_voice);
        voiceDurationView = (TextView) findViewById(R.id.tv_duration);

        // With a 720×1280 display the play panel gets a top margin of 128, a width of 720·2/5 =
        // 288 and a height of 288·6/5 = 345 (integer division).
        ViewGroup.MarginLayoutParams params3 = (ViewGroup.MarginLayoutParams) playPanel.getLayoutParams();
        params3.topMargin = display.getHeight() / 10;
        params3.width = display.getWidth() * 2 / 5;
        params3.height = params3.width * 6 / 5;
        playPanel.setLayoutParams(params3);

        sinaShare = new WeiboShareHelper(this);
        tencentShare = new ShareApi(this);

        // Must run before showCommentBar or hideCommentBar can use the bar animations.
        initSlideAnimations();

        paddingBottom = (int) (getResources().getDimension(R.dimen.movie_item_padding_bottom));
        paddingTop = (int) (getResources().getDimension(R.dimen.movie_item_padding_top));
        paddingLeft = (int) (getResources().getDimension(R.dimen.movie_item_padding));
        paddingRight = (int) (getResources().getDimension(R.dimen.movie_item_padding));
    }

    /**
     * Only when isFlyme() is true is the menu built here, with the same visibility rules as
     * updatePageState uses for the current page; otherwise the menu is left to the base class.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        if (WuliApplication.getInstance().isFlyme())
        {
            menu.clear();

            Album user = WuliApplication.getInstance().getCurrentUser();
            MediaItem page = user.getCurrentBaby();

            if (currentIndex == 0)
            {
                getMenuInflater().inflate(R.menu.activity_story, menu);

                if (!page.isOwner() && !page.isShared())
                {
                    menu.getItem(1).setVisible(false);
                }
            }
            else
            {
                getMenuInflater().inflate(R.menu.activity_photo, menu);

                if (page.isOwner())
                {
                    if ((story.getUserId() != user.getUserId()) &&
                            !WuliApplication.getInstance().isUserVerified())
                    {
                        menu.getItem(1).setVisible(false);
                    }
                }
                else if (!page.isShared())
                {
                    menu.getItem(1).setVisible(false);
                    menu.getItem(2).setVisible(false);
                }
                else
                {
                    menu.getItem(1).setVisible(false);
                }
            }
        }

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Touch-held voice recording for the photo on the current page (screen minus 1, so a photo
     * page must be showing). Press stops playback and starts recording under the photo id; release
     * stops it, saves length and path, builds a new audio key and copies the recording to the
     * disk-cache path of its remote URL. Every event is consumed.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event)
    {
        int selected = photoScrollLayout.getCurrentScreen() - 1;
        Photo photo = story.getPhotos().get(selected);

        if (event.getAction() == MotionEvent.ACTION_DOWN)
        {
            VoiceMemoManager.getInstance().stopPlayback();
            voiceFilePath = VoiceMemoManager.getInstance().startRecording(photo.getPhotoId());
            playPanel.setVisibility(View.VISIBLE);
            this.recordStartTime = System.currentTimeMillis();

            AnimationDrawable voiceAnim = (AnimationDrawable) voiceIcon.getBackground();
            voiceAnim.start();
            voiceDurationView.setText("00:00");
            // voiceProgressTask is posted on the main handler while recording is under way.
            mainHandler.post(voiceProgressTask);
        }
        else if ((event.getAction() == MotionEvent.ACTION_OUTSIDE) ||
                 (event.getAction() == MotionEvent.ACTION_UP) ||
                 (event.getAction() == MotionEvent.ACTION_CANCEL))
        {
            // The old uploaded audio's cache file, found under its bare key, is deleted and the
            // key cleared before the new key is set.
            if (!TextUtils.isEmpty(photo.getAudioKey()))
            {
                String diskPath = AsyncMediaLoader.getInstance().getDiskCache().getFilePath(photo.getAudioKey(),
                                      (String) null);
                File file = new File(diskPath);

                if (file.exists())
                {
                    file.delete();
                }

                photo.setAudioKey(null);
            }


            AnimationDrawable voiceAnim = (AnimationDrawable) voiceIcon.getBackground();
            voiceAnim.stop();
            mainHandler.removeCallbacks(voiceProgressTask);
            playPanel.setVisibility(View.GONE);
            VoiceMemoManager.getInstance().stopRecording();

            // The length is truncated to whole seconds: 2900 ms gives 2, and a press shorter than
            // a second gives 0.
            int duration = (int) (System.currentTimeMillis() - recordStartTime) / 1000;

            photo.setAudioDuration((long) duration);
            photo.setLocalAudioPath(voiceFilePath);
            // Marks the photo as locally changed for saveModifiedRecords, and the time flag makes
            // each recording's key different.
            photo.setUploaded(true);
            photo.setTimeFlag(System.currentTimeMillis());

            //rename object key to md5 string
            String key = Md5Util.md5(String.valueOf(ConfigPrefs.getInstance().getYoupaiPath()) + story.getUserId() + photo.getPhotoId() +
                                     photo.getTimeFlag()) + ".amr";
            String cacheUrl = "http://photos.example/photos/" + story.getUserId() + "/" + key;
            // The cache path is looked up with the future remote URL, so playback by that URL can
            // find the copied local file.
            String diskPath = AsyncMediaLoader.getInstance().getDiskCache().getFilePath(cacheUrl, (String) null);

            photo.setAudioKey(key);


            // replace the cached voice file with the new recording
            try
            {
                File target = new File(diskPath);

                if (target.exists())
                {
                    target.delete();
                }

                target = new File(diskPath);

                File source = new File(voiceFilePath);
                FileOutputStream output = new FileOutputStream(target);
                FileInputStream input = new FileInputStream(source);
                StreamUtil.copy(input, output);
                output.close();
                input.close();
            }
            catch (FileNotFoundException e)
            {
                e.printStackTrace();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }

            // currentIndex is reset to the current screen, and the row refresh is posted to run
            // after this touch event has been handled.
            currentIndex = photoScrollLayout.getCurrentScreen();

            RelativeLayout voiceRow = (RelativeLayout) photoScrollLayout.getChildAt(currentIndex).findViewById(
                                          R.id.movie_item_container);
            new Handler().post(new RecordsMovieLayoutRunnable(this, photo, voiceRow));
        }

        return true;
    }

    /**
     * Pages are removed before the bitmap cache is trimmed, with the story's photo count as the
     * trim argument.
     */
    @Override
    protected void onDestroy()
    {
        photoScrollLayout.removeAllViews();
        BitmapCache.getInstance().trim(story.getPhotoCount());
        super.onDestroy();
    }

    /**
     * Undoes what onResume set up, stops the progress timer and clears resumed so a later resume
     * forces a page update again.
     */
    @Override
    protected void onPause()
    {
        ImageLoader.getInstance().clearCurrentKey(tag);
        AlbumDispatcher.getInstance().removeListener(this);
        stopProgressTimer();
        resumed = false;
        super.onPause();
    }

    /**
     * 0 success, 1 cancelled, 2 failed; each shows a long toast (1 is Toast.LENGTH_LONG), and only
     * success closes the viewer.
     */
    @Override
    public void onResponse(BaseResponse response)
    {
        switch (response.errCode)
        {
            case 0: // success
                Toast.makeText(this, getString(R.string.weibosdk_demo_toast_share_success), 1).show();
                finish();
                break;

            case 1: // cancelled
                Toast.makeText(this, getString(R.string.weibosdk_demo_toast_share_canceled), 1).show();
                break;

            case 2: // failed
                Toast.makeText(this, getString(R.string.weibosdk_demo_toast_share_failed) + "Error Message: " +
                               response.errMsg, 1).show();
                break;

            default:
                break;
        }
    }

    /**
     * Registers for album events, marks this tag as the current image-loading key and sets resumed
     * so the next scroll callback refreshes menus even without a page change.
     */
    @Override
    protected void onResume()
    {
        AlbumDispatcher.getInstance().addListener(this);
        ImageLoader.getInstance().setCurrentKey(tag);
        WechatShare.getInstance(this);
        resumed = true;
        super.onResume();
    }


    /**
     * Records focus for dispatchTouchEvent.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        windowFocused = hasFocus;
    }


}
