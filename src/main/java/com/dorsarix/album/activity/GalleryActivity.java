/*
 * Pages through the story passed in the "story" extra, starting at the photo whose id matches
 * "photoid". The pager is backed by shareTarget's own photo list, so a delete changes that list in
 * place and then rebuilds the adapter. For a share, the popup sets shareScope, ShareTask fetches
 * the link, GalleryShareCallback copies the scope into shareType, and showSharePanel logs in to a
 * Weibo channel if needed. It then shares directly or through the input panel. Panels slide with
 * 300 ms translate animations, and the end listeners set the views GONE.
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
import android.view.Gravity;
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

import com.sina.weibo.sdk.net.RequestListener;
import com.dorsarix.album.R;
import com.dorsarix.album.WuliApplication;
import com.dorsarix.album.adapter.PositionCallback;
import com.dorsarix.album.adapter.UrlPagerAdapter;
import com.dorsarix.album.cache.AreaItemStore;
import com.dorsarix.album.m.a.ShareApi;
import com.dorsarix.album.model.Album;
import com.dorsarix.album.model.MediaItem;
import com.dorsarix.album.model.Photo;
import com.dorsarix.album.model.Spot;
import com.dorsarix.album.model.element.ElementMap;
import com.dorsarix.album.share.handler.WeiboShareHelper;
import com.dorsarix.album.share.manager.WechatShare;
import com.dorsarix.album.task.PublishQueue;
import com.dorsarix.album.task.ShareTask;
import com.dorsarix.album.task.SingleExportTask;
import com.dorsarix.album.util.AndroidUtils;
import com.dorsarix.album.util.DateUtils;
import com.dorsarix.album.widget.GalleryViewPager;
import com.dorsarix.album.widget.StoryDatePicker;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Full-screen photos of one story in a zooming pager. A tap on a photo shows or hides the toolbar
 * and the bottom bar. The bottom bar opens the share channels (menuPanel) and the photo actions
 * (popupDialog); shares that take a text first show the input panel.
 */
public class GalleryActivity extends WuliActivity implements View.OnClickListener, PositionCallback {
	/**
	 * The story on screen; its photo list backs the pager and is edited in place on delete.
	 */
	Spot shareTarget;
	/**
	 * The user whose babies decide share rights and the default share text: the "user" extra, or
	 * else the signed-in user.
	 */
	Album dataStore;
	/**
	 * From the "editable" extra, default true; together with ownership it decides whether delete
	 * and re-date are offered.
	 */
	private boolean editable;
	GalleryViewPager viewPager;
	private UrlPagerAdapter adapter;
	private TextView titleView;
	View toolbar;
	View bottomBar;
	View menuPanel;
	View inputPanel;
	Dialog popupDialog;
	// The photo the popup's actions work on
	Photo selectedItem;
	// Share codes 1-6: WeChat friend, WeChat Moments, QQ, QZone, Tencent Weibo, Sina Weibo
	String shareLink;
	/**
	 * The channel showSharePanel acts on, one of the codes listed above; GalleryShareCallback
	 * copies it from shareScope once the link arrives.
	 */
	int shareType;
	/**
	 * The channel chosen in the popup, sent to ShareTask to fetch the matching link.
	 */
	int shareScope;
	ShareApi weiboShare;
	WeiboShareHelper weiboShareHelper;
	/**
	 * Passed to weiboShareHelper.share for Sina Weibo shares made through shareDirectly.
	 */
	RequestListener shareCallback = new WeiboShareListener(this);
	InputMethodManager inputMethodManager;
	/**
	 * These two slide the share menu panel; the end of hideAnimation goes to
	 * GalleryAnimationListener rather than a plain hide listener.
	 */
	Animation showAnimation;
	Animation hideAnimation;
	Animation showToolbarAnim;
	Animation hideToolbarAnim;
	Animation showBottomAnim;
	Animation hideBottomAnim;
	/**
	 * These two slide the input panel in and out.
	 */
	Animation showOverlayAnim;
	Animation hideOverlayAnim;

