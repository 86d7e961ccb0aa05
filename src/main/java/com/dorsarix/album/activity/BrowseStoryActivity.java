/*
 * Shows one story as flippable pages, where page 0 precedes the photos and page N shows photo N-1,
 * and lets the user edit, reply, play, delete, re-date, rotate, export and share. onCreate loads
 * the story from the store or the intent, builds a StoryPagerAdapter on the FlipViewController and
 * registers with two dispatchers, which onDestroy undoes. Store updates only set pendingReload,
 * and onResume rebuilds the pager from AreaItemStore. Sharing goes through the privacyLevel and
 * shareUrl fields: applyChanges either sends at once or opens the comment panel. On Flyme builds,
 * the options menu's menu_shareto item then sends the edited text.
 */
package com.dorsarix.album.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.net.RequestListener;
import com.dorsarix.album.R;
import com.dorsarix.album.WuliApplication;
import com.dorsarix.album.adapter.StoryPagerAdapter;
import com.dorsarix.album.cache.AreaItemStore;
import com.dorsarix.album.listener.AlbumItemDispatcher;
import com.dorsarix.album.listener.AlbumItemRemovedListener;
import com.dorsarix.album.listener.AreaBatchDispatcher;
import com.dorsarix.album.listener.AreaBatchListener;
import com.dorsarix.album.m.a.ShareApi;
import com.dorsarix.album.model.Album;
import com.dorsarix.album.model.MediaItem;
import com.dorsarix.album.model.Photo;
import com.dorsarix.album.model.Spot;
import com.dorsarix.album.model.element.ElementMap;
import com.dorsarix.album.share.handler.WeiboShareHelper;
import com.dorsarix.album.share.manager.WechatShare;
import com.dorsarix.album.task.PublishQueue;
import com.dorsarix.album.task.SingleExportTask;
import com.dorsarix.album.util.AndroidUtils;
import com.dorsarix.album.util.DateUtils;
import com.dorsarix.album.widget.StoryDatePicker;
import com.dorsarix.album.widget.flip.FlipViewController;
import com.dorsarix.album.widget.flip.OnPageChangeListener;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Serves as click, Weibo response, area batch, album item and page change listener, so it is
 * registered with both dispatchers in onCreate and must be removed from them when finishing or
 * destroyed.
 */
