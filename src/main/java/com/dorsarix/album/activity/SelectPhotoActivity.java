package com.dorsarix.album.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.dorsarix.album.R;
import com.dorsarix.album.WuliApplication;
import com.dorsarix.album.event.AreaItemListener;
import com.dorsarix.album.event.AreaItemNotifier;
import com.dorsarix.album.image.ImageCacheManager;
import com.dorsarix.album.image.ImageUtils;
import com.dorsarix.album.model.AreaItem;
import com.dorsarix.album.model.Photo;
import com.dorsarix.album.model.User;

import java.util.List;

/**
 * Grid screen for the photos of one area item; it listens to AreaItemNotifier while open so the
 * grid follows changes to that item.
 */
public class SelectPhotoActivity extends WuliActivity implements View.OnClickListener, AreaItemListener {
	public static final String USER_KEY = "user";
	public static final String CUR_AREAITEM_KEY = "cur_areaitem";
	public static final String CUR_INDEX_KEY = "cur_index";
	List photos;
	protected AreaItem spot;
	private GridView gridView;
	private boolean flag;
	User user;

	private PhotoGridAdapter adapter;

	// 1 for a photo with a remote url, 2 otherwise
	private int getPhotoType(Photo photo) {
		return (TextUtils.isEmpty(photo.getUrl())) ? 2 : 1;
	}

	private int getOrientationOf(String path) {
		return ImageUtils.readOrientation(path.startsWith("http://") ? ImageCacheManager.getInstance().getDiskCache().getFilePath(path) : path);
	}

	@Override
	public void finish() {
		super.finish();
		// Unregistering here pairs with the addListener call in onCreate, so the notifier stops
		// calling back into a finished activity.
		AreaItemNotifier.getInstance().removeListener(this);
		overridePendingTransition(2130968583, 2130968577);
	}

	@Override
	public void onItemsAdded(List locals) {
	}

	@Override
	public void onItemsRemoved(List locals) {
	}

	@Override
	public void onItemChanged(AreaItem item) {
		// Only changes to the item being shown matter; the photo list is replaced by the new
		// item's images.
		if (item.getId().equals(this.spot.getId())) {
			this.spot = item;
			this.photos = this.spot.getImages();
			// An item with no images left has nothing to show, so the screen closes instead of
			// showing an empty grid.
			if (this.photos.size() == 0) {
				finish();
			} else {
				this.adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onPhotoChanged(Photo photo) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(2130903235);
		AreaItemNotifier.getInstance().addListener(this);

		Bundle extras = getIntent().getExtras();
		// Without this extra spot stays null, and the adapter setup below dereferences it.
		if (extras.containsKey(CUR_AREAITEM_KEY)) {
			this.spot = (AreaItem) extras.getSerializable(CUR_AREAITEM_KEY);
			this.photos = this.spot.getImages();
			int index = extras.getInt(CUR_INDEX_KEY);
			TextView tip = (TextView) findViewById(R.id.selectPhotoTipView);
			// The index is zero-based, so it is shown plus one; getLastIndex is also shown plus
			// one as the total.
			tip.setText("第" + (index + 1) + "张/总" + (this.spot.getLastIndex() + 1) + "张");
		}
		if (extras.containsKey(USER_KEY)) {
			this.user = (User) extras.getSerializable(USER_KEY);
		} else {
			this.user = WuliApplication.getInstance().getCurrentUser();
		}

		gridView = (GridView) findViewById(R.id.gridview);

		DisplayMetrics dm = getResources().getDisplayMetrics();
		// Three columns across the full screen width.
		gridView.setColumnWidth(dm.widthPixels / 3);

		// The flag passed to the adapter is true when the item is locked or already published.
		adapter = new PhotoGridAdapter(this, (this.spot.isLocked() || this.spot.isPublished()));

		gridView.setAdapter(adapter);
		
		findViewById(R.id.btnBack).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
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
