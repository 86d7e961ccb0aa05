/*
 * Turns a day-grouped timeline of photo stories into rows of a scrolling list. sections holds
 * Cluster days in descending day-time order, and refreshItems flattens the current baby's showable
 * spots into flatItems, which getCount, getItem and getView read. getItemViewType picks one of
 * seven row layouts from a spot's image count or its cover, createRowView inflates and sizes that
 * layout once per recycled row, and the bind methods fill each cell with a remote or local image
 * or with memo text. Cover stories go through a flip controller whose cover views come from a
 * pool, keyed by cover id, that the constructor fills in advance. Mutators such as loadItems,
 * syncSections and removeItem edit sections and the item store, and the list shows those edits
 * once refreshItems(true) rebuilds flatItems.
 */
package com.dorsarix.album.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorsarix.album.R;
import com.dorsarix.album.WuliApplication;
import com.dorsarix.album.model.Album;
import com.dorsarix.album.model.Cluster;
import com.dorsarix.album.model.MediaItem;
import com.dorsarix.album.model.Photo;
import com.dorsarix.album.model.Spot;
import com.dorsarix.album.model.element.ElementMap;
import com.dorsarix.album.adapter.calendar.CalendarDay;
import com.dorsarix.album.cache.AreaItemStore;
import com.dorsarix.album.image.ImageParams;
import com.dorsarix.album.image.ImageUtil;
import com.dorsarix.album.image.ImageLoader;
import com.dorsarix.album.image.ShapeCache;
import com.dorsarix.album.task.GeocodeCallback;
import com.dorsarix.album.task.PublishQueue;
import com.dorsarix.album.util.CoverViewBuilder;
import com.dorsarix.album.util.MixedKeyList;
import com.dorsarix.album.widget.AgeDateView;
import com.dorsarix.album.widget.AsyncImageView;
import com.dorsarix.album.widget.PortraitAsyncImageView;
import com.dorsarix.album.widget.flip.FlipCallback;
import com.dorsarix.album.widget.homeflip.FlipListener;
import com.dorsarix.album.widget.homeflip.FlipViewController;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

/**
 * Acts as the list adapter and as a geocode callback; onComplete only asks the list to redraw, and
 * flatItems is not rebuilt there.
 */
public class HomeStoryAdapter extends BaseAdapter implements GeocodeCallback {
	public final static int TYPE_HEADER = 0;
	public final static int TYPE_ITEM = 1;
	public final static int TYPE_FOOTER = 2;

	/**
	 * Used as the cache group of every image view and passed to each StoryRowAdapter created for a
	 * cover story.
	 */
	String ownerId;
	StoryActionListener photoSource;
	private FlipViewController activeFlipView;
	/**
	 * Snapshot of flatItems.size() taken by refreshItems(true). getCount returns this value, so it
	 * can differ from flatItems between a removal and the next rebuild.
	 */
	int itemCount;
	/**
	 * Only read back by isFlipping.
	 */
	boolean collapsed;
	boolean editing;
	/**
	 * Day clusters ordered by descending day time. Spots are added to and removed from these
	 * clusters, and a cluster is dropped from here once it has no spots left.
	 */
	MixedKeyList sections;
	/**
	 * Flat row list built by refreshItems. Index i is list position i and holds only spots of the
	 * current baby that have a cover or at least one image photo.
	 */
	List flatItems;
	Context context;
	/**
	 * Maps a cover id, as a decimal string, to a list of cover views not currently attached to any
	 * row. bindFlipItem takes views from here and returns the ones it detaches.
	 */
	private Hashtable viewPool;
	private FlipCallback flipCallback;
	private int screenWidth;
	private int visibleHeight;
	private int topBarHeight;
	private List tempList;
	private List extraList;
	private int margin;
	private int smallGap;
	private int cellSize;
	/**
	 * 0 selects the animated flip card in bindFlipItem and getView; any other value shows a static
	 * page instead. It is also pushed into every AsyncImageView through setDisplayMode.
	 */
	private int displayMode;
	/**
	 * titleView and editView form a pair that is used together: hideEditor acts only when both are
	 * set and then clears both.
	 */
	private TextView titleView;
	private EditText editView;
	private InputMethodManager inputMethodManager;
	private int currentPosition;
	private int scrollY;
	private int progress;
	/**
	 * Last album found by resolveRecord. It is reused while the requested id matches, and
	 * refreshCurrent reloads it.
	 */
	private Album cachedRecord;
	/**
	 * Row view type ids 0 to 6. getViewTypeCount returns layoutEight, which is 7, so the list
	 * keeps one recycle pool for each of these seven types.
	 */
	private final int layoutOne = 0;
	private final int layoutTwo = 1;
	private final int layoutThree = 2;
	private final int layoutFour = 3;
	private final int layoutFive = 4;
	private final int layoutSix = 5;
	private final int layoutSeven = 6;
	private final int layoutEight = 7;
	/**
	 * Lets the very first flip row bound be treated as active even before its on-screen position
	 * can be measured; bindFlipItem clears it after that first activation.
	 */
	private boolean firstBind = true;

