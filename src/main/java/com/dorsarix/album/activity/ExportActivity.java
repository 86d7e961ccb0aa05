/*
 * The export button collects every photo with a non-empty image key from the stored stories of the
 * current user's current baby. It passes their photo ids to MultiExportTask, with this activity as
 * the callback. When the task calls onExported, the screen finishes; when no photo qualifies, only
 * a toast is shown and nothing runs.
 */
package com.dorsarix.album.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.dorsarix.album.R;
import com.dorsarix.album.WuliApplication;
import com.dorsarix.album.cache.AreaItemStore;
import com.dorsarix.album.model.Photo;
import com.dorsarix.album.model.Spot;
import com.dorsarix.album.task.MultiExportCallback;
import com.dorsarix.album.task.MultiExportTask;
import com.dorsarix.album.util.AndroidUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Exports the current baby's uploaded photos (those with an image key) to the SD card's export
 * folder, and closes when done.
 */
public class ExportActivity extends WuliActivity implements View.OnClickListener, MultiExportCallback {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_export);
		findViewById(R.id.close).setOnClickListener(new ExportCloseListener(this));
		findViewById(R.id.btn_export).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		List<Spot> stories = AreaItemStore.getAreaItemStore().queryItems("baby_id=?",
				new String[] { String.valueOf(WuliApplication.getInstance().getCurrentUser().getCurrentBabyId()) });
		List<String> photoKeys = new ArrayList<String>();
		for (Spot story : stories) {
			for (Photo photo : story.getPhotos()) {
				if (!TextUtils.isEmpty(photo.getImageKey())) {
					// The list holds photo ids, while the filter tests the image key.
					photoKeys.add(photo.getPhotoId());
				}
			}
		}
		if (photoKeys.size() > 0) {
			// The owner id comes from the first story only. This branch is reached only when some
			// story held a keyed photo, so the list is never empty here.
			new MultiExportTask(this, photoKeys, stories.get(0).getUserId(), this).execute(new Void[0]);
		} else {
			AndroidUtils.showToast(this, R.string.export_none);
		}
	}

	@Override
	public void onExported() {
		finish();
	}
}
