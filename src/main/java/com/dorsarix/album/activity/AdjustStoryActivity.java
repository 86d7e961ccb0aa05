/*
 * Loads the story from the temp store by its key and edits areaItem, a copy of it with its own
 * page list, so that story keeps its list until save. The grid, tool buttons and dialogs all
 * change areaItem, and each change calls notifyStoryChanged. Date changes add to storyUpdates and
 * deletions add to deletedPics. Nothing is written to the main store or sent until finishEditing,
 * which hands both lists to saveStory. finishEditing also saves the user's other stories of the
 * same day, which were put into the temp store in onCreate so that pages could be taken from them.
 */
package com.dorsarix.album.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.dorsarix.album.R;
import com.dorsarix.album.WuliApplication;
import com.dorsarix.album.adapter.grid.GridEventListener;
import com.dorsarix.album.adapter.grid.PhotoGridAdapter;
import com.dorsarix.album.cache.AreaItemStore;
import com.dorsarix.album.model.AlbumSelection;
import com.dorsarix.album.model.Photo;
import com.dorsarix.album.model.Spot;
import com.dorsarix.album.task.GeocodeTask;
import com.dorsarix.album.task.UpdateTask2;
import com.dorsarix.album.util.AndroidUtils;
import com.dorsarix.album.widget.StoryDatePicker;
import com.dorsarix.album.widget.draggablegridview.DraggableGridView;
import com.dorsarix.album.widget.draggablegridview.SwapListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Edits one story as a grid of its pages: drag to reorder, check pages to re-date, delete or
 * export them, add a text page or pages from other stories of the day, pick the cover. Works on a
 * copy of the story; the changes reach the stores and the server only when the user saves.
 */
public class AdjustStoryActivity extends WuliActivity implements GridEventListener, SwapListener {
	public static final String KEY_STORY_ID = "storyid";
	public static final String KEY_FROM_HOMEVIEW = "from_homeview";
	public static final int REQUEST_IMPORT = 100;
	public static final int REQUEST_TEXT = 101;
	public static final int REQUEST_COVER = 104;
	public static final int REQUEST_EDIT_TEXT = 105;

	/**
	 * story is the temp-store original; areaItem is the working copy that the grid, the results of
	 * other screens and the save all use.
	 */
	Spot story;
	Spot areaItem;
	PhotoGridAdapter storyAdapter;
	DraggableGridView dragGrid;
	View contentView;
	Dialog dialog;
	boolean fromHomeView;
	/**
	 * Set by notifyStoryChanged and never cleared here; cancelEditing asks for confirmation only
	 * while it is true.
	 */
	boolean storyChanged;
	/** The stories re-dated pages went to, one per date change, sent with changepicsday on save. */
	List<Spot> storyUpdates = new ArrayList<Spot>();
	/** Ids of uploaded pages deleted here, sent as delstorypics on save. */
	List<String> deletedPics = new ArrayList<String>();
	/** Selection and args for the other stories of the same user and day in the temp store. */
	String babyId;
	/**
	 * The order matches the two placeholders in babyId: the user id as a string first, then the
	 * day id.
	 */
	String[] userIds;

	View selectedView;
	Object selectedItem;
	View pendingView;
	View focusView;
	View hideView;
	Object saveTarget;
	Animation fadeAnimation;
	Handler handler = new AdjustStoryPlayHandler(this);
	Handler hideHandler = new AdjustStoryHideHandler(this);

	TextView countdownView;
	int countdown;
	Animation countdownAnimation;
	Handler animationEndHandler = new AdjustStoryCountdownHandler(this);