	/**
	 * OK in the delete dialog: removes the current photo from the story that is shown and shared,
	 * stores and queues the story (code 5) and rebuilds the pager. A story left without selected
	 * photos is queued (code 13, as in BrowseStoryActivity) and the screen closes. The dialog
	 * passes false: the removed photo is not kept as a record of its own.
	 */
	static void refreshShareState(GalleryActivity activity, boolean doesNeedSave) {
		Spot story = activity.shareTarget;
		// The removed photo is the one on the current page, read before the list changes.
		Photo photo = story.getPhotos().get(activity.viewPager.getCurrentItem());
		story.removePhoto(photo);
		// A story with no photos left is removed from the local store by key; otherwise the stored
		// copy is updated.
		if (story.getPhotoCount() == 0) {
			AreaItemStore.getAreaItemStore().removeByKey(story.getKey());
		} else {
			AreaItemStore.getAreaItemStore().updateItem(story);
		}
		// When no image photos remain, the list is emptied and the story is queued before the
		// screen closes, so the pager is never rebuilt over an empty story.
		if (story.getImagePhotos().size() == 0) {
			story.getPhotos().clear();
			PublishQueue.getInstance().addItem(story, 13);
			activity.finish();
		} else {
			// If the deleted photo was the cover, the cover resource and id are cleared so the
			// story no longer points at it.
			if (story.hasCoverPhotoId() && photo.getPhotoId().equals(story.getCoverPhotoId())) {
				story.setCoverResource((ElementMap) null);
				story.setCoverPhotoId(null);
			}
			PublishQueue.getInstance().addItem(story, 5);
			// A full rebuild is used so the current index is clamped to the shorter list.
			activity.refreshPhotos(true);
		}
	}