	public HomeStoryAdapter(Context context, String activeId, StoryActionListener photoAction, FlipCallback flipCallback) {
		this.context = context;
		this.ownerId = activeId;
		inputMethodManager = (InputMethodManager) this.context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		this.flipCallback = flipCallback;
		tempList = new ArrayList();
		flatItems = new ArrayList();
		sections = new MixedKeyList();
		extraList = new ArrayList();
		DisplayMetrics displayMetrics = context.getResources()
				.getDisplayMetrics();
		margin = (int) context.getResources().getDimension(
				R.dimen.home_collage_padding);
		smallGap = (int) context.getResources().getDimension(
				R.dimen.home_collage_margin);
		// Width left for a collage after the outer margins. For example, with a width of 1080 and
		// a margin of 20 this is 1080 - 40 - 10 = 1030, and every cell and row size below is a
		// fraction of it.
		cellSize = displayMetrics.widthPixels - 2 * margin
				- margin / 2;
		photoSource = photoAction;
		displayMode = 0;
		int actionBarHeight = (int) context.getResources().getDimension(
				R.dimen.actionBarSize);
		int navigationBarHeight = (int) context.getResources().getDimension(
				R.dimen.navigationBarHeight);
		topBarHeight = (int) context.getResources().getDimension(
				R.dimen.top_bar_height);
		screenWidth = displayMetrics.widthPixels;
		// Height left for rows below the bars. A flip card counts as fully visible only if its
		// bottom edge is above this value.
		visibleHeight = displayMetrics.heightPixels - topBarHeight
				- actionBarHeight;
		boolean hasSoftKeys = false;
		// When the application's device check returns true, the navigation bar height is also
		// taken off, which shrinks the area in which flip cards are treated as visible.
		if (WuliApplication.getInstance().isFlyme()) {
			hasSoftKeys = true;
		}
		if (hasSoftKeys) {
			visibleHeight -= navigationBarHeight;
		}
		// Builds three ready-made views for each known cover layout, so that the first binds can
		// take views from the pool instead of inflating them.
		viewPool = new Hashtable();
		List coverList = CoverViewBuilder.getCoverMaps();
		for (Iterator itr = coverList.iterator(); itr.hasNext();) {
			ElementMap mapItem = (ElementMap) itr.next();
			try {
				List views = new ArrayList();
				for (int i = 0; i < 3; i++) {
					// A cover whose build throws IOException gets no pool entry; bindFlipItem then
					// builds views for it on demand.
					View v = CoverViewBuilder.buildCover(context, mapItem, 2, null, null);
					views.add(v);
				}
				// The key is the cover id as a string, which is the same form bindFlipItem uses
				// for lookups and returns.
				viewPool.put(String.valueOf(mapItem.getCoverId()), views);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns 1 when the photo has an image key, which the bind code turns into a remote URL.
	 * Returns 2 for a local image path.
	 */
	private int getPhotoType(Photo photoItem) {
		int photoItem1 = 2;
		if (TextUtils.isEmpty(photoItem.getImageKey())) {
			photoItem1 = 2;
		} else {
			photoItem1 = 1;
		}
		return photoItem1;
	}

	/**
	 * Inflates the cover-story row and sizes the flip controller and the three static views
	 * (front, back and middle) that replace it when displayMode is not 0. It stores them in the
	 * holder so that binding never has to look them up again.
	 */
	private View createFlipCard(ViewHolder3 holder) {
		View rowView = LayoutInflater.from(context).inflate(
				R.layout.collage_row_seven, null);
		DisplayMetrics displayMetrics = context.getResources()
				.getDisplayMetrics();
		// Row width leaves 1.5 margins, for example 1080 - 30 = 1050; the height is two thirds of
		// a cell plus eight margins, for example 686 + 160 = 846.
		int width = displayMetrics.widthPixels - 3 * margin / 2;
		int vtheight = (cellSize * 2 / 3 + 8 * margin);
		rowView.setLayoutParams(new LayoutParams(width, vtheight));
		holder.flipView = (FlipViewController) rowView.findViewById(R.id.card);
		LayoutParams lp = holder.flipView.getLayoutParams();
		// The flip width is (cellSize / 3 + 8 * margin) doubled, for example (343 + 160) * 2 =
		// 1006, while its height equals the row height.
		lp.width = (cellSize / 3 + 8 * margin);
		lp.height = vtheight;
		lp.width *= 2;
		holder.flipView.setLayoutParams(lp);
		holder.flipView.a(flipListener);
		holder.portraitView = rowView.findViewById(R.id.front);
		lp = holder.portraitView.getLayoutParams();
		// Each static view gets a 3:4 height computed from the single width before that width is
		// doubled. For example, a width of 463 gives a height of 617 and then a width of 926.
		lp.width = (cellSize / 3 + 6 * margin);
		lp.height = lp.width * 4 / 3;
		lp.width *= 2;
		holder.portraitView.setLayoutParams(lp);
		holder.playerView = rowView.findViewById(R.id.back);
		lp = holder.playerView.getLayoutParams();
		lp.width = (cellSize / 3 + 6 * margin);
		lp.height = lp.width * 4 / 3;
		lp.width *= 2;
		holder.playerView.setLayoutParams(lp);
		holder.titleView = rowView.findViewById(R.id.middle);
		lp = holder.titleView.getLayoutParams();
		lp.width = (cellSize / 3 + 6 * margin);
		lp.height = lp.width * 4 / 3;
		lp.width *= 2;
		holder.titleView.setLayoutParams(lp);
		ViewGroup group = (ViewGroup) holder.titleView;
		// Every page inside the middle view gets a single-width cover image with the rect preset
		// and the owner's cache group; bindPage fills these covers later.
		for (int i = 0; i < group.getChildCount(); i++) {
			View page = group.getChildAt(i);
			AsyncImageView tmpView = (AsyncImageView) page
					.findViewById(R.id.cover);
			LayoutParams pageLp = tmpView.getLayoutParams();
			pageLp.width = (cellSize / 3 + 6 * margin);
			// height follows the doubled width of the middle page
			pageLp.height = lp.width * 4 / 3;
			tmpView.setLayoutParams(pageLp);
			ImageParams params = ImageParams.createPreset("rect", 1);
			tmpView.setOrientationListener(params);
			tmpView.setCacheGroup(ownerId);
		}
		// The story container inside the front view is one page wide minus one margin, for example
		// 463 - 20 = 443, at the same 3:4 height.
		group = (ViewGroup) holder.portraitView.findViewById(R.id.story);
		lp = group.getLayoutParams();
		lp.width = (cellSize / 3 + 6 * margin);
		lp.height = lp.width * 4 / 3;
		lp.width -= margin;
		group.setLayoutParams(lp);
		return rowView;
	}

	/**
	 * Looks up the album for an id: the user first, then the parent, then the families. The result
	 * is cached until a different id or forceRefresh comes in. With no families the user is
	 * returned for any id. With families but no match, the result is null and the cache is
	 * cleared. getCurrentUser() must not be null.
	 */
	private Album resolveRecord(long activeId, boolean forceRefresh) {
		Album localRecord = null;
		if (!forceRefresh && cachedRecord != null
				&& cachedRecord.getUserId() == activeId) {
			localRecord = cachedRecord;
		} else {
			cachedRecord = null;
			Album user = WuliApplication.getInstance().getCurrentUser();
			Album parent = WuliApplication.getInstance().getParent();
			List families = WuliApplication.getInstance().getFamilies();
			if (user.getUserId() == activeId) {
				localRecord = user;
				cachedRecord = localRecord;
			} else if (parent != null && parent.getUserId() == activeId) {
				localRecord = parent;
				cachedRecord = localRecord;
			} else {
				if (families != null && families.size() > 0) {
					Iterator cursor = families.iterator();
					while (cursor.hasNext()) {
						Album anAlbum = (Album) (cursor.next());
						if (anAlbum.getUserId() == activeId) {
							localRecord = anAlbum;
							cachedRecord = localRecord;
							break;
						}
					}
				} else {
					localRecord = user;
					cachedRecord = localRecord;
				}
			}
		}
		return localRecord;
	}

	/**
	 * Walks the whole view tree depth first and applies the current displayMode to every
	 * AsyncImageView it finds. The fast path in getView uses this to restyle a row without binding
	 * it again.
	 */
	private void scaleImages(View view) {
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				scaleImages(group.getChildAt(i));
			}
		} else if (view instanceof AsyncImageView) {
			((AsyncImageView) view).setDisplayMode(displayMode);
		}
	}

	/**
	 * Binds the one-cell layout from photo 0, so the list must hold at least one photo. The cell
	 * shows either the image or the memo text, never both.
	 */
	private void bindSingleItem(View rootView, int position, List photos) {
		AsyncImageView imageView = (AsyncImageView) rootView
				.findViewById(R.id.single_item_img);
		TextView descView = (TextView) rootView
				.findViewById(R.id.single_item_txt);
		View itemView = rootView.findViewById(R.id.single_item);
		Spot storyItem = (Spot) getItem(position);
		Photo photoItem = (Photo) photos.get(0);
		// picType 1 means an image photo. Any other type shows its memo text and hides the image
		// view.
		if (photoItem.getPicType() == 1) {
			descView.setVisibility(View.GONE);
			imageView.setVisibility(View.VISIBLE);
			imageView.reset();
			imageView.setCacheGroup(ownerId);
			imageView.setSourceType(getPhotoType(photoItem));
			if (imageView.getSourceType() == 1) {
				// For a remote source, the URL is built from the owning user id (resolveUserId)
				// and the image key, with a 640 px size suffix for the full image and a 100 px
				// suffix for the thumbnail.
				imageView.setImageUrl("http://photos.example/photos/"
						+ resolveUserId(storyItem, photoItem) + "/"
						+ photoItem.getImageKey() + "!px640");
				imageView.setThumbUrl("http://photos.example/photos/"
						+ resolveUserId(storyItem, photoItem) + "/"
						+ photoItem.getImageKey() + "!px100");
			} else {
				imageView.setImageUrl(photoItem.getImagePath());
			}
			imageView.setDisplayMode(displayMode);
			imageView.applyRotation(photoItem.normalizeOrientation());
			imageView.loadImage(true);
		} else {
			descView.setVisibility(View.VISIBLE);
			imageView.setVisibility(View.GONE);
			descView.setText(photoItem.getMemo());
		}
		// The cell's tag is {position, photo}, which the shared item click listener reads to learn
		// which photo of which row was tapped.
		itemView.setTag(new Object[] { position, photoItem });
		itemView.setOnClickListener(itemClickListener);
	}

	/**
	 * Binds a cover story. It places the cover view for the spot's cover id, fills the static
	 * middle pages, and then either starts the flip card or shows one of the static views,
	 * depending on displayMode and where the card sits on screen.
	 */
	private void bindFlipItem(View rootView, int position, List photos,
			ViewHolder3 holder) {
		Spot storyItem = (Spot) getItem(position);
		ViewGroup middle = (ViewGroup) rootView.findViewById(R.id.story);
		ElementMap mapItem = storyItem.getCoverResource();
		Object prevObj = middle.getTag();
		Spot prevItem = null;
		// The element map is filled from the spot before either branch below, so that both a
		// reused view and a newly placed view get this spot's data.
		CoverViewBuilder.fillElements(mapItem, storyItem);
		if (prevObj != null) {
			prevItem = (Spot) prevObj;
		}
		// When the previous spot bound into this container used the same cover id, its view stays
		// attached and only its elements are refreshed, so no view is moved.
		if (prevItem != null
				&& prevItem.getCoverResource().getCoverId() == mapItem.getCoverId()
				&& middle.getChildCount() > 0) {
			View storyView = middle.getChildAt(0);
			CoverViewBuilder.applyElements(storyView, mapItem);
		} else {
			// Otherwise the attached view is detached, its tag is cleared, and it goes back into
			// the pool under the previous spot's cover id; the pool list is created if that id had
			// none.
			if (middle.getChildCount() > 0) {
				View prevView = middle.getChildAt(0);
				middle.removeAllViews();
				prevView.setTag(null);
				List prevList = (List) viewPool.get(String.valueOf(prevItem
						.getCoverResource().getCoverId()));
				if (prevList == null) {
					prevList = new ArrayList();
					viewPool.put(String.valueOf(prevItem.getCoverResource()
							.getCoverId()), prevList);
				}
				prevList.add(prevView);
			}
			List availList = (List) viewPool.get(String.valueOf(mapItem
					.getCoverId()));
			// A pooled view for the new cover id is reused and removed from the pool. Without one,
			// a new view is built, and a failed build leaves the container empty.
			if (availList != null && availList.size() > 0) {
				View newStory = (View) availList.get(0);
				CoverViewBuilder.applyElements(newStory, mapItem);
				middle.addView(newStory);
				availList.remove(newStory);
			} else {
				try {
					View aStory = CoverViewBuilder.buildCover(context, mapItem, 2,
							null, null);
					middle.addView(aStory);
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
		}
		// The spot is stored as the container's tag, which is what the cover-id comparison above
		// reads on the next bind.
		middle.setTag(storyItem);
		holder.flipView.b(displayMode);
		holder.flipView.setTag(rootView);
		StoryRowAdapter adapter = storyItem.getAdapter();
		// Middle pages are filled only when the current column lies strictly between the first
		// column and the last column, which is count - 1.
		if (adapter != null && adapter.getColumnCount() > 0
				&& adapter.getColumnCount() < adapter.getCount() - 1) {
			bindPage((ViewGroup) holder.titleView, adapter, adapter.getColumnCount());
		}
		// In flip mode a StoryRowAdapter is created on first use and stored on the spot, so that
		// the flip position survives when the row is recycled.
		if (displayMode == 0) {
			holder.flipView.setVisibility(View.VISIBLE);
			holder.portraitView.setVisibility(View.GONE);
			holder.titleView.setVisibility(View.GONE);
			holder.playerView.setVisibility(View.GONE);
			int[] point = new int[2];
			holder.flipView.getLocationInWindow(point);
			if (adapter == null) {
				adapter = new StoryRowAdapter(storyItem, context, ownerId);
				storyItem.setAdapter(adapter);
			}
			adapter.setStory(storyItem);
			holder.flipView.a(adapter, adapter.getColumnCount());
			// The card becomes the activeFlipView on the first bind ever, or when its top plus one
			// margin is below the window's top and its bottom is above visibleHeight. Cards that
			// fail the test are given the other pair of calls.
			if (firstBind
					|| (point[1] + margin > 0 && point[1]
							+ holder.flipView.getHeight() < visibleHeight)) {
				holder.flipView.c();
				holder.flipView.b(true);
				activeFlipView = holder.flipView;
				// A column count of 0 gets the flip callback and an extra call on the controller,
				// and this happens only for the activated card.
				if (adapter.getColumnCount() == 0) {
					holder.flipView.a(flipCallback);
					holder.flipView.h();
				}
				firstBind = false;
			} else {
				holder.flipView.d();
				holder.flipView.b(false);
			}
		} else {
			// In static mode the flip adapter is detached and the card is hidden but keeps its
			// space. The back view is shown when the adapter is on its last column, the middle
			// view when it is on an earlier column, and the front view when there is no adapter or
			// it is on column 0.
			holder.flipView.setAdapter(null);
			holder.flipView.d();
			holder.flipView.b(false);
			holder.flipView.setVisibility(View.INVISIBLE);
			if (adapter != null && adapter.getColumnCount() > 0) {
				if (adapter.getColumnCount() == adapter.getCount() - 1) {
					holder.titleView.setVisibility(View.GONE);
					holder.playerView.setVisibility(View.VISIBLE);
				} else {
					holder.titleView.setVisibility(View.VISIBLE);
					holder.playerView.setVisibility(View.GONE);
				}
				holder.portraitView.setVisibility(View.GONE);
			} else {
				holder.portraitView.setVisibility(View.VISIBLE);
				holder.titleView.setVisibility(View.GONE);
				holder.playerView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Fills the page slots from the chosen page's photos. Slots past the photo count are hidden.
	 * Photos whose picType is not 1 are shown as bold text instead of an image.
	 */
	void bindPage(ViewGroup container, StoryRowAdapter adapter,
			int pageIndex) {
		StoryRow2 page = (StoryRow2) (adapter.getItem(pageIndex));
		for (int i = 0; i < container.getChildCount(); i++) {
			View childView = container.getChildAt(i);
			AsyncImageView iconView = (AsyncImageView) childView
					.findViewById(R.id.cover);
			TextView boldFont = (TextView) childView.findViewById(R.id.title);
			TextView normalFont = (TextView) childView
					.findViewById(R.id.caption);
			// Slots with an index of page.cells.size() or above are hidden and switched to
			// CENTER_INSIDE, so a page with 2 photos hides slots 2 and above.
			if (i < page.cells.size()) {
				Photo photoItem = (Photo) page.cells.get(i);
				if (photoItem.getPicType() == 1) {
					iconView.setScaleType(ScaleType.CENTER_CROP);
					iconView.setVisibility(View.VISIBLE);
					boldFont.setVisibility(View.GONE);
					iconView.reset();
					iconView.setSourceType(getPhotoType(photoItem));
					if (iconView.getSourceType() == 1) {
						iconView.setImageUrl("http://photos.example/photos/"
								+ photoItem.getUserId() + "/"
								+ photoItem.getImageKey() + "!px320");
					} else {
						iconView.setImageUrl(photoItem.getImagePath());
					}
					iconView.applyRotation(photoItem.normalizeOrientation());
					// Image slots carry a {pageIndex, photo} tag. Unlike the row cells, this uses
					// the page index rather than a list position.
					iconView.setTag(new Object[] { pageIndex, photoItem });
					iconView.setScaleType(ScaleType.CENTER_CROP);
					iconView.loadImage(true);
					if (TextUtils.isEmpty(photoItem.getMemo())) {
						normalFont.setVisibility(View.GONE);
					} else {
						normalFont.setVisibility(View.VISIBLE);
						normalFont.setText(photoItem.getMemo());
					}
				} else {
					iconView.setVisibility(View.GONE);
					normalFont.setVisibility(View.GONE);
					boldFont.setVisibility(View.VISIBLE);
					boldFont.setText(photoItem.getMemo());
				}
			} else {
				iconView.setScaleType(ScaleType.CENTER_INSIDE);
				normalFont.setVisibility(View.GONE);
				boldFont.setVisibility(View.GONE);
				iconView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * A photo whose user id is 0 falls back to the user id of the spot that holds it. For example,
	 * a photo with id 0 in a spot of user 42 yields 42.
	 */
	private long resolveUserId(Spot parent, Photo photoItem) {
		long id = photoItem.getUserId();
		if (id == 0) {
			id = parent.getUserId();
		}
		return id;
	}

	/**
	 * Binds the two-cell layout from photos 0 and 1, top-right first and then bottom-right. The
	 * list must hold at least two entries.
	 */
	private void bindTwoPhotos(View view, int position, List photos) {
		AsyncImageView photoView = null;
		TextView title = null;
		Spot parentStory = (Spot) getItem(position);
		View vi = null;
		for (int i = 0; i < 2; i++) {
			switch (i) {
			case 0:
				photoView = (AsyncImageView) view
						.findViewById(R.id.right_top_item_img);
				title = (TextView) view.findViewById(R.id.right_top_item_txt);
				vi = view.findViewById(R.id.right_top_item);
				break;
			case 1:
				photoView = (AsyncImageView) view
						.findViewById(R.id.right_bottom_item_img);
				title = (TextView) view
						.findViewById(R.id.right_bottom_item_txt);
				vi = view.findViewById(R.id.right_bottom_item);
				break;
			}
			// Slot i takes photo i, so the order of the photos decides which cell shows which
			// photo.
			Photo photoItem = (Photo) photos.get(i);
			if (photoItem.getPicType() == 1) {
				title.setVisibility(View.GONE);
				photoView.setVisibility(View.VISIBLE);
				photoView.setCacheGroup(ownerId);
				photoView.reset();
				photoView.setSourceType(getPhotoType(photoItem));
				if (photoView.getSourceType() == 1) {
					photoView.setImageUrl("http://photos.example/photos/"
							+ resolveUserId(parentStory, photoItem) + "/"
							+ photoItem.getImageKey() + "!px320");
					photoView.setThumbUrl("http://photos.example/photos/"
							+ resolveUserId(parentStory, photoItem) + "/"
							+ photoItem.getImageKey() + "!px100");
				} else {
					photoView.setImageUrl(photoItem.getImagePath());
				}
				photoView.setDisplayMode(displayMode);
				photoView.applyRotation(photoItem.normalizeOrientation());
				photoView.loadImage(true);
			} else {
				title.setVisibility(View.VISIBLE);
				photoView.setVisibility(View.GONE);
				title.setText(photoItem.getMemo());
			}
			vi.setTag(new Object[] { position, photoItem });
			vi.setOnClickListener(itemClickListener);
		}
	}

	/**
	 * Runs the same steps as bindTwoPhotos, except that the image view is reset before its cache
	 * group is set. getView passes it a two-photo sublist for the lower row of the four- and
	 * five-photo layouts.
	 */
	private void bindTwoPhotosSized(View view, int position, List photos) {
		AsyncImageView photoView = null;
		TextView title = null;
		Spot parentStory = (Spot) getItem(position);
		View vi = null;
		for (int i = 0; i < 2; i++) {
			switch (i) {
			case 0:
				photoView = (AsyncImageView) view
						.findViewById(R.id.right_top_item_img);
				title = (TextView) view.findViewById(R.id.right_top_item_txt);
				vi = view.findViewById(R.id.right_top_item);
				break;
			case 1:
				photoView = (AsyncImageView) view
						.findViewById(R.id.right_bottom_item_img);
				title = (TextView) view
						.findViewById(R.id.right_bottom_item_txt);
				vi = view.findViewById(R.id.right_bottom_item);
				break;
			}
			Photo photoItem = (Photo) photos.get(i);
			if (photoItem.getPicType() == 1) {
				title.setVisibility(View.GONE);
				photoView.setVisibility(View.VISIBLE);
				photoView.reset();
				photoView.setCacheGroup(ownerId);
				photoView.setSourceType(getPhotoType(photoItem));
				if (photoView.getSourceType() == 1) {
					photoView.setImageUrl("http://photos.example/photos/"
							+ resolveUserId(parentStory, photoItem) + "/"
							+ photoItem.getImageKey() + "!px320");
					photoView.setThumbUrl("http://photos.example/photos/"
							+ resolveUserId(parentStory, photoItem) + "/"
							+ photoItem.getImageKey() + "!px100");
				} else {
					photoView.setImageUrl(photoItem.getImagePath());
				}
				photoView.setDisplayMode(displayMode);
				photoView.applyRotation(photoItem.normalizeOrientation());
				photoView.loadImage(true);
			} else {
				title.setVisibility(View.VISIBLE);
				photoView.setVisibility(View.GONE);
				title.setText(photoItem.getMemo());
			}
			vi.setTag(new Object[] { position, photoItem });
			vi.setOnClickListener(itemClickListener);
		}
	}

	/**
	 * Returns the orientation that ImageUtil reads from a local file. An http path is first mapped
	 * to the file that the image loader's cache keeps for that URL.
	 */
	private int toImageCacheKey(String path) {
		String entityIdStr = path;
		if (entityIdStr.startsWith("http://")) {
			entityIdStr = ImageLoader.getInstance().getImageCache().getFilePath(path);
		}
		return ImageUtil.readOrientation(entityIdStr);
	}

	/**
	 * Binds the big-plus-two layout: photo 0 goes to the large cell and photos 1 and 2 to the
	 * small right cells. The list must hold at least three entries, and every image uses thumbnail
	 * mode 1.
	 */
	private void bindThreePhotos(View view, int position, List photos) {
		AsyncImageView photoView = (AsyncImageView) view
				.findViewById(R.id.single_item_img);
		TextView title = (TextView) view.findViewById(R.id.single_item_txt);
		Spot parentStory = (Spot) getItem(position);
		View vi = view.findViewById(R.id.single_item);
		Photo photoFirst = (Photo) photos.get(0);
		if (photoFirst.getPicType() == 1) {
			title.setVisibility(View.GONE);
			photoView.setVisibility(View.VISIBLE);
			photoView.reset();
			photoView.setCacheGroup(ownerId);
			photoView.setThumbMode(1);
			photoView.setSourceType(getPhotoType(photoFirst));
			if (photoView.getSourceType() == 1) {
				photoView.setImageUrl("http://photos.example/photos/"
						+ resolveUserId(parentStory, photoFirst) + "/"
						+ photoFirst.getImageKey() + "!px320");
				photoView.setThumbUrl("http://photos.example/photos/"
						+ resolveUserId(parentStory, photoFirst) + "/"
						+ photoFirst.getImageKey() + "!px100");
			} else {
				photoView.setImageUrl(photoFirst.getImagePath());
			}
			photoView.setDisplayMode(displayMode);
			photoView.applyRotation(photoFirst.normalizeOrientation());
			photoView.loadImage(true);
		} else {
			title.setVisibility(View.VISIBLE);
			photoView.setVisibility(View.GONE);
			title.setText(photoFirst.getMemo());
		}
		vi.setTag(new Object[] { position, photoFirst });
		vi.setOnClickListener(itemClickListener);
		Photo photoSecond = null;
		for (int i = 1; i < 3; i++) {
			switch (i) {
			case 1:
				photoView = (AsyncImageView) view
						.findViewById(R.id.right_top_item_img);
				title = (TextView) view.findViewById(R.id.right_top_item_txt);
				vi = view.findViewById(R.id.right_top_item);
				break;
			case 2:
				photoView = (AsyncImageView) view
						.findViewById(R.id.right_bottom_item_img);
				title = (TextView) view
						.findViewById(R.id.right_bottom_item_txt);
				vi = view.findViewById(R.id.right_bottom_item);
				break;
			}
			photoSecond = (Photo) photos.get(i);

			if (photoSecond.getPicType() == 1) {
				title.setVisibility(View.GONE);
				photoView.setVisibility(View.VISIBLE);
				photoView.setCacheGroup(ownerId);
				photoView.reset();
				photoView.setThumbMode(1);
				photoView.setSourceType(getPhotoType(photoSecond));
				if (photoView.getSourceType() == 1) {
					photoView.setImageUrl("http://photos.example/photos/"
							+ resolveUserId(parentStory, photoSecond) + "/"
							+ photoSecond.getImageKey() + "!px320");
					photoView.setThumbUrl("http://photos.example/photos/"
							+ resolveUserId(parentStory, photoSecond) + "/"
							+ photoSecond.getImageKey() + "!px100");
				} else {
					photoView.setImageUrl(photoSecond.getImagePath());
				}
				photoView.setDisplayMode(displayMode);
				photoView.applyRotation(photoSecond.normalizeOrientation());
				photoView.loadImage(true);
			} else {
				title.setVisibility(View.VISIBLE);
				photoView.setVisibility(View.GONE);
				title.setText(photoSecond.getMemo());
			}
			vi.setTag(new Object[] { position, photoSecond });
			vi.setOnClickListener(itemClickListener);
		}
	}

	/**
	 * Builds a recycled row for one view type: the header with portrait, date and divider, then a
	 * list_row holding the collage for that type. Its ViewHolder3 is stored as the row's tag, and
	 * getView reads it back from there.
	 */
	private View createRowView(int type) {
		View rowView = LayoutInflater.from(context).inflate(
				R.layout.collage_row, null);
		DisplayMetrics displayMetrics = context.getResources()
				.getDisplayMetrics();
		ViewHolder3 viewHolder = new ViewHolder3(this);
		rowView.setTag(viewHolder);
		PortraitAsyncImageView iconItem = ((PortraitAsyncImageView) rowView
				.findViewById(R.id.portrait));
		LayoutParams iconParams = iconItem.getLayoutParams();
		// The portrait is a square one eleventh of the screen width, for example 1080 / 11 = 98.
		// Its circle shape is smallGap smaller, with a corner radius of half the shape size.
		iconParams.width = displayMetrics.widthPixels / 11;
		iconParams.height = iconParams.width;
		iconItem.setLayoutParams(iconParams);
		int shapeSize = iconParams.width - smallGap;
		iconItem.setBitmapProcessor(ShapeCache.getShape(shapeSize, shapeSize, shapeSize/2));
		iconItem.setBorderWidth(0);
		iconItem.setLayoutParams(iconParams);
		ImageParams params = ImageParams.createPreset("circle", 2);
		iconItem.setOrientationListener(params);
		iconItem.setCacheGroup(ownerId);
		View dateRow = rowView.findViewById(R.id.date_row);
		LayoutParams rowParams = dateRow.getLayoutParams();
		rowParams.width = displayMetrics.widthPixels - 3 * margin / 2;
		dateRow.setLayoutParams(rowParams);
		TextView yearMonth = (TextView) rowView.findViewById(R.id.year_month);
		Paint paint = new Paint();
		paint.setTextSize(yearMonth.getTextSize());
		// The divider under the year-month label is made as wide as the sample text "05.2013"
		// measured at the label's text size, so that it matches the MM.yyyy labels set in getView.
		int value = (int) (paint.measureText("05.2013"));
		ImageView mediaDividerIcon = ((ImageView) rowView
				.findViewById(R.id.date_divider_image));
		LayoutParams mediaDividerParams = mediaDividerIcon.getLayoutParams();
		mediaDividerParams.width = value;
		mediaDividerIcon.setLayoutParams(mediaDividerParams);
		TextView day = ((TextView) rowView.findViewById(R.id.day));
		// A failure to make the day text bold is ignored, and the row is built anyway.
		try {
			day.getPaint().setFakeBoldText(true);
		} catch (Throwable e) {
		}
		LinearLayout listRow = (LinearLayout) rowView
				.findViewById(R.id.list_row);
		LayoutParams lp = listRow.getLayoutParams();
		// The cover row is 1.5 margins narrower and has no top padding. Every other type keeps
		// half a margin at the right and at the top.
		if (type == layoutSeven) {
			lp.width = displayMetrics.widthPixels - 3 * margin / 2;
			listRow.setPadding(0, 0, 0, 0);
		} else {
			lp.width = displayMetrics.widthPixels - margin / 2;
			listRow.setPadding(0, margin / 2, 0, 0);
		}
		// Row heights follow the stacked cells. With cellSize 1030: one photo is 1030, two are
		// 515, three are 686, four are 515 + 515 = 1030, five are 686 + 515 = 1201, six or more
		// are 686 + 343 ≈ 1030, and a cover row is 686 + 8 margins.
		switch (type) {
		case layoutOne:
			listRow.addView(createSingleCell());
			lp.height = cellSize;
			break;
		case layoutTwo:
			listRow.addView(createTwoCellRow());
			lp.height = cellSize / 2;
			break;
		case layoutThree:
			listRow.addView(createBigPlusTwo());
			lp.height = cellSize * 2 / 3;
			break;
		case layoutFour:
			listRow.addView(createTwoCellRow());
			listRow.addView(createBottomTwoRow());
			lp.height = cellSize;
			break;
		case layoutFive:
			listRow.addView(createBigPlusTwo());
			listRow.addView(createBottomTwoRow());
			lp.height = cellSize * 2 / 3 + cellSize / 2;
			break;
		case layoutSix:
			listRow.addView(createBigPlusTwo());
			listRow.addView(createThreeCellRow());
			lp.height = cellSize;
			break;
		case layoutSeven:
			listRow.addView(createFlipCard(viewHolder));
			lp.height = cellSize * 2 / 3 + 8 * margin;
			break;
		default:
			break;
		}
		listRow.setLayoutParams(lp);
		return rowView;
	}

	/**
	 * Binds the three equal cells of the six-photo row from a three-photo sublist, in the order
	 * right_top, right_bottom and then middle. Each cell is made visible before it is filled.
	 */
	private void bindTripleRow(View row, int story, List photos) {
		Spot parentStory = (Spot) getItem(story);
		for (int i = 0; i < 3; i++) {
			View vi = null;
			AsyncImageView photoView = null;
			TextView titleView = null;
			if (i == 0) {
				photoView = (AsyncImageView) row
						.findViewById(R.id.right_top_item_img);
				titleView = (TextView) row
						.findViewById(R.id.right_top_item_txt);
				vi = row.findViewById(R.id.right_top_item);
			} else if (i == 1) {
				photoView = (AsyncImageView) row
						.findViewById(R.id.right_bottom_item_img);
				titleView = (TextView) row
						.findViewById(R.id.right_bottom_item_txt);
				vi = row.findViewById(R.id.right_bottom_item);
			} else if (i == 2) {
				photoView = (AsyncImageView) row
						.findViewById(R.id.middle_item_img);
				titleView = (TextView) row.findViewById(R.id.middle_item_txt);
				vi = row.findViewById(R.id.middle_item);
			}
			vi.setVisibility(View.VISIBLE);
			Photo photoItem = (Photo) photos.get(i);
			if (photoItem.getPicType() == 1) {
				titleView.setVisibility(View.GONE);
				photoView.setVisibility(View.VISIBLE);
				photoView.reset();
				photoView.setCacheGroup(ownerId);
				photoView.setThumbMode(1);
				photoView.setSourceType(getPhotoType(photoItem));
				if (photoView.getSourceType() == 1) {
					photoView.setImageUrl("http://photos.example/photos/"
							+ resolveUserId(parentStory, photoItem) + "/"
							+ photoItem.getImageKey() + "!px320");
					photoView.setThumbUrl("http://photos.example/photos/"
							+ resolveUserId(parentStory, photoItem) + "/"
							+ photoItem.getImageKey() + "!px100");
				} else {
					photoView.setImageUrl(photoItem.getImagePath());
				}
				photoView.setDisplayMode(displayMode);
				photoView.applyRotation(photoItem.normalizeOrientation());
				photoView.loadImage(true);
			} else {
				titleView.setVisibility(View.VISIBLE);
				photoView.setVisibility(View.GONE);
				titleView.setText(photoItem.getMemo());
			}
			vi.setTag(new Object[] { story, photoItem });
			vi.setOnClickListener(itemClickListener);
		}
	}

	/**
	 * Starts a new thread for each call. Nothing here waits for the task or cancels it.
	 */
	private void startBackgroundTask(String entityId) {
		(new Thread(new BackgroundTask(this, entityId))).start();
	}

	/**
	 * Closes the inline title editor: the keyboard is hidden, the static title comes back, and the
	 * edit field is cleared. Both references are then dropped, so later calls do nothing until a
	 * new pair is set.
	 */
	private void hideEditor() {
		if (editView != null && titleView != null) {
			inputMethodManager.hideSoftInputFromWindow(
					editView.getWindowToken(), 0);
			titleView.setVisibility(View.VISIBLE);
			editView.setVisibility(View.GONE);
			editView.setText(null);
			editView = null;
			titleView = null;
		}
	}

	/**
	 * One square cell, cellSize on each side, with half a gap above it.
	 */
	private View createSingleCell() {
		View rowView = LayoutInflater.from(context).inflate(
				R.layout.collage_row_one, null);
		AsyncImageView background = ((AsyncImageView) rowView
				.findViewById(R.id.single_item_img));
		final View highlighter = rowView.findViewById(R.id.single_item);
		background.setCacheGroup(ownerId);
		LayoutParams lp = highlighter.getLayoutParams();
		lp.width = cellSize;
		lp.height = lp.width;
		highlighter.setLayoutParams(lp);
		highlighter.setPadding(0, smallGap / 2, 0, 0);
		ImageParams params = ImageParams.createPreset("rect", 0);
		background.setOrientationListener(params);
		return rowView;
	}

	/**
	 * Two half-width squares side by side. The inner gap is split as half a gap on each side, and
	 * half a gap sits below them.
	 */
	private View createTwoCellRow() {
		View rowView = LayoutInflater.from(context).inflate(
				R.layout.collage_row_two, null);
		for (int i = 0; i < 2; i++) {
			View highlighter = null;
			AsyncImageView background = null;
			if (i == 0) {
				background = ((AsyncImageView) rowView
						.findViewById(R.id.right_top_item_img));
				highlighter = rowView.findViewById(R.id.right_top_item);
				highlighter.setPadding(0, 0, smallGap / 2, smallGap / 2);
			} else {
				background = ((AsyncImageView) rowView
						.findViewById(R.id.right_bottom_item_img));
				highlighter = rowView.findViewById(R.id.right_bottom_item);
				highlighter.setPadding(smallGap / 2, 0, 0, smallGap / 2);
			}
			LayoutParams lp = highlighter.getLayoutParams();
			lp.width = cellSize / 2;
			lp.height = lp.width;
			highlighter.setLayoutParams(lp);
			ImageParams params = ImageParams.createPreset("rect", 1);
			background.setOrientationListener(params);
		}
		return rowView;
	}

	/**
	 * Same layout as createTwoCellRow, but with half a gap above and a full gap below, so it can
	 * sit under another row.
	 */
	private View createBottomTwoRow() {
		View rowView = LayoutInflater.from(context).inflate(
				R.layout.collage_row_two, null);
		for (int i = 0; i < 2; i++) {
			View highlighter = null;
			AsyncImageView background = null;
			switch (i) {
			case 0:
				background = ((AsyncImageView) rowView
						.findViewById(R.id.right_top_item_img));
				highlighter = rowView.findViewById(R.id.right_top_item);
				highlighter.setPadding(0, smallGap / 2, smallGap / 2, smallGap);
				break;
			case 1:
				background = ((AsyncImageView) rowView
						.findViewById(R.id.right_bottom_item_img));
				highlighter = rowView.findViewById(R.id.right_bottom_item);
				highlighter.setPadding(smallGap / 2, smallGap / 2, 0, smallGap);
				break;
			}
			LayoutParams lp = highlighter.getLayoutParams();
			lp.width = cellSize / 2;
			lp.height = lp.width;
			highlighter.setLayoutParams(lp);
			ImageParams params = ImageParams.createPreset("rect", 1);
			background.setOrientationListener(params);
		}
		return rowView;
	}

	/**
	 * A large square two thirds of cellSize wide, beside two squares one third wide, for example
	 * 686 and 343 with cellSize 1030.
	 */
	private View createBigPlusTwo() {
		AsyncImageView background;
		View rowView = LayoutInflater.from(context).inflate(
				R.layout.collage_row_three, null);
		background = ((AsyncImageView) rowView
				.findViewById(R.id.single_item_img));
		View highlighter = rowView.findViewById(R.id.single_item);
		background.setCacheGroup(ownerId);
		background.setThumbMode(1);
		LayoutParams lp = highlighter.getLayoutParams();
		lp.width = cellSize * 2 / 3;
		lp.height = lp.width;
		highlighter.setLayoutParams(lp);
		highlighter
				.setPadding(0, 0, smallGap / 2, smallGap / 2);
		ImageParams params = ImageParams.createPreset("rect", 1);
		background.setOrientationListener(params);
		for (int i = 1; i < 3; i++) {
			View highlighter2 = null;
			AsyncImageView background2 = null;
			switch (i) {
			case 1:
				background2 = ((AsyncImageView) rowView
						.findViewById(R.id.right_top_item_img));
				highlighter2 = rowView.findViewById(R.id.right_top_item);
				highlighter2
						.setPadding(
								smallGap / 2,
								0,
								0,
								smallGap / 2);
				break;
			case 2:
				background2 = ((AsyncImageView) rowView
						.findViewById(R.id.right_bottom_item_img));
				highlighter2 = rowView.findViewById(R.id.right_bottom_item);
				highlighter2.setPadding(smallGap / 2, 0, 0, smallGap / 2);
				break;
			}
			lp = highlighter2.getLayoutParams();
			lp.width = cellSize / 3;
			lp.height = lp.width;
			highlighter2.setLayoutParams(lp);
			params = ImageParams.createPreset("rect", 1);
			background2.setOrientationListener(params);
		}
		return rowView;
	}

	/**
	 * Three squares, each a third of cellSize, with half gaps between them and at the top and
	 * bottom edges; only the inner side of the outer cells lacks padding.
	 */
	private View createThreeCellRow() {
		AsyncImageView background;
		View highlighter;
		View rowView = LayoutInflater.from(context).inflate(
				R.layout.collage_row_three_equal, null);
		for (int i = 0; i < 3; i++) {
			if (i == 0) {
				background = ((AsyncImageView) rowView
						.findViewById(R.id.right_top_item_img));
				highlighter = rowView.findViewById(R.id.right_top_item);
				highlighter.setPadding(0, smallGap / 2, smallGap / 2,
						smallGap / 2);
			} else if (i == 1) {
				background = ((AsyncImageView) rowView
						.findViewById(R.id.right_bottom_item_img));
				highlighter = rowView.findViewById(R.id.right_bottom_item);
				highlighter.setPadding(smallGap / 2, smallGap / 2,
						smallGap / 2, smallGap / 2);
			} else if (i == 2) {
				background = ((AsyncImageView) rowView
						.findViewById(R.id.middle_item_img));
				highlighter = rowView.findViewById(R.id.middle_item);
				highlighter.setPadding(smallGap / 2, smallGap / 2, 0,
						smallGap / 2);
			} else {
				highlighter = null;
				background = null;
			}
			LayoutParams lp = highlighter.getLayoutParams();
			lp.width = cellSize / 3;
			lp.height = lp.width;
			highlighter.setLayoutParams(lp);
			ImageParams params = ImageParams.createPreset("rect", 1);
			background.setOrientationListener(params);
		}
		return rowView;
	}

	/**
	 * Each listener is created once for each adapter and shared by all rows. Rows pass their story
	 * to it through view tags: the Spot on buttons, and {position, photo} on photo cells.
	 */
	private OnClickListener moreClickListener = new StoryClickListener(this);

	private OnClickListener itemClickListener = new StoryClickListener2(this);

	private OnItemClickListener itemSelectListener = new AlbumItemClickListener(
			this);

	private OnClickListener checkClickListener = new EditStoryClickListener(
			this);

	private OnClickListener editClickListener = new CommentClickListener(this);

	private OnClickListener shareClickListener = new SelectPhotoClickListener(
			this);

	private OnClickListener commentClickListener = new PlayStoryClickListener(
			this);

	private OnClickListener likeClickListener = new DeleteStoryClickListener(
			this);

	private FlipListener flipListener = new FlipPageListener(this);

	/**
	 * Sums the spot counts of the sections before the first one whose day id equals summary. For
	 * example, with counts [3, 2, 4] and a match on the third section, the result is 5; with no
	 * match, the result is the total of all sections.
	 */
	public int countItemsBefore(String summary) {
		int offset = 0;
		for (Iterator itr = sections.iterator(); itr.hasNext();) {
			final Cluster section = (Cluster) itr.next();
			if (section.getDayId().equals(summary)) {
				break;
			} else {
				offset += section.getSpots().size();
			}
		}
		return offset;
	}

	@Override
	public void onComplete() {
		notifyDataSetChanged();
	}

	/**
	 * Takes effect only when rows are next bound or redrawn through getView.
	 */
	public void setDisplayMode(int flipMode) {
		displayMode = flipMode;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	/**
	 * Removes every story whose baby id equals the item's baby id. loadItems stores
	 * album.getBabyId() into that same field. Sections and spot lists are copied before
	 * iterating, so removing from the originals cannot break the iteration.
	 */
	public void removeByAlbum(MediaItem track) {
		// Spots are matched by baby id and removed from the item store as well. The list is
		// rebuilt only when the removed baby is the one currently shown.
		long albumId = track.getBabyId();
		Album user = WuliApplication.getInstance().getCurrentUser();
		List sectionCopy = new ArrayList();
		for (Iterator itr = sections.iterator(); itr.hasNext();) {
			sectionCopy.add((Cluster) itr.next());
		}
		for (Iterator itr = sectionCopy.iterator(); itr.hasNext();) {
			Cluster s = (Cluster) itr.next();
			List ll = new ArrayList();
			List stories = s.getSpots();
			for (Iterator i = stories.iterator(); i.hasNext();) {
				ll.add((Spot) i.next());
			}
			for (Iterator itr2 = ll.iterator(); itr2.hasNext();) {
				Spot story = (Spot) itr2.next();
				if (story.getBabyId() == albumId) {
					s.getSpots().remove(story);
					AreaItemStore.getAreaItemStore().removeByKey(story.getKey());
				}
			}
			if (s.getSpots().size() == 0) {
				sections.remove(s);
			}
		}
		if (user.getCurrentBabyId() == albumId) {
			refreshItems(true);
		}
	}

	/**
	 * Wraps a single spot in a temporary section list and passes it to mergeSections, which merges
	 * it into the same day or inserts a new day in descending order. flatItems is not rebuilt
	 * here.
	 */
	public void addItem(Spot storyItem) {
		if (storyItem != null) {
			MixedKeyList temp = new MixedKeyList();
			int pos = temp.indexOf(storyItem);
			if (pos > -1) {
				Cluster s = temp.get(pos);
				s.addSpot(storyItem);
			} else {
				Cluster sItem = new Cluster();
				sItem.setDayTime(storyItem.getDayTime());
				sItem.setDayId(storyItem.getDayId());
				sItem.addSpot(storyItem);
				int startPos = 0;
				for (Iterator spoken = temp.iterator(); spoken.hasNext();) {
					Cluster s = (Cluster) (spoken.next());
					if (storyItem.getDayTime() > s.getDayTime()) {
						break;
					}
					++startPos;
				}
				temp.add(startPos, sItem);
			}
			mergeSections(temp);
		}
	}

	/**
	 * Copies the audio, music, record time, upload flag, mode and photos from updateItem into the
	 * first row spot with the same key, then saves that spot. Photos are replaced, not merged, and
	 * a key that is not in flatItems changes nothing.
	 */
	public void updateItem(Spot updateItem, boolean refresh, int state) {
		for (Iterator itr = flatItems.iterator(); itr.hasNext();) {
			Spot storyItem = (Spot) itr.next();
			if (updateItem.getKey().equals(storyItem.getKey())) {
				// For states 2 and 9, which are the codes loadItems queues for non-user spots, the
				// existing memo is kept.
				if (state != 2 && state != 9) {
					storyItem.setMemo(updateItem.getMemo());
				}
				storyItem.setAudioKey(updateItem.getAudioKey());
				storyItem.setAudioDuration(updateItem.getAudioDuration());
				storyItem.setMusicUrl(updateItem.getMusicUrl());
				storyItem.setRecordTime(updateItem.getRecordTime());
				storyItem.setNeedUpload(updateItem.getNeedUpload());
				storyItem.setMode(updateItem.getMode());
				storyItem.clearPhotos();
				for (Iterator i = updateItem.getPhotos().iterator(); i
						.hasNext();) {
					Photo photoItem = (Photo) i.next();
					storyItem.addPhoto(photoItem, false);
				}
				AreaItemStore.getAreaItemStore().saveItem(storyItem);
				break;
			}
		}
	}

	/**
	 * Matches photos by photo id within the story found by key. Only the first match in each is
	 * updated.
	 */
	public void updateMediaInfo(Spot story, Photo p) {
		for (Iterator itr = flatItems.iterator(); itr.hasNext();) {
			Spot s = (Spot) itr.next();
			if (s.getKey().equals(story.getKey())) {
				for (Iterator i = s.getPhotos().iterator(); i.hasNext();) {
					Photo update = (Photo) i.next();
					if (p.getPhotoId().equals(update.getPhotoId())) {
						update.setUploaded(story.getNeedUpload());
						update.setImageKey(p.getImageKey());
						break;
					}
				}
				break;
			}
		}
	}

	/**
	 * Each incoming cluster either merges into the equal cluster already present, which is then
	 * marked dirty, or is inserted before the first existing cluster with a smaller day time. For
	 * example, times [30, 20, 10] plus a new 20 that is not already present give position 2, after
	 * the existing 20.
	 */
	public void mergeSections(MixedKeyList temp) {
		for (final Iterator itr = temp.iterator(); itr.hasNext();) {
			final Cluster s = (Cluster) itr.next();
			if (sections.contains(s)) {
				int pos = sections.indexOf(s);
				Cluster ss = sections.get(pos);
				ss.mergeCluster(s);
				ss.setDirty(true);
			} else {
				int position = 0;
				for (Iterator spoken = sections.iterator(); spoken.hasNext();) {
					final Cluster swim = (Cluster) (spoken.next());
					if (s.getDayTime() > swim.getDayTime()) {
						break;
					}
					++position;
				}
				sections.add(position, s);
			}
		}
	}

	/**
	 * Treats the photos as not chosen by the user, so they are queued with code 2 or 9.
	 */
	public void loadItems(List list) {
		loadItems(list, false);
	}

	/**
	 * Groups the photos into clusters keyed by order time, sorted descending, with a "yyyy:MM:dd"
	 * title. Every spot in the new clusters is stamped with the current baby's id and
	 * queued for publishing. The queue code depends on the source: 11 for user-picked photos, 2
	 * for an owned baby, 9 otherwise.
	 */
	public void loadItems(List list, final boolean fromUser) {
		Album user = WuliApplication.getInstance().getCurrentUser();
		MediaItem album = user.getCurrentBaby();
		// The owner id for spots not from the user comes from the user id (owned baby) or the
		// owner user id. If either is 0, the mother id is used instead.
		long ownerUserId = 0;
		if (album.isOwner()) {
			ownerUserId = user.getUserId();
		} else {
			ownerUserId = album.getOwnerUserId();
		}
		if (ownerUserId == 0) {
			ownerUserId = album.getMotherId();
		}
		// Photos with a newer order time go further to the front of temp, so temp stays in
		// descending order; photos the list already contains are added to the matching cluster.
		MixedKeyList temp = new MixedKeyList();
		for (Iterator itr = list.iterator(); itr.hasNext();) {
			Photo p = (Photo) itr.next();
			if (temp.contains(p)) {
				Cluster s = temp.get(temp.indexOf(p));
				s.addPhoto(p);
			} else {
				Cluster sItem = new Cluster();
				sItem.setDayTime(p.getOrderTime());
				sItem.setDayId(new SimpleDateFormat("yyyy:MM:dd")
						.format(p.getOrderTime()));
				sItem.addPhoto(p);
				int startPos = 0;
				for (Iterator spoken = temp.iterator(); spoken.hasNext();) {
					Cluster s = (Cluster) (spoken.next());
					if (p.getOrderTime() > s.getDayTime()) {
						break;
					}
					++startPos;
				}
				temp.add(startPos, sItem);
			}
		}
		// Only spots in the newly built clusters are stamped and queued, before they are merged
		// into sections.
		for (Iterator itr = temp.iterator(); itr.hasNext();) {
			Cluster s = (Cluster) itr.next();
			for (Iterator i = s.getSpots().iterator(); i.hasNext();) {
				Spot updateStory = (Spot) i.next();
				if (fromUser) {
					for (Iterator i2 = updateStory.getPhotos().iterator(); i2
							.hasNext();) {
						Photo pp = (Photo) i2.next();
						pp.setAreaId(updateStory.getKey());
						// The spot's user id is overwritten for each photo, so it ends up as the
						// user id of the spot's last photo.
						updateStory.setUserId(pp.getUserId());
					}
					updateStory.setBabyId(album.getBabyId());
					PublishQueue.getInstance().enqueue(updateStory, 11);
				} else {
					updateStory.setUserId(ownerUserId);
					updateStory.setBabyId(album.getBabyId());
					if (album.isOwner()) {
						PublishQueue.getInstance().enqueue(updateStory, 2);
					} else {
						PublishQueue.getInstance().enqueue(updateStory, 9);
					}
				}
			}
		}
		mergeSections(temp);
		WuliApplication.getInstance().refreshActivityState();
	}

	/**
	 * Turning editing on first writes any text pending in the editor into the story tagged on it
	 * and its title view, and then closes the editor. Turning it off only stores the flag.
	 */
	public void setEditing(boolean editing) {
		this.editing = editing;
		if (editing) {
			if (editView != null) {
				Spot tag = (Spot) editView.getTag();
				tag.setMemo(editView.getText().toString());
				if (titleView != null) {
					titleView.setText(tag.getMemo());
				}
			}
			hideEditor();
		}
	}

	/**
	 * Matches day ids by prefix. With the yyyy:MM:dd ids built by loadItems, "2013:05" counts the
	 * image photos of every day in that month.
	 */
	public int countPhotosInSection(String summary) {
		int count = 0;
		for (Iterator itr = sections.iterator(); itr.hasNext();) {
			Cluster s = (Cluster) itr.next();
			if (s.getDayId().startsWith(summary)) {
				for (Iterator i = s.getSpots().iterator(); i.hasNext();) {
					Spot story = (Spot) i.next();
					count += story.getImagePhotos().size();
				}
			}
		}
		return count;
	}

	/**
	 * Forwards to the flip controller made active by the last bind that activated one. It does
	 * nothing before any such bind.
	 */
	public void pauseFlip() {
		if (activeFlipView != null) {
			activeFlipView.d();
		}
	}

	/**
	 * Synchronized, so that increments from several threads are not lost.
	 */
	public synchronized void addProgress(int value) {
		progress += value;
	}

	public void onItemLoaded(Spot item) {
	}

	/**
	 * Groups the spots into day clusters in descending day-time order, merges them into sections,
	 * and then asks the application to refresh its activity state.
	 */
	public void addSections(List items) {
		if (items != null) {
			MixedKeyList temp = new MixedKeyList();
			for (Iterator itr = items.iterator(); itr.hasNext();) {
				Spot storyItem = (Spot) itr.next();
				int pos = temp.indexOf(storyItem);
				if (pos > -1) {
					Cluster s = temp.get(pos);
					s.addSpot(storyItem);
				} else {
					Cluster sItem = new Cluster();
					sItem.setDayTime(storyItem.getDayTime());
					sItem.setDayId(storyItem.getDayId());
					sItem.addSpot(storyItem);
					int startPos = 0;
					for (Iterator spoken = temp.iterator(); spoken.hasNext();) {
						Cluster s = (Cluster) (spoken.next());
						if (storyItem.getDayTime() > s.getDayTime()) {
							break;
						}
						++startPos;
					}
					temp.add(startPos, sItem);
				}
			}
			mergeSections(temp);
			WuliApplication.getInstance().refreshActivityState();
		}
	}

	public void setCollapsed(boolean flag) {
		collapsed = flag;
	}

	/**
	 * Finds the row position of the spot with the same key, or -1 when there is none.
	 */
	public int indexOfItem(Spot savedItem) {
		int pos = 0;
		for (Iterator itr = flatItems.iterator(); itr.hasNext();) {
			Spot storyItem = (Spot) itr.next();
			if (storyItem.getKey().equals(savedItem.getKey())) {
				break;
			}
			++pos;
		}
		if(pos >= flatItems.size()){
			pos = -1;
		}
		return pos;
	}

	/**
	 * Makes one calendar day for each section whose day id starts with startYear. Each day uses
	 * the first image photo of the section's first spot, at 320 px when remote, so that spot must
	 * have at least one image photo.
	 */
	public List buildCalendarDays(String startYear) {
		List result = new ArrayList();
		for (Iterator itr2 = sections.iterator(); itr2.hasNext();) {
			Cluster s2 = (Cluster) itr2.next();
			if (s2.getDayId().startsWith(startYear)) {
				Photo p = (Photo) ((Spot) s2.getSpots().get(0))
						.getImagePhotos().get(0);
				int mediaType = getPhotoType(p);
				String imagePath = null;
				if (mediaType == 1) {
					imagePath = "http://photos.example/photos/"
							+ resolveUserId((Spot) s2.getSpots().get(0), p)
							+ "/" + p.getImageKey() + "!px320";
				} else {
					imagePath = p.getImagePath();
				}
				CalendarDay day = new CalendarDay(imagePath, s2.getDayId(),
						mediaType);
				result.add(day);
			}
		}
		return result;
	}

	public void resumeFlip() {
		if (activeFlipView != null) {
			activeFlipView.c();
		}
	}

	public void setScrollY(int scrollDistance) {
		scrollY = scrollDistance;
	}

	/**
	 * Appends clusters at the end without merging or ordering them, so the caller has to supply
	 * them in descending order after the existing sections.
	 */
	public void appendSections(List items) {
		if (items != null) {
			for (Iterator itr = items.iterator(); itr.hasNext();) {
				Cluster sItem = (Cluster) itr.next();
				sections.add(sItem);
			}
		}
	}

	/**
	 * Rebuilds the flat row list from sections, keeping only spots of the user's current baby,
	 * and of those only spots with a cover or a photo to show (a row binds photo 0). pos counts
	 * only the kept spots, so first/index values refer to the
	 * visible spots of each section. Notification happens even when fromSections is false.
	 */
	public void refreshItems(boolean fromSections) {
		if (fromSections) {
			flatItems.clear();
			Album user = WuliApplication.getInstance().getCurrentUser();
			for (Iterator itr = sections.iterator(); itr.hasNext();) {
				Cluster s = (Cluster) itr.next();
				int pos = 0;
				for (Iterator i = s.getSpots().iterator(); i.hasNext();) {
					Spot storyItem = (Spot) i.next();
					if (storyItem.getBabyId() == user.getCurrentBabyId()
							&& (storyItem.hasCoverPhotoId() || storyItem.getImagePhotos().size() > 0)) {
						storyItem.setInitialized(true);
						storyItem.setFirstInSection(pos == 0);
						storyItem.setLastInSection(pos == s.getSpots().size() - 1);
						storyItem.setPosition(pos);
						flatItems.add(storyItem);
						pos += 1;
					}
				}
			}
			itemCount = flatItems.size();
		}
		// Notifies through the base class whether or not flatItems was rebuilt.
		super.notifyDataSetChanged();
	}

	public int getProgress() {
		return progress;
	}

	public void setSelectedPosition(int flipIndex) {
		currentPosition = flipIndex;
	}

	/**
	 * Unlike the other key lookups, this updates every spot with a matching key. Setting
	 * initialized forces a full rebind of that row in getView.
	 */
	public void updateItemTag(Spot storyItem) {
		for (Iterator itr = flatItems.iterator(); itr.hasNext();) {
			Spot s = (Spot) itr.next();
			if (s.getKey().equals(storyItem.getKey())) {
				s.setReplyCount(storyItem.getReplyCount());
				s.setInitialized(true);
			}
		}
	}

	/**
	 * New clusters are inserted after every cluster with a strictly greater day time, so a new
	 * cluster with an equal time goes in front of the existing one. Spots of a cluster that is
	 * already present are appended one by one.
	 */
	public void mergeSectionItems(List items) {
		if (items != null) {
			for (Iterator itr = items.iterator(); itr.hasNext();) {
				Cluster sItem = (Cluster) itr.next();
				if (sections.contains(sItem)) {
					int pos = sections.indexOf(sItem);
					Cluster ss = sections.get(pos);
					for (int i = 0; i < sItem.getSpots().size(); i++) {
						ss.addSpot((Spot) (sItem.getSpots().get(i)));
					}
				} else {
					int pos = 0;
					for (int i = 0; i < sections.size(); i++) {
						Cluster ss = sections.get(i);
						if (ss.getDayTime() > sItem.getDayTime()) {
							pos++;
						} else {
							break;
						}
					}
					sections.add(pos, sItem);
				}
			}
		}
	}

	public int getScrollY() {
		return scrollY;
	}

	/**
	 * Copies only the reply count and upload flag into the first spot with a matching key.
	 */
	public void updateItemInfo(Spot updateItem) {
		for (Iterator itr = flatItems.iterator(); itr.hasNext();) {
			Spot storyItem = (Spot) itr.next();
			if (storyItem.getKey().equals(updateItem.getKey())) {
				storyItem.setReplyCount(updateItem.getReplyCount());
				storyItem.setNeedUpload(updateItem.getNeedUpload());
				break;
			}
		}
	}

	/**
	 * Applies server clusters to sections and to the item store. For a known day, each incoming
	 * spot is matched by key: status 5 removes it, status 1 merges it (no photos) or replaces it
	 * in place (with photos), and any other status leaves it. An unmatched spot is added if it has
	 * photos and otherwise removed from the store. An unknown day is inserted in descending order
	 * after its status-5 and photo-less spots are dropped.
	 */
	public void syncSections(List items) {
		if (items != null) {
			for (Iterator itr = items.iterator(); itr.hasNext();) {
				Cluster sItem = (Cluster) itr.next();
				if (sections.contains(sItem)) {
					int pos = sections.indexOf(sItem);
					Cluster ss = sections.get(pos);
					for (Iterator i = sItem.getSpots().iterator(); i.hasNext();) {
						Spot updateItem = (Spot) i.next();
						boolean found = false;
						for (Iterator i2 = ss.getSpots().iterator(); i2.hasNext();) {
							Spot storyItem = (Spot) i2.next();
							if (!storyItem.getKey().equals(updateItem.getKey())) {
								continue;
							}
							// state 5 removes the story, state 1 updates or replaces it
							if (updateItem.getAreaStatus() == 5) {
								// The inner loop breaks right after this removal, so its iterator
								// is never advanced over the changed list.
								ss.getSpots().remove(storyItem);
								AreaItemStore.getAreaItemStore().removeByKey(storyItem.getKey());
							} else if (updateItem.getAreaStatus() == 1) {
								if (updateItem.getPhotoCount() == 0) {
									storyItem.mergeFrom(updateItem);
									AreaItemStore.getAreaItemStore().saveItem(storyItem);
								} else {
									int index = ss.getSpots().indexOf(storyItem);
									ss.getSpots().remove(index);
									ss.getSpots().add(index, updateItem);
									AreaItemStore.getAreaItemStore().saveItem(updateItem);
								}
							}
							found = true;
							break;
						}
						if (!found) {
							if (updateItem.getPhotoCount() > 0) {
								ss.addSpot(updateItem);
								AreaItemStore.getAreaItemStore().saveItem(updateItem);
							} else {
								AreaItemStore.getAreaItemStore().removeByKey(updateItem.getKey());
							}
						}
					}
					if (ss.getSpots().size() == 0) {
						sections.remove(ss);
					}
					// A day that was already known, once handled, skips the insertion code below.
					continue;
				}
				int pos;
				for (pos = 0; pos < sections.size()
						&& sections.get(pos).getDayTime() > sItem.getDayTime(); pos++) {
				}
				// Spots are copied before filtering so that removing from sItem's own list does
				// not disturb the loop over it.
				List spotCopy = new ArrayList();
				for (Iterator i = sItem.getSpots().iterator(); i.hasNext();) {
					Spot storyItem = (Spot) i.next();
					storyItem.setFromServer(true);
					spotCopy.add(storyItem);
				}
				for (Iterator i = spotCopy.iterator(); i.hasNext();) {
					Spot storyItem = (Spot) i.next();
					if (storyItem.getAreaStatus() != 5 && storyItem.getPhotoCount() >= 1) {
						AreaItemStore.getAreaItemStore().saveItem(storyItem);
						continue;
					}
					sItem.getSpots().remove(storyItem);
				}
				if (sItem.getSpots().size() > 0) {
					sections.add(pos, sItem);
				}
			}
		}
	}

	/**
	 * Replaces the spot with the same key in the section titled with its day id, or drops it if
	 * it has no photos. total counts the spots scanned there, plus the hidden spots of each
	 * section passed before it. Stories of another baby are ignored and 0 is returned.
	 */
	public int removeItem(Spot updateItem) {
		// Applies only to spots of the baby currently shown. A spot not found under its day is
		// added through addItem, as long as it has photos.
		int total = 0;
		Album user = WuliApplication.getInstance().getCurrentUser();
		if (user.getCurrentBabyId() == updateItem.getBabyId()) {
			updateItem.setInitialized(true);
			boolean found = false;
			for (Iterator itr = sections.iterator(); itr.hasNext();) {
				Cluster s = (Cluster) itr.next();
				if (s.getDayId().equals(updateItem.getDayId())) {
					for (Iterator i = s.getSpots().iterator(); i.hasNext();) {
						Spot storyItem = (Spot) i.next();
						total += 1;
						if (storyItem.getKey().equals(updateItem.getKey())) {
							int pos = s.getSpots().indexOf(storyItem);
							if (pos > -1) {
								s.getSpots().remove(storyItem);
								if (updateItem.getPhotoCount() > 0) {
									s.getSpots().add(pos, updateItem);
								}
								if (s.getSpots().size() == 0) {
									sections.remove(s);
								}
							} else if (updateItem.getPhotoCount() > 0) {
								s.addSpot(updateItem);
							}
							found = true;
							break;
						}
					}
					if (found) {
						break;
					}
				} else {
					total += s.getSpotKeys().size();
				}
			}
			if (!found && updateItem.getPhotoCount() > 0) {
				addItem(updateItem);
			}
		}
		return total;
	}

	/**
	 * Removes each story from flatItems and from the first section that holds it, dropping a
	 * section once it is empty. Stories are matched by list equality, not by key, and itemCount
	 * keeps its old value until refreshItems(true) runs.
	 */
	public void removeItems(List stories) {
		for (Iterator i = stories.iterator(); i.hasNext();) {
			Spot story = (Spot) i.next();
			if (flatItems.contains(story)) {
				int pos = flatItems.indexOf(story);
				if (pos > -1) {
					story = (Spot) (flatItems.get(pos));
					flatItems.remove(pos);
					for (Iterator itr = sections.iterator(); itr.hasNext();) {
						Cluster s = (Cluster) itr.next();
						if (s.getSpots().contains(story)) {
							s.getSpots().remove(story);
							if (s.getSpots().size() == 0) {
								sections.remove(s);
							}
							break;
						}
					}
				}
			}
		}
	}

	public boolean isEditing() {
		return editing;
	}

	/**
	 * Applies removeItem to each spot, rebuilds the rows, and returns the new row index of the
	 * first given spot, or -1 when it is no longer shown. The list must not be empty.
	 */
	public int removeItemsAt(List updateItems) {
		for (Iterator itr = updateItems.iterator(); itr.hasNext();) {
			Spot updateItem = (Spot) itr.next();
			removeItem(updateItem);
		}
		refreshItems(true);
		Spot first = (Spot) updateItems.get(0);
		int pos = flatItems.indexOf(first);
		return pos;
	}

	public List getExtraList() {
		return extraList;
	}

	@Override
	public int getCount() {
		return itemCount;
	}

	@Override
	public Object getItem(int arg0) {
		// Returns null when there are no rows; otherwise the index must be within flatItems.
		return flatItems.size() > 0 ? flatItems.get(arg0) : null;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	/**
	 * A spot with a cover photo always uses the flip row. Otherwise 1 to 5 image photos map to
	 * layoutOne through layoutFive, and any other count maps to layoutSix. refreshItems keeps no
	 * spot with neither a cover nor an image photo, so a count of 0 reaches here only together
	 * with a cover.
	 */
	@Override
	public int getItemViewType(int position) {
		int cellType;
		Spot aItem = (Spot) flatItems.get(position);
		if (aItem.hasCoverPhotoId()) {
			cellType = layoutSeven;
		} else {
			switch (aItem.getImagePhotos().size()) {
			case 1:
				cellType = layoutOne;
				break;
			case 2:
				cellType = layoutTwo;
				break;
			case 3:
				cellType = layoutThree;
				break;
			case 4:
				cellType = layoutFour;
				break;
			case 5:
				cellType = layoutFive;
				break;
			default:
				cellType = layoutSix;
				break;
			}
		}
		return cellType;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final int viewType = getItemViewType(position);
		View rowView = convertView;
		if (rowView == null) {
			rowView = createRowView(viewType);
		}
		ViewHolder3 viewHolder = (ViewHolder3) rowView.getTag();
		// Only the first row gets a top margin, to separate it from the top of the list.
		if (position == 0) {
			rowView.setPadding(0, margin, 0, 0);
		} else {
			rowView.setPadding(0, 0, 0, 0);
		}
		// A row takes the fast path only when it already holds this story and the story's
		// initialized flag is false. A full bind clears that flag, while refreshItems,
		// updateItemTag and markAllChecked set it to force the next full bind.
		final Spot item = (Spot) getItem(position);
		if (viewHolder.story == item && !item.getInitialized()) {
			// row already shows this story: only refresh display mode and flip state
			scaleImages(rowView);
			if (viewType == layoutSeven) {
				ViewGroup listRow = (ViewGroup) rowView.findViewById(R.id.list_row);
				viewHolder.flipView.b(displayMode);
				StoryRowAdapter adapter = item.getAdapter();
				if (displayMode == 0) {
					viewHolder.portraitView.setVisibility(View.GONE);
					viewHolder.titleView.setVisibility(View.GONE);
					viewHolder.playerView.setVisibility(View.GONE);
					viewHolder.flipView.setVisibility(View.VISIBLE);
					int[] point = new int[2];
					// This path measures the position on screen, and allows three margins above
					// the top instead of the one margin used by bindFlipItem.
					viewHolder.flipView.getLocationOnScreen(point);
					if (point[1] + margin + margin + margin > 0
							&& point[1] + viewHolder.flipView.getHeight() < visibleHeight) {
						viewHolder.flipView.c();
						viewHolder.flipView.b(true);
					} else {
						viewHolder.flipView.d();
						viewHolder.flipView.b(false);
					}
					// The flip adapter is attached again only when the controller has lost it, for
					// example after static mode set it to null.
					if (viewHolder.flipView.getAdapter() == null) {
						if (adapter == null) {
							adapter = new StoryRowAdapter(item, context, ownerId);
							item.setAdapter(adapter);
						}
						adapter.setStory(item);
						viewHolder.flipView.a(adapter, adapter.getColumnCount());
					}
					if (point[1] + margin + margin + margin > 0
							&& point[1] + viewHolder.flipView.getHeight() < visibleHeight) {
						activeFlipView = viewHolder.flipView;
						if (adapter.getColumnCount() == 0) {
							viewHolder.flipView.a(flipCallback);
							viewHolder.flipView.h();
						}
					}
				} else {
					viewHolder.flipView.d();
					viewHolder.flipView.b(false);
					viewHolder.flipView.setVisibility(View.INVISIBLE);
					if (adapter != null && adapter.getColumnCount() > 0) {
						if (adapter.getColumnCount() == adapter.getCount() - 1) {
							viewHolder.titleView.setVisibility(View.GONE);
							viewHolder.playerView.setVisibility(View.VISIBLE);
						} else {
							viewHolder.titleView.setVisibility(View.VISIBLE);
							viewHolder.playerView.setVisibility(View.GONE);
						}
						viewHolder.portraitView.setVisibility(View.GONE);
					} else {
						viewHolder.portraitView.setVisibility(View.VISIBLE);
						viewHolder.titleView.setVisibility(View.GONE);
						viewHolder.playerView.setVisibility(View.GONE);
					}
				}
			}
		} else {
			// Full bind: the holder remembers the story, and the flag is cleared so that the next
			// getView for the same story takes the fast path.
			viewHolder.story = item;
			Album user = WuliApplication.getInstance().getCurrentUser();
			MediaItem mr = user.getCurrentBaby();
			item.setInitialized(false);
			View dateRow = rowView.findViewById(R.id.date_header);
			// The date header appears only on the first kept spot of each day, as marked by
			// refreshItems.
			if (item.isFirstInSection()) {
				dateRow.setVisibility(View.VISIBLE);
				long storyDate = item.getDayTime();
				Calendar calendar = Calendar.getInstance();
				calendar.setTimeInMillis(storyDate);
				TextView textView = (TextView) rowView.findViewById(R.id.day);
				int day = calendar.get(Calendar.DAY_OF_MONTH);
				// Day and month are zero-padded to two digits, and Calendar months start at 0,
				// hence the + 1. For example, 5 March 2013 shows "05" and "03.2013".
				textView.setText(day > 9 ? String.valueOf(day) : "0"
						+ String.valueOf(day));
				TextView yearMonth = (TextView) rowView
						.findViewById(R.id.year_month);
				int dd = calendar.get(Calendar.MONTH) + 1;
				String re = dd > 9 ? String.valueOf(dd) : "0"
						+ String.valueOf(dd);
				yearMonth.setText(re + "." + calendar.get(Calendar.YEAR));
				AgeDateView ageDateView = (AgeDateView) rowView
						.findViewById(R.id.age);
				if (!TextUtils.isEmpty(mr.getName())) {
					ageDateView.setVisibility(View.VISIBLE);
					// Dates before the baby's birthday show a fixed label with timestamp 0 instead
					// of an age. The age view is set only when the baby has a name, and otherwise
					// keeps its previous state.
					if (item.getDayTime() < mr.getBirthday()) {
						ageDateView.setFormat("宝宝出生前");
						ageDateView.setTimestamp(0L);
						ageDateView.formatTime(0L);
					} else {
						ageDateView.setPrefix("");
						ageDateView.setTimestamp(item.getDayTime());
						ageDateView.formatTime(mr.getBirthday());
					}
				}
			} else {
				dateRow.setVisibility(View.GONE);
			}
			ImageView mediaDivider = (ImageView) rowView
					.findViewById(R.id.timeline);
			// The timeline line continues below every spot except the one marked last in its day.
			if (!item.isLastInSection()) {
				mediaDivider.setVisibility(View.VISIBLE);
			} else {
				mediaDivider.setVisibility(View.INVISIBLE);
			}
			ImageView btnSave = (ImageView) rowView.findViewById(R.id.btnSave);
			ImageView btnClose = (ImageView) rowView
					.findViewById(R.id.btnClose);
			btnClose.setTag(item);
			btnClose.setOnClickListener(editClickListener);
			// Save is enabled for the story's own owner, or for a verified user who matches the
			// page's mother id or father id.
			if ((item.getUserId() == user.getUserId())
					|| (WuliApplication.getInstance().isUserVerified() && (mr
							.getMotherId() == user.getUserId() || mr
							.getFatherId() == user.getUserId()))) {
				btnSave.setEnabled(true);
				btnSave.setTag(item);
				btnSave.setOnClickListener(checkClickListener);
			} else {
				btnSave.setOnClickListener(null);
				btnSave.setEnabled(false);
			}
			TextView count = ((TextView) rowView
					.findViewById(R.id.count_label));
			if (item.getReplyCount() > 0) {
				count.setText(String.valueOf(item.getReplyCount()));
				count.setVisibility(View.VISIBLE);
			} else {
				count.setVisibility(View.GONE);
			}
			TextView date_label = ((TextView) rowView
					.findViewById(R.id.date_label));
			if (!TextUtils.isEmpty(item.getMemo())) {
				date_label.setVisibility(View.VISIBLE);
				date_label.setText(item.getMemo());
			} else {
				date_label.setVisibility(View.GONE);
			}
			// Called for its effect on cachedRecord; the returned album is not used here.
			long userScopedId = item.getUserId();
			resolveRecord(userScopedId, false);
			PortraitAsyncImageView iconItem = ((PortraitAsyncImageView) rowView
					.findViewById(R.id.portrait));
			iconItem.reset();
			int drawableId;
			// The default portrait is chosen by whether the author is the baby's father. The
			// picture loaded from the resolved user name replaces it, and a name not starting with
			// http is treated as a path on the photo host.
			if (item.getUserId() == mr.getFatherId()) {
				drawableId = R.drawable.annoymous_boy;
			} else {
				drawableId = R.drawable.annoymous_girl;
			}
			iconItem.setImageResource(drawableId);
			String albumName = WuliApplication.getInstance().resolveUserName(item);
			if (!TextUtils.isEmpty(albumName)) {
				iconItem.setBorderWidth(smallGap);
				iconItem.setImageUrl(!albumName.startsWith("http") ? ("http://photos.example" + albumName)
						: albumName);
				iconItem.loadImage(true);
			} else {
				iconItem.setImageResource(drawableId);
				iconItem.setBorderWidth(0);
			}
			View shareItem = rowView.findViewById(R.id.share);
			// Sharing is enabled only for an owned or shared baby.
			if (mr.isOwner() || mr.isShared()) {
				shareItem.setEnabled(true);
				shareItem.setTag(item);
				shareItem.setOnClickListener(likeClickListener);
			} else {
				shareItem.setEnabled(false);
			}
			View moreItem = rowView.findViewById(R.id.more);
			moreItem.setTag(item);
			moreItem.setOnClickListener(moreClickListener);
			List tmpPhotos = item.getImagePhotos();
			ViewGroup listRow = (ViewGroup) rowView.findViewById(R.id.list_row);
			switch (viewType) {
			case layoutOne:
				bindSingleItem(listRow, position, tmpPhotos);
				break;
			case layoutTwo:
				bindTwoPhotos(listRow, position, tmpPhotos);
				break;
			case layoutThree:
				bindThreePhotos(listRow, position, tmpPhotos);
				break;
			case layoutFour:
				bindTwoPhotos(listRow.getChildAt(0), position, tmpPhotos);
				// Four photos: 0 and 1 go to the upper pair, and the sublist from 2 to 4 (photos 2
				// and 3) goes to the lower pair.
				List removeList = tmpPhotos.subList(2, 4);
				bindTwoPhotosSized(listRow.getChildAt(1), position, removeList);
				break;
			case layoutFive:
				bindThreePhotos(listRow.getChildAt(0), position, tmpPhotos);
				// Five photos: 0 to 2 go to the big-plus-two row, and the sublist from 3 to 5 goes
				// to the lower pair.
				removeList = tmpPhotos.subList(3, 5);
				bindTwoPhotosSized(listRow.getChildAt(1), position, removeList);
				break;
			case layoutSix:
				bindThreePhotos(listRow.getChildAt(0), position, tmpPhotos);
				// Six or more photos: 0 to 2 go to the upper row and 3 to 5 to the triple row. The
				// count badge appears only above six, for example showing 9 for nine photos.
				removeList = tmpPhotos.subList(3, 6);
				bindTripleRow(listRow.getChildAt(1), position, removeList);
				TextView photoCount = null;
				View photoCountToggle = listRow.findViewById(R.id.photo_count_item);
				if (tmpPhotos.size() > 6) {
					photoCountToggle.findViewById(R.id.photo_count_item)
							.setVisibility(View.VISIBLE);
					photoCount = (TextView) photoCountToggle
							.findViewById(R.id.photo_count);
					photoCount.setText(String.valueOf(tmpPhotos.size()));
					photoCountToggle.setTag(item);
				} else {
					photoCountToggle.findViewById(R.id.photo_count_item)
							.setVisibility(View.GONE);
				}
				break;
			case layoutSeven:
				bindFlipItem(listRow, position, tmpPhotos, viewHolder);
				View dateView = rowView.findViewById(R.id.date_row);
				dateView.setBackgroundColor(0);
				photoCount = null;
				photoCountToggle = listRow.findViewById(R.id.photo_count_item);
				// Cover rows show the photo count badge as soon as there are two or more photos.
				// With fewer, the badge is made invisible but keeps its space.
				if (tmpPhotos.size() > 1) {
					photoCountToggle.findViewById(R.id.photo_count_item)
							.setVisibility(View.VISIBLE);
					photoCount = (TextView) photoCountToggle
							.findViewById(R.id.photo_count);
					photoCount.setText(String.valueOf(tmpPhotos.size()));
					photoCountToggle.setTag(item);
				} else {
					photoCountToggle.findViewById(R.id.photo_count_item)
							.setVisibility(View.INVISIBLE);
				}
				break;
			default:
				break;
			}
		}
		return rowView;
	}

	@Override
	public int getViewTypeCount() {
		// Seven view types, ids 0 to 6, matching the values getItemViewType returns.
		return layoutEight;
	}

	public boolean isFlipping() {
		return collapsed;
	}

	/**
	 * Marks every row spot as initialized, so that each visible row does a full bind on its next
	 * getView.
	 */
	public void markAllChecked() {
		for (Iterator itr = flatItems.iterator(); itr.hasNext();) {
			Spot storyItem = (Spot) itr.next();
			storyItem.setInitialized(true);
		}
	}

	public MixedKeyList getSections() {
		return sections;
	}

	/**
	 * Empties both lists but leaves itemCount as it was until refreshItems(true) runs.
	 */
	public void clearAll() {
		flatItems.clear();
		sections.clear();
	}

	public int getSelectedPosition() {
		return currentPosition;
	}

	/**
	 * Re-runs the lookup for the cached album's id, bypassing the cache. When the id is no longer
	 * found among the families, the cache ends up cleared.
	 */
	public void refreshCurrent() {
		if (cachedRecord != null) {
			resolveRecord(cachedRecord.getUserId(), true);
		}
	}
}