	long startTime;
	TextView durationView;
	Handler timerHandler = new Handler();
	Runnable timerRunnable = new BrowseStoryTimerRunnable(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contentView = getLayoutInflater().inflate(R.layout.activity_adjust_story, null);
		setContentView(contentView);

		Bundle bundle = getIntent().getExtras();
		// A missing extra gives false, but the extras bundle itself must be present or this line
		// throws.
		fromHomeView = bundle.getBoolean(KEY_FROM_HOMEVIEW, false);
		// The caller put the story in the temp store; the screen edits a copy with the same pages.
		story = AreaItemStore.getTempStore().getItem((String) bundle.getSerializable(KEY_STORY_ID));
		areaItem = story.copy();
		areaItem.setPhotos(new ArrayList(story.getPhotos()));
		babyId = "user_id=? and day_id=?";
		userIds = new String[] { String.valueOf(areaItem.getUserId()), areaItem.getDayId() };
		// The user's other stories of the day go into the temp store too, to take pages from.
		for (Spot spot : AreaItemStore.getAreaItemStore().queryItems(babyId, userIds)) {
			// The edited story is skipped so that its temp-store entry is not overwritten by the
			// stored version.
			if (!spot.getKey().equals(story.getKey())) {
				AreaItemStore.getTempStore().saveItem(spot);
			}
		}

		fadeAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_out);
		// A separate instance from fadeAnimation, so the countdown can have its own listener
		// without affecting the fade.
		countdownAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_out);
		countdownAnimation.setAnimationListener(new AdjustStoryAnimationListener(this));
		countdownView = (TextView) findViewById(R.id.count);
		durationView = (TextView) findViewById(R.id.tv_duration);

		storyAdapter = new PhotoGridAdapter(this, new ArrayList(), 3, tag);
		storyAdapter.setOwnerId(areaItem.getUserId());
		storyAdapter.setCoverSource(areaItem);
		storyAdapter.setListener(this);
		storyAdapter.refreshItems();

		dragGrid = (DraggableGridView) findViewById(R.id.adjust_story_grid);
		dragGrid.setAdapter(storyAdapter);
		dragGrid.setOnItemClickListener(new BrowseStoryItemClickListener(this));
		dragGrid.setOnItemLongClickListener(new AdjustStoryLongClickListener(this));
		dragGrid.setEditModeListener(new DraggableGridDragListener(this));
		dragGrid.setModeChangeListener(new DraggableGridScrollListener(this));
		dragGrid.setDragEndListener(new DraggableGridChangeListener(this));
		dragGrid.setDragCallback(new AdjustStoryDragListener(this));
		dragGrid.setSwapListener(this);
		// The grid starts in edit mode, so pages can be dragged right away.
		dragGrid.enterEditMode();

		AdjustStoryClickListener toolListener = new AdjustStoryClickListener(this);
		findViewById(R.id.btn_adjust_date).setOnClickListener(toolListener);
		findViewById(R.id.btn_adjust_delete).setOnClickListener(toolListener);
		findViewById(R.id.btn_adjust_export).setOnClickListener(toolListener);
		findViewById(R.id.btn_adjust_pages).setOnClickListener(toolListener);
		findViewById(R.id.cancel).setOnClickListener(new AdjustStoryButtonListener(this));
		findViewById(R.id.finish_story_edit).setOnClickListener(new AdjustStoryFinishListener(this));
		// Run once at start with nothing checked, which disables the date, delete and export
		// buttons.
		onSelectionChanged();

		// A story without a place name gets one looked up from its photos.
		if (TextUtils.isEmpty(areaItem.getStreetName()) && areaItem.getPhotoCount() > 0) {
			new GeocodeTask(areaItem, this, new StoryEditCallback(this)).execute();
		}
	}

	@Override
	public void onBackPressed() {
		// Back goes through the same check as the cancel button, so unsaved changes are never
		// dropped without a prompt.
		cancelEditing();
	}

	@Override
	protected void onDestroy() {
		// Stops the duration timer so its runnable does not run after the screen is gone.
		timerHandler.removeCallbacks(timerRunnable);
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled result returns here, so it neither refreshes the grid nor marks the story
		// changed.
		if (resultCode != RESULT_OK) {
			return;
		}
		switch (requestCode) {
		case REQUEST_TEXT:
			areaItem.addPhoto((Photo) data.getSerializableExtra("record"), false);
			break;
		case REQUEST_EDIT_TEXT:
			areaItem.replacePhoto((Photo) data.getSerializableExtra("record"));
			break;
		case REQUEST_IMPORT:
			// The import screen moved the pages into the temp store copy of this story.
			areaItem.setPhotos(AreaItemStore.getTempStore().getItem(areaItem.getKey()).getPhotos());
			break;
		case REQUEST_COVER:
			// The cover screen returns a whole story; it becomes the working copy and also the
			// adapter's cover source.
			areaItem = (Spot) data.getSerializableExtra("storyid");
			storyAdapter.setCoverSource(areaItem);
			storyAdapter.showCover(true);
			break;
		default:
			// Unknown request codes return early, so only the four handled results reach the
			// refresh below.
			return;
		}
		// Every handled result rebuilds the grid and counts as an unsaved change.
		refreshStory();
		notifyStoryChanged();
	}

	@Override
	public void onItemSwapped() {
		// A drag that swaps two pages counts as a change, even though the new order reaches
		// areaItem only through saveChanges.
		notifyStoryChanged();
	}

	@Override
	public void onItemTap(View v, int position, Photo item) {
	}

	@Override
	public void onActionTap() {
		showPagePicker();
	}

	@Override
	public void onPhotoTap(Photo photo) {
	}

	/**
	 * The date, delete and export buttons work on checked pages, so they are enabled only while
	 * some page is checked.
	 */
	@Override
	public void onSelectionChanged() {
		boolean hasSelection = storyAdapter.getSelected().size() > 0;
		findViewById(R.id.btn_adjust_date).setEnabled(hasSelection);
		findViewById(R.id.btn_adjust_delete).setEnabled(hasSelection);
		findViewById(R.id.btn_adjust_export).setEnabled(hasSelection);
	}

	void notifyStoryChanged() {
		storyChanged = true;
	}

	/**
	 * Rebuilds the grid from the working copy of the story.
	 */
	void refreshStory() {
		storyAdapter.refreshItems();
		refreshView();
	}

	void refreshView() {
		// Also refreshes the buttons, because a rebuild can change which pages are checked.
		storyAdapter.notifyDataSetChanged();
		onSelectionChanged();
	}

	void clearSelection() {
		if (selectedView != null) {
			selectedView.setSelected(false);
			// Resource 0 removes the highlight background.
			selectedView.setBackgroundResource(0);
			selectedView = null;
		}
	}

	/**
	 * Writes the page order shown in the grid back into the working copy and keeps it in the temp
	 * store.
	 */
	void saveChanges() {
		List pages = new ArrayList();
		for (Object item : storyAdapter.getItems()) {
			Photo photo = ((AlbumSelection) item).getConfig();
			// Grid items whose getConfig is null are not pages and are left out of the order.
			if (photo != null) {
				pages.add(photo);
			}
		}
		areaItem.setPhotos(pages);
		// The temp-store copy is the one that the REQUEST_IMPORT branch later reads back.
		AreaItemStore.getTempStore().updateItem(areaItem);
	}

	/**
	 * The story the re-dated pages go to: a new story of the picked day holding only them, or,
	 * when every page was re-dated, this story, which moves to that day.
	 */
	Spot createUpdateEntry(List<Photo> changes) {
		Spot moved = areaItem;
		// changes must not be empty, since get(0) is read below. For example, with 5 pages and 2
		// re-dated, a new story gets those 2 and areaItem keeps 3. With all 5 re-dated, areaItem
		// itself is moved.
		if (changes.size() < areaItem.getPhotoCount()) {
			moved = new Spot(changes.get(0).getOrderTime(), areaItem.getCoordinates());
			moved.setBabyId(areaItem.getBabyId());
			moved.setUserId(areaItem.getUserId());
			for (Photo photo : changes) {
				areaItem.removePhoto(photo);
				// Each moved page now points at the new story's key.
				photo.setAreaId(moved.getKey());
				moved.addPhoto(photo, false);
			}
			// The moved pages have left areaItem, so the grid is rebuilt without them.
			refreshStory();
		}
		moved.setDayTime(changes.get(0).getOrderTime());
		// The day id is the four-digit year, month and day joined by colons, taken from the first
		// changed page's order time.
		moved.setDayId(new SimpleDateFormat("yyyy:MM:dd").format(moved.getDayTime()));
		return moved;
	}

	void deleteSelectedRecords() {
		for (Object item : storyAdapter.getSelected()) {
			Photo photo = ((AlbumSelection) item).getConfig();
			areaItem.removePhoto(photo);
			// Only pages with an image key are recorded for the server; pages without one are just
			// removed from the copy.
			if (!TextUtils.isEmpty(photo.getImageKey())) {
				deletedPics.add(photo.getPhotoId());
			}
			// A deleted cover photo takes the cover with it.
			if (areaItem.hasCoverPhotoId() && photo.getPhotoId().equals(areaItem.getCoverPhotoId())) {
				areaItem.setCoverPhotoId(null);
			}
		}
		notifyStoryChanged();
		refreshStory();
	}

	/**
	 * Opens the date picker on the first checked page's day.
	 */
	void pickStoryDate() {
		// Needs at least one checked page; the date button is enabled only then.
		Photo photo = ((AlbumSelection) storyAdapter.getSelected().get(0)).getConfig();
		Date date = new Date(photo.getOrderTime());
		StoryDatePicker datePicker = new StoryDatePicker(this, WuliApplication.getInstance().getCurrentUser(),
				new AdjustStoryDateChangeListener(this), date.getYear() + 1900, date.getMonth(), date.getDate());
		// Days in the future cannot be picked.
		datePicker.setMaxDate(System.currentTimeMillis());
		datePicker.show();
	}

	void showPagePicker() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setItems(new String[] { "添加文字页", "其他故事照片页" }, new AdjustStoryAddContentListener(this));
		Dialog dlg = builder.create();
		dlg.setCanceledOnTouchOutside(true);
		dlg.show();
	}

	/**
	 * Asks before saving; the dialog's confirm button saves through AdjustStoryDialogClickListener.
	 */
	void showSaveDialog() {
		// Kept in a field so that finishEditing can dismiss it.
		dialog = new Dialog(this);
		dialog.setContentView(R.layout.dialog_adjust_story_save);
		AdjustStoryDialogClickListener listener = new AdjustStoryDialogClickListener(this);
		dialog.findViewById(R.id.ok).setOnClickListener(listener);
		// Both buttons share one listener.
		dialog.findViewById(R.id.confirm).setOnClickListener(listener);
		dialog.show();
	}

	/**
	 * Leaves the screen; with unsaved changes it asks first.
	 */
	void cancelEditing() {
		if (storyChanged) {
			AndroidUtils.showConfirmDialog(this, null, "放弃本次修改？", "确定", new AdjustStoryExitListener(this),
					"取消", new AdjustStoryNoopListener(this), true);
		} else {
			// With no changes the screen closes without setting a result, so the caller gets
			// RESULT_CANCELED.
			finish();
		}
	}

	/**
	 * Puts the saved story into the stores, sends the changes to the server and closes with
	 * RESULT_OK.
	 */
	void finishEditing() {
		if (dialog != null) {
			dialog.dismiss();
		}
		for (Spot moved : storyUpdates) {
			// Stories that received re-dated pages go into the main store before any request is
			// sent.
			AreaItemStore.getAreaItemStore().saveItem(moved);
		}
		// Only this call carries storyUpdates and deletedPics, so those requests are sent once,
		// with the edited story.
		saveStory(areaItem, storyUpdates, deletedPics);
		// Stories that gave pages to this one are saved with the pages they have left.
		for (Spot spot : AreaItemStore.getTempStore().queryItems(babyId, userIds)) {
			Spot stored = AreaItemStore.getAreaItemStore().getItem(spot.getKey());
			// Stories missing from the main store are skipped, as is the edited story, which was
			// saved above. They are sent with empty lists, so they cause no move or delete
			// requests.
			if (!spot.getKey().equals(areaItem.getKey()) && stored != null
					&& stored.getPhotos().size() != spot.getPhotos().size()) {
				saveStory(spot, new ArrayList<Spot>(), new ArrayList<String>());
			}
		}
		Intent intent = new Intent();
		// The caller receives the edited story's key.
		intent.putExtra(KEY_STORY_ID, areaItem.getKey());
		setResult(RESULT_OK, intent);
		finish();
	}

	/**
	 * Puts a story into the store and sends it; a story left without pages is deleted.
	 */
	void saveStory(Spot spot, List<Spot> updates, List<String> deleted) {
		if (spot.getPhotos().size() == 0) {
			AreaItemStore.getAreaItemStore().removeByKey(spot.getKey());
			// pages it gave to other days reach their stories before it is deleted
			new AdjustStorySaveTask(spot, updates, deleted).execute();
			new UpdateTask2(this, spot, null).execute(new Void[0]);
		} else {
			AreaItemStore.getAreaItemStore().updateItem(spot);
			new AdjustStorySaveTask(spot, updates, deleted).execute();
		}
	}

	void onCountdownFinished() {
		// The start of the elapsed time that timerRunnable shows after the countdown.
		startTime = System.currentTimeMillis();
		timerHandler.post(timerRunnable);
	}

	/**
	 * Seconds as m:ss, e.g. 61 gives "1:01".
	 */
	String formatDuration(long seconds) {
		return String.format("%d:%02d", seconds / 60, seconds % 60);
	}

	void showKeyboard(View view) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// SHOW_IMPLICIT asks for the keyboard as a non-forced request.
		imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
	}

	void collapseView(View view) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hides the keyboard attached to the given view's window; it only works while that view is
		// attached.
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}
}
