/*
 * Plays a story as a full-screen slideshow. onCreate builds an ordered item list: a header item, a
 * content-page item, then one item per photo. It also inflates the header and content views. On
 * each resume, initViews rebuilds the container with two alternating photo pages and two scrolling
 * text views, then shows the first item. showNext walks the list cyclically and puts a picture or
 * a memo on screen; scheduleNext then picks how that item advances. Completion callbacks
 * (onPageFlipped, onComplete) lead back into this pair, and background music restarts whenever
 * playback completes.
 */
package com.dorsarix.album.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.dorsarix.album.R;
import com.dorsarix.album.WuliApplication;
import com.dorsarix.album.cache2.AsyncMediaLoader;
import com.dorsarix.album.cache2.VoiceMemoManager;
import com.dorsarix.album.image.ImageLoader;
import com.dorsarix.album.image.ImageParams;
import com.dorsarix.album.image.ImageUtil;
import com.dorsarix.album.image.LoadCallback;
import com.dorsarix.album.image.ShapeCache;
import com.dorsarix.album.model.MediaItem;
import com.dorsarix.album.model.Photo;
import com.dorsarix.album.model.element.ElementMap;
import com.dorsarix.album.util.CoverViewBuilder;
import com.dorsarix.album.util.DateUtils;
import com.dorsarix.album.widget.AutoScrollListener;
import com.dorsarix.album.widget.AutoScrollTextView;
import com.dorsarix.album.widget.PlayerBtnView;
import com.dorsarix.album.widget.PortraitAsyncImageView;
import com.dorsarix.album.widget.flip.FlipViewController;
import com.dorsarix.album.widget.flip.OnPageFlipListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;
import java.util.Timer;

/**
 * Acts as its own listener for music playback, clicks, page flips, image loads and text
 * auto-scroll completion.
 */
