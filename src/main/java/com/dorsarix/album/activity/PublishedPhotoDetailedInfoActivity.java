/*
 * Shows one published photo with its author, caption, tags, age labels, like and comment counts,
 * and a paged list of replies, and lets the user post text replies or press-and-hold voice
 * replies. The photo either arrives ready in the launching intent or, when the refresh extra is
 * set, is reloaded by LoadPhotoTask before buildHeader inflates the header from it. Replies are
 * fetched page by page through FamilyDataTask, with lastIndex carrying the cursor from
 * onFamilyDataLoaded to the next onToggle. Tapping other users' replies collects them in
 * selectedReplies, whose ids buildReply attaches to the next reply; onSubmitted and onToggled keep
 * the adapter, the photo's reply list and its count in step.
 */
package com.dorsarix.album.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorsarix.album.R;
import com.dorsarix.album.WuliApplication;
import com.dorsarix.album.adapter.CommentAdapter;
import com.dorsarix.album.adapter.CommentItem;
import com.dorsarix.album.adapter.CommentReplyListener;
import com.dorsarix.album.cache.AreaItemStore;
import com.dorsarix.album.cache2.VoiceMemoManager;
import com.dorsarix.album.image.ImageParams;
import com.dorsarix.album.image.ShapeCache;
import com.dorsarix.album.listener.UserDispatcher;
import com.dorsarix.album.model.Album;
import com.dorsarix.album.model.AlbumGroup;
import com.dorsarix.album.model.Journal;
import com.dorsarix.album.model.MediaItem;
import com.dorsarix.album.task.CommentPhotoTask;
import com.dorsarix.album.task.DataCallback2;
import com.dorsarix.album.task.FamilyDataTask;
import com.dorsarix.album.task.LikePhotoTask;
import com.dorsarix.album.task.LoadPhotoTask;
import com.dorsarix.album.task.PhotoLoadCallback;
import com.dorsarix.album.task.PhotoSubmitTask;
import com.dorsarix.album.task.SubmitCallback;
import com.dorsarix.album.task.ToggleCallback;
import com.dorsarix.album.util.DateUtils;
import com.dorsarix.album.widget.AsyncImageView;
import com.dorsarix.album.widget.BooleanCallback;
import com.dorsarix.album.widget.PortraitAsyncImageView;
import com.dorsarix.album.widget.WuliListView;
import com.dorsarix.album.widget.tag.TTagView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

/**
 * Implements the click, touch and task callback interfaces itself, so the views and tasks created
 * here report back to this instance.
 */