public class BrowseStoryActivity extends PlayVoiceActivity
		implements View.OnClickListener, IWeiboHandler.Response, AreaBatchListener,
		AlbumItemRemovedListener, OnPageChangeListener {
	public static final String KEY_STORY = "story";
	public static final String KEY_STORY_ID = "storyid";
	public static final String KEY_USER = "user";
	public static final String KEY_CUR_RECORD = "cur_record";
	public static final String KEY_CUR_PHOTO = "cur_photo";
	public static final String KEY_FROM_SELECT_PHOTO_SCREEN = "fromselectphotoscreen";
	public static final String KEY_FROM_MESSAGES_SCREEN = "from_messages_screen";
	public static final String KEY_INDEX = "index";
	public static final String KEY_EDITABLE = "editable";
	public static final String KEY_NEED_TO_SAVE = "needtosave";
	/**
	 * The two request codes are told apart in onActivityResult: results for REQUEST_EDIT are
	 * ignored there, and REQUEST_SELECT_PHOTO returns a page index.
	 */
	public static final int REQUEST_EDIT = 100;
	public static final int REQUEST_SELECT_PHOTO = 101;
	/**
	 * Holds the id of whichever thread first initialises this class, set once by the static block
	 * below.
	 */
	protected static long mainThreadId = -1;

	/**
	 * Collects one new Spot per photo removed with doesNeedSave set, built by buildPhotoRecord.
	 */
	private List removedStories = new ArrayList();
	private FlipViewController flipViewController;
	StoryPagerAdapter adapter;
	/**
	 * Set by the area listeners when the shown story changes elsewhere, and cleared and acted on
	 * in onResume so the pager is rebuilt only while the activity is in front.
	 */
	private boolean pendingReload;
	Dialog actionDialog;
	private boolean editable;
	Album user;
	RequestListener weiboRequestListener = new BrowseStoryWeiboListener(this);
	private View.OnClickListener commentClickListener = new BrowseStoryActionListener(this);
	WeiboShareHelper weiboShare;
	ShareApi tencentShare;
	View pageView;
	/**
	 * Chooses the share target, from 1 to 6, read by applyChanges and by the menu_shareto branch
	 * of onOptionsItemSelected. Any other value shares nothing.
	 */
	int privacyLevel;
	String shareUrl;
	/**
	 * Title shown at the top of the comment panel, set by applyChanges before showCommentPanel
	 * runs.
	 */
	String shareLabel;
	View commentPanel;
	InputMethodManager inputMethodManager;
	View.OnClickListener pageClickListener = new BrowseStoryShareListener(this);
	TranslateAnimation slideInAnimation;
	TranslateAnimation slideOutAnimation;
	Animation.AnimationListener slideOutListener = new BrowseStoryMenuAnimationListener(this);

	static {
		mainThreadId = Thread.currentThread().getId();
	}

	/**
	 * The photo index is the current page minus one, so this must not be called while page 0 is
	 * shown.
	 */
	void removeCurrentPhoto(boolean doesNeedSave) {
		int curPage = adapter.getCurrentPage() - 1;
		Photo photo = story.getPhotos().get(curPage);
		story.removePhoto(photo);

		// A story left with no photos is dropped from the store by key, and otherwise the stored
		// copy is replaced by the changed story.
		if (story.getPhotoCount() == 0) {
			AreaItemStore.getAreaItemStore().removeByKey(story.getKey());
		} else {
			AreaItemStore.getAreaItemStore().updateItem(story);
		}

		if (doesNeedSave) {
			Spot spot = buildPhotoRecord(photo);
			removedStories.add(spot);
		}

		// Only image photos are counted here, so a story still holding other photos also ends: its
		// photo list is cleared, it is queued with code 13 and the activity closes.
		if (story.getImagePhotos().size() == 0) {
			story.getPhotos().clear();
			PublishQueue.getInstance().addItem(story, 13);
			finish();
		} else {
			boolean coverPhotoRemoved = false;
			// Removing the cover photo clears both the cover resource and its id, and forces a
			// full pager rebuild so the header no longer shows it.
			if (story.hasCoverPhotoId() && photo.getPhotoId().equals(story.getCoverPhotoId())) {
				story.setCoverResource((ElementMap) null);
				story.setCoverPhotoId(null);
				coverPhotoRemoved = true;

			}
			// The story without the photo goes to the server (code 5, as RecordsMovieActivity does).
			PublishQueue.getInstance().addItem(story, 5);
			refreshPager(coverPhotoRemoved);
		}
	}

	/**
	 * Keeps the reader on a valid page after the photo count changed. For example, with 3 photos
	 * left and page 4 showing, position becomes 3, the new last photo page. Page 2 stays 2, and
	 * page 0 stays 0.
	 */
	void refreshPager(boolean fullRefresh) {
		// The player is offered only when the story has a cover photo id or a display name, the
		// same test onCreate uses.
		boolean playerEnabled = (story.hasCoverPhotoId()) || (story.hasDisplayName());
		int photoCount = story.getPhotoCount();
		int curPage = adapter.getCurrentPage();
		int position = 0;
		if (curPage == 0) {
			position = 0;
		} else if (curPage > photoCount) {
			position = curPage - 1;
		} else {
			position = curPage;
		}

		// A full refresh releases the old adapter before building a new one at the computed
		// position. Otherwise the existing adapter is moved to the new story and page in place.
		if (fullRefresh) {
			adapter.release();
			adapter = new StoryPagerAdapter(this, tag, story, flipViewController, position, this, editable, user,
					pageClickListener);

			adapter.enablePlayer(playerEnabled);
			adapter.setStory(story);

			if(position > -1) {
				flipViewController.setAdapter(adapter, 1);
			} else {
				flipViewController.setAdapter(adapter);
			}
		} else {
			adapter.setStoryAndPage(story, position);
		}
	}

	/**
	 * Date.getYear counts from 1900 and getMonth from 0, hence year + 1900 for the picker while
	 * month is passed as is. For example, an order time in March 2015 gives 115 and 2, so the
	 * picker opens at 2015, month 2, that day.
	 */
	private void showDatePicker(final Photo photo) {
		long time = photo.getOrderTime();
		Date date = new Date(time);
		int year = date.getYear();
		int month = date.getMonth();
		int day = date.getDate();
		StoryDatePicker datePicker = new StoryDatePicker(this, user, new BrowseStoryDateListener(this, photo),
				year + 1900, month, day);

		Calendar c = Calendar.getInstance();
		c.add(Calendar.YEAR, 100);
		// The latest pickable date is the current moment, so a photo cannot be dated into the
		// future.
		datePicker.setMaxDate(System.currentTimeMillis());
		datePicker.show();
	}

	private void showActionDialog(boolean showDetails) {
		// The dialog is built and wired once, then reused, and only the visibility of its panes is
		// set on each call.
		if (actionDialog == null) {
			actionDialog = new Dialog(this, R.style.dialog);
			LayoutInflater inflater = LayoutInflater.from(this);
			View layout = inflater.inflate(R.layout.share_pane_layout, null);
			Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

			actionDialog.setContentView(layout);
			Window window = actionDialog.getWindow();
			WindowManager.LayoutParams wl = window.getAttributes();

			wl.alpha = 0.97f;
			wl.dimAmount = 0.7f;
			wl.width = display.getWidth();
			wl.x = 0;
			// Places the window at the bottom edge of the display, with full display width.
			wl.y = display.getHeight() - wl.height;
			window.addFlags(2);
			window.setWindowAnimations(R.style.dialogShareAnim);

			actionDialog.setCanceledOnTouchOutside(true);
			BrowseStoryPrivacyListener listener = new BrowseStoryPrivacyListener(this);
			// All share buttons and cancel go to one BrowseStoryPrivacyListener, while delete,
			// export and change date are handled by this activity's onClick.
			actionDialog.findViewById(R.id.sharetosinaweibo).setOnClickListener(listener);
			actionDialog.findViewById(R.id.sharetoqq).setOnClickListener(listener);
			actionDialog.findViewById(R.id.sharetoqzone).setOnClickListener(listener);
			actionDialog.findViewById(R.id.sharetotencentweibo).setOnClickListener(listener);
			actionDialog.findViewById(R.id.sharetoweixin).setOnClickListener(listener);
			actionDialog.findViewById(R.id.sharetopengyouquan).setOnClickListener(listener);
			actionDialog.findViewById(R.id.cancel).setOnClickListener(listener);
			actionDialog.findViewById(R.id.delpane).setOnClickListener(this);
			actionDialog.findViewById(R.id.btn_export).setOnClickListener(this);
			actionDialog.findViewById(R.id.modifybtnpane).setOnClickListener(this);
		}
		// showDetails comes from the current page's isOwner(), as passed by the Actions
		// handlers.
		if (showDetails) {
			Album user = WuliApplication.getInstance().getCurrentUser();
			// Delete and change date are hidden when the story belongs to another user and the
			// current user is not verified.
			if ((story.getUserId() != user.getUserId()) && (!WuliApplication.getInstance().isUserVerified())) {
				actionDialog.findViewById(R.id.delpane).setVisibility(View.GONE);
				actionDialog.findViewById(R.id.modifybtnpane).setVisibility(View.GONE);
			}
			actionDialog.findViewById(R.id.photo_toolsbar).setVisibility(View.VISIBLE);
			Photo photo = story.getPhotos().get(adapter.getCurrentPage() - 1);
			// For photos of pic type 2, the export button and both share panes are hidden. All
			// other types show them again, since the dialog is reused.
			if (photo.getPicType() == 2) {
				actionDialog.findViewById(R.id.btn_export).setVisibility(View.GONE);
				actionDialog.findViewById(R.id.sharebtnspane).setVisibility(View.GONE);
				actionDialog.findViewById(R.id.sharebtnspane1).setVisibility(View.GONE);
			} else {
				actionDialog.findViewById(R.id.btn_export).setVisibility(View.VISIBLE);
				actionDialog.findViewById(R.id.sharebtnspane).setVisibility(View.VISIBLE);
				actionDialog.findViewById(R.id.sharebtnspane1).setVisibility(View.VISIBLE);
			}
		} else {
			actionDialog.findViewById(R.id.photo_toolsbar).setVisibility(View.GONE);
			Photo photo = story.getPhotos().get(adapter.getCurrentPage() - 1);
			actionDialog.findViewById(R.id.sharebtnspane).setVisibility(View.VISIBLE);
		}
		actionDialog.show();
	}

	/**
	 * Builds a new Spot for a removed photo at the photo's order time and location, with the
	 * story's baby and user ids and a day id in yyyy:MM:dd form, such as 2015:03:08.
	 */
	private Spot buildPhotoRecord(Photo photo) {
		Spot spot = new Spot(photo.getOrderTime(), photo.getLocation());
		spot.setDayId(new SimpleDateFormat("yyyy:MM:dd").format(Long.valueOf(photo.getOrderTime())));
		spot.setBabyId(story.getBabyId());
		spot.setUserId(story.getUserId());
		// The photo's area id is set to the new record's key before the photo is inserted into it.
		photo.setAreaId(spot.getKey());
		// The photo gets its area id before insertion, so the new Spot holds the photo under its
		// own key.
		spot.insertPhotoSorted(photo);
		return spot;
	}

	/**
	 * privacyLevel picks the target. Types 1 to 4 share at once. Types 5 and 6 set the panel label
	 * and may first need a login.
	 */
	final void applyChanges() {
		// Share story picture
		switch (privacyLevel) {
			case 1 :
				// Each target gets the current photo index (page minus one) and whether the last
				// page is showing, so the helper can tell a photo share from a story share.
				WechatShare.getInstance(this).sharePhoto(story,
						"分享" + user.getCurrentBaby().getName() + "的成长故事", getShareText(), shareUrl, true,
						adapter.getCurrentPage() - 1, adapter.isLastPage());
				break;
			case 2 :
				WechatShare.getInstance(this).sharePhoto(story,
						"分享" + user.getCurrentBaby().getName() + "的成长故事", getShareText(), shareUrl, false,
						adapter.getCurrentPage() - 1, adapter.isLastPage());
				break;
			case 3 :
				tencentShare.share(story, getShareText(), shareUrl, 1, adapter.getCurrentPage() - 1,
						"分享" + user.getCurrentBaby().getName() + "的成长故事", adapter.isLastPage(), null);
				break;
			case 4 :
				tencentShare.share(story, getShareText(), shareUrl, 2, adapter.getCurrentPage() - 1,
						"分享" + user.getCurrentBaby().getName() + "的成长故事", adapter.isLastPage(), null);
				break;
			case 5 :
				// Unlike types 1 to 4, these do not send yet: they label the panel and go through
				// a login or session check first.
				shareLabel = "分享到腾讯微博";
				shareToTencentWeibo();
				break;
			case 6 :
				shareLabel = "分享到新浪微博";
				shareToSinaWeibo();
				break;
		}
	}

	/**
	 * Without a valid session, login is started with a listener, and the panel is not shown in
	 * this call.
	 */
	private void shareToTencentWeibo() {
		if (!tencentShare.isSessionValid()) {
			tencentShare.login(new BrowseStoryQqListener(this));
		} else {
			showCommentPanel();
		}
	}

	/**
	 * Sina has three outcomes: authorise when logged out, send at once when canDirectShare allows
	 * it, and otherwise open the comment panel so the user can edit the text first.
	 */
	final void shareToSinaWeibo() {
		if (!weiboShare.isLoggedIn()) {
			weiboShare.authorize(new BrowseStoryWeiboAuthListener(this));
		} else {
			if (weiboShare.canDirectShare()) {
				weiboShare.share(story, getShareText(), shareUrl, adapter.getCurrentPage() - 1, adapter.isLastPage(),
						weiboRequestListener);
			} else {
				showCommentPanel();
			}
		}
	}

	/**
	 * The last page shares the story memo, and a photo page shares the photo's getMemo().
	 * When that is empty, a generated sentence is used, with the age computed from the story's
	 * day time or the photo's order time.
	 */
	final String getShareText() {
		// Page text is read before any fallback. For example, on photo page 3 with an empty memo
		// and a baby named Mia, the text becomes "Mia", the age text for photo 2's order time
		// against the birthday, and the fixed Chinese ending.
		String text = null;
		if (adapter.isLastPage()) {
			text = story.getMemo();
		} else {
			Photo photo = story.getPhotos().get(adapter.getCurrentPage() - 1);
			text = photo.getMemo();
		}

		if (TextUtils.isEmpty(text)) {
			MediaItem sm = user.getCurrentBaby();
			long childBd = sm.getBirthday();
			if (adapter.isLastPage()) {
				text = sm.getName() + DateUtils.getAgeText(story.getDayTime(), childBd) + "的精彩成长故事，分享给亲们！";
			} else {
				Photo photo = story.getPhotos().get(adapter.getCurrentPage() - 1);
				text = sm.getName() + DateUtils.getAgeText(photo.getOrderTime(), childBd) + "的精彩成长照片，分享给亲们！";
			}
		}

		return text;
	}

	/**
	 * The keyboard is hidden first, using the edit box's window token, then the panel slides out.
	 * Whatever follows the slide is left to slideOutListener.
	 */
	final void hideShareMenu() {
		EditText edit = (EditText) commentPanel.findViewById(R.id.edit);
		inputMethodManager.hideSoftInputFromWindow(edit.getWindowToken(), 0);
		commentPanel.startAnimation(slideOutAnimation);
		adapter.setScrollEnabled(false);
	}

	final void showCommentPanel() {
		commentPanel.findViewById(R.id.btn_back).setOnClickListener(commentClickListener);
		commentPanel.findViewById(R.id.btnshare).setOnClickListener(commentClickListener);

		// On Flyme the panel's own back and share buttons are hidden, and the shareto menu is
		// inflated in their place. Its menu_shareto item then reads this edit box in
		// onOptionsItemSelected.
		if (WuliApplication.getInstance().isFlyme()) {
			commentPanel.findViewById(R.id.btn_back).setVisibility(View.INVISIBLE);
			commentPanel.findViewById(R.id.btnshare).setVisibility(View.GONE);
			if (optionsMenu != null) {
				optionsMenu.clear();
				this.getMenuInflater().inflate(R.menu.shareto, optionsMenu);
			}
		}

		TextView tv = (TextView) commentPanel.findViewById(R.id.title);
		tv.setText(shareLabel);
		EditText edit = (EditText) commentPanel.findViewById(R.id.edit);
		// The box is prefilled with getShareText, so the user edits the generated or memo text,
		// not an empty field.
		edit.setText(getShareText());
		edit.requestFocus();
		Handler h = new Handler();
		// The keyboard is shown by a runnable 300 ms later, the same length as the slide-in.
		h.postDelayed(new BrowseStoryShowInputRunnable(this, edit), 300L);

		commentPanel.setVisibility(android.view.View.VISIBLE);
		commentPanel.startAnimation(slideInAnimation);
		adapter.setScrollEnabled(true);
	}

	/**
	 * Both animations use sizes relative to the panel itself: the slide in starts one full panel
	 * height below its place and ends in place, and the slide out does the reverse. Each lasts 300
	 * ms.
	 */
	private void initAnimations() {
		slideInAnimation = new TranslateAnimation(1, 0.0F, 1, 0.0F, 1, 1.0F, 1, 0.0F);
		slideInAnimation.setDuration(300L);
		slideOutAnimation = new TranslateAnimation(1, 0.0F, 1, 0.0F, 1, 0.0F, 1, 1.0F);
		slideOutAnimation.setDuration(300L);
		// Only the slide out has a listener, so its end can act on the panel after it has left the
		// screen.
		slideOutAnimation.setAnimationListener(slideOutListener);
	}

	public void clearOptionsMenu() {
		if (optionsMenu != null) {
			optionsMenu.clear();
		}
	}

	@Override
	public void onPageChanged(View view, int position) {
		// The menu changes with the page only on Flyme. Page 0 gets an empty menu, and any other
		// page gets the sharestory menu.
		if (WuliApplication.getInstance().isFlyme()) {
			if (position == 0) {
				if (optionsMenu != null) {
					optionsMenu.clear();
				}
			} else {
				optionsMenu.clear();
				this.getMenuInflater().inflate(R.menu.sharestory, optionsMenu);
				Album user = WuliApplication.getInstance().getCurrentUser();
				// Item 0 of sharestory is hidden when browsing is not editable, or when the story
				// is another user's and the current user is not verified.
				if ((!this.editable) || ((story.getUserId() != user.getUserId())
						&& (!WuliApplication.getInstance().isUserVerified()))) {
					optionsMenu.getItem(0).setVisible(false);
				}
			}
		}
	}

	@Override
	public void onAreaItemAdded(Spot item) {
		// Only updates for the shown story's key matter. They mark the pager for reload in
		// onResume, and close the activity at once if the new version has no image photos.
		if (item.getKey().equals(story.getKey())) {
			pendingReload = true;
			if (item.getImagePhotos().size() == 0) {
				finish();
			}
		}
	}

	@Override
	public void onAreaItemsAdded(List items) {
		// Same rule as onAreaItemAdded, applied to each Spot in the batch, so duplicates of the
		// key just set the flag again.
		Iterator i = items.iterator();
		while (i.hasNext()) {
			Spot spot = (Spot) i.next();
			if (story.getKey().equals(spot.getKey())) {
				pendingReload = true;
				if (spot.getImagePhotos().size() == 0) {
					finish();
				}
			}
		}
	}

	@Override
	public void onAreaItemsRemoved(List spots) {
	}

	@Override
	public void onAreaRemoved(Photo photo) {
	}

	@Override
	public void onAlbumItemRemoved(Spot spot) {
		// The reply count of the changed Spot is passed to the adapter for display.
		adapter.updateCommentCount(spot.getReplyCount());
	}

	@Override
	public void finish() {
		// Stops area updates before the activity closes, and drops both share helpers.
		// onActivityResult checks weiboShare for null after this.
		AreaBatchDispatcher.getInstance().removeListener(this);
		weiboShare = null;
		tencentShare = null;

		super.finish();
		// The fade transition is set after super.finish so it applies to this close.
		overridePendingTransition(R.anim.fade_out, R.anim.fade_in);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Only RESULT_OK (-1) results are handled, and REQUEST_EDIT is skipped. Edits reach this
		// screen through the area listeners and the reload in onResume.
		if ((resultCode == -1) && (requestCode != REQUEST_EDIT)) {
			if (requestCode == REQUEST_SELECT_PHOTO) {
				if (intent != null) {
					Bundle bundle = intent.getExtras();
					int index = -1;
					if (bundle != null) {
						index = bundle.getInt("index", -1);
					}

					// A missing bundle or missing index gives -1, which returns to page 0 and also
					// moves the flip view there. A real index only updates the adapter.
					if (index == -1) {
						adapter.setPage(0);
						flipViewController.setSelection(0);
					} else {
						adapter.setPage(index);
					}
				}
			} else if (weiboShare != null) {
				weiboShare.onActivityResult(requestCode, resultCode, intent);
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Back first closes an open comment panel, and only leaves the screen when the panel is
		// not shown.
		if (commentPanel.isShown()) {
			hideShareMenu();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View view) {
		Intent intent = null;
		Bundle bundle = null;
		switch (view.getId()) {
			case R.id.btn_back : // Back
				onBackPressed();
				break;
			case R.id.enter : // Pause
				adapter.pause();
				break;
			case R.id.container : // Close
				finish();
				break;
			case R.id.btn_edit : // Edit
				recordEvent("clickEditingButtonInBrowsingStorePage");
				intent = new Intent();
				intent.setClass(this, AdjustStoryActivity.class);
				bundle = new Bundle();
				// The story is saved into the temp store, and only its key goes in the intent
				// under "storyid", the same key as KEY_STORY_ID.
				AreaItemStore.getTempStore().saveItem(story);
				bundle.putSerializable("storyid", story.getKey());
				intent.putExtras(bundle);
				startActivityForResultWithTransition(intent, REQUEST_EDIT, R.anim.bottom_in, R.anim.no_anim);
				break;
			case R.id.btn_more : // Actions
				// The Actions dialog shows the photo tools only when the current baby's isOwner()
				// is true.
				showActionDialog(user.getCurrentBaby().isOwner());
				break;
			case com.dorsarix.album.R.id.textCommentCount :
			case R.id.repliescount : // Reply
				intent = new Intent();
				intent.setClass(this, ReplyActivity.class);
				bundle = new Bundle();
				bundle.putSerializable("story", story);
				intent.putExtras(bundle);
				startActivityWithTransition(intent, R.anim.right_in, R.anim.left_out);
				break;
			case R.id.btn_play : // Play
				intent = new Intent();
				intent.setClass(this, PlayStoryActivity.class);
				bundle = new Bundle();
				bundle.putSerializable("story", story);
				intent.putExtras(bundle);
				startActivityWithTransition(intent, R.anim.fade_out, R.anim.fade_in);
				break;
			case R.id.selectphoto :// Select
				intent = new Intent();
				intent.setClass(this, SelectPhotoActivity.class);
				bundle = new Bundle();
				// The picker gets the whole story and user plus the current page. Its chosen index
				// comes back in onActivityResult under "index".
				bundle.putSerializable("cur_areaitem", story);
				bundle.putSerializable("user", user);
				bundle.putInt("cur_index", adapter.getCurrentPage());
				intent.putExtras(bundle);
				startActivityForResultWithTransition(intent, REQUEST_SELECT_PHOTO, R.anim.bottom_in, R.anim.no_anim);
				break;
			case R.id.delpane : // Delete Image
				// The action dialog is dismissed before the confirmation opens. Its positive
				// button is handled by BrowseStoryCancelListener2.
				actionDialog.dismiss();
				// show prompt
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage("确认删除该照片?");
				builder.setPositiveButton("确定", new BrowseStoryCancelListener2(this));
				builder.setNegativeButton("取消", new DialogDismissListener(this));

				AlertDialog prompt = builder.create();
				prompt.show();
				break;
			case R.id.modifybtnpane : // Change photo date
				showDatePicker(story.getPhotos().get(adapter.getCurrentPage() - 1));
				actionDialog.dismiss();
				break;
			case R.id.btn_export : // Export to local storage
				Photo photo = story.getPhotos().get(adapter.getCurrentPage() - 1);
				// Export needs a non-empty image key; the toast says the photo has not been
				// uploaded yet.
				if (TextUtils.isEmpty(photo.getImageKey())) {
					AndroidUtils.showToast(this, "照片还未上传，不能导出");
				} else {
					// The photo id is what SingleExportTask receives as the local path, along with
					// the story's user id and a callback.
					String localPath = photo.getPhotoId();
					SingleExportTask task = new SingleExportTask(this, localPath, story.getUserId(),
							new BrowseStoryDismissCallback(this));
					task.execute(new Void[0]);
				}
				break;
			default :
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.browsestory_layout);
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		weiboShare = new WeiboShareHelper(this);
		tencentShare = new ShareApi(this);
		WechatShare.getInstance(this);

		Bundle bundle = getIntent().getExtras();
		// A story id wins over a serialized story, and looks the story up in AreaItemStore. The
		// current user is used when no user is passed.
		if (bundle.containsKey(KEY_STORY_ID)) {
			story = AreaItemStore.getAreaItemStore().getItem(bundle.getString(KEY_STORY_ID));
		} else if (bundle.containsKey(KEY_STORY)) {
			story = (Spot) bundle.getSerializable(KEY_STORY);
		}

		if (bundle.containsKey(KEY_USER)) {
			user = (Album) bundle.getSerializable(KEY_USER);
		} else {
			user = WuliApplication.getInstance().getCurrentUser();
		}

		editable = bundle.getBoolean(KEY_EDITABLE, true);
		int index = -1;
		// index stays -1 when the key is absent. The adapter then starts at page 0 and setAdapter
		// is called without the extra argument.
		if (bundle.containsKey(KEY_INDEX)) {
			index = bundle.getInt(KEY_INDEX, 0);
		}

		commentPanel = findViewById(R.id.shareeditview);

		flipViewController = (FlipViewController) findViewById(R.id.flipView);
		flipViewController.setOnPageChangeListener(this);
		// The adapter needs the flip view, this activity as click listener and pageClickListener,
		// so all of them must exist before this line.
		adapter = new StoryPagerAdapter(this, tag, story, flipViewController, index > -1 ? index : 0, this, editable,
				user, pageClickListener);
		boolean playerEnabled = (story.hasCoverPhotoId()) || (story.hasDisplayName());
		adapter.enablePlayer(playerEnabled);
		adapter.setStory(story);
		
		if(index > -1) {
			flipViewController.setAdapter(adapter, 1);
		} else {
			flipViewController.setAdapter(adapter);
		}

		initAnimations();
		// Listeners are registered last, after the story and adapter are set, because their
		// callbacks read both.
		AreaBatchDispatcher.getInstance().addListener(this);
		AlbumItemDispatcher.getInstance().addListener(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		if (WuliApplication.getInstance().isFlyme()) {
			menu.clear();
			// On Flyme, sharestory is inflated only when the flip view's selected position is 1.
			// Other positions leave the menu empty.
			int pos = flipViewController.getSelectedItemPosition();
			if (pos == 1) {
				Album user = WuliApplication.getInstance().getCurrentUser();
				getMenuInflater().inflate(R.menu.sharestory, menu);
				if ((!this.editable) || ((story.getUserId() != user.getUserId())
						&& (!WuliApplication.getInstance().isUserVerified()))) {
					menu.getItem(0).setVisible(false);
				}
			}
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onDestroy() {
		AreaBatchDispatcher.getInstance().removeListener(this);
		AlbumItemDispatcher.getInstance().removeListener(this);
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {
		Intent intent = null;
		Bundle bundle = null;

		switch (menuItem.getItemId()) {
			case R.id.menu_fixstory : // Edit
				recordEvent("clickEditingButtonInBrowsingStorePage");
				intent = new Intent();
				intent.setClass(this, AdjustStoryActivity.class);
				bundle = new Bundle();
				AreaItemStore.getTempStore().saveItem(story);
				bundle.putSerializable("storyid", story.getKey());
				intent.putExtras(bundle);
				startActivityForResultWithTransition(intent, REQUEST_EDIT, R.anim.bottom_in, R.anim.no_anim);
				break;
			case R.id.menu_sharephoto : // Actions
				showActionDialog(user.getCurrentBaby().isOwner());
				break;
			case R.id.menu_replyphoto : // Reply to pic
				// Replies are blocked while PublishQueue still holds an upload for the story's
				// key, with a one-button notice instead.
				if (PublishQueue.getInstance().hasPendingUpload(story.getKey())) {
					AndroidUtils.showConfirmDialog(this, null, "照片还没有上传，不能对照片进行评论", "确定",
							new BrowseStoryDialogDismissListener(this), null, null, true);
				} else {
					intent = new Intent();
					intent.setClass(this, ReplyActivity.class);
					bundle = new Bundle();
					bundle.putSerializable("story", story);
					// The current photo is sent with the story so the reply targets that photo.
					bundle.putSerializable("pic", (Serializable) story.getPhotos().get(adapter.getCurrentPage() - 1));
					intent.putExtras(bundle);
					startActivityWithTransition(intent, R.anim.right_in, R.anim.left_out);
				}
				break;
			case R.id.replystory : // Reply to story
				if (PublishQueue.getInstance().hasPendingUpload(story.getKey())) {
					AndroidUtils.showConfirmDialog(this, null, "故事还没有上传，不能对故事进行评论", "确定",
							new BrowseStoryCancelListener(this), null, null, true);
				} else {
					intent = new Intent();
					intent.setClass(this, ReplyActivity.class);
					bundle = new Bundle();
					bundle.putSerializable("story", story);
					intent.putExtras(bundle);
					startActivityWithTransition(intent, R.anim.right_in, R.anim.left_out);
				}
				break;
			case R.id.menu_shareto : // Send share
				String text = null;
				// The text comes from the panel's edit box when it is showing, and from
				// getShareText otherwise.
				if (commentPanel.isShown()) {
					EditText tv = (EditText) commentPanel.findViewById(R.id.edit);
					text = tv.getText().toString();
				} else {
					text = getShareText();
				}

				int page = adapter.getCurrentPage();
				// Page 0 maps to index 0 and page N to N-1, so this branch works on the first page
				// too. The last-page flag is always sent as false here.
				page = page == 0 ? 0 : page - 1;

				switch (privacyLevel) {
					case 1 :
						WechatShare.getInstance(this).sharePhoto(story,
								"分享" + user.getCurrentBaby().getName() + "的成长故事", text, shareUrl, true, page, false);
						break;
					case 2 :
						WechatShare.getInstance(this).sharePhoto(story,
								"分享" + user.getCurrentBaby().getName() + "的成长故事", text, shareUrl, false, page, false);
						break;
					case 3 :
						tencentShare.share(story, text, shareUrl, 1, page,
								"分享" + user.getCurrentBaby().getName() + "的成长故事", false, null);
						break;
					case 4 :
						tencentShare.share(story, text, shareUrl, 2, page,
								"分享" + user.getCurrentBaby().getName() + "的成长故事", false, null);
						break;
					case 5 :
						// Type 5 sends through the Tencent helper with mode 3 and a load task for
						// "add_t", while type 6 sends through the Weibo helper.
						tencentShare.share(story, text, shareUrl, 3, page, null, false,
								new BrowseStoryLoadTask(this, this, "add_t"));
						break;
					case 6 :
						weiboShare.share(story, text, shareUrl, page, false, weiboRequestListener);
						break;
				}
				break;
			case R.id.menu_rotatephoto : // Rotate photo
				Photo photo = story.getPhotos().get(adapter.getCurrentPage() - 1);

				// The orientation steps through 0 to 4 and wraps. For example, 2 becomes 3, and 4
				// becomes 5, which is stored as 0.
				int orientation = photo.normalizeOrientation();
				orientation += 1;
				photo.setOrientation(orientation > 4 ? 0 : orientation);
				adapter.updatePage(photo);
				// The header is redrawn only when the rotated photo is the cover, so the cover
				// shows the new turn.
				if (story.hasCoverPhotoId()) {
					if (photo.getPhotoId().equals(story.getCoverPhotoId())) {
						adapter.refreshHeader();
					}
				}
				break;
			case R.id.menu_playstory : // Play story
				intent = new Intent();
				intent.setClass(this, PlayStoryActivity.class);
				bundle = new Bundle();
				bundle.putSerializable("story", story);
				intent.putExtras(bundle);
				startActivityWithTransition(intent, R.anim.fade_out, R.anim.fade_in);
				break;
		}
		return super.onOptionsItemSelected(menuItem);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Playback in the adapter stops whenever the activity leaves the front, and onResume
		// resumes it.
		adapter.stop();
	}

	@Override
	public void onResponse(BaseResponse baseResp) {
		// Code 0 is a successful Weibo share and also closes the screen, code 1 is a cancel, and
		// code 2 is a failure that adds the SDK's error message. Other codes show nothing.
		switch (baseResp.errCode) {
			case 0 :
				Toast.makeText(this, getString(R.string.weibosdk_demo_toast_share_success), Toast.LENGTH_LONG).show();
				finish();
				break;
			case 1 :
				Toast.makeText(this, getString(R.string.weibosdk_demo_toast_share_canceled), Toast.LENGTH_LONG).show();
				break;
			case 2 :
				Toast.makeText(this,
						getString(R.string.weibosdk_demo_toast_share_failed) + "Error Message: " + baseResp.errMsg,
						Toast.LENGTH_LONG).show();
				break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		adapter.resume();
		// The flag is cleared before reloading. The story is fetched again by key and the pager is
		// fully rebuilt, which also recomputes the page through refreshPager.
		if (pendingReload) {
			pendingReload = false;
			story = AreaItemStore.getAreaItemStore().getItem(story.getKey());
			refreshPager(true);
		}
	}
}