public class PlayStoryActivity extends PlayBgMusicActivity implements
		MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener,
		View.OnClickListener, AdapterView.OnItemClickListener, LoadCallback,
		OnPageFlipListener, AutoScrollListener {

	/**
	 * Index in 0..3 drawn by showBitmap; -1 means nothing has been drawn yet, so the first draw
	 * accepts any value.
	 */
	private int randomIndex = -1;

	FlipViewController flipView;
	RelativeLayout container;
	/**
	 * Set by initViews from screen width: 1.5 at 1080px or more, 1 at 720px or more, otherwise
	 * 0.5.
	 */
	float scale;

	View currentView;
	/**
	 * Bitmap size minus container size, stored by showBitmap; negative when the image is smaller
	 * than the container on that axis.
	 */
	int imageDiffWidth;
	int imageDiffHeight;
	float maxZoom;
	float zoomStep;
	/**
	 * At most one picture timer is kept: scheduleNext cancels the previous one before creating
	 * another, and onPause cancels it.
	 */
	Timer timer;
	/**
	 * Index of the next item showNext will take; it is post-incremented and wraps to 0 at
	 * items.size(). initViews does not reset it, so a resume continues from where the index stood.
	 */
	private int itemIndex;
	/**
	 * Counts wraps of the item list within one showNext search; reset to 0 whenever an item is
	 * shown.
	 */
	private int loopCount = 0;
	private List<PlayStoryItem> items = new ArrayList<PlayStoryItem>();
	/**
	 * The two photo pages alternate through switchPage; currentPage stays null until the first
	 * picture is shown, then starts at pageA.
	 */
	private PlayStoryPageView pageA;
	private PlayStoryPageView pageB;
	private PlayStoryPageView currentPage;
	private AutoScrollTextView textA;

	private AutoScrollTextView textB;

	private AutoScrollTextView currentText;
	private ImageParams imageStyle;

	View headerView;
	View contentView;

	private View bgView;
	boolean showHeader;
	/**
	 * The item last taken by showNext; scheduleNext and prepareBitmap read it, so showNext must
	 * run before them.
	 */
	PlayStoryItem currentItem;

	/**
	 * Rotates a local bitmap by its EXIF orientation, then by the photo's normalized orientation,
	 * then scales it to the container width, keeping the aspect ratio. Replaced bitmaps are
	 * recycled, so the caller must use only the returned one. Example: a 1000x750 bitmap in a
	 * 1080-wide container gives 1080*750/1000 = 810, so the result is 1080x810.
	 */
	private Bitmap prepareBitmap(PlayStoryPhotoView photoView, Bitmap bitmap,
			String filePath) {
		boolean isFromCache = false;
		// 远程图片换成本地缓存文件路径; 只有本地图片按exif方向旋转

		if (filePath.startsWith("http://")) {
			filePath = ImageLoader.getInstance().getImageCache()
					.getFilePath(filePath);
			isFromCache = true;
		}
		// Remote URLs have been mapped to cache file paths above and skip EXIF rotation.
		if (!isFromCache) {
			int bmp_w = bitmap.getWidth();
			int bmp_h = bitmap.getHeight();
			int orientation = ImageUtil.readOrientation(filePath);
			if (orientation == 90 || orientation == 180 || orientation == 270) {
				int new_w = bmp_w;
				int new_h = bmp_h;
				// Quarter turns swap the dimensions; a half turn keeps them.
				if (orientation == 90 || orientation == 270) {
					new_w = bmp_h;
					new_h = bmp_w;
				}
				// The translate centres the source inside the new canvas, and the rotation turns
				// it about the new centre. Example: 400x300 at 90 degrees gives a 300x400 canvas,
				// a shift of (-50, 50) and a pivot at (150, 200), which is where the source centre
				// lands.
				Matrix mat = new Matrix();
				mat.setTranslate((new_w - bmp_w) / 2.0f,
						(new_h - bmp_h) / 2.0f);
				mat.postRotate(orientation, new_w / 2.0f, new_h / 2.0f);

				Bitmap temp;
				try {
					temp = Bitmap.createBitmap(new_w, new_h,
							Bitmap.Config.ARGB_8888);
					Canvas canvas = new Canvas(temp);
					canvas.drawBitmap(bitmap, mat, null);
					// The original is recycled only after the rotated copy was drawn. If
					// allocation or drawing throws, the unrotated bitmap is used.
					bitmap.recycle();
					bitmap = temp;
				} catch (Throwable e) {

				}
			}
		}

		bitmap = ImageUtil.rotate(bitmap,
				currentItem.photo.normalizeOrientation());
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int displayWidth = container.getWidth();
		int displayHeight = container.getHeight();

		int scaledWidth, scaledHeight;
		if (width < height) {
			// Multiplying before dividing keeps integer precision in the derived height.
			int ratio = displayWidth * height / width;
			scaledWidth = displayWidth;
			scaledHeight = ratio;
		} else if (width > height) {
			int ratio = displayWidth * height / width;
			scaledWidth = displayWidth;
			scaledHeight = ratio;
		} else {
			int ratio = displayWidth * height / width;
			scaledWidth = displayWidth;
			scaledHeight = ratio;
		}

		Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, scaledWidth,
				scaledHeight, true);
		// createScaledBitmap can return the same instance when the size is unchanged; recycling it
		// then would recycle the returned bitmap.
		if (scaledBitmap.equals(bitmap)) {

		} else {
			bitmap.recycle();
		}

		return scaledBitmap;
	}

	/**
	 * Prefers the 640 variant if it is cached, then a cached 320 variant, and otherwise requests
	 * 640. A photo without an image key falls back to the value from getImagePath.
	 */
	private String getPhotoUrl(Photo photo) {
		String photoUrl;

		if (!TextUtils.isEmpty(photo.getImageKey())) {
			long albumId = photo.getUserId();
			// A photo whose user id is 0 takes the story's user id for the URL path.
			if (albumId == 0) {
				albumId = story.getUserId();
			}
			photoUrl = "http://media-one.example/photos/"
					+ albumId + "/" + photo.getImageKey() + "!px640";
			String cachePath = ImageLoader.getInstance().getImageCache()
					.getFilePath(photoUrl);
			File file = new File(cachePath);
			if (file.exists()) {

			} else {
				photoUrl = "http://media-one.example/photos/"
						+ albumId + "/" + photo.getImageKey() + "!px320";
				String smallCachePath = ImageLoader.getInstance()
						.getImageCache().getFilePath(photoUrl);
				file = new File(smallCachePath);
				if (file.exists()) {

				} else {
					photoUrl = "http://media-one.example/photos/"
							+ albumId + "/" + photo.getImageKey() + "!px640";
				}
			}
		} else {
			photoUrl = photo.getImagePath();
		}

		return photoUrl;
	}

	/**
	 * Applies the same alpha to a group and, recursively, to each of its descendants.
	 */
	void setViewAlpha(View view, float alpha) {
		if (view instanceof ViewGroup) {
			ViewGroup viewGroup = (ViewGroup) view;
			viewGroup.setAlpha(alpha);
			for (int i = 0; i < viewGroup.getChildCount(); i++) {
				View child = viewGroup.getChildAt(i);
				setViewAlpha(child, alpha);
			}
		} else {
			view.setAlpha(alpha);
		}
	}

	/**
	 * Fills the story content page. The page gets the screen width and the given height, while the
	 * inner container and the shadow strip get the given width. It shows the avatar and quotation
	 * icons, the name with age text, the day and the month-year taken from the story's day time,
	 * the street caption, the memo title, and an audio button when the story has audio.
	 */
	private void bindPageView(View view, int width, int height) {
		DisplayMetrics display = getResources().getDisplayMetrics();
		MediaItem user = WuliApplication.getInstance().getCurrentUser().getCurrentBaby();

		view.setLayoutParams(new ViewGroup.LayoutParams(display.widthPixels,
				height));

		View container = view.findViewById(R.id.container);
		ViewGroup.LayoutParams containerParams = container.getLayoutParams();
		containerParams.width = width;
		container.setLayoutParams(containerParams);

		PortraitAsyncImageView mIcon = (PortraitAsyncImageView) view
				.findViewById(R.id.photoview_portrait_iv);
		mIcon.setDisplayMode(0);

		ViewGroup.LayoutParams iconParams = mIcon.getLayoutParams();
		// The avatar is a square one fifth of screen width, clipped to a circle of half that
		// width; at 1080px that is 216px with radius 108.
		iconParams.width = display.widthPixels / 5;
		iconParams.height = iconParams.width;
		mIcon.setLayoutParams(iconParams);
		mIcon.setBitmapProcessor(ShapeCache.getShape(iconParams.width, iconParams.width,
				iconParams.width / 2));
		mIcon.setCacheGroup(tag);
		mIcon.setOrientationListener(ImageParams.createPreset("circle", 2));

		if (!TextUtils.isEmpty(user.getProfileImg())) {
			mIcon.setImageUrl("http://media-one.example" + user.getProfileImg());
			mIcon.setLazyLoad(true);
		} else {
			mIcon.setImageResource(R.drawable.user_photo_default);
		}

		PortraitAsyncImageView quotation = (PortraitAsyncImageView) view
				.findViewById(R.id.quotation);
		quotation.setDisplayMode(0);
		ViewGroup.LayoutParams quotationParams = quotation.getLayoutParams();
		// The quotation icon is one eighteenth of screen width, for example 60px at 1080px.
		quotationParams.width = display.widthPixels / 18;
		quotationParams.height = quotationParams.width;
		quotation.setLayoutParams(quotationParams);
		quotation.setBitmapProcessor(ShapeCache.getShape(quotationParams.width,
				quotationParams.width, quotationParams.width / 2));
		quotation.setCacheGroup(tag);
		quotation.setOrientationListener(ImageParams.createPreset("circle", 2));
		int resId = R.drawable.small_dada;
		// The placeholder depends on whether the story's user id equals the user's father id.
		if (story.getUserId() == user.getFatherId()) {
			resId = R.drawable.small_jingdada;
		}

		quotation.setPlaceholder(getResources().getDrawable(resId));

		String mAvatarPath = WuliApplication.getInstance().resolveUserName(
				story);
		if (!TextUtils.isEmpty(mAvatarPath)) {
			// Relative avatar paths get the media host prefix; values already starting with http
			// are used unchanged.
			if (!mAvatarPath.startsWith("http")) {
				mAvatarPath = "http://media-one.example" + mAvatarPath;
			}
			quotation.setImageUrl(mAvatarPath);
			quotation.loadImage(true);
		}

		TextView info = (TextView) view.findViewById(R.id.info);
		info.setText(story.getAudioDuration() == 2 ? "爸爸" : "妈妈");

		TextView place = (TextView) view.findViewById(R.id.place);
		StringBuilder text = new StringBuilder(String.valueOf(user.getName()));
		text.append(DateUtils.getAgeText(story.getDayTime(),
				user.getBirthday()));

		place.setText(text.toString());

		TextView time = (TextView) view.findViewById(R.id.time);
		Paint paint = new Paint();
		paint.setTextSize(time.getTextSize());

		// The line under the date is as wide as a sample month.year string measured at the time
		// view's text size.
		int w = (int) paint.measureText("05.2013");
		ImageView line = (ImageView) view.findViewById(R.id.time_line);
		ViewGroup.LayoutParams lineParams = line.getLayoutParams();
		lineParams.width = w;
		line.setLayoutParams(lineParams);

		TextView day = (TextView) view.findViewById(R.id.day);
		try {
			day.getPaint().setFakeBoldText(true);
		} catch (Throwable t) {

		}

		long time0 = story.getDayTime();
		Calendar instance = Calendar.getInstance();
		instance.setTimeInMillis(time0);

		int date = instance.get(Calendar.DAY_OF_MONTH);

		// Days are zero-padded to two digits, so 7 shows as "07".
		day.setText(date > 9 ? String.valueOf(date) : ("0" + String
				.valueOf(date)));

		// Calendar months are zero-based, hence the +1; single digits are padded the same way as
		// days.
		int month = instance.get(Calendar.MONTH) + 1;
		String mon = month > 9 ? String.valueOf(month) : "0"
				+ String.valueOf(month);

		// The builder is reused: it is cleared and refilled as month, a dot, then the four-digit
		// year.
		text.setLength(0);
		text.append(mon).append(".").append(instance.get(Calendar.YEAR));

		time.setText(text.toString());

		View shadow = view.findViewById(R.id.shadow);
		ViewGroup.LayoutParams shadowParams = shadow.getLayoutParams();
		shadowParams.width = width;
		shadow.setLayoutParams(shadowParams);

		TextView storyCaption = (TextView) view.findViewById(R.id.caption);
		if (!TextUtils.isEmpty(story.getStreetName())) {
			storyCaption.setText(story.getStreetName());
		} else {
			// Without a street name, the whole shadow strip holding the caption is hidden.
			shadow.setVisibility(View.GONE);
		}

		TextView tv = (TextView) view.findViewById(R.id.title);
		if (!TextUtils.isEmpty(story.getMemo())) {
			tv.setText(story.getMemo());
		}

		View playerView = view.findViewById(R.id.player_container);
		PlayerBtnView flashSong = (PlayerBtnView) view
				.findViewById(R.id.flashsong);
		if (story.hasAudio()) {
			playerView.setVisibility(View.VISIBLE);

			flashSong.bindData(tag, story.getAudioDuration(),
					story.getAudioUrl(),
					new int[] { R.drawable.icon_play_story,
							R.drawable.icon_stop_story,
							R.drawable.icon_play_loading },
					new PlayStoryFlipListener(this));
		} else {
			playerView.setVisibility(View.GONE);
		}
	}

	/**
	 * Shows the bitmap on the photo view, records its size difference from the container, and
	 * resets the view's scale to 1. It then shifts the zoom matrix by half the differences to
	 * centre the image. Example: a 1080x810 bitmap in a 1080x1920 container gives differences (0,
	 * -1110) and a translation of (0, 555).
	 */
	private void showBitmap(PlayStoryPhotoView photoView, Bitmap bitmap) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int displayWidth = container.getWidth();
		int displayHeight = container.getHeight();

		photoView.setImageBitmap(bitmap);
		photoView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

		imageDiffWidth = width - displayWidth;
		imageDiffHeight = height - displayHeight;
		int diffWidth = imageDiffWidth;
		int diffHeight = imageDiffHeight;

		photoView.scale = 1.0f;
		Matrix matrix = photoView.getZoomMatrix();
		// 取一个和上次不同的随机序号
		Random r = new Random();
		int oldIndex = randomIndex;
		// Redraws until the value differs from the previous one; with the initial -1, the first
		// draw always ends the loop.
		while (oldIndex == randomIndex) {
			randomIndex = r.nextInt(4);
		}

		matrix.postTranslate(-diffWidth / 2, -diffHeight / 2);
		photoView.setImageMatrix(matrix);
	}

	/**
	 * Runs on every resume. It empties the container and clears the current page and text, so the
	 * next picture goes to pageA and the next memo to textA. Both pages are added before both text
	 * views, so the text views stack above them. Image decoding is sized to the screen, and the
	 * first item is shown before scheduleNext reads currentItem. Music then starts, and an init
	 * runnable is posted after 3000 ms.
	 */
	private void initViews() {
		DisplayMetrics display = getResources().getDisplayMetrics();
		container.removeAllViews();
		currentPage = null;
		currentText = null;
		if (display.widthPixels >= 1080) {
			scale = 1.5f;
		} else if (display.widthPixels >= 720) {
			scale = 1f;
		} else {
			scale = 0.5f;
		}

		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);

		pageA = new PlayStoryPageView(this, this);
		pageA.setLayoutParams(lp);
		pageA.setVisibility(View.GONE);
		container.addView(pageA);

		lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		pageB = new PlayStoryPageView(this, this);
		pageB.setLayoutParams(lp);
		pageB.setVisibility(View.GONE);
		container.addView(pageB);

		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		textA = new AutoScrollTextView(this);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		textA.setLayoutParams(layoutParams);
		// Top and bottom padding of a quarter of the screen height each leaves the middle half for
		// text; at 1920px that is 480px on each side.
		textA.setPadding(0, display.heightPixels / 4, 0,
				display.heightPixels / 4);
		textA.setVisibility(View.GONE);
		textA.setBackgroundColor(getResources().getColor(
				R.color.translucent_black));
		container.addView(textA);
		textA.setScrollListener(this);

		layoutParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		textB = new AutoScrollTextView(this);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		textB.setLayoutParams(layoutParams);
		textB.setPadding(0, display.heightPixels / 4, 0,
				display.heightPixels / 4);
		textB.setVisibility(View.GONE);
		textB.setBackgroundColor(getResources().getColor(
				R.color.translucent_black));
		container.addView(textB);
		textB.setScrollListener(this);

		ImageLoader loader = ImageLoader.getInstance();
		// Sets the image loader's current key to this activity's tag before any picture loads
		// start.
		loader.setCurrentKey(tag);
		imageStyle = ImageParams.createPreset("rect", 0);
		imageStyle.setOrientation(1);
		imageStyle.setWidth(display.widthPixels);
		imageStyle.setHeight(display.heightPixels);

		container.setVisibility(View.INVISIBLE);
		flipView.setAdapter(new PlayStoryPagerAdapter(this));
		showNext();
		scheduleNext();
		playMusic();

		Handler handler1 = new Handler();
		PlayStoryInitRunnable r = new PlayStoryInitRunnable(this);
		handler1.postDelayed(r, 3000);
	}

	/**
	 * Durations are set in onCreate: 2000 ms for both fade-ins and the page fade-out, 1500 ms for
	 * the plain fade-out.
	 */
	AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
	AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);

	AlphaAnimation fadeOutPage = new PlayStoryFadeOutAnimation(this, 1.0f,
			0.0f);
	AlphaAnimation fadeInPage = new PlayStoryFadeInAnimation(this, 0.0f, 1.0f);

	PlayStoryAnimationListener fadeInListener;
	PlayStoryAnimationListener fadeOutListener;

	/**
	 * Registers a load listener for the story audio under this activity's tag; it does nothing
	 * when the story has no audio.
	 */
	final void loadVoice() {
		if (!story.hasAudio()) {
			return;
		}
		AsyncMediaLoader.getInstance().addListener(tag,
				story.getAudioUrl(), new PlayStoryLoadListener(this),
				null);
	}

	/**
	 * Chooses how the current item advances. The first two kinds post a runnable after 2000 ms on
	 * a new Handler, which binds to the calling thread's Looper. A picture starts a repeating task
	 * after 500 ms, every 35 ms, but only if its page holds a bitmap; otherwise nothing is
	 * scheduled. A memo starts the text view's scroll, whose completion reaches onComplete because
	 * this activity is its scroll listener.
	 */
	final void scheduleNext() {

		if (currentItem.kind == 0) {
			Handler handler = new Handler();
			PlayStoryDisplayRunnable r = new PlayStoryDisplayRunnable(this);

			handler.postDelayed(r, (long) 2000);

		} else if (currentItem.kind == 1) {
			Handler handler = new Handler();
			PlayStoryShowRunnable r = new PlayStoryShowRunnable(this);

			handler.postDelayed(r, (long) 2000);
		} else {
			if (currentItem.photo.getPicType() == 1) {
				PlayStoryPageView currentPage = this.currentPage;
				if (currentPage.photoView.getBitmap() != null) {
					// Cancelling first keeps only one rotate task running.
					if (timer != null) {
						timer.cancel();
					}

					timer = new Timer();
					PlayStoryRotateTask task = new PlayStoryRotateTask(this,
							currentPage);

					timer.schedule(task, (long) 500, (long) 35);
					return;
				}
			} else {
				currentText.startScroll();
				return;
			}
		}
	}

	/**
	 * Toggles the photo page pair or the text view pair, depending on the type of currentView; for
	 * any other view nothing changes.
	 */
	final void switchPage() {
		if (currentView instanceof PlayStoryPageView) {
			if (currentPage.equals(pageA)) {
				currentPage = pageB;
			} else {
				currentPage = pageA;
			}
		} else if (currentView instanceof AutoScrollTextView) {
			if (currentText.equals(textA)) {
				currentText = textB;
			} else {
				currentText = textA;
			}
		}
	}

	/**
	 * pageHandler receives the active view from onComplete.
	 */
	Handler pageHandler = new PlayStoryUpdateHandler(this);
	Handler zoomHandler = new PlayStoryMatrixHandler(this);
	/**
	 * The view made visible by the last showNext call.
	 */
	View activeView;

	@Override
	public void onPageFlipped(View view, int position) {
		showNext();
		scheduleNext();
	}

	@Override
	public void onComplete() {
		// Hands the active view to pageHandler as a message instead of acting directly inside the
		// scroll callback.
		Message msg = pageHandler.obtainMessage();
		msg.obj = activeView;
		msg.sendToTarget();
	}

	/**
	 * Loads a picture for the current page: remote paths come from the image cache, and local
	 * paths are decoded at the screen-sized parameters under tag plus path. A null bitmap skips to
	 * the next item. currentPage must already be set.
	 */
	protected void loadImage(String filePath) {
		Bitmap bitmap;
		if (filePath.startsWith("http://")) {
			bitmap = ImageLoader.getInstance().getImageCache()
					.loadBitmap(filePath, tag);
		} else {
			bitmap = ImageUtil.decodeSampledBitmap(filePath, imageStyle, tag
					+ filePath);
		}
		if (bitmap == null) {
			showNext();
		} else {
			loopCount = 0;
			PlayStoryPhotoView photoView = currentPage.photoView;

			bitmap = prepareBitmap(photoView, bitmap, filePath);
			showBitmap(photoView, bitmap);
		}

	}

	// LoadCallback methods

	@Override
	public void onLoadCancelled(String key, String path, Object extra) {

	}

	@Override
	public void onLoadFailed(String key, String path, Object extra) {

	}

	@Override
	public void onLoadStarted(String key, String path, String mimeType,
			Object extra) {

	}

	@Override
	public void onBitmapLoaded(String key, String path, Bitmap bitmap,
			Object extra, boolean loaded) {
	}

	/**
	 * Searches the item list from itemIndex for the next item that can be shown. The first two
	 * kinds are shown in the flip view. Pictures that are not immediately available are skipped.
	 * Memos go to the current text view. If the search wraps more than three times within one
	 * call, the activity finishes instead. Example: with four items and itemIndex 4, the index
	 * wraps to 0, loopCount becomes 1, and the header item is taken.
	 */
	protected void showNext() {
		boolean search = true;
		ViewGroup targetView = null;

		while (search) {
			if (itemIndex == items.size()) {
				itemIndex = 0;
				loopCount++;
				if (loopCount > 3) {
					finish();
					return;
				}
			}
			currentItem = items.get(itemIndex++);
			if (currentItem.kind == 0) {
				targetView = flipView;
				search = false;
			} else if (currentItem.kind == 1) {
				targetView = flipView;
				search = false;
			} else if (currentItem.kind == 2) {
				if (currentItem.photo.getPicType() == 1) {
					// The URL is trimmed before the prefix test.
					String photoUrl = getPhotoUrl(currentItem.photo).trim();

					Bitmap bitmap;
					if (photoUrl.startsWith("http://")) {
						bitmap = ImageLoader.getInstance().getImageCache()
								.loadBitmap(photoUrl, tag);
						// The picture is not cached yet: an asynchronous load starts and the
						// search moves on to the next item.
						if (bitmap == null) {
							PlayStoryImageLoadListener loadListener = new PlayStoryImageLoadListener(
									this);
							ImageLoader
									.getInstance()
									.loadImage(
											tag,
											photoUrl,
											"/imageCache/",
											loadListener,
											null);
						}
					} else {
						bitmap = ImageUtil.decodeSampledBitmap(photoUrl,
								imageStyle, tag + photoUrl);
					}

					if (bitmap != null) {
						// 如果是第一次加载
						if (currentPage == null) {
							currentPage = pageA;
						}
						loopCount = 0;
						PlayStoryPhotoView photoView = currentPage.photoView;

						bitmap = prepareBitmap(photoView, bitmap, photoUrl);
						showBitmap(photoView, bitmap);

						// The variable is reused for the photo memo; an empty memo clears the page
						// text.
						photoUrl = currentItem.photo.getMemo();
						if (!TextUtils.isEmpty(photoUrl)) {
							currentPage.textView.setText(photoUrl);
						} else {
							currentPage.textView.setText(null);
						}

						targetView = currentPage;
						search = false;
					}
				} else {
					if (currentText == null) {
						currentText = textA;
					}
					targetView = currentText;
					currentText.setText(currentItem.photo.getMemo());
					search = false;
				}

			}
		}

		activeView = targetView;
		loopCount = 0;
		// Only the new view is made visible here; nothing in this method hides the previous one.
		activeView.setVisibility(View.VISIBLE);
	}

	/**
	 * The custom exit transition applies to every finish path, including the loop limit and the
	 * close clicks.
	 */
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.fade_in, R.anim.zoom_exit);
	}

	// Callbacks

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.container:
			finish();
			break;
		}
	}

	@Override
	public void onCompletion(MediaPlayer play) {
		// Releases the inherited player if it is set, otherwise the player passed in, then starts
		// the music again.
		if (player == null) {
			play.release();
		} else {
			player.release();
		}

		playMusic();
	}

	/**
	 * Sets up the flip view with flipping disabled and makes a tap on the container close the
	 * activity. It builds the item list, inflates the header and content views, and sets the
	 * animation durations. It reads story, so that field must already hold the story.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.play_story_main);
		flipView = (FlipViewController) findViewById(R.id.book_view);
		flipView.setOnPageFlipListener(this);
		flipView.setOnItemClickListener(this);
		flipView.setFlipEnabled(false);

		container = (RelativeLayout) findViewById(R.id.container);
		container.setOnClickListener(this);

		maxZoom = 1.3f;
		zoomStep = 0.003f;

		showHeader = story.hasCoverPhotoId() || story.hasDisplayName();
		showHeader = true;
		if (showHeader) {
			PlayStoryItem item = new PlayStoryItem(this);
			item.kind = 0;
			items.add(item);
		}

		// The content item is always added, followed by one picture item per photo in story order.
		PlayStoryItem item = new PlayStoryItem(this);
		item.kind = 1;
		items.add(item);

		for (Photo photo : story.getPhotos()) {
			item = new PlayStoryItem(this);
			item.kind = 2;
			item.photo = photo;
			items.add(item);
		}

		DisplayMetrics display = getResources().getDisplayMetrics();

		if (showHeader) {
			headerView = LayoutInflater.from(this).inflate(
					R.layout.fragment_post_cover, null);
			// The header fills the whole screen.
			headerView.setLayoutParams(new AbsListView.LayoutParams(
					display.widthPixels, display.heightPixels));
			ViewGroup bg = (ViewGroup) headerView.findViewById(R.id.container);
			bg.setOnClickListener(new PlayStoryCloseClickListener(this));
			// With a cover photo id, the cover is built from the story's cover elements; if
			// building throws IOException, the header has no cover view.
			if (story.hasCoverPhotoId()) {
				ElementMap map = story.getCoverResource();
				CoverViewBuilder.fillElements(map, story);

				try {
					bg.addView(CoverViewBuilder.buildCover(this, map, 3, null,
							null));
				} catch (IOException e) {

					e.printStackTrace();
				}

			} else {
				bg.addView(LayoutInflater.from(this).inflate(
						R.layout.fragment_post_cover_bg, null));
			}
		}

		contentView = LayoutInflater.from(this).inflate(
				R.layout.play_story_page, null);
		bindPageView(contentView, display.widthPixels, display.heightPixels);

		fadeIn.setDuration(2000);
		fadeInPage.setDuration(2000);
		fadeOut.setDuration(1500);
		fadeOutPage.setDuration(2000);

		fadeInListener = new PlayStoryAnimationListener(this);
		fadeOutListener = new PlayStoryAnimationListener(this);
	}

	@Override
	protected void onDestroy() {
		// Cancels every media load registered under this activity's tag.
		AsyncMediaLoader.getInstance().cancelGroup(tag);
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		finish();
	}

	@Override
	protected void onPause() {
		// Stops the flip view, resets both photo views, cancels the picture timer, releases the
		// music player, resets the loader group and stops voice playback. It relies on initViews
		// having created both pages on resume.
		flipView.onPause();

		pageA.photoView.reset();
		pageB.photoView.reset();
		if (timer != null) {
			timer.cancel();
		}
		releasePlayer();

		AsyncMediaLoader.getInstance().resetGroup(tag);
		VoiceMemoManager.getInstance().stopPlayback();
		super.onPause();
	}

	@Override
	public void onPrepared(MediaPlayer play) {
		// Playback starts only once the player reports it is prepared.
		play.start();
	}

	@Override
	protected void onResume() {
		// Marks this tag as the loader's current group before the views are rebuilt and the
		// slideshow restarts.
		AsyncMediaLoader.getInstance().setCurrentGroup(tag);
		flipView.onResume();

		initViews();
		super.onResume();
		// Records a play_story analytics event.
		MobclickAgent.onEvent(this, "play_story");
	}
}