public class PublishedPhotoDetailedInfoActivity extends WuliActivity implements OnClickListener,
		OnTouchListener, PhotoLoadCallback, DataCallback2, SubmitCallback,
		ToggleCallback, CommentReplyListener, BooleanCallback {
	/**
	 * Intent extra keys read in onCreate: the serialized photo, and a flag that makes the screen
	 * reload the photo through LoadPhotoTask instead of drawing the passed copy directly.
	 */
	public static final String EXTRA_PHOTO = "photo";
	public static final String EXTRA_NEED_TO_REFRESH = "needToRefresh";

	View headerView;
	AlbumGroup photo;
	ViewGroup tagContainer;

	InputMethodManager inputMethodManager;

	WuliListView replyListView;
	CommentAdapter replyAdapter;
	AlphaAnimation fadeInAnimation;
	AlphaAnimation fadeOutAnimation;

	EditText replyInput;
	ViewGroup replyBar;
	View voiceHintLayout;
	ImageView voiceIcon;
	ImageView voiceModeButton;
	ImageView keyboardModeButton;
	TextView voiceButton;
	TextView voiceTimeText;
	View inputLayout;

	View replyToLayout;
	TextView replyToText;
	/**
	 * Reply targets chosen by tapping other users' comments; each entry holds the comment item,
	 * its reply id and a selection count, and is dropped when that count falls to zero.
	 */
	private List selectedReplies = new PublishedPhotoInfoList(this);
	int replyIndex;
	/**
	 * Paging cursor taken from the last replies response and sent with the next request; null
	 * until the first page arrives.
	 */
	String lastIndex;
	/**
	 * HTML template for the reply-to banner; %s receives the comma-joined role names of the
	 * selected replies.
	 */
	final String replyToFormat = "<font color='#999999'>回复给：</font><font color='#FF6c00'><b>%s</b></font>";

	boolean needToRefresh;
	/**
	 * Action menu dialog, built on first use in showMenuDialog and reused on every later call.
	 */
	Dialog dialog;
	/**
	 * Key returned by VoiceMemoManager when recording starts; sent as the content of a voice reply
	 * and cleared after a successful submit.
	 */
	String voiceKey;
	/**
	 * Wall-clock bounds of the current press-and-hold recording; their difference feeds both the
	 * live timer and the whole-second duration sent with the reply.
	 */
	long recordStartTime;
	long recordEndTime;
	/**
	 * Created with the activity, so it posts to the looper of the thread that built the activity,
	 * where the timer task may update views.
	 */
	Handler handler = new Handler();

	/**
	 * Inflates the list header and fills it from photo, so photo must be set first; called once
	 * from onCreate or from onPhotoLoaded, before the header is added to the list.
	 */
	private void buildHeader() {
		headerView = LayoutInflater.from(this).inflate(
				R.layout.photo_detailed_header_view, null);
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		PortraitAsyncImageView portrait = (PortraitAsyncImageView) headerView
				.findViewById(R.id.portrait);
		ViewGroup.LayoutParams params = portrait.getLayoutParams();
		// Avatar is a square one seventh of the screen width, e.g. 1080 px gives 154 px, and the
		// bitmap processor receives half that side, 77, as its third argument.
		params.width = metrics.widthPixels / 7;
		params.height = params.width;
		portrait.setLayoutParams(params);
		portrait.setBitmapProcessor(ShapeCache.getShape(params.width,
				params.height, params.width / 2));
		portrait.setCacheGroup(tag);

		portrait.setDisplayMode(0);
		ImageParams imageParams = ImageParams.createPreset("circle", 2);
		portrait.setOrientationListener(imageParams);
		portrait.reset();

		Album user = photo.getUser();
		// Avatar is loaded only when a profile image is set; relative paths get the asset host
		// prefixed, while values starting with http are used as they are.
		if (!TextUtils.isEmpty(user.getProfileImg())) {
			portrait.setSourceType(1);
			if (user.getProfileImg().startsWith("http")) {
				portrait.setImageUrl(user.getProfileImg());
			} else {
				portrait.setImageUrl("http://assets.example"
						+ user.getProfileImg());
			}
			portrait.reload();
		}
		TextView nameText = (TextView) headerView.findViewById(R.id.name);
		// Fake bold is cosmetic, so any failure setting it is swallowed and the name is still
		// shown.
		try {
			nameText.getPaint().setFakeBoldText(true);
		} catch (Throwable e) {
		}

		nameText.setText(user.getDisplayName());
		AsyncImageView asyncImageView = (AsyncImageView) headerView
				.findViewById(R.id.photo);
		asyncImageView.setCacheGroup(tag);
		ViewGroup.LayoutParams imageParam = asyncImageView.getLayoutParams();
		// Photo fills the screen width as a square; the tag container below gets the same size so
		// fractional tag positions line up with the image.
		imageParam.width = metrics.widthPixels;
		imageParam.height = imageParam.width;
		asyncImageView.setLayoutParams(imageParam);
		ImageParams imageparams = ImageParams.createPreset("rect", 0);
		asyncImageView.setOrientationListener(imageparams);
		asyncImageView.reset();
		asyncImageView.setSourceType(1);
		// Image URL is built from the owner's user id and the picture id.
		asyncImageView.setImageUrl("http://assets.example/label/photos/"
				+ photo.getUserId() + "/" + photo.getPicId());

		asyncImageView.reload();

		tagContainer = (ViewGroup) headerView
				.findViewById(R.id.img_tag_container);
		tagContainer.setOnClickListener(headerClickListener);
		ViewGroup.LayoutParams containerParams = tagContainer
				.getLayoutParams();
		containerParams.width = metrics.widthPixels;
		containerParams.height = containerParams.width;
		tagContainer.setLayoutParams(containerParams);
		TextView captionText = (TextView) headerView.findViewById(R.id.caption);
		if (!TextUtils.isEmpty(photo.getMemo())) {
			captionText.setVisibility(View.VISIBLE);
			captionText.setText(photo.getMemo());
		} else {
			captionText.setVisibility(View.GONE);
		}
		// only the owner of the photo gets the action menu
		if (photo.getUserId() == WuliApplication.getInstance().getCurrentUser()
				.getUserId()) {
			headerView.findViewById(R.id.btn_action_menu).setVisibility(
					View.VISIBLE);
			headerView.findViewById(R.id.btn_action_menu)
					.setOnClickListener(this);
		}
		View storyContainer = headerView.findViewById(R.id.story_container);
		// Story entry is shown only when the photo has a story key; its click is handled in
		// onClick.
		if (!TextUtils.isEmpty(photo.getStoryKey())) {
			storyContainer.setVisibility(View.VISIBLE);
			storyContainer.setOnClickListener(this);
		} else {
			storyContainer.setVisibility(View.GONE);
		}
		// These helpers all look up views inside headerView, and addTagViews reads the container
		// size set just above, so they must stay after inflation and sizing.
		showTags();
		updateTimeText();
		updateActionButtons();
		addTagViews();

	}

	/**
	 * Turns the photo's age into a relative label: under a minute, then minutes, then hours, then
	 * years, months or days from DateUtils. E.g. a photo created 90 minutes ago gives 5,400,000
	 * ms, which is under a day, and 5,400,000 / 3,600,000 truncates to 1 hour.
	 */
	private void updateTimeText() {
		long currentTime = System.currentTimeMillis();
		long duration = currentTime - photo.getCreatedAt();
		String text = null;
		if (duration >= 0) {
			if (duration < 60 * 1000) {
				text = "刚刚";
			} else if (duration < 3600 * 1000) {
				text = duration / (60 * 1000) + "分钟前";
			} else if (duration < 24 * 3600 * 1000) {
				text = duration / (3600 * 1000) + "小时前";
			} else {
				Calendar lastCalendar = Calendar.getInstance();
				lastCalendar.setTimeInMillis(photo.getCreatedAt());
				Calendar currentCalendar = Calendar.getInstance();
				currentCalendar.setTimeInMillis(System.currentTimeMillis());
				int[] diffs = DateUtils.getYearMonthDayDiff(lastCalendar,
						currentCalendar);
				if (diffs[0] > 0) {
					text = diffs[0] + "年前";
				} else if (diffs[1] > 0) {
					text = diffs[1] + "个月前";
				} else {
					text = diffs[2] + "天前";
				}
			}
		}

		// text stays null only when the creation time lies in the future; then an absolute date is
		// shown, dropping the year when both dates fall in the same year.
		if (text == null) {
			Date currentDate = new Date(currentTime);
			Date creatDate = new Date(photo.getCreatedAt());
			String pattern = "yyyy-MM-dd HH:mm";
			if (currentDate.getYear() == creatDate.getYear()) {
				pattern = "MM-dd HH:mm";
			}
			SimpleDateFormat sf = new SimpleDateFormat(pattern);
			text = sf.format(new Date(photo.getCreatedAt()));
		}

		TextView timeText = (TextView) headerView.findViewById(R.id.time_text);
		timeText.setText(text);
	}

	/**
	 * Like icon shows the selected state only when liked equals 1; counts are appended to the like
	 * and comment labels only when above zero.
	 */
	private void updateActionButtons() {
		ImageView likeIcon = (ImageView) headerView
				.findViewById(R.id.like_icon);
		TextView likeText = (TextView) headerView.findViewById(R.id.like_text);

		if (photo.getLiked() == 1) {
			likeIcon.setImageResource(R.drawable.btn_like_selected);
		} else {
			likeIcon.setImageResource(R.drawable.btn_like);
		}

		if (photo.getLikeCount() > 0) {
			likeText.setText("赞" + String.valueOf(photo.getLikeCount()));
		} else {
			likeText.setText("赞");
		}
		TextView commentButton = (TextView) headerView
				.findViewById(R.id.comment_text);
		if (photo.getReplyCount() > 0) {
			commentButton.setText("评论" + String.valueOf(photo.getReplyCount()));
		} else {
			commentButton.setText("评论");
		}
		headerView.findViewById(R.id.btn_comment).setOnClickListener(this);
	}

	private void showTags() {
		// Tags are joined with commas, each being the item name followed by an age text computed
		// between the photo's creation time and the item's birthday.
		if (photo.getBabies() != null) {
			String labels = "";
			Iterator itr = photo.getBabies().iterator();
			while (itr.hasNext()) {
				MediaItem labelItem = (MediaItem) itr.next();
				if (!TextUtils.isEmpty(labels)) {
					labels = labels + ",";
				}
				String ageText = DateUtils.getAgeText(photo
						.getCreatedAt(), labelItem.getBirthday());

				labels = labels + labelItem.getName() + ageText;

			}

			TextView labelText = (TextView) headerView
					.findViewById(R.id.label_text);
			// An empty list sets an empty string; a null list leaves the label as the layout
			// inflated it.
			labelText.setText(labels);
		}
	}

	/**
	 * Tapping the photo area toggles the tag overlay: the first tap shows every tag with a fade-in
	 * over a blurred background, the next hides them with a fade-out. The on/off state lives in
	 * showLabelList and persists across taps.
	 */
	OnClickListener headerClickListener = new OnClickListener() {
		boolean showLabelList;

		@Override
		public void onClick(View v) {
			if (!showLabelList) {
				showLabelList = true;
				tagContainer.setBackgroundResource(R.drawable.bg_blur);
				for (int i = 0; i < tagContainer.getChildCount(); i++) {
					View view = tagContainer.getChildAt(i);
					view.setVisibility(View.VISIBLE);
					view.startAnimation(fadeInAnimation);
				}

			} else {
				showLabelList = false;

				tagContainer.setBackgroundDrawable(null);
				for (int i = 0; i < tagContainer.getChildCount(); i++) {
					View view = tagContainer.getChildAt(i);
					view.setVisibility(View.INVISIBLE);
					view.startAnimation(fadeOutAnimation);
				}
			}
		}
	};

	/**
	 * One listener instance is shared by every tag view added in addTagViews.
	 */
	OnClickListener tagClickListener = new PublishedPhotoTagClickListener(this);

	/**
	 * Adds one non-draggable tag view per label, placed by scaling its stored fractions to the
	 * container size; e.g. x = 0.25 in a 1080 px container lands at 270 px. Does nothing when
	 * labels is null.
	 */
	private void addTagViews() {
		if (photo.getLabels() != null) {
			ViewGroup.LayoutParams layoutParams = tagContainer
					.getLayoutParams();
			int parentWidth = layoutParams.width;
			int parentHeight = layoutParams.height;
			Iterator itr = photo.getLabels().iterator();
			while (itr.hasNext()) {
				com.dorsarix.album.model.ImageParams imageParams = (com.dorsarix.album.model.ImageParams) itr
						.next();
				// tag positions are stored relative to the image size
				int x = (int) (parentWidth * imageParams.getX());
				int y = (int) (parentHeight * imageParams.getY());

				TTagView view = new TTagView(this, imageParams.getDirect(),
						imageParams.getType());
				TextView btn = (TextView) view
						.findViewById(R.id.tag_text2);
				btn.setText(imageParams.getName());
				view.setBounds(parentWidth, parentHeight);
				view.setPosition(x, y);
				view.setDraggable(false);
				view.setOnClickListener(tagClickListener);
				tagContainer.addView(view);
			}
		}
	}

	/**
	 * Builds the menu once as a full-width, dimmed dialog pushed toward the bottom of the screen
	 * and closable by touching outside, then shows the cached instance on every call.
	 */
	private void showMenuDialog() {
		if (dialog == null) {
			dialog = new Dialog(this, R.style.wuliDialog);
			LayoutInflater inflater = LayoutInflater.from(this);
			View view = inflater.inflate(R.layout.action_menu_layout, null);
			dialog.setContentView(view);
			Window window = dialog.getWindow();
			DisplayMetrics metrics = getResources().getDisplayMetrics();
			WindowManager.LayoutParams params = window.getAttributes();
			params.alpha = 0.97f;
			params.dimAmount = 0.7f;
			params.width = metrics.widthPixels;
			params.x = 0;
			params.y = metrics.heightPixels - params.height;
			window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			window.setWindowAnimations(R.style.MyDialogAnimation);
			dialog.setCanceledOnTouchOutside(true);

			OnClickListener listener = new PublishedPhotoMenuClickListener(this);
			view.findViewById(R.id.cancel_btn).setOnClickListener(listener);
			view.findViewById(R.id.delete_btn).setOnClickListener(listener);
		}

		dialog.show();
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.page_push_down_enter,
				R.anim.page_push_down_exit);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photodetailedinfoactivity_layout);
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// The photo extra is required: both branches below use photo, and without extras it stays
		// null.
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			photo = (AlbumGroup) extras
					.getSerializable(PublishedPhotoDetailedInfoActivity.EXTRA_PHOTO);
			needToRefresh = extras
					.getBoolean(PublishedPhotoDetailedInfoActivity.EXTRA_NEED_TO_REFRESH, false);

		}

		fadeInAnimation = new AlphaAnimation(0, 1);
		fadeOutAnimation = new AlphaAnimation(1, 0);
		fadeInAnimation.setDuration(300);
		fadeOutAnimation.setDuration(300);
		findViewById(R.id.back_btn).setOnClickListener(this);
		if (WuliApplication.getInstance().isFlyme()) {
			findViewById(R.id.back_btn).setVisibility(View.INVISIBLE);
		}
		findViewById(R.id.btn_clear_reply).setOnClickListener(this);

		inputLayout = findViewById(R.id.input_layout);

		replyToLayout = findViewById(R.id.reply_to_layout);
		replyToText = (TextView) findViewById(R.id.reply_to);
		voiceButton = (TextView) findViewById(R.id.btn_action_send);
		voiceButton.setOnClickListener(this);
		voiceModeButton = (ImageView) findViewById(R.id.voice_mode_btn);
		keyboardModeButton = (ImageView) findViewById(R.id.keyboard_mode_btn);
		replyInput = (EditText) findViewById(R.id.input_story);
		replyBar = (ViewGroup) findViewById(R.id.reply_tool_bar);
		voiceHintLayout = findViewById(R.id.voice_hint_layout);
		voiceIcon = (ImageView) findViewById(R.id.voice_icon);
		voiceTimeText = (TextView) findViewById(R.id.voice_time_text);
		voiceModeButton.setOnClickListener(this);
		keyboardModeButton.setOnClickListener(this);
		replyInput
				.setOnClickListener(new PublishedPhotoExpandClickListener(this));
		// Text replies are capped at 140 characters.
		replyInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				140) });
		// Touches on the reply bar drive voice recording in onTouch.
		replyBar.setOnTouchListener(this);

		// Screen starts in keyboard mode: text input visible, press-to-talk bar hidden.
		voiceModeButton.setVisibility(View.VISIBLE);
		keyboardModeButton.setVisibility(View.GONE);
		inputLayout.setVisibility(View.VISIBLE);
		replyBar.setVisibility(View.GONE);
		replyListView = (WuliListView) findViewById(R.id.list_reply);
		replyListView.setRefreshListener(this);
		if (!needToRefresh) {
			buildHeader();
			replyListView.addHeaderView(headerView);
			replyAdapter = new CommentAdapter(this, tag, this,
					"http://pictures.example/label/photos/");
			replyListView.setAdapter(replyAdapter);
			// Requests the first page of replies; lastIndex is still null at this point.
			onToggle(false);
		} else {
			// Header and adapter are built later in onPhotoLoaded, once the reload returns.
			new LoadPhotoTask(this, photo, this).execute();
		}
	}

	/**
	 * Takes whole seconds despite the long type and returns mm:ss with zero padding; e.g. 75 gives
	 * 01:15, and minutes are not capped, so 600 gives 10:00.
	 */
	String formatDuration(long duration) {
		int seconds = (int) duration;
		int minutes = seconds / 60;
		seconds = seconds % 60;
		return (minutes < 10 ? "0" + minutes : minutes) + ":"
				+ (seconds < 10 ? "0" + seconds : seconds);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.story_container:
			// Unless the story is already in AreaItemStore, a task is run and its callback takes
			// over; otherwise the cached story opens read-only in BrowseStoryActivity.
			if (AreaItemStore.getAreaItemStore().getItem(photo.getStoryKey()) == null) {
				new LikePhotoTask(this, photo,
						new PublishedPhotoStoryCallback(this)).execute();
			} else {
				Intent intent = new Intent();
				intent.setClass(this, BrowseStoryActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("storyid",
						photo.getStoryKey());
				bundle.putBoolean("editable", false);
				intent.putExtras(bundle);
				startActivityWithTransition(intent, R.anim.page_push_up_enter,
						R.anim.page_push_up_exit);
			}
			break;
		case R.id.btn_comment:
			new CommentPhotoTask(this, photo, new PublishedPhotoLikeCallback(
					this)).execute();
			break;
		case R.id.btn_action_menu:
			showMenuDialog();
			break;
		case R.id.btn_clear_reply:
			// Drops every reply target and its highlight, so the next reply answers no one.
			selectedReplies.clear();
			replyToLayout.setVisibility(View.GONE);
			replyAdapter.clearSelection();
			replyAdapter.notifyDataSetChanged();
			break;
		case R.id.back_btn:
			finish();
			break;
		case R.id.keyboard_mode_btn:
			// Keyboard mode shows the text input, allowing up to 3 lines, and hides the voice bar.
			showKeyboard();
			voiceModeButton.setVisibility(View.VISIBLE);
			keyboardModeButton.setVisibility(View.GONE);
			inputLayout.setVisibility(View.VISIBLE);
			replyInput.setSingleLine(false);
			replyInput.setMaxLines(3);
			replyBar.setVisibility(View.GONE);
			replyInput.requestFocus();
			break;
		case R.id.voice_mode_btn:
			// Voice mode hides the keyboard, discards any typed text and shows the press-to-talk
			// bar.
			hideKeyboard();
			voiceModeButton.setVisibility(View.GONE);
			keyboardModeButton.setVisibility(View.VISIBLE);
			replyInput.setSingleLine(true);
			replyInput.setText("");
			inputLayout.setVisibility(View.GONE);
			replyBar.setVisibility(View.VISIBLE);
			break;
		case R.id.btn_action_send:
			sendTextReply();
			break;
		}
	}

	// press and hold the reply bar to record a voice reply
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// A press stops any playback, starts a recording keyed by the picture id, starts the hint
		// animation and posts the timer, which then repeats every second.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			recordStartTime = System.currentTimeMillis();
			VoiceMemoManager.getInstance().stopPlayback();
			TextView talkBtn = (TextView) replyBar.getChildAt(1);
			talkBtn.setText("松手停止录音");
			voiceKey = VoiceMemoManager.getInstance().startRecording(
					"reply" + photo.getPicId());
			voiceHintLayout.setVisibility(View.VISIBLE);
			AnimationDrawable drawable = (AnimationDrawable) voiceIcon
					.getBackground();
			drawable.start();
			voiceTimeText.setText("00:00");
			handler.post(recordTimerTask);

		} else if (event.getAction() == MotionEvent.ACTION_OUTSIDE
				|| event.getAction() == MotionEvent.ACTION_UP
				|| event.getAction() == MotionEvent.ACTION_CANCEL) {
			AnimationDrawable drawable = (AnimationDrawable) voiceIcon
					.getBackground();
			drawable.stop();
			handler.removeCallbacks(recordTimerTask);
			TextView talkBtn = (TextView) replyBar.getChildAt(1);
			talkBtn.setText("按下开始录音");
			voiceHintLayout.setVisibility(View.GONE);
			VoiceMemoManager.getInstance().stopRecording();

			recordEndTime = System.currentTimeMillis();
			sendVoiceReply();
		}

		// Consuming ACTION_DOWN is what lets this listener receive the matching UP or CANCEL that
		// ends the recording.
		return true;
	}

	/**
	 * Updates the elapsed-time label and reschedules itself one second later until onTouch removes
	 * it on release.
	 */
	Runnable recordTimerTask = new Runnable() {
		@Override
		public void run() {
			long currentTime = System.currentTimeMillis();
			long duration = currentTime - recordStartTime;
			int sec = (int) (duration / 1000);
			voiceTimeText.setText(formatDuration(sec));
			handler.postDelayed(this, 1000);
		}
	};

	private void hideKeyboard() {
		inputMethodManager.hideSoftInputFromWindow(replyInput.getWindowToken(),
				0);
	}

	private void showKeyboard() {
		inputMethodManager.showSoftInput(replyInput, 0);
	}

	/**
	 * Duration is truncated to whole seconds and raised to 1 when shorter, e.g. 2.7 s sends 2 and
	 * 0.4 s sends 1.
	 */
	private void sendVoiceReply() {
		int sec = (int)((recordEndTime-recordStartTime)/1000);
		if(sec==0){
			sec = 1;
		}

		Journal journal = buildReply();
		journal.setContent(voiceKey);
		// Content type 2 marks this reply as voice, while buildReply sets 1 for text; the content is
		// replaced with the recording key and the duration field carries the length in seconds.
		journal.setContentType(2);
		journal.setDuration(sec);
		new PhotoSubmitTask(this, this, journal, true).execute();
	}

	private void sendTextReply() {
		String text = replyInput.getText().toString();
		// Empty input sends nothing; whitespace is not trimmed, so blank-looking text is still
		// sent.
		if (text != null && !"".equals(text)) {
			replyInput.setSingleLine(true);
			Journal journal = buildReply();
			new PhotoSubmitTask(this, this, journal, true).execute();
		}
	}

	/**
	 * Voice replies also pass through here before their content is replaced, so the selected reply
	 * targets apply to both kinds.
	 */
	private Journal buildReply() {
		Journal journal = new Journal();
		// The reply carries the current user's id, the photo owner's group id, the photo
		// name as cover key and the ids of the replies being answered.
		journal.setReplyUserId(WuliApplication.getInstance().getCurrentUser()
				.getUserId());
		journal.setContentType(1);
		journal.setContent(replyInput.getText().toString());
		journal.setStoryUserId(photo.getUserId());
		journal.setPicKey(photo.getPicId());
		journal.setUserIds(collectReplyIds());
		return journal;
	}

	/**
	 * Replaces the passed photo with the reloaded one and builds the header from it. The load-more
	 * footer is enabled only when the reply count exceeds the replies already included, e.g. 25
	 * against 20 loaded; with no replies the footer is left as is.
	 */
	@Override
	public void onPhotoLoaded(AlbumGroup photo) {
		this.photo = photo;
		buildHeader();
		replyListView.addHeaderView(headerView);
		replyAdapter = new CommentAdapter(this, tag, this,
				"http://pictures.example/label/photos/");
		if (this.photo.getReplies() != null) {
			replyAdapter.addComments(this.photo.getReplies());

			if (this.photo.getReplyCount() > this.photo.getReplies().size()) {
				replyListView.setFooterEnabled(true);
			} else {
				replyListView.setFooterEnabled(false);
			}
		}
		replyListView.setAdapter(replyAdapter);
	}

	@Override
	public void onSubmitted(Journal journal) {
		replyInput.setText("");
		recordStartTime = 0;
		recordEndTime = 0;
		voiceKey = null;
		replyAdapter.insertComment(journal, 0);
		replyAdapter.notifyDataSetChanged();
		if (selectedReplies.size() > 0) {
			selectedReplies.clear();
			replyToLayout.setVisibility(View.GONE);
			replyAdapter.clearSelection();
		}
		replyAdapter.notifyDataSetChanged();
		replyListView
				.setSelection(replyAdapter.getCount() - 1);
		photo.setReplyCount(photo.getReplyCount() + 1);
		photo.insertReply(0, journal);
		refreshReplyCount();
	}

	/**
	 * Always shows the count, even 0, unlike updateActionButtons, and dispatches the changed photo
	 * through UserDispatcher so its listeners see the new state.
	 */
	private void refreshReplyCount() {
		TextView commentButton = (TextView) headerView
				.findViewById(R.id.comment_text);
		commentButton.setText("评论" + String.valueOf(photo.getReplyCount()));
		UserDispatcher.getInstance().dispatchUserLoaded(photo);
	}

	/**
	 * Copies each selected entry's stored reply id as a string, in list order; with no selection
	 * the array is empty.
	 */
	private String[] collectReplyIds() {
		String ids[] = new String[selectedReplies.size()];
		Iterator itr = selectedReplies.iterator();
		int i = 0;
		while (itr.hasNext()) {
			PhotoInfo2 info = (PhotoInfo2) itr.next();
			ids[i] = String.valueOf(info.time);
			i++;
		}

		return ids;
	}

	@Override
	public void onFamilyDataLoaded(Hashtable data) {
		if (data != null) {
			int is_end = -1;
			if (data.containsKey("is_end")) {
				is_end = (Integer) data.get("is_end");
				replyListView.setFooterEnabled(is_end == 0);
			}
			if (data.containsKey("last_index")) {
				lastIndex = data.get("last_index").toString();
			}

			if (data.containsKey("replys")) {
				List groups = (List) data.get("replys");
				replyAdapter.addComments(groups);
				replyAdapter.notifyDataSetChanged();
			}
			replyListView.finishLoading(null);
		}
	}

	@Override
	public void onToggle(boolean replace) {
		Album user = WuliApplication.getInstance().getCurrentUser();
		String id = photo.getPicId();
		FamilyDataTask task = new FamilyDataTask(this, this,
				user.getUserId(), lastIndex,
				2, null, id, true);
		task.execute();
	}

	@Override
	public void onToggled(Journal journal) {
		replyAdapter.removeComment(journal);
		replyAdapter.notifyDataSetChanged();
		photo.setReplyCount(photo.getReplyCount() - 1);
		photo.removeReply(journal);
		refreshReplyCount();
	}

	// own replies ask for deletion, others are toggled as reply targets
	@Override
	public void onCommentReply(CommentItem adapter) {

		adapter.getComment().setReplyType(replyIndex);
		// Size is read before any change so the banner below is rebuilt only when an entry was
		// added or removed.
		int size = selectedReplies.size();
		// Own comments toggle selection, and only the tap that selects opens the delete
		// confirmation.
		if (adapter.isOwn()) {
			adapter.setSelected(!adapter.isSelected());

			if (adapter.isSelected()) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage("你确定要删除评论吗？");

				builder.setPositiveButton("确定",
						new PublishedPhotoDeleteDialogListener(this, adapter));

				builder.setNegativeButton("取消",
						new PublishedPhotoRemoveDialogListener(this, adapter));

				builder.create().show();

			}
		} else {
			adapter.setSelected(!adapter.isSelected());
			PhotoInfo2 info = new PhotoInfo2(this);
			info.adapter = adapter;
			info.time = adapter.getComment().getReplyId();
			// indexOf matches through PhotoInfo2 equality; a matching entry's type works as a
			// counter raised on select and lowered on deselect, and the entry is removed when it
			// reaches zero.
			int index = selectedReplies.indexOf(info);
			if (index > -1) {
				int count = ((PhotoInfo2) selectedReplies.get(index)).type;
				if (adapter.isSelected()) {
					((PhotoInfo2) selectedReplies.get(index)).type = count + 1;
				} else {
					((PhotoInfo2) selectedReplies.get(index)).type = count - 1;
					if (((PhotoInfo2) selectedReplies.get(index)).type == 0) {
						selectedReplies.remove(index);
					}
				}
			} else {
				// A new entry is added only when this tap selected the comment; a deselect without
				// an entry changes nothing.
				if (adapter.isSelected()) {
					info.type = 1;
					info.time = adapter.getComment().getReplyId();
					selectedReplies.add(info);
				}
			}

			if (size != selectedReplies.size()) {
				if (selectedReplies.size() > 0) {
					if (!replyToLayout.isShown()) {
						replyToLayout.setVisibility(View.VISIBLE);
					}
				} else {
					if (replyToLayout.isShown()) {
						replyToLayout.setVisibility(View.GONE);
					}
				}
				// Role names are joined with commas and the trailing comma cut, e.g. targets A and
				// B give A,B inside the template.
				String html = "";
				Iterator itr = selectedReplies.iterator();
				while (itr.hasNext()) {
					PhotoInfo2 info2 = (PhotoInfo2) itr.next();
					html = html + info2.adapter.getComment().getRoleName()
							+ ",";
				}
				if (html.length() > 0) {
					html = html.substring(0, html.length() - 1);
				}
				Spanned spanned = Html.fromHtml(String.format(replyToFormat, html));
				replyToText.setText(spanned);

			}
		}
		// Refreshes rows so the new selection state is drawn for both own and other comments.
		replyAdapter.notifyDataSetChanged();
	}
}
