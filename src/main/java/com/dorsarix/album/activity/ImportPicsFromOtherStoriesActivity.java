/*
 * Builds one checkable list from the photos of the other stories of the same day, and on Done
 * moves the checked ones across. onCreate fills photos, sources and the row labels side by side,
 * so that index i always names the same photo, its source story and its row. importCheckedPhotos
 * reads the ListView's checked positions back through those same indexes, so the lists must not be
 * reordered between the two steps. areaItem and the changed source stories are then written to the
 * temp store.
 */
package com.dorsarix.album.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dorsarix.album.R;
import com.dorsarix.album.cache.AreaItemStore;
import com.dorsarix.album.model.Photo;
import com.dorsarix.album.model.Spot;
import com.dorsarix.album.util.AndroidUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the photos of the user's other stories of the same day (from the temp store) and moves the
 * checked ones into the story passed as "areaitem". Both stories are written back to the temp
 * store, where the caller reads the result; the screen closes with RESULT_OK.
 */
public class ImportPicsFromOtherStoriesActivity extends WuliActivity implements View.OnClickListener {
	/**
	 * Intent extra key under which the caller passes the target Spot as a Serializable; onCreate
	 * needs it present and reads its user id, day id and key.
	 */
	public static final String KEY_AREA_ITEM = "areaitem";

	Spot areaItem;
	ListView photoList;
	/**
	 * photos and sources are parallel lists: photos.get(i) came from sources.get(i) and is shown
	 * as row i of the adapter.
	 */
	List<Photo> photos = new ArrayList<Photo>();
	List<Spot> sources = new ArrayList<Spot>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_import_pics_from_other_stories);
		findViewById(R.id.cancel).setOnClickListener(this);
		findViewById(R.id.done).setOnClickListener(this);
		areaItem = (Spot) getIntent().getExtras().getSerializable(KEY_AREA_ITEM);

		List<String> labels = new ArrayList<String>();
		SimpleDateFormat format = new SimpleDateFormat("HH:mm");
		// Queries every story of the same user and day, which includes the target story itself.
		List<Spot> stories = AreaItemStore.getTempStore().queryItems("user_id=? and day_id=?",
				new String[] { String.valueOf(areaItem.getUserId()), areaItem.getDayId() });
		for (Spot spot : stories) {
			// Stories are matched to the target by key, so the target's own photos never appear as
			// candidates.
			if (spot.getKey().equals(areaItem.getKey())) {
				continue;
			}
			for (Object item : spot.getImagePhotos()) {
				Photo photo = (Photo) item;
				photos.add(photo);
				sources.add(spot);
				String caption = photo.getCaption();
				// The label is the order time as HH:mm, plus two spaces and the caption when there
				// is one; a 09:05 photo with caption Park reads "09:05  Park", and one with no
				// caption reads "09:05".
				labels.add(format.format(photo.getOrderTime()) + (TextUtils.isEmpty(caption) ? "" : "  " + caption));
			}
		}
		photoList = (ListView) findViewById(R.id.list_view);
		// Multiple choice is what makes getCheckedItemPositions meaningful later.
		photoList.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
		photoList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice, labels));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancel:
			finish();
			break;
		case R.id.done:
			importCheckedPhotos();
			break;
		}
	}

	void importCheckedPhotos() {
		SparseBooleanArray checked = photoList.getCheckedItemPositions();
		List<Spot> changed = new ArrayList<Spot>();
		int count = 0;
		for (int i = 0; i < photos.size(); i++) {
			// The checked array holds only positions that were touched, and get returns false for
			// any row never checked.
			if (checked.get(i)) {
				Photo photo = photos.get(i);
				Spot source = sources.get(i);
				source.removePhoto(photo);
				areaItem.addPhoto(photo, true);
				// Each source story is collected once, so a story that gave three photos is
				// written back only once.
				if (!changed.contains(source)) {
					changed.add(source);
				}
				count++;
			}
		}
		// With nothing checked no story has been changed; a prompt is shown and nothing is written
		// to the store.
		if (count == 0) {
			AndroidUtils.showConfirmDialog(this, null, "请选择照片", "确定",
					new ImportPicsFromOtherStoriesDismissListener(this), null, null, true);
			return;
		}
		// Every source that lost photos is saved along with the target, so the store holds each
		// moved photo in the target story only.
		for (Spot source : changed) {
			AreaItemStore.getTempStore().updateItem(source);
		}
		AreaItemStore.getTempStore().updateItem(areaItem);
		// The message carries the moved count; moving 3 photos shows 已添加3张照片.
		AndroidUtils.showConfirmDialog(this, null, "已添加" + count + "张照片", "确定",
				new FinishActivityListener2(this), null, null, false);
	}
}