	/**
	 * Rebuilds the pager over the story's photos, staying on the same page, or only redraws it.
	 */
	void refreshPhotos(boolean rebuild) {
		if (rebuild) {
			// Saved so the same page can be restored once the adapter is replaced.
			int position = viewPager.getCurrentItem();
			adapter = new UrlPagerAdapter(this, shareTarget.getPhotos(), tag);
			// Registers this activity as the PositionCallback, so onPositionChanged keeps the
			// title counter current.
			adapter.setListener(this);
			adapter.setTouchListener(new ToggleAnimationListener(this));
			viewPager.setAdapter(adapter);
			// Clamped to the last page: deleting page index 4 of 5 leaves 4 pages, so the pager
			// lands on index 3.
			viewPager.setCurrentItem(Math.min(position, adapter.getCount() - 1));
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onPositionChanged(int pos) {
		// A 1-based counter: position 0 of 7 pages shows "1/7".
		titleView.setText((pos + 1) + "/" + adapter.getCount());
	}

	/**
	 * The popup's share buttons: asks the server for the story's share link under the chosen
	 * scope, then shares to that channel.
	 */
	void updateShareScope() {
		// Rights come from dataStore's entry for the story's baby; owning or being shared the baby
		// is enough.
		MediaItem item = dataStore.findBaby(shareTarget.getBabyId());
		if (item.isOwner() || item.isShared()) {
			// ShareTask fetches the link for shareScope. GalleryShareCallback then sets shareType
			// and calls showSharePanel.
			new ShareTask(this, shareTarget, shareScope, null, new GalleryShareCallback(this)).execute();
		} else {
			// Without rights, only a confirm dialog appears and no request is made.
			AndroidUtils.showConfirmDialog(this, null, "您没有权限去分享故事", "确定", null, null, null, false);
		}
	}

	/**
	 * Shares to the channel in shareType. Tencent Weibo and Sina Weibo need a login first; the
	 * login listeners go on to the share.
	 */
	void showSharePanel() {
		// The menu panel slides away in every branch.
		hideMenuPanel();
		if (shareType == 5 && !weiboShare.isSessionValid()) {
			weiboShare.login(new GalleryQQListener(this));
		} else if (shareType == 6 && !weiboShareHelper.isLoggedIn()) {
			weiboShareHelper.authorize(new GalleryWeiboListener(this));
		} else if (shareType == 6 && weiboShareHelper.canDirectShare()) {
			shareDirectly();
		} else {
			showShareEditor();
		}
	}

	/** Sina Weibo through its app, which lets the user edit the text there. */
	void shareDirectly() {
		// The current page index is passed so the share uses the photo on screen.
		weiboShareHelper.share(shareTarget, getInputText(), shareLink, viewPager.getCurrentItem(), false,
				shareCallback);
	}

	/** Slides in the input panel with the default text and opens the keyboard once it is in. */
	void showShareEditor() {
		EditText edit = (EditText) inputPanel.findViewById(R.id.share_input);
		edit.setText(getInputText());
		edit.requestFocus();
		// The 300 ms delay matches the slide-in duration set in initAnimations, so the keyboard
		// opens once the panel is in place.
		new Handler().postDelayed(new ShowKeyboardRunnable(this, edit), 300L);
		// Made visible before the slide starts; a hidden view would not show the animation.
		inputPanel.setVisibility(View.VISIBLE);
		inputPanel.startAnimation(showOverlayAnim);
	}

	void hideInputPanel() {
		EditText edit = (EditText) inputPanel.findViewById(R.id.share_input);
		// The keyboard closes first; the panel becomes GONE only when hideOverlayAnim ends.
		inputMethodManager.hideSoftInputFromWindow(edit.getWindowToken(), 0);
		inputPanel.startAnimation(hideOverlayAnim);
	}

	private void hideMenuPanel() {
		// Only a visible panel is animated out, so calling this with the panel closed does
		// nothing.
		if (menuPanel.isShown()) {
			menuPanel.startAnimation(hideAnimation);
		}
	}

	/**
	 * The photo's memo, or else a sentence with the baby's name and age on the photo's date.
	 */
	String getInputText() {
		// Always uses the photo on the current page.
		Photo photo = shareTarget.getPhotos().get(viewPager.getCurrentItem());
		String text = photo.getMemo();
		if (TextUtils.isEmpty(text)) {
			// Name and birthday come from dataStore's current baby, and the age is taken at the
			// photo's order time.
			MediaItem baby = dataStore.getCurrentBaby();
			text = baby.getName() + DateUtils.getAgeText(photo.getOrderTime(), baby.getBirthday())
					+ "的精彩成长照片，分享给亲们！";
		}
		return text;
	}

	private void showPopup() {
		// Captured on each open so the popup's actions work on the page shown at that moment, even
		// though the dialog is reused.
		selectedItem = shareTarget.getPhotos().get(viewPager.getCurrentItem());
		// The dialog and its listeners are built once and kept for later opens.
		if (popupDialog == null) {
			popupDialog = new Dialog(this, R.style.dialog);
			popupDialog.setContentView(LayoutInflater.from(this).inflate(R.layout.gallery_popup, null));
			Window window = popupDialog.getWindow();
			Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			WindowManager.LayoutParams wl = window.getAttributes();
			// Full display width, anchored to the bottom edge.
			wl.width = display.getWidth();
			wl.gravity = Gravity.BOTTOM;
			window.setWindowAnimations(R.style.dialogShareAnim);
			popupDialog.setCanceledOnTouchOutside(true);
			GalleryMenuClickListener listener = new GalleryMenuClickListener(this);
			int[] ids = { R.id.sharetosinaweibo, R.id.sharetoqzone, R.id.sharetoqq, R.id.sharetotencentweibo,
					R.id.sharetoweixin, R.id.sharetopengyouquan, R.id.circled };
			for (int id : ids) {
				popupDialog.findViewById(id).setOnClickListener(listener);
			}
			popupDialog.findViewById(R.id.action_delete_photo).setOnClickListener(this);
			popupDialog.findViewById(R.id.action_export_photo).setOnClickListener(this);
			popupDialog.findViewById(R.id.btn_adjust_date).setOnClickListener(this);
		}
		// Deleting and re-dating need an editable screen and the story's owner or a verified user.
		Album user = WuliApplication.getInstance().getCurrentUser();
		// Checked on every open. For example, an editable screen showing another user's story to
		// an unverified user hides both buttons.
		int visibility = editable && (shareTarget.getUserId() == user.getUserId()
				|| WuliApplication.getInstance().isUserVerified()) ? View.VISIBLE : View.GONE;
		popupDialog.findViewById(R.id.action_delete_photo).setVisibility(visibility);
		popupDialog.findViewById(R.id.btn_adjust_date).setVisibility(visibility);
		popupDialog.show();
	}

	private void initAnimations() {
		// Type 1 is Animation.RELATIVE_TO_SELF: the toolbar slides up out of sight, the bottom
		// views slide down.
		showToolbarAnim = new TranslateAnimation(1, 0.0F, 1, 0.0F, 1, -1.0F, 1, 0.0F);
		hideToolbarAnim = new TranslateAnimation(1, 0.0F, 1, 0.0F, 1, 0.0F, 1, -1.0F);
		showBottomAnim = new TranslateAnimation(1, 0.0F, 1, 0.0F, 1, 1.0F, 1, 0.0F);
		hideBottomAnim = new TranslateAnimation(1, 0.0F, 1, 0.0F, 1, 0.0F, 1, 1.0F);
		showAnimation = new TranslateAnimation(1, 0.0F, 1, 0.0F, 1, 1.0F, 1, 0.0F);
		hideAnimation = new TranslateAnimation(1, 0.0F, 1, 0.0F, 1, 0.0F, 1, 1.0F);
		showOverlayAnim = new TranslateAnimation(1, 0.0F, 1, 0.0F, 1, 1.0F, 1, 0.0F);
		hideOverlayAnim = new TranslateAnimation(1, 0.0F, 1, 0.0F, 1, 0.0F, 1, 1.0F);
		// All eight animations share one 300 ms duration, the same delay showShareEditor waits
		// before opening the keyboard.
		Animation[] all = { showToolbarAnim, hideToolbarAnim, showBottomAnim, hideBottomAnim, showAnimation,
				hideAnimation, showOverlayAnim, hideOverlayAnim };
		for (Animation a : all) {
			a.setDuration(300L);
		}
		// A translate animation does not move the view itself, so these listeners set the views
		// GONE at the end; otherwise they would spring back.
		hideToolbarAnim.setAnimationListener(new HideViewAnimationListener(this, toolbar));
		hideBottomAnim.setAnimationListener(new HideViewAnimationListener(this, bottomBar));
		hideOverlayAnim.setAnimationListener(new HideViewAnimationListener(this, inputPanel));
		hideAnimation.setAnimationListener(new GalleryAnimationListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gallery_layout);
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// The share clients are created up front so later logins, shares and results can reach
		// them.
		weiboShare = new ShareApi(this);
		weiboShareHelper = new WeiboShareHelper(this);
		WechatShare.getInstance(this);

		Bundle bundle = getIntent().getExtras();
		shareTarget = (Spot) bundle.getSerializable("story");
		dataStore = (Album) bundle.getSerializable("user");
		// Without a "user" extra, the signed-in user supplies share rights and the default text.
		if (dataStore == null) {
			dataStore = WuliApplication.getInstance().getCurrentUser();
		}
		editable = bundle.getBoolean("editable", true);

		toolbar = findViewById(R.id.gallery_toolbar);
		bottomBar = findViewById(R.id.bottom_bar);
		menuPanel = findViewById(R.id.gallery_menu_panel);
		inputPanel = findViewById(R.id.gallery_input_panel);
		titleView = (TextView) findViewById(R.id.gallery_title);
		findViewById(R.id.back_btn).setOnClickListener(this);
		findViewById(R.id.share).setOnClickListener(this);
		findViewById(R.id.more).setOnClickListener(this);
		ShareChannelClickListener channelListener = new ShareChannelClickListener(this);
		int[] channels = { R.id.share_wx_friend, R.id.share_wx_timeline, R.id.share_sina, R.id.share_qq_weibo,
				R.id.share_weibo_traffic, R.id.share_more };
		for (int id : channels) {
			menuPanel.findViewById(id).setOnClickListener(channelListener);
		}
		ShareSubmitListener submitListener = new ShareSubmitListener(this);
		inputPanel.findViewById(R.id.submit_tv).setOnClickListener(submitListener);
		inputPanel.findViewById(R.id.share_close).setOnClickListener(submitListener);
		// Must run after the views are found, because the hide listeners capture toolbar,
		// bottomBar and inputPanel.
		initAnimations();

		viewPager = (GalleryViewPager) findViewById(R.id.gallery_pager);
		// The pager is built before the start page is chosen; with no match it stays on the first
		// photo.
		refreshPhotos(true);
		// The caller names the first photo by its photo id.
		String photoId = bundle.getString("photoid");
		List photos = shareTarget.getPhotos();
		for (int i = 0; i < photos.size(); i++) {
			// A missing "photoid" matches no photo, leaving the first page shown.
			if (((Photo) photos.get(i)).getPhotoId().equals(photoId)) {
				viewPager.setCurrentItem(i);
				break;
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back_btn:
			onBackPressed();
			break;
		case R.id.share:
			// The share button toggles the menu panel.
			if (menuPanel.isShown()) {
				hideMenuPanel();
			} else {
				// On Flyme the panel takes the menu's place; GalleryAnimationListener brings it back.
				if (WuliApplication.getInstance().isFlyme() && optionsMenu != null) {
					optionsMenu.clear();
				}
				menuPanel.setVisibility(View.VISIBLE);
				menuPanel.startAnimation(showAnimation);
			}
			break;
		case R.id.more:
			showPopup();
			break;
		case R.id.action_delete_photo:
			// The popup closes first so only the confirm dialog is on screen.
			popupDialog.dismiss();
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("确认删除该照片?");
			builder.setPositiveButton("确定", new DismissAndRefreshListener(this));
			builder.setNegativeButton("取消", new DismissDialogListener2(this));
			builder.create().show();
			break;
		case R.id.action_export_photo:
			// Only uploaded photos (with an image key) can be exported.
			if (TextUtils.isEmpty(selectedItem.getImageKey())) {
				AndroidUtils.showConfirmDialog(this, null, "照片还未上传，不能导出", "确定",
						new DismissDialogListener3(this), null, null, true);
			} else {
				// Exported under the story's user id, as in the batch export.
				new SingleExportTask(this, selectedItem.getPhotoId(), shareTarget.getUserId(),
						new GalleryPopupCallback(this)).execute(new Void[0]);
			}
			break;
		case R.id.btn_adjust_date:
			popupDialog.dismiss();
			// Date's getYear counts from 1900 and is turned back into a full year, while getMonth
			// is passed 0-based as it is.
			Date date = new Date(selectedItem.getOrderTime());
			StoryDatePicker datePicker = new StoryDatePicker(this, dataStore,
					new GalleryDateListener(this, selectedItem), date.getYear() + 1900, date.getMonth(),
					date.getDate());
			// A photo cannot be dated in the future.
			datePicker.setMaxDate(System.currentTimeMillis());
			datePicker.show();
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Only Flyme devices get an options menu; elsewhere the on-screen buttons serve.
		if (WuliApplication.getInstance().isFlyme()) {
			getMenuInflater().inflate(R.menu.gallery, menu);
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {
		// Read before the switch; only the reply item uses it.
		Photo photo = shareTarget.getPhotos().get(viewPager.getCurrentItem());
		switch (menuItem.getItemId()) {
		case R.id.menu_sharephoto:
			showPopup();
			break;
		case R.id.menu_replyphoto:
			// No comments while the story still waits for its upload.
			if (PublishQueue.getInstance().hasPendingUpload(shareTarget.getKey())) {
				AndroidUtils.showConfirmDialog(this, null, "照片还没有上传，不能对照片进行评论", "确定",
						new CloseDialogListener(this), null, null, true);
			} else {
				Intent intent = new Intent();
				intent.setClass(this, ReplyActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("story", shareTarget);
				// ReplyActivity receives both the story and the photo on screen.
				bundle.putSerializable("pic", (Serializable) photo);
				intent.putExtras(bundle);
				startActivityWithTransition(intent, R.anim.right_in, R.anim.left_out);
			}
			break;
		}
		return super.onOptionsItemSelected(menuItem);
	}

	@Override
	public void onBackPressed() {
		// Back first closes an open panel.
		if (inputPanel.isShown()) {
			hideInputPanel();
		} else if (menuPanel.isShown()) {
			hideMenuPanel();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Every result is handed to the Weibo helper, whatever the request code.
		weiboShareHelper.onActivityResult(requestCode, resultCode, intent);
	}

	@Override
	public void finish() {
		super.finish();
		// The fade applies to every way of closing, including the finish after the last photo is
		// deleted.
		overridePendingTransition(R.anim.fade_out, R.anim.fade_in);
	}
}
