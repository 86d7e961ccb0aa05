/*
 * Shows and posts comments on a story (Spot), or on a single photo when one is passed in the
 * extras; the type field, 1 for story and 2 for photo, decides which everywhere. Pages of comments
 * come from FamilyDataTask into onFamilyDataLoaded, and lastId carries from each page into the
 * next onToggle request. Text comes from the edit box and voice from a press-and-hold on the voice
 * panel; both build a Journal in createReply and submit it with PhotoSubmitTask, whose result
 * arrives in onSubmitted. Tapping other users' comments gathers them in selectedReplies, and their
 * ids go with the next reply; tapping one's own comment asks for delete confirmation. For stories,
 * reply-count changes are merged into AreaItemStore.
 */
package com.dorsarix.album.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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
import com.dorsarix.album.listener.AlbumItemDispatcher;
import com.dorsarix.album.model.Album;
import com.dorsarix.album.model.Journal;
import com.dorsarix.album.model.Photo;
import com.dorsarix.album.model.Spot;
import com.dorsarix.album.task.DataCallback2;
import com.dorsarix.album.task.FamilyDataTask;
import com.dorsarix.album.task.PhotoSubmitTask;
import com.dorsarix.album.task.SubmitCallback;
import com.dorsarix.album.task.ToggleCallback;
import com.dorsarix.album.widget.BooleanCallback;
import com.dorsarix.album.widget.WuliListView;

import java.util.Hashtable;
import java.util.List;

