/*
 * Picks local photos for import and shows them as date rows followed by rows of up to four photos.
 * LoadLocalPicturesTask is started with paths, which is null for the camera list, and
 * refreshPictures turns pictureItems into days and then into the flat groups list used by
 * PhotoGridAdapter. The selection lives in selectedPhotos, which the row click listeners and
 * selectAll share. RefreshDispatcher is registered in onCreate and removed in onDestroy, and
 * onRefresh reloads through the handler.
 */
package com.dorsarix.album.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import com.dorsarix.album.R;
import com.dorsarix.album.listener.RefreshDispatcher;
import com.dorsarix.album.listener.RefreshListener;
import com.dorsarix.album.util.AndroidUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Picks phone photos to import, shown by day (newest first) in rows of four. The camera photos not
 * yet imported are listed, or the paths of one folder given as bulk_image_paths.
 */
public class ImportPicturesActivity extends WuliActivity implements View.OnClickListener,
		RefreshListener {

	View confirmButton;
	View selectAllButton;
	View deselectAllButton;
	ListView photoList;
	PhotoGridAdapter photoAdapter;
	/**
	 * Holds SelectablePhoto objects taken from the current groups; confirm reports its size.
	 */
	ArrayList selectedPhotos = new ArrayList();//SelectablePhoto
	PhotoDayGroup currentGroup;
	/**
	 * Filled by the loading task; refreshPictures reads it to build the grid.
	 */
	List<LocalPictureItem> pictureItems = new ArrayList<LocalPictureItem>();
	// day (PhotoDateInfo.getDateMillis) -> SelectablePhoto, newest day first
	TreeMap<Long, ArrayList> days;
	// true when no caller waits for a result: the selection is then handed to HomeActivity
	boolean fromHome;
	/**
	 * Folder paths from the bulk_image_paths extra; null selects the camera list.
	 */
	String[] paths;
	View.OnClickListener groupCheckListener = new GroupCheckClickListener(this);
	View.OnClickListener photoClickListener = new PhotoCheckClickListener(this);
	private Handler handler = new LocalPhotoLoadHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.import_pictures_layout);
		photoList = (ListView) findViewById(R.id.photolist);
		confirmButton = findViewById(R.id.btnconfirm);
		// Confirm starts disabled with no click listener; in this class only the select-all branch
		// attaches the listener and enables it.
		confirmButton.setEnabled(false);
		selectAllButton = findViewById(R.id.btn_selectall);
		deselectAllButton = findViewById(R.id.btn_cancel_selectall);
		// Deselect-all starts selected to match the empty selection; the two buttons toggle as a
		// pair, and a click on the one already selected does nothing.
		deselectAllButton.setSelected(true);
		selectAllButton.setOnClickListener(this);
		deselectAllButton.setOnClickListener(this);
		findViewById(R.id.back).setOnClickListener(this);

		// getCallingActivity is null when this screen was started with startActivity rather than
		// for a result.
		fromHome = getCallingActivity() == null;
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			paths = extras.getStringArray("bulk_image_paths");
		}
		RefreshDispatcher.getInstance().addListener(this);
		new LoadLocalPicturesTask(this, paths).execute();
	}

	@Override
	protected void onDestroy() {
		RefreshDispatcher.getInstance().removeListener(this);
		super.onDestroy();
	}

	// the photo library finished a reload: the camera list is built again
	@Override
	public void onRefresh() {
		if (paths == null) {
			// Only the camera list is rebuilt; a list given as folder paths ignores library
			// refreshes.
			handler.sendEmptyMessage(0);
		}
	}

	@Override
	public void onClick(View v) {
		if (v == confirmButton) {
			// The selection size is passed as the string's format argument;
			// ConfirmSelectionListener handles OK.
			AndroidUtils.showConfirmDialog(this, null,
					getString(R.string.import_pictures_confirm, selectedPhotos.size()),
					getString(R.string.ok), new ConfirmSelectionListener(this),
					getString(R.string.cancel), null, true);
		} else if (v == selectAllButton && !v.isSelected()) {
			selectAllButton.setSelected(true);
			deselectAllButton.setSelected(false);
			selectAll(this, true);
			// If the grid is empty, selectedPhotos stays empty and confirm stays disabled even
			// though select-all now shows as selected.
			if (selectedPhotos.size() > 0) {
				confirmButton.setBackgroundResource(R.drawable.btn_green);
				confirmButton.setOnClickListener(this);
				confirmButton.setEnabled(true);
			}
		} else if (v == deselectAllButton && !v.isSelected()) {
			// Deselecting everything asks for confirmation first; SelectAllClickListener handles
			// OK.
			AndroidUtils.showConfirmDialog(this, null, getString(R.string.import_pictures_deselect),
					getString(R.string.ok), new SelectAllClickListener(this),
					getString(R.string.cancel), null, true);
		} else if (v.getId() == R.id.back) {
			finish();
		}
	}

	// shows pictureItems grouped by day, or the empty hint
	void refreshPictures() {
		// With no pictures, only the hint is shown and the method returns before touching days or
		// the adapter.
		if (pictureItems.size() == 0) {
			findViewById(R.id.noManageablePhotos).setVisibility(View.VISIBLE);
			return;
		}
		findViewById(R.id.noManageablePhotos).setVisibility(View.GONE);
		ArrayList groups = new ArrayList();
		// groupByDays replaces days and creates new SelectablePhoto objects, so earlier selected
		// flags do not carry over; flattenGroups must run after it.
		groupByDays(this, pictureItems);
		flattenGroups(this, groups);
		// The adapter is created once and reused afterwards with each new groups list.
		if (photoAdapter != null) {
			photoAdapter.setGroups(groups);
			photoAdapter.notifyDataSetChanged();
		} else {
			photoAdapter = new PhotoGridAdapter(this, this, groups);
			photoList.setAdapter(photoAdapter);
		}
	}

	static void groupByDays(ImportPicturesActivity activity, List<LocalPictureItem> items) {
		// Reverse key order puts the largest millis value, the newest day, first.
		activity.days = new TreeMap<Long, ArrayList>(Collections.reverseOrder());
		for (LocalPictureItem item : items) {
			// Items with equal getDateMillis share one list, kept in the order they arrive.
			ArrayList day = activity.days.get(item.picture.getDateMillis());
			if (day == null) {
				day = new ArrayList();
				activity.days.put(item.picture.getDateMillis(), day);
			}
			SelectablePhoto p = new SelectablePhoto(activity);
			p.picture = item.picture;
			day.add(p);
		}
	}

	// one date row per day, then that day's photos in rows of four
	static void flattenGroups(ImportPicturesActivity activity, ArrayList groups) {
		for (Map.Entry<Long, ArrayList> day : activity.days.entrySet()) {
			PhotoDayGroup dateRow = new PhotoDayGroup(activity);
			dateRow.isDateRow = true;
			dateRow.date = new DateStamp(activity, day.getKey());
			groups.add(dateRow);
			ArrayList photos = day.getValue();
			// Ten photos on a day give rows of 4, 4 and 2 after the date row: i takes the values
			// 0, 4 and 8, and min(12, 10) = 10 ends the last slice.
			for (int i = 0; i < photos.size(); i += 4) {
				PhotoDayGroup row = new PhotoDayGroup(activity);
				// The slice is copied into a new ArrayList so the row does not stay a view onto
				// the day list.
				row.photos = new ArrayList(photos.subList(i, Math.min(i + 4, photos.size())));
				groups.add(row);
			}
		}
	}

	// false when the photo is already in the selection
	static boolean addSelectedPhoto(ImportPicturesActivity activity, SelectablePhoto p) {
		// A duplicate is refused and the list is left unchanged; otherwise the result is
		// ArrayList.add's, which is true.
		if (activity.selectedPhotos.contains(p)) {
			return false;
		}
		return activity.selectedPhotos.add(p);
	}

	static void selectAll(ImportPicturesActivity activity, boolean select) {
		// Clearing first means true rebuilds the selection from the whole grid and false leaves it
		// empty; without an adapter there is nothing to mark.
		activity.selectedPhotos.clear();
		if (activity.photoAdapter == null) {
			return;
		}
		for (Object o : activity.photoAdapter.groups) {
			PhotoDayGroup g = (PhotoDayGroup) o;
			// Date rows take the checked flag too but hold no photos, so they are skipped.
			g.checked = select;
			if (g.isDateRow) {
				continue;
			}
			for (Object p : g.photos) {
				((SelectablePhoto) p).selected = select;
				if (select) {
					activity.selectedPhotos.add(p);
				}
			}
		}
		activity.photoAdapter.notifyDataSetChanged();
	}
}
