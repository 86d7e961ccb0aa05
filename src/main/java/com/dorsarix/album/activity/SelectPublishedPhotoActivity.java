/*
 * Lists photos in one of two modes chosen by the TYPE_KEY extra. In published mode the photos of
 * the selected media item are queried from AreaItemStore, sorted with dateComparator, grouped by
 * day into rows of up to four, and shown through PhotoGroupAdapter. Tapping the title slides down
 * a paged panel of the user's media items, and picking another item reloads the groups. In local
 * mode LoadLocalPhotosTask is started, and refreshList sorts photoEntries newest first and builds
 * header and photo rows for PublishedPhotoAdapter. A RESULT_OK for request code 100 is passed back
 * and closes the screen.
 */
package com.dorsarix.album.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorsarix.album.R;
import com.dorsarix.album.WuliApplication;
import com.dorsarix.album.adapter.PageAdapter;
import com.dorsarix.album.adapter.PhotoGroup;
import com.dorsarix.album.adapter.PhotoGroupAdapter;
import com.dorsarix.album.cache.AreaItemStore;
import com.dorsarix.album.image.ImageParams;
import com.dorsarix.album.image.ShapeCache;
import com.dorsarix.album.model.Album;
import com.dorsarix.album.model.MediaItem;
import com.dorsarix.album.model.Photo;
import com.dorsarix.album.model.Spot;
import com.dorsarix.album.widget.AsyncImageView;
import com.dorsarix.album.widget.WuliListView;
import com.dorsarix.album.widget.WuliScrollLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class SelectPublishedPhotoActivity extends WuliActivity implements View.OnClickListener {
	public static final String TYPE_KEY = "type";
	public static final int TYPE_PUBLISHED = 0;
	public static final int TYPE_LOCAL = 1;
	private TextView titleView;
	private ImageView arrowView;
	private int type;
	private RotateAnimation arrowOpenAnimation;
	private RotateAnimation arrowCloseAnimation;
	private WuliListView listView;
	View maskView;
	private BaseAdapter adapter;
	private List mediaItems;
	private MediaItem currentItem;
	/**
	 * Shared by every instance through formatDate; the pattern gives minute precision.
	 */
	protected static SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	/**
	 * Matched against the incoming code in onActivityResult.
	 */
	public final int requestCode = 100;
	/**
	 * PhotoHolder entries for local mode; refreshList sorts them in place before building rows.
	 */
	ArrayList photoEntries = new ArrayList();
	Comparator dateComparator = new PhotoDateComparator(this);
	View.OnClickListener cropClickListener = new CropClickListener(this);

	private View.OnClickListener itemClickListener = new ItemClickListener3(this);

	public static String formatDate(String time) {
		// The string must hold epoch milliseconds, e.g. "0" formats as the epoch in the device
		// time zone; anything non-numeric throws NumberFormatException.
		final long ts = Long.parseLong(time);
		Date date = new Date(ts);
		return DATE_FORMAT.format(date);
	}

	private void initArrowAnimations() {
		// Both rotations pivot on the arrow's centre; fillAfter keeps the arrow at 180 degrees
		// after opening and back at 0 after closing.
		arrowOpenAnimation = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		arrowCloseAnimation = new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		arrowOpenAnimation.setFillAfter(true);
		arrowCloseAnimation.setFillAfter(true);
		arrowOpenAnimation.setDuration(300);
		arrowCloseAnimation.setDuration(300);
	}

	private void loadGroups(long areaId) {
		// Rows are matched by baby_id against the given id.
		List list = AreaItemStore.getAreaItemStore().queryItems("baby_id=?", new String[] { String.valueOf(areaId) });
		List groups = new ArrayList();

		// With no items the adapter's groups are cleared and nothing is sorted or built.
		if (list == null || list.size() == 0) {
			((PhotoGroupAdapter) adapter).clearGroups();
			return;
		}

		Collections.sort(list, dateComparator);

		// The first group is created before the loop and bound to the first item's day, so that
		// item never opens a second group.
		final Spot firstItem = (Spot) list.get(0);
		String currentDate = firstItem.getDayId();
		PhotoGroup group = new PhotoGroup();
		group.setShowDate(true);
		groups.add(group);

		for (Iterator ite = list.iterator(); ite.hasNext();) {
			Spot item = (Spot) ite.next();
			// A new dated group starts whenever the day id changes; consecutive items of the same
			// day share groups.
			if (!item.getDayId().equals(currentDate)) {
				currentDate = item.getDayId();
				group = new PhotoGroup();
				group.setShowDate(true);
				groups.add(group);
			}

			List photos = item.getPhotos();
			for (Iterator it = photos.iterator(); it.hasNext();) {
				Photo photo = (Photo) it.next();
				// Checked before adding, so a group never exceeds four photos; overflow groups
				// hide the date. Example: day A with 6 photos then day B with 2 gives [A:4, date],
				// [A:2, no date], [B:2, date].
				if (group.getPhotos().size() == 4) {
					group = new PhotoGroup();
					group.setShowDate(false);
					groups.add(group);
				}
				group.addPhoto(photo);
			}
		}

		((PhotoGroupAdapter) adapter).setGroups(groups);
	}

	/**
	 * Sizes the avatar to a sixth of the screen width and shapes it with a corner radius of half
	 * that width, which gives a circle. For example 1080 px gives a 180 px square with radius 90.
	 * Only the item matching currentItem's baby id shows the flag and the title colour.
	 */
	private void bindItemView(final View itemView, MediaItem item) {
		TextView nameView = (TextView) itemView.findViewById(R.id.nameView);
		View flagView = itemView.findViewById(R.id.flagView);
		AsyncImageView imageView = (AsyncImageView) itemView.findViewById(R.id.imageView);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		ViewGroup.LayoutParams lp = imageView.getLayoutParams();
		lp.width = dm.widthPixels / 6;
		lp.height = lp.width;
		imageView.setLayoutParams(lp);
		imageView.setBitmapProcessor(ShapeCache.getShape(lp.width, lp.height, lp.width / 2));
		imageView.setOrientationListener(ImageParams.createPreset("circle", 2));

		nameView.setText(item.getName());
		if (item.getBabyId() == currentItem.getBabyId()) {
			flagView.setVisibility(View.VISIBLE);
			ViewGroup.LayoutParams flagParams = flagView.getLayoutParams();
			flagParams.width = dm.widthPixels / 6;
			flagView.setLayoutParams(flagParams);
			nameView.setTextColor(getResources().getColor(R.color.title_bg_color));
		} else {
			flagView.setVisibility(View.INVISIBLE);
			nameView.setTextColor(getResources().getColor(R.color.auxiliaryContent));
		}

		String iconPath = item.getProfileImg();
		// With an empty profile path no URL is set before loading.
		if (!TextUtils.isEmpty(iconPath)) {
			imageView.setImageUrl("http://images.example" + iconPath);
		}
		imageView.setCacheGroup(tag);
		imageView.loadImage(true);
		// The item is stored as the view's tag before the shared click listener is attached, so
		// the same listener serves every slot.
		itemView.setTag(item);
		itemView.setOnClickListener(itemClickListener);

	}

	/**
	 * Bubble sort, ascending, stopping after the first pass that makes no swap. Example [3,1,2]:
	 * pass one gives [1,2,3] with swaps, pass two makes none and ends. Empty and single-element
	 * arrays are left as they are.
	 */
	static void sortTimestamps(long[] timestamps) {
		int nItems = timestamps.length;
		boolean swap = true;
		for (int i = 1; (i < nItems) && swap; i++) {
			swap = false;
			for (int j = 0; j < nItems - i; j++) {
				if (timestamps[j] > timestamps[j + 1]) {
					long temp = timestamps[j];
					timestamps[j] = timestamps[j + 1];
					timestamps[j + 1] = temp;
					swap = true;
				}
			}
		}
	}

	void selectItem(MediaItem item) {
		// A reference comparison, so picking the already-selected object does nothing; anything
		// else updates the title and rebuilds the groups.
		if (item != currentItem) {
			currentItem = item;
			final TextView titleView = (TextView) findViewById(R.id.titleView);
			titleView.setText(item.getName());
			loadGroups(item.getBabyId());
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		boolean flag = true;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Only ACTION_DOWN while the panel is shown is examined; every other event goes
			// straight to the normal dispatch.
			if (maskView.isShown()) {
				int x = (int) event.getX();
				int y = (int) event.getY();
				int[] location = new int[2];
				Rect rect = new Rect();
				View layout = findViewById(R.id.scrollLayout);
				layout.getLocalVisibleRect(rect);
				layout.getLocationOnScreen(location);
				// The touch point is shifted by the layout's screen position so it can be tested
				// against the layout's local visible rectangle.
				x -= location[0];
				y -= location[1];
				if (rect.contains(x, y)) {
					flag = false;
				} else {
					// A down outside the panel hides it and is consumed, so the views underneath
					// never receive it.
					hidePanel();
					flag = true;
				}
			} else {
				flag = false;
			}
			break;
		default:
			flag = false;
		}
		return !flag ? super.dispatchTouchEvent(event) : flag;
	}

	private void showAlbumPanel() {
		maskView.clearAnimation();
		maskView.setVisibility(View.VISIBLE);

		WuliScrollLayout scrollLayout = (WuliScrollLayout) findViewById(R.id.scrollLayout);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		ViewGroup.LayoutParams lp = scrollLayout.getLayoutParams();
		lp.width = dm.widthPixels;
		lp.height = dm.widthPixels / 6;
		// Panel height is a sixth of the width plus two thirds and a twentieth of that, with
		// integer division. For example 1080 px gives 180 + 120 + 9 = 309.
		lp.height += lp.height * 2 / 3 + lp.height / 20;
		scrollLayout.setLayoutParams(lp);
		scrollLayout.removeAllViews();

		List items = new ArrayList();
		Album user = WuliApplication.getInstance().getCurrentUser();
		int activeIdx = 0;
		int index = 0;
		for (Iterator it = mediaItems.iterator(); it.hasNext(); index++) {
			MediaItem item = (MediaItem) it.next();
			items.add(item);
			long itemId = user.getCurrentBabyId();

			// activeIdx is the index of the item matching the user's current baby id; a value of 0
			// covers both a match at index 0 and no match, and both open page 0.
			if (activeIdx == 0 && item.getBabyId() == itemId) {
				activeIdx = index;
			}
		}

		int count = items.size();
		// Rows are count / 4 rounded up, e.g. 9 items give 3 rows, the last holding one item.
		int rows = count / 4;
		if (count % 4 != 0) {
			rows += 1;
		}
		int idx = 0;
		// Each inflated row has four child slots filled in order; unused slots are made INVISIBLE
		// rather than GONE, so the filled ones keep their positions.
		for (int i = 0; i < rows; i++) {
			ViewGroup gridView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.babiesitem1, null);
			if (idx < count) {
				final MediaItem item1 = (MediaItem) items.get(idx++);
				View itemView1 = gridView.getChildAt(0);
				bindItemView((ViewGroup) itemView1, item1);
				if (idx < count) {
					final MediaItem item2 = (MediaItem) items.get(idx++);
					View itemView2 = gridView.getChildAt(1);
					bindItemView((ViewGroup) itemView2, item2);
					if (idx < count) {
						final MediaItem item3 = (MediaItem) items.get(idx++);
						View itemView3 = gridView.getChildAt(2);
						bindItemView((ViewGroup) itemView3, item3);
						if (idx < count) {
							final MediaItem item4 = (MediaItem) items.get(idx++);
							View itemView4 = gridView.getChildAt(3);
							bindItemView((ViewGroup) itemView4, item4);
						} else {
							gridView.getChildAt(3).setVisibility(View.INVISIBLE);
						}
					} else {
						gridView.getChildAt(2).setVisibility(View.INVISIBLE);
						gridView.getChildAt(3).setVisibility(View.INVISIBLE);
					}
				} else {
					gridView.getChildAt(1).setVisibility(View.INVISIBLE);
					gridView.getChildAt(2).setVisibility(View.INVISIBLE);
					gridView.getChildAt(3).setVisibility(View.INVISIBLE);
				}
			} else {
				gridView.getChildAt(0).setVisibility(View.INVISIBLE);
				gridView.getChildAt(1).setVisibility(View.INVISIBLE);
				gridView.getChildAt(2).setVisibility(View.INVISIBLE);
				gridView.getChildAt(3).setVisibility(View.INVISIBLE);
			}
			scrollLayout.addView(gridView);
		}

		GridView pIndicator = (GridView) findViewById(R.id.indicator);
		// One indicator cell per page, built from the two state drawables.
		final PageAdapter adapter = new PageAdapter(this, rows, new int[] {R.drawable.state_icon_selected,
				R.drawable.state_icon });
		pIndicator.setNumColumns(rows);
		lp = pIndicator.getLayoutParams();
		// Each dot is 20 px, and NO_STRETCH keeps the grid from widening them.
		lp.width = rows * 20;
		pIndicator.setLayoutParams(lp);
		pIndicator.setColumnWidth(20);
		pIndicator.setStretchMode(GridView.NO_STRETCH);
		pIndicator.setNumColumns(rows);
		pIndicator.setAdapter(adapter);

		scrollLayout.setScreenListener(new ScrollPageListener3(this, adapter));
		// The indicator is shown only when there is more than one page.
		if (rows > 1) {
			pIndicator.setVisibility(View.VISIBLE);
		} else {
			pIndicator.setVisibility(View.GONE);
		}
		// Four items per page, so e.g. activeIdx 5 opens page 1.
		int currentPage = activeIdx / 4;
		if (currentPage > 0) {
			scrollLayout.setToScreen(currentPage);
		}

		// Slides the mask down from one of its own heights above its place over 150 ms while the
		// arrow rotates open.
		TranslateAnimation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF, 0);
		anim.setDuration(150);
		maskView.startAnimation(anim);
		arrowView.startAnimation(arrowOpenAnimation);
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.left_in, R.anim.right_out);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backView:
			finish();
			break;

		// The title listener is set only in published mode, so the panel cannot open in local
		// mode.
		case R.id.titleLayout:
			showAlbumPanel();
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_published_photo_layout);
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// When the extra is absent, and also when there are no extras at all, type stays
			// TYPE_PUBLISHED.
			type = extras.getInt(TYPE_KEY, TYPE_PUBLISHED);
		}
		Album user = WuliApplication.getInstance().getCurrentUser();
		findViewById(R.id.backView).setOnClickListener(this);
		listView = (WuliListView) findViewById(R.id.listView);
		titleView = (TextView) findViewById(R.id.titleView);
		arrowView = (ImageView) findViewById(R.id.arrowView);
		maskView = findViewById(R.id.maskView);
		if (WuliApplication.getInstance().isFlyme()) {
			findViewById(R.id.backView).setVisibility(View.INVISIBLE);
		}

		initArrowAnimations();

		if (type == TYPE_PUBLISHED) {
			MediaItem baby = user.getCurrentBaby();
			titleView.setText(baby.getName());
			mediaItems = user.getBabies();
			findViewById(R.id.titleLayout).setOnClickListener(this);
			adapter = new PhotoGroupAdapter(this, tag, cropClickListener);

			long areaId = user.getCurrentBabyId();

			currentItem = user.getCurrentBaby();
			// When the current baby is not owned, the first media item is used instead, both as
			// the highlighted item and as the query id.
			if (!currentItem.isOwner()) {
				currentItem = (MediaItem) mediaItems.get(0);
				areaId = currentItem.getBabyId();
			}
			loadGroups(areaId);
			listView.setAdapter(adapter);
		} else {
			titleView.setText("选择照片");
			arrowView.setVisibility(View.GONE);
			// Local mode has no item panel, so the arrow is hidden.
			new LoadLocalPhotosTask(this).execute(new Void[0]);
		}

	}

	/**
	 * Bubble sort, descending by date millis, so the newest photo comes first; every pass runs,
	 * with no early exit.
	 */
	private void sortPhotoHolders(ArrayList photoEntries) {
		int n = photoEntries.size();
		for (int i = 1; i < n; i++) {
			for (int j = 0; j < n - i; j++) {
				PhotoHolder role1 = (PhotoHolder) photoEntries.get(j);
				PhotoHolder role2 = (PhotoHolder) photoEntries.get(j + 1);
				if (role1.photo.getDateMillis() < role2.photo.getDateMillis()) {
					photoEntries.set(j, role2);
					photoEntries.set(j + 1, role1);
				}
			}
		}
	}

	// One header row per date, followed by rows of up to four photos of that date
	private void buildRows(ArrayList photoRows) {
		PhotoHolder role1;
		long date = 0;
		int groupCount = photoEntries.size();
		// The inner do-while also advances i, so each outer pass consumes every entry with the
		// same date.
		for (int i = 0; i < groupCount; i++) {
			PhotoGroupHolder group = new PhotoGroupHolder(this);
			role1 = (PhotoHolder) photoEntries.get(i);
			group.expanded = true;
			// Entries group only when their getDateMillis values are exactly equal.
			date = role1.photo.getDateMillis();
			TimestampHolder timeStamp = new TimestampHolder(this, date);
			group.header = timeStamp;
			photoRows.add(group);
			int idx = 0;
			ArrayList grid = new ArrayList();
			do {
				// Once four photos are held, a copy becomes a row before the list is cleared, so
				// clearing cannot change the stored row.
				if (idx > 3) {
					PhotoGroupHolder group3 = new PhotoGroupHolder(this);
					group3.expanded = false;
					group3.items = (ArrayList) grid.clone();
					photoRows.add(group3);
					idx = 0;
					grid.clear();
				}
				PhotoEntry photoEntry;
				photoEntry = new PhotoEntry(this);
				photoEntry.photo = role1.photo;
				grid.add(photoEntry);
				idx++;

				// Stops at the last entry so the next read never goes past the end.
				if (i == groupCount - 1) {
					break;
				}
				role1 = (PhotoHolder) photoEntries.get(++i);

			} while (date == role1.photo.getDateMillis());

			// the photo of the next date starts the following group
			if (date != role1.photo.getDateMillis()) {
				// Steps back so the outer loop's increment lands on the first entry of the next
				// date. Example [A,A,A,A,A,B]: header A, row of four A, row of one A, header B,
				// row of B.
				i--;
			}
			// The remaining one to four photos of the date always form a final row.
			PhotoGroupHolder group4 = new PhotoGroupHolder(this);
			group4.expanded = false;
			group4.items = grid;
			photoRows.add(group4);
		}
	}

	/**
	 * Slides the mask up by its own height over 150 ms, with HideAnimationListener3 attached to
	 * the animation, and turns the arrow back to 0 degrees.
	 */
	final void hidePanel() {
		TranslateAnimation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1f);
		anim.setDuration(150);
		anim.setAnimationListener(new HideAnimationListener3(this));
		maskView.startAnimation(anim);
		arrowView.startAnimation(arrowCloseAnimation);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK result for this screen's own request code is passed back and closes the
		// screen.
		if (resultCode == RESULT_OK && requestCode == this.requestCode) {
			setResult(RESULT_OK);
			finish();
		}
	}

	final void refreshList() {
		int count = photoEntries.size();
		// With entries, a new PublishedPhotoAdapter replaces the list adapter; with none, only the
		// tip view is shown.
		if (count > 0) {
			ArrayList photoRows = new ArrayList();
			sortPhotoHolders(photoEntries);
			buildRows(photoRows);
			adapter = new PublishedPhotoAdapter(this, this, photoRows);
			listView.setAdapter(adapter);
		} else {
			findViewById(R.id.tipView).setVisibility(View.VISIBLE);
		}
	}
}