public class ReplyActivity extends WuliActivity implements View.OnClickListener,
		View.OnTouchListener, DataCallback2, SubmitCallback, ToggleCallback,
		CommentReplyListener, BooleanCallback {
	public static final String STORY_KEY = "story";
	public static final String PIC_KEY = "pic";

	/**
	 * Set only in onCreate: 1 by default, and 2 once a photo is found under PIC_KEY.
	 */
	private int type;

	// Updates the elapsed recording time once per second.
	private class RecordTimerRunnable implements Runnable {
		@Override
		public void run() {
			long diff = (System.currentTimeMillis() - startTime) / 1000L;
			recordTime.setText(formatDuration(diff));
			handler.postDelayed(timerRunnable, 1000L);
		}
	}

	/**
	 * Content is the edit box text, which sendVoiceReply then overwrites with the recording path.
	 * A photo reply adds the photo id and reply type 2.
	 */
	private Journal createReply(Spot s) {
		Journal j = new Journal();
		j.setReplyUserId(WuliApplication.getInstance().getCurrentUser().getUserId());
		j.setStoryUserId(s.getUserId());
		j.setBabyId(s.getBabyId());
		j.setReplyType(1);
		j.setContentType(1);
		j.setContent(inputEdit.getText().toString());
		j.setStoryKey(s.getKey());
		if (type == 2) {
			j.setPicKey(pic.getPhotoId());
			j.setReplyType(2);
		}
		j.setUserIds(getSelectedReplyIds());
		return j;
	}
	
	/**
	 * Whole seconds become a zero-padded mm:ss string, for example 125 gives min 2 and sec 5, so
	 * "02:05". Minutes are never capped, so 700 seconds gives "11:40".
	 */
	private String formatDuration(long time) {
		int min = (int) time / 60;
		int sec = (int) time % 60;
		return (min < 10 ? "0" + min : min) + ":" +
			(sec < 10 ? "0" + sec : sec);
	}
	
	private void hideKeyboard() {
		inputMethodManager.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
	}

	/**
	 * The empty block in the footer appears only while the adapter holds no comments; otherwise it
	 * is hidden.
	 */
	private void showEmptyState(String emptyText) {
		if (adapter.getCount() == 0) {
			footerView.findViewById(R.id.empty_comment).setVisibility(
					View.VISIBLE);
			((TextView) footerView.findViewById(R.id.empty_title))
					.setText(emptyText);
		} else {
			footerView.findViewById(R.id.empty_comment).setVisibility(
					View.GONE);
		}
	}

	private void showKeyboard() {
		inputMethodManager.showSoftInput(inputEdit, 0);
	}

	private void sendComment() {
		String content = inputEdit.getText().toString();
		// An empty box sends nothing and keeps the current input mode.
		if (content == null || content.equals("")) {
			return;
		}

		// Collapses the box back to one line, undoing the three-line expansion set when text mode
		// is chosen.
		inputEdit.setSingleLine(true);
		Journal j = createReply(story);
		new PhotoSubmitTask(this, this, j, false).execute();
	}

	private void sendVoiceReply() {
		// Integer division truncates, so 2600 ms gives 2.
		int dur = (int) ((endTime - startTime) / 1000);
		// a voice reply lasts at least one second
		if (dur == 0) dur = 1;
		Journal j = createReply(story);
		j.setContent(recordPath);
		j.setContentType(2);
		j.setDuration(dur);
		new PhotoSubmitTask(this, this, j, false).execute();
	}

	/**
	 * Each holder's timeMillis holds the reply id copied in onCommentReply. The ids keep the
	 * list's order, and an empty selection gives an empty array.
	 */
	private String[] getSelectedReplyIds() {
		String[] ids = new String[selectedReplies.size()];
		int p = 0;
		for (ReplyHolder r : (List<ReplyHolder>) selectedReplies) {
			ids[p++] = "" + r.timeMillis;
		}
		return ids;
	}

	@Override
	public void onCommentReply(CommentItem ci) {
		// The tapped comment takes the activity's type before any other handling.
		ci.getComment().setReplyType(type);
		int oldSize = selectedReplies.size();

		// Own comments are never added to selectedReplies; selecting one only opens the delete
		// confirmation, and deselecting it just flips the flag.
		if (ci.isOwn()) {
			ci.setSelected(!ci.isSelected());
			if (ci.isSelected()) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage("你确定要删除评论吗？");
				builder.setPositiveButton("确定", new ConfirmTaskListener(this, ci));
				builder.setNegativeButton("取消", new ReplyDialogClickListener(this, ci));
				builder.create().show();
			}
		} else {
			ci.setSelected(!ci.isSelected());
			ReplyHolder r = new ReplyHolder(this);
			r.adapter = ci;
			r.timeMillis = ci.getComment().getReplyId();
			// An existing entry for the same reply counts its selections: each select adds one,
			// and each deselect takes one away. The entry is removed once its count reaches zero.
			int pos = selectedReplies.indexOf(r);
			if (pos > -1) {
				int cnt = ((ReplyHolder) selectedReplies.get(pos)).count;
				if (ci.isSelected()) {
					((ReplyHolder) selectedReplies.get(pos)).count = cnt + 1;
				} else {
					((ReplyHolder) selectedReplies.get(pos)).count = cnt - 1;
					if (((ReplyHolder) selectedReplies.get(pos)).count == 0) {
						selectedReplies.remove(pos);
					}
				}
			} else {
				if (ci.isSelected()) {
					r.count = 1;
					r.timeMillis = ci.getComment().getReplyId();
					selectedReplies.add(r);
				}
			}
			
			// The reply bar and its label are rebuilt only when an entry was added or removed, not
			// when just a count changed.
			if (oldSize != selectedReplies.size()) {
				if (selectedReplies.size() > 0) {
					if (!replyBar.isShown()) {
						replyBar.setVisibility(View.VISIBLE);
					}
				} else {
					if (replyBar.isShown()) {
						replyBar.setVisibility(View.GONE);
					}
				}
				
				String n = "";
				for (ReplyHolder r2 : (List<ReplyHolder>) selectedReplies) {
					n += r2.adapter.getComment().getRoleName() + ",";
				}
				// Drops the trailing comma, so "A,B," becomes "A,B".
				if (n.length() > 0) {
					n = n.substring(0, n.length() - 1);
				}
				Spanned t = Html.fromHtml(String.format(replyFormat, n));
				replyToText.setText(t);
			}
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onSubmitted(Journal j) {
		// Clears the text and the recording state, so the next voice press starts fresh.
		inputEdit.setText("");
		startTime = 0L;
		endTime = 0L;
		recordPath = null;
		adapter.insertComment(j, 0);
		adapter.notifyDataSetChanged();

		// A sent reply uses up the current selection, so the bar and the list highlights are
		// cleared with it.
		if (selectedReplies.size() > 0) {
			selectedReplies.clear();
			replyBar.setVisibility(View.GONE);
			adapter.clearSelection();
		}
		adapter.notifyDataSetChanged();

		listView.setSelection(adapter.getCount() - 1);

		showEmptyState("暂时没有评论");
		// Only story replies change the story's count; photo replies leave it as it is.
		if (type == 1) {
			story.setReplyCount(story.getReplyCount() + 1);
			AreaItemStore.getAreaItemStore().mergeItem(story);
		}
	}
	
	@Override
	public void onFamilyDataLoaded(Hashtable data) {
		// A null result shows the no-comment footer and leaves paging and lastId unchanged.
		if (data == null) {
			footerView.findViewById(R.id.no_comment).setVisibility(View.VISIBLE);
			return;
		}

		if (data.containsKey("is_final")) {
			// An is_final of 0 means more pages remain, so the list footer stays enabled for the
			// next load.
			boolean p = ((Integer) data.get("is_final")).intValue() == 0;
			listView.setFooterEnabled(p);
		}
		if (data.containsKey("last_id")) {
			// Saved here and sent with the next onToggle, which asks for the page after this one.
			lastId = data.get("last_id").toString();
		}
		if (data.containsKey("reply_list")) {
			List newJses = (List) data.get("reply_list");
			adapter.addComments(newJses);
			adapter.notifyDataSetChanged();
		}

		showEmptyState("暂时没有评论");
		listView.finishLoading(null);
	}

	@Override
	public void onToggle(boolean firstTime) {
		// The first call, from onCreate, sends a null lastId. Each later call sends the id saved
		// by onFamilyDataLoaded.
		Album u = WuliApplication.getInstance().getCurrentUser();
		int resType;
		String coverKey, photoId;
		if (type == 1) {
			resType = 1;
			coverKey = story.getKey();
			photoId = null;
		} else {
			resType = 2;
			coverKey = story.getKey();
			photoId = pic.getPhotoId();
		}
		new FamilyDataTask(this, this, u.getUserId(), lastId, resType,
				coverKey, photoId, false).execute();
	}

	@Override
	public void onToggled(Journal j) {
		adapter.removeComment(j);
		adapter.notifyDataSetChanged();
		if (type == 1) {
			story.setReplyCount(story.getReplyCount() - 1);
			AreaItemStore.getAreaItemStore().mergeItem(story);
		}
	}
	@Override
	public void finish() {
		// For stories, the dispatcher is handed the story before the screen closes, and the close
		// uses the push-down animation.
		if (type == 1) {
			AlbumItemDispatcher.getInstance().dispatchAlbumItemRemoved(story);
		}
		super.finish();
		overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);
	}
	ImageView recordIcon;
	TextView recordTime;
	Runnable timerRunnable = new RecordTimerRunnable();
	long startTime;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.cancel_reply:
			selectedReplies.clear();
			replyBar.setVisibility(View.GONE);
			adapter.clearSelection();
			adapter.notifyDataSetChanged();
			break;
		// The two mode icons swap visibility, so the one shown always switches to the other mode.
		// In text mode the box grows to at most three lines and takes focus.
		case R.id.send_text_mode:
			showKeyboard();
			textModeIcon.setVisibility(View.VISIBLE);
			voiceModeIcon.setVisibility(View.GONE);
			inputPanel.setVisibility(View.VISIBLE);
			inputEdit.setSingleLine(false);
			inputEdit.setMaxLines(3);
			voicePanel.setVisibility(View.GONE);
			inputEdit.requestFocus();
			break;
		case R.id.send_voice_mode:
			// The keyboard is hidden and any typed text is dropped when switching to voice.
			hideKeyboard();
			textModeIcon.setVisibility(View.GONE);
			voiceModeIcon.setVisibility(View.VISIBLE);
			inputEdit.setSingleLine(true);
			inputEdit.setText("");
			inputPanel.setVisibility(View.GONE);
			voicePanel.setVisibility(View.VISIBLE);
			break;
		case R.id.reply_btn:
			sendComment();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reply);
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		findViewById(R.id.btn_back).setOnClickListener(this);
		findViewById(R.id.cancel_reply).setOnClickListener(this);
		if(WuliApplication.getInstance().isFlyme()){
			findViewById(R.id.btn_back).setVisibility(View.INVISIBLE);
		}
		inputPanel = findViewById(R.id.normal_panel_root);
		replyBar = findViewById(R.id.reply_bar);
		replyToText = (TextView) findViewById(R.id.reply_to);
		listView = (WuliListView) findViewById(R.id.list_view);
		sendButton = (TextView) findViewById(R.id.reply_btn);
		sendButton.setOnClickListener(this);
		textModeIcon = (ImageView) findViewById(R.id.send_voice_mode);
		voiceModeIcon = (ImageView) findViewById(R.id.send_text_mode);
		inputEdit = (EditText) findViewById(R.id.content_edit);
		voicePanel = (ViewGroup) findViewById(R.id.voice_panel_root);
		recordPanel = findViewById(R.id.record_panel);
		recordIcon = (ImageView) findViewById(R.id.record_icon);
		recordTime = (TextView) findViewById(R.id.record_time_text);
		// The record overlay is sized from the screen. On a 1080×1920 display the top margin is
		// 192, the width is 432 (2/5 of the width) and the height is 518 (6/5 of 432, truncated).
		ViewGroup.MarginLayoutParams recordPanelParams = (ViewGroup.MarginLayoutParams) recordPanel.getLayoutParams();
		DisplayMetrics dm = getResources().getDisplayMetrics();
		recordPanelParams.topMargin = dm.heightPixels / 10;
		recordPanelParams.width = 2 * dm.widthPixels / 5;
		recordPanelParams.height = 6 * recordPanelParams.width / 5;
		recordPanel.setLayoutParams(recordPanelParams);

		textModeIcon.setOnClickListener(this);
		voiceModeIcon.setOnClickListener(this);
		voicePanel.setOnTouchListener(this);
		textModeIcon.setVisibility(View.VISIBLE);
		voiceModeIcon.setVisibility(View.GONE);
		inputPanel.setVisibility(View.VISIBLE);
		voicePanel.setVisibility(View.GONE);
		inputEdit.setOnClickListener(new ExpandTextListener(this));
		// Caps typed comments at 140 characters.
		inputEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(140) });
		// getExtras must not be null here. Having only a story gives type 1, and adding a photo
		// gives type 2.
		Bundle b = getIntent().getExtras();
		type = 1;
		if (b.containsKey(STORY_KEY)) {
			story = (Spot) b.getSerializable(STORY_KEY);
		}
		if (b.containsKey(PIC_KEY)) {
			pic = (Photo) b.getSerializable(PIC_KEY);
			type = 2;
		}

		adapter = new CommentAdapter(this, tag, this, "http://photos.cdn.example/albumPhotos/");
		listView.setLoadingText("加载中...");
		listView.setAdapter(adapter);
		listView.setFooterEnabled(true);
		listView.setRefreshListener(this);
		footerView = LayoutInflater.from(this).inflate(R.layout.empty_layout, null);
		((TextView) footerView.findViewById(R.id.empty_title)).setTextColor(getResources().getColor(R.color.c_text_comment));
		listView.addFooterView(footerView);

		// Starts loading the first page of comments as soon as the views are ready.
		onToggle(false);
	}

	/**
	 * Built during activity construction, so timerRunnable runs on that thread and can update
	 * recordTime.
	 */
	Handler handler = new Handler();
	/**
	 * The %s is filled with the comma-joined role names and rendered through Html.fromHtml.
	 */
	private final String replyFormat = "<font color='#999999'>回复给：</font><font color='#FF6c00'><b>%s</b></font>";
	private String recordPath;
	private long endTime;

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Pressing stops any playback and starts a recording named after the story key or photo
		// id. It also shows the overlay and starts the one-second timer.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			startTime = System.currentTimeMillis();
			VoiceMemoManager.getInstance().stopPlayback();
			((TextView) voicePanel.getChildAt(1)).setText("松手停止录音");
			if (type == 1) {
				recordPath = VoiceMemoManager.getInstance().startRecording(
						"reply" + story.getKey());
			} else {
				recordPath = VoiceMemoManager.getInstance().startRecording(
						"reply" + pic.getPhotoId());
			}
			recordPanel.setVisibility(View.VISIBLE);
			((AnimationDrawable) recordIcon.getBackground()).start();
			recordTime.setText("00:00");
			handler.post(timerRunnable);
		} else if (event.getAction() == MotionEvent.ACTION_OUTSIDE
				|| event.getAction() == MotionEvent.ACTION_UP
				|| event.getAction() == MotionEvent.ACTION_CANCEL) {
			((AnimationDrawable) recordIcon.getBackground()).stop();
			handler.removeCallbacks(timerRunnable);
			((TextView) voicePanel.getChildAt(1)).setText("按下开始录音");
			recordPanel.setVisibility(View.GONE);
			VoiceMemoManager.getInstance().stopRecording();
			endTime = System.currentTimeMillis();
			sendVoiceReply();
		}
		// Consuming ACTION_DOWN is what lets this view receive the matching up or cancel event.
		return true;
	}

	private WuliListView listView;
	CommentAdapter adapter;
	private ImageView textModeIcon;
	private ImageView voiceModeIcon;
	EditText inputEdit;
	private InputMethodManager inputMethodManager;
	private View inputPanel;
	private ViewGroup voicePanel;
	View recordPanel;
	private TextView replyToText;
	private View replyBar;
	private TextView sendButton;
	private Spot story;
	private Photo pic;
	private String lastId;
	View footerView;
	/**
	 * Holds ReplyHolder entries, one per selected reply id, each with a selection count.
	 */
	private List selectedReplies = new UniqueItemList(this);
}
