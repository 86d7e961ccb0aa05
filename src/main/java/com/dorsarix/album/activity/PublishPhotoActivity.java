/*
 * Shows a picked photo as a square preview and lets the user add a description, tick labels taken
 * from the current user's babies and, when a record was passed in, turn on syncing. In onCreate
 * the record's area item is looked up from AreaItemStore, and that item later drives which labels
 * start checked and the sync values sent on commit. Commit gathers the input and runs
 * PhotoUploadTask with this activity as callback. onPhotoUploaded then returns RESULT_OK and
 * finishes, and finish clears the preview from cache before sliding the screen out.
 */
package com.dorsarix.album.activity;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.dorsarix.album.R;
import com.dorsarix.album.WuliApplication;
import com.dorsarix.album.cache.AreaItemStore;
import com.dorsarix.album.model.MediaItem;
import com.dorsarix.album.model.Photo;
import com.dorsarix.album.model.Spot;
import com.dorsarix.album.task.PhotoUploadCallback;
import com.dorsarix.album.task.PhotoUploadTask;
import com.dorsarix.album.widget.AsyncImageView;

import java.util.List;

public class PublishPhotoActivity extends WuliActivity implements
		View.OnClickListener, PhotoUploadCallback {

	public static final String EXTRA_PHOTO = "photo";
	public static final String EXTRA_RECORD = "RECORD";

	public static final String EXTRA_LABEL = "label";
	private AsyncImageView photoView;
	private EditText descriptionInput;
	private ViewGroup labelContainer;
	private Switch syncSwitch;
	private View syncLayout;
	private String photoPath;

	private Photo record;
	private Spot recordInfo;
	private String label;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_publish_photo);
		syncLayout = findViewById(R.id.auto_sync_layout);
		labelContainer = (ViewGroup) findViewById(R.id.label_container);
		syncSwitch = (Switch) syncLayout.findViewById(R.id.sync_switch);
		photoView = (AsyncImageView) findViewById(R.id.photo_preview);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		ViewGroup.LayoutParams p = photoView.getLayoutParams();
		// The preview is a square a quarter of the screen width, so a 1080 px wide screen gives
		// 270 by 270.
		p.width = dm.widthPixels / 4;
		p.height = p.width;
		photoView.setLayoutParams(p);

		descriptionInput = (EditText) findViewById(R.id.ed_resource_summary);
		p = descriptionInput.getLayoutParams();
		// Each integer division is done separately, so 1080 px gives 270 + 108 = 378 px of height.
		p.height = dm.widthPixels / 4 + dm.widthPixels / 10;
		descriptionInput.setLayoutParams(p);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			if (bundle.containsKey(EXTRA_PHOTO)) {
				photoPath = bundle.getString(EXTRA_PHOTO);
				photoView.setImageUrl(photoPath);
				photoView.setSourceType(2);
				photoView.setCacheGroup(tag);
				photoView.reload();
			}

			if (bundle.containsKey(EXTRA_RECORD)) {
				// Without this extra, recordInfo stays null, which preselects the first label and
				// sends no sync values on commit.
				record = (Photo) bundle.getSerializable(EXTRA_RECORD);
				recordInfo = AreaItemStore.getAreaItemStore().getItem(
						record.getAreaId());
				// The sync row is shown only when a record came with the intent.
				syncLayout.setVisibility(View.VISIBLE);
			} else {
				syncLayout.setVisibility(View.GONE);
			}

			// The label is passed unchanged to the upload task and is null when the extra is
			// missing.
			label = bundle.getString(EXTRA_LABEL);
		}

		List<MediaItem> sceneList = WuliApplication.getInstance().getCurrentUser()
				.getBabies();
		if (sceneList.size() > 0) {
			labelContainer.setVisibility(View.VISIBLE);
			for (int i = 0; i < sceneList.size(); i++) {
				MediaItem tInfo = sceneList.get(i);
				// Rows are added in the same order as the list, which lets commit map a row back
				// to its item by index.
				View labelItemview = LayoutInflater.from(this).inflate(
						R.layout.publish_photo_label_item, null);
				TextView label_name = (TextView) labelItemview
						.findViewById(R.id.tv_label_name);
				label_name.setText(tInfo.getName());
				Switch labelSwitch = (Switch) labelItemview
						.findViewById(R.id.label_switch);
				boolean selected = false;
				// A label starts checked when its baby id equals the area item's baby id.
				if (recordInfo != null) {
					selected = tInfo.getBabyId() == recordInfo
							.getBabyId();
				}
				labelSwitch.setChecked(selected);
				labelContainer.addView(labelItemview);

				// This runs after the comparison, so with no area item the first row ends up
				// checked.
				if (recordInfo == null && i == 0) {
					labelSwitch.setChecked(true);
				}
			}
		} else {
			labelContainer.setVisibility(View.GONE);
		}

		findViewById(R.id.btn_back).setOnClickListener(this);
		findViewById(R.id.btn_commit).setOnClickListener(this);
	}

	@Override
	public void onPhotoUploaded() {
		// Called by the upload task once the upload is done.
		setResult(RESULT_OK);
		this.finish();
	}

	@Override
	public void finish() {
		// Both the back button and a finished upload reach this, so the preview is dropped from
		// the cache on either path.
		photoView.removeFromCache();
		super.finish();
		overridePendingTransition(R.anim.hold, R.anim.slide_out_down);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back: {
			finish();
			break;
		}

		case R.id.btn_commit: {
			// These stay 0 and null unless an area item exists and the sync switch is on. In that
			// case they become the item's key and baby id.
			long watch_last_sync_id = 0;
			String watch_id = null;
			if (recordInfo != null && syncSwitch.isChecked()) {
				watch_id = recordInfo.getKey();
				watch_last_sync_id = recordInfo.getBabyId();
			}

			// The list is read again, so index i - 1 only matches a row if the list still has the
			// order used when the rows were built.
			List<MediaItem> sceneList = WuliApplication.getInstance().getCurrentUser()
					.getBabies();
			String label_name = "";
			// the first child of the container is not a label row
			for (int i = 1; i < labelContainer.getChildCount(); i++) {
				View labelItemView = labelContainer.getChildAt(i);
				Switch labelSwitch = (Switch) labelItemView
						.findViewById(R.id.label_switch);
				if (labelSwitch.isChecked()) {
					MediaItem tInfo = sceneList.get(i - 1);
					// Checked labels are joined by baby id, for example times 12 and 34 give
					// "12,34"; with none checked the string stays empty.
					label_name += tInfo.getBabyId() + ",";
				}
			}

			if (label_name.length() > 0) {
				// Drops the trailing comma left by the loop.
				label_name = label_name.substring(0, label_name.length() - 1);
			}

			// The photo id is null when no record was passed.
			new PhotoUploadTask(this, record != null ? record.getPhotoId() : null,
					descriptionInput.getText().toString(), label, label_name,
					watch_id, watch_last_sync_id, photoPath, this).execute();
			break;
		}
		}
	}

}
