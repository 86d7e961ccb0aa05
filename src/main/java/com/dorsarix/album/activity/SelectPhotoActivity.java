/*
 * Shows the photos of one Spot, passed in the intent, in a grid whose columns are a third of the
 * screen width, with a tip giving the photo's position. Registration with AreaBatchDispatcher
 * starts in onCreate and is removed in both finish and onDestroy. While registered, an added item
 * with the same key replaces the shown spot and its photos, and the grid refreshes or the screen
 * closes when no photos are left. The user comes from the extras when present, else from the
 * application's current user.
 */
package com.dorsarix.album.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.dorsarix.album.R;
import com.dorsarix.album.WuliApplication;
import com.dorsarix.album.image.ImageLoader;
import com.dorsarix.album.image.ImageUtil;
import com.dorsarix.album.listener.AreaBatchDispatcher;
import com.dorsarix.album.listener.AreaBatchListener;
import com.dorsarix.album.model.Album;
import com.dorsarix.album.model.Photo;
import com.dorsarix.album.model.Spot;

import java.util.List;

/**
 * Grid screen for the photos of one area item; it listens to AreaBatchDispatcher while open so the
 * grid follows changes to that item.
 */
public class SelectPhotoActivity extends WuliActivity implements View.OnClickListener, AreaBatchListener {
	public static final String USER_KEY = "user";
	public static final String CUR_AREAITEM_KEY = "cur_areaitem";
	public static final String CUR_INDEX_KEY = "cur_index";
	List photos;
	protected Spot spot;
	private GridView gridView;
	private boolean flag;
	Album user;

	private SelectPhotoAdapter adapter;

	// 1 for a photo with a remote url, 2 otherwise
	int getPhotoType(Photo photo) {
		return (TextUtils.isEmpty(photo.getImageKey())) ? 2 : 1;
	}

	private int getOrientationOf(String path) {
		return ImageUtil.readOrientation(path.startsWith("http://") ? ImageLoader.getInstance().getImageCache().getFilePath(path) : path);
	}

	@Override
	public void finish() {
		super.finish();
		// Removing here as well as in onDestroy stops updates as soon as the screen starts
		// closing, not only when it is destroyed.
		AreaBatchDispatcher.getInstance().removeListener(this);
		overridePendingTransition(R.anim.no_anim, R.anim.bottom_out);
	}

	@Override
	protected void onDestroy() {
		AreaBatchDispatcher.getInstance().removeListener(this);
		super.onDestroy();
	}

	@Override
	public void onAreaItemsAdded(List locals) {
	}

	@Override
	public void onAreaItemsRemoved(List locals) {
	}

	@Override
	public void onAreaItemAdded(Spot item) {
		// Only updates for the shown spot's key apply, and the incoming object replaces the held
		// one, so later reads see its photo list.
		if (item.getKey().equals(this.spot.getKey())) {
			this.spot = item;
			this.photos = this.spot.getPhotos();
			// A spot emptied of photos closes the screen instead of showing an empty grid.
			if (this.photos.size() == 0) {
				finish();
			} else {
				this.adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onAreaRemoved(Photo photo) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.select_photo_layout);
		AreaBatchDispatcher.getInstance().addListener(this);

		Bundle extras = getIntent().getExtras();
		if (extras.containsKey(CUR_AREAITEM_KEY)) {
			this.spot = (Spot) extras.getSerializable(CUR_AREAITEM_KEY);
			this.photos = this.spot.getPhotos();
			int index = extras.getInt(CUR_INDEX_KEY);
			TextView tip = (TextView) findViewById(R.id.selectPhotoTipView);
			// The index is zero-based, so it is shown plus one; the photo count is also shown plus
			// one as the total.
			tip.setText("第" + (index + 1) + "张/总" + (this.spot.getPhotoCount() + 1) + "张");
		}
		if (extras.containsKey(USER_KEY)) {
			this.user = (Album) extras.getSerializable(USER_KEY);
		} else {
			this.user = WuliApplication.getInstance().getCurrentUser();
		}

		gridView = (GridView) findViewById(R.id.gridview);

		DisplayMetrics dm = getResources().getDisplayMetrics();
		// Three columns across the screen, for example 1080 px wide gives 360 px columns.
		gridView.setColumnWidth(dm.widthPixels / 3);

		// The adapter flag is true when the spot is either ready to upload or already published.
		adapter = new SelectPhotoAdapter(this, (this.spot.getReadyToUpload() || this.spot.getPublished()));

		gridView.setAdapter(adapter);
		
		findViewById(R.id.btnBack).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Both backView and btnBack close the screen, but only btnBack gets this listener here.
		switch (v.getId()) {
		case R.id.backView:
			finish();
			break;
		case R.id.btnBack:
            this.finish();
            break;
		}

	}

}
