/*
 * Drives a flip controller that shows at most two full-screen items: a cover item with the story's
 * audio button, and a page item holding a horizontal scroll layout of story pages. The constructor
 * builds both views. populatePages fills the scroller with a header page, one page per photo and a
 * comment page, so scroller child k shows photo k-1. Scroll callbacks update currentPage, reload a
 * neighbouring page's image when its bitmap is gone, and refresh the page indicator.
 * autoScrollPending is shared with ScrollHandler, which a delayed message uses to change the flip
 * selection.
 */
package com.dorsarix.album.adapter;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsarix.album.R;
import com.dorsarix.album.WuliApplication;
import com.dorsarix.album.activity.BrowseStoryActivity;
import com.dorsarix.album.image.ImageParams;
import com.dorsarix.album.image.ShapeCache;
import com.dorsarix.album.model.Album;
import com.dorsarix.album.model.MediaItem;
import com.dorsarix.album.model.Photo;
import com.dorsarix.album.model.Spot;
import com.dorsarix.album.model.element.ElementMap;
import com.dorsarix.album.task.GeocodeTask;
import com.dorsarix.album.util.CoverViewBuilder;
import com.dorsarix.album.util.DateUtils;
import com.dorsarix.album.widget.AsyncImageView;
import com.dorsarix.album.widget.MovieAsyncImageView;
import com.dorsarix.album.widget.PlayerBtnView;
import com.dorsarix.album.widget.PortraitAsyncImageView;
import com.dorsarix.album.widget.ScrollListener;
import com.dorsarix.album.widget.WuliScrollLayout;
import com.dorsarix.album.widget.cover.CoverImageLoader;
import com.dorsarix.album.widget.flip.FlipViewController;

import java.io.IOException;
import java.util.Calendar;
import java.util.List;

public class StoryPagerAdapter extends BaseAdapter implements ScrollListener, CoverImageLoader{
	private PlayerBtnView playerBtn;
	private View playerContainer;
	private View headView;
	private View tailView;
	private boolean pendingReset;
	private boolean showPlayer;
	/**
	 * Index of the scroller's current child: 0 is the header page, 1 to n are the photo pages and
	 * n+1 is the comment page. onPageChanged compares against it, so repeated callbacks for the
	 * same page do nothing.
	 */
	private int currentPage;
	private WuliScrollLayout scrollLayout;
	private TextView pageIndicator;
	private View pageArrow;
	private View contentView;
	private String storyId;
	private Handler scrollHandler;
	/**
	 * Item view types must lie below getViewTypeCount, so returning 1 and 2 needs TYPE_COUNT to be
	 * 3; type 0 is never returned.
	 */
	private final int TYPE_PLAYER = 1;
	private final int TYPE_PAGE = 2;
	private final int TYPE_COUNT = 3;
	BrowseStoryActivity activity;
	FlipViewController flipController;
	Album author;
	Spot story;
	boolean editable;
	/**
	 * Set when the start page is past 0, and again by resume and refreshHeader; ScrollHandler
	 * clears it after the delayed flip.
	 */
	boolean autoScrollPending;
	private View.OnClickListener ownerClickListener;
	private View.OnClickListener editClickListener;
	
	/**
	 * Shared with MediaLoadCallback, which attaches it to each movie image once the image has
	 * loaded; it reads the photo index from the view's tag.
	 */
	View.OnClickListener itemClickListener = new PhotoClickListener2(this);
	public StoryPagerAdapter(BrowseStoryActivity activity, String storyId, Spot story, FlipViewController flipController, int page, View.OnClickListener ownerClickListener, boolean editable, Album author, View.OnClickListener editClickListener) {
		this.activity = activity;
		this.storyId = storyId;				
		this.flipController = flipController;
		// The flip controller is resumed as soon as the adapter is created; pause, resume and stop
		// forward the later lifecycle calls.
		this.flipController.onResume();
		this.currentPage = page;
		this.ownerClickListener = ownerClickListener;
		this.author = author;
		this.editable = editable;
		this.editClickListener = editClickListener;
		this.story = story;
		DisplayMetrics displayMetrics = this.activity.getResources().getDisplayMetrics();
		
		this.headView = LayoutInflater.from(this.activity).inflate(R.layout.item_player_content, null);
		// Sized to the whole screen because it is one full item of the flip controller; tailView
		// gets the same size below.
		this.headView.setLayoutParams(new AbsListView.LayoutParams(displayMetrics.widthPixels, displayMetrics.heightPixels));
		ViewGroup coverFrame = (ViewGroup)this.headView.findViewById(R.id.frameCoverView);
		if (story.hasCoverPhotoId()){
			ElementMap elementMap = story.getCoverResource();

			CoverViewBuilder.fillElements(elementMap, story);
		    try {
		    	coverFrame.addView(CoverViewBuilder.buildCover(this.activity, elementMap, 3, null, this));
				} catch (Throwable e) {
				coverFrame.removeAllViews();
				coverFrame.addView(LayoutInflater.from(this.activity).inflate(R.layout.view_std_cover, null));
				e.printStackTrace();
			}			
		}else
			coverFrame.addView(LayoutInflater.from(this.activity).inflate(R.layout.view_std_cover, null));
		
		coverFrame.setOnClickListener(this.ownerClickListener);
		this.headView.findViewById(R.id.layoutSummaryBlock).setOnClickListener(this.ownerClickListener);
		// A start page past the header arms the auto flip that onPageChanged sends once the
		// scroller comes back to page 0.
		if (page > 0){
			autoScrollPending = true;
		}

		this.tailView = LayoutInflater.from(this.activity).inflate(R.layout.item_media_story, null);
		this.tailView.setLayoutParams(new AbsListView.LayoutParams(displayMetrics.widthPixels, displayMetrics.heightPixels));
		MediaItem mediaItem =  this.author.getCurrentBaby();
		this.tailView.findViewById(R.id.btn_back).setOnClickListener(this.ownerClickListener);
		this.tailView.findViewById(R.id.btn_more).setOnClickListener(this.ownerClickListener);
		// When isFlyme is true the back button is hidden with 4, View.INVISIBLE, which keeps its
		// space; edit and more are hidden the same way further down.
		if (WuliApplication.getInstance().isFlyme()){
			this.tailView.findViewById(R.id.btn_back).setVisibility(4);
		}
		Album user = WuliApplication.getInstance().getCurrentUser();
		// The edit button shows only for an editable story whose writer is the current user, or
		// when the user is verified and is the current baby's mother or father; 0 is View.VISIBLE.
		if ((editable) && ((user.getUserId() == story.getUserId()) || 
			(WuliApplication.getInstance().isUserVerified() && 
			((mediaItem.getMotherId() == user.getUserId()) || (mediaItem.getFatherId() == user.getUserId()))))
			) {
			this.tailView.findViewById(R.id.btn_edit).setVisibility(0);
		    this.tailView.findViewById(R.id.btn_edit).setOnClickListener(
		        this.ownerClickListener);
		}
		// This runs after the edit check, so when isFlyme is true the edit button stays invisible
		// even if the check passed.
		if (WuliApplication.getInstance().isFlyme()) {
		    this.tailView.findViewById(R.id.btn_edit).setVisibility(4);
		    this.tailView.findViewById(R.id.btn_more).setVisibility(4);
		}
		scrollLayout = (WuliScrollLayout) this.tailView.findViewById(R.id.frameMedia);
		ViewGroup.LayoutParams layoutParams = scrollLayout.getLayoutParams();
		// The scroller is set to the screen width, matching the screen-wide pages added in
		// populatePages.
		layoutParams.width = displayMetrics.widthPixels;
		scrollLayout.setLayoutParams(layoutParams);

		pageIndicator = ((TextView)this.tailView.findViewById(R.id.textPageIndicator));
		pageArrow = this.tailView.findViewById(R.id.imagePageArrow);
		this.tailView.findViewById(R.id.selectphoto).setOnClickListener(this.ownerClickListener);		
		scrollLayout.setScreenListener(this);
		
		this.flipController.registerScrollLayout(scrollLayout, 1);
		// Runs only after scrollLayout, pageIndicator and pageArrow are assigned, because
		// populatePages ends by calling updatePageIndicator, which uses all three.
		populatePages(tailView);

		// Created last; onPageChanged skips the auto flip while this is still null.
		scrollHandler = new ScrollHandler(this);

	}
	
	// Fills the scroll layout: a header page, one page per photo, then the comment page.
	private void populatePages(View view) {		
		// Clearing first lets setStoryAndPage call this again without appending a second set of
		// pages.
		this.scrollLayout.removeAllViews();
		DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
		int padding = (int)activity.getResources().getDimension(R.dimen.flippane_padding);
		int normPadding = (int)activity.getResources().getDimension(R.dimen.flippane_normpadding);
		int buttonHeight = (int)activity.getResources().getDimension(R.dimen.preference_button_height);
		int bottomMargin = (int)activity.getResources().getDimension(R.dimen.play_button_margin_bottom);
		int statusBarHeight = (int)activity.getResources().getDimension(R.dimen.status_bar_height);
		// Pages lose both paddings on each side: with a 1080 px screen, padding 24 and normPadding
		// 12, pageWidth is 1080 - 72 = 1008.
		int pageWidth = displayMetrics.widthPixels - (padding + normPadding) * 2;
		// Height also drops the button bar and status bar: with button 96, status bar 48 and the
		// same paddings, a 1920 px screen gives 1920 - 144 - 72 = 1704.
		int pageHeight = displayMetrics.heightPixels - (buttonHeight + statusBarHeight) - (padding + normPadding) * 2;
		if (WuliApplication.getInstance().isFlyme()) {
			pageHeight -= bottomMargin;
		}
		this.contentView = view.findViewById(R.id.frameMediaPages);
		ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) this.contentView.getLayoutParams();
		marginLayoutParams.width = displayMetrics.widthPixels;
		marginLayoutParams.height = pageHeight;
		this.contentView.setLayoutParams(marginLayoutParams);
		// The header page is always child 0, so photo pages start at child 1.
		View pageView = LayoutInflater.from(this.activity).inflate(R.layout.mask_flip_split, null);
		bindHeader(pageView, pageWidth, pageHeight);
		this.scrollLayout.addView(pageView);
		for (int index = 0;  index < this.story.getPhotoCount(); index++){
			Photo photo = this.story.getPhotos().get(index);
			// Photos with picType 1 get the movie page layout; every other value gets the plain
			// layout with a title.
			if (photo.getPicType() == 1) {
				pageView = LayoutInflater.from(this.activity).inflate(R.layout.item_flip_page_movie, null);
			}else{
				pageView = LayoutInflater.from(this.activity).inflate(R.layout.item_flip_page, null);
			}
			// Each page spans the full screen width, while its inner pagePhotoItem is narrowed to
			// pageWidth.
			pageView.setLayoutParams(new ViewGroup.LayoutParams(displayMetrics.widthPixels, pageHeight));
			RelativeLayout pageLoyout = (RelativeLayout) pageView.findViewById(R.id.pagePhotoItem);
			ViewGroup.LayoutParams pageParams = pageLoyout.getLayoutParams();
			pageParams.width = pageWidth;
			pageLoyout.setLayoutParams(pageParams);

			if (photo.getPicType() == 1) {
				MovieAsyncImageView movieImage = (MovieAsyncImageView)pageView.findViewById(R.id.imagePhotoMovie);
				movieImage.setOrientationListener(ImageParams.createPreset("rect", 0));
				// Images are cached under the story id, the same group the avatar views use.
				movieImage.setCacheGroup(storyId);
				movieImage.setSourceType(mediaTypeOf(photo));
				// Media type 1 means the photo has an image key, which serves as the file name on
				// the media host. When the photo has no album id, the story's user id fills that
				// part of the URL.
				if (movieImage.getSourceType() == 1){
					long albumId = photo.getUserId();
					if (albumId == 0L){
						albumId = story.getUserId();
					}
					movieImage.setImageUrl("http://media-a.example/files/" + albumId + "/" + photo.getImageKey() + "!px640");
					movieImage.setThumbUrl("http://media-a.example/files/" + albumId + "/" + photo.getImageKey() + "!px320");
				} else {
					movieImage.setImageUrl(photo.getImagePath());
				}
				movieImage.applyRotation(photo.normalizeOrientation());
				View progressView = pageView.findViewById(R.id.frameImageProgress);
				// The listener gets the photo index, not the scroller child index, because
				// PhotoClickListener2 uses the tag to index getPhotos().
				movieImage.setLoadListener(new MediaLoadCallback(this, progressView, movieImage, index));
				// Fetches at once: onPageChanged only reloads a page whose bitmap is gone.
				movieImage.loadImage(true);
			}else{
		        ((TextView)pageView.findViewById(R.id.textPhotoTitle)).setText(photo.getMemo());
			}
			// Adds or refreshes the audio and memo bar on the page; updatePage calls the same
			// method after a photo is edited.
			bindPageContent(photo, pageLoyout);
			pageView.setTag(photo);
			scrollLayout.addView(pageView);
		}

		// The comment page is always the last child; updateCommentCount and isLastPage rely on
		// that.
		pageView = LayoutInflater.from(this.activity).inflate(R.layout.item_comment, null);
		bindFooter(pageView, pageWidth, pageHeight);
		scrollLayout.addView(pageView);

		// Jumps to the saved page before the indicator is refreshed, since updatePageIndicator
		// reads the scroller's current screen.
		scrollLayout.setToScreen(currentPage);
	    updatePageIndicator();
	}
	/**
	 * Fills the header page from the story and the author's current baby; the place name at the
	 * end may be left to a background geocode task.
	 */
	private void bindHeader(View view, int width, int height) {
		DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
		MediaItem mediaItem = this.author.getCurrentBaby();
		view.setLayoutParams(new ViewGroup.LayoutParams(displayMetrics.widthPixels, height));
		View coverFrame = view.findViewById(R.id.frameCoverView);
		ViewGroup.LayoutParams coverParams = coverFrame.getLayoutParams();
		coverParams.width = width;
		coverFrame.setLayoutParams(coverParams);
		// playerContainer and playerBtn must be assigned before bindPlayerButton, which shows or
		// hides them.
		this.playerContainer = view.findViewById(R.id.frameCoverImageProgress);
		this.playerBtn = ((PlayerBtnView)view.findViewById(R.id.buttonPlay));
		bindPlayerButton();
		PortraitAsyncImageView avatarView = (PortraitAsyncImageView)view.findViewById(R.id.imageAvatar);
		avatarView.setBorderWidth(0);
		ViewGroup.LayoutParams avatarParams = avatarView.getLayoutParams();
		// The avatar is square at a fifth of the screen width: 216 px on a 1080 px screen, with
		// 108 passed to getShape as the third value.
		avatarParams.width = (displayMetrics.widthPixels / 5);
		avatarParams.height = avatarParams.width;
		avatarView.setLayoutParams(avatarParams);
		avatarView.setBitmapProcessor(ShapeCache.getShape(avatarParams.width, 
			avatarParams.width, avatarParams.width / 2));
		avatarView.setCacheGroup(this.storyId);
		avatarView.setOrientationListener(ImageParams.createPreset("circle", 2));
		String avatarPath;
		// Without a profile image the avatar shows the empty_face drawable and nothing is fetched.
		if (!TextUtils.isEmpty(mediaItem.getProfileImg())){
		    avatarPath = mediaItem.getProfileImg();
		    avatarView.setImageUrl("http://media-a.example" + avatarPath);
		    avatarView.loadImage(true);
		}else{
			avatarView.setImageResource(R.drawable.empty_face);
		}
		PortraitAsyncImageView creatorView =  (PortraitAsyncImageView)view.findViewById(R.id.imageCardCreator);
		creatorView.setBorderWidth(0);
		ViewGroup.LayoutParams creatorParams = creatorView.getLayoutParams();
		// The creator badge is a much smaller square, an eighteenth of the width: 60 px on a 1080
		// px screen.
		creatorParams.width = (displayMetrics.widthPixels / 18);
		creatorParams.height = creatorParams.width;
		creatorView.setLayoutParams(creatorParams);
		creatorView.setBitmapProcessor(ShapeCache.getShape(creatorParams.width, 
			creatorParams.width, creatorParams.width / 2));
		creatorView.setCacheGroup(this.storyId);
		creatorView.setOrientationListener(ImageParams.createPreset("circle", 2));
		long badgeUserId = this.story.getUserId();
		int badgeRes;
		// The placeholder is the dad badge only when the story's user is the baby's father; any
		// other user, also when no parent ids are set, gets the mum badge.
		if (badgeUserId == mediaItem.getFatherId()) {
			badgeRes = R.drawable.site_dad;
		} else {
            badgeRes = R.drawable.site_mum;
		}
		creatorView.setPlaceholder(activity.getResources().getDrawable(badgeRes));
		// The value from resolveUserName is used as an image URL; one not starting with http gets
		// the media host prefixed, and an empty one leaves only the placeholder.
		String creatorIcon = WuliApplication.getInstance().resolveUserName(this.story);
		if (!TextUtils.isEmpty(creatorIcon))
		{
			if (!creatorIcon.startsWith("http"))
				creatorIcon = "http://media-a.example" + creatorIcon;
			creatorView.setImageUrl(creatorIcon);
			creatorView.loadImage(true);
		}
		TextView creatorText = (TextView)view.findViewById(R.id.textCardCreator);
		String creatorLabel = "妈妈";
		long labelUserId = story.getUserId();
		// If either parent id is set, the label is 爸爸 when the story's user is the father and 妈妈
		// for anyone else; if neither is set, it is the author's display name. The initial value
		// is always overwritten.
		if ((mediaItem.getMotherId() > 0L) || (mediaItem.getFatherId() > 0L))
			if (labelUserId == mediaItem.getFatherId())
				creatorLabel = "爸爸";
			else
				creatorLabel = "妈妈";
		else
			creatorLabel = this.author.getDisplayName();
		creatorText.setText(creatorLabel);
		((TextView)view.findViewById(R.id.textMediaSpotId)).setText(new StringBuilder(String.valueOf(mediaItem.getName())).append(DateUtils.getAgeText(this.story.getDayTime(), mediaItem.getBirthday())).toString());
		TextView dateStampView = (TextView)view.findViewById(R.id.imageDate);
		Paint paint = new Paint();
		paint.setTextSize(dateStampView.getTextSize());		
		// The date icon is made exactly as wide as a sample month.year stamp drawn at the date
		// text's size, so it lines up with the stamp whatever the font size.
		int dateWidth = (int)paint.measureText("05.2013");
		ImageView dateIcon = (ImageView)view.findViewById(R.id.dateIcon);
		ViewGroup.LayoutParams dateIconParams = dateIcon.getLayoutParams();
		dateIconParams.width = dateWidth;
		dateIcon.setLayoutParams(dateIconParams);
		TextView dayView = (TextView)view.findViewById(R.id.textDay);
		// Any failure setting fake bold is swallowed, leaving the day in normal weight.
		try {			
			dayView.getPaint().setFakeBoldText(true);
        } catch (Throwable e) {
        }		
		long spotTime = this.story.getDayTime();
		Calendar calendar = Calendar.getInstance();
		// getDayTime is read as epoch milliseconds. Calendar fields 5, 2 and 1 are day of month,
		// zero-based month and year. The day and month are padded to two digits, so 3 March shows
		// as "03" and "03.<year>".
		calendar.setTimeInMillis(spotTime);
	    int day = calendar.get(5);
	    String dayText = String.valueOf(day);
		if (day > 9) {
			dayText = String.valueOf(day);
		} else {
			dayText = "0" + String.valueOf(day);
		}
		dayView.setText(dayText);
	    int month = 1 + calendar.get(2);
	    String monthText = String.valueOf(month);
		if (month > 9) {
			monthText = String.valueOf(month);
		} else {
			monthText = "0" + String.valueOf(month);
		}
		dateStampView.setText(monthText + "." + calendar.get(1));
		TextView textCoverName = (TextView)view.findViewById(R.id.textCoverName);
		// Lets a long memo scroll inside the text view; an empty memo leaves the layout's own text
		// in place.
		textCoverName.setMovementMethod(ScrollingMovementMethod.getInstance());				
		if (!TextUtils.isEmpty(this.story.getMemo()))
			textCoverName.setText(this.story.getMemo());
		View flipLine = view.findViewById(R.id.imgFlipLineV1);
		ViewGroup.LayoutParams flipLineParams = flipLine.getLayoutParams();
		// The divider line matches the page content width.
		flipLineParams.width = width;
		flipLine.setLayoutParams(flipLineParams);
		
		TextView spotTextView = (TextView)view.findViewById(R.id.textCoverSpot);
		// With no street name saved, the photos decide whether a lookup runs.
		if(TextUtils.isEmpty(this.story.getStreetName())){
			// Look up the place name only when some photo carries a location.
			float[] location = null;
			List<Photo> photoList = this.story.getPhotos();
			for (Photo photo: photoList){
				// A photo counts as located unless both coordinates are exactly 0.0; the last
				// located photo is kept, though only whether one exists is used.
				if ((photo.getLocation()[0] == 0.0F) && (photo.getLocation()[1] == 0.0F))
					continue;
				location = photo.getLocation();
			}
			if (location != null) {
				// The task runs in the background and the method returns at once; the spot text
				// view goes to the task's StoryCountUpdater and is not set here.
				new GeocodeTask(this.story, activity, new StoryCountUpdater(this, spotTextView)).execute(new Void[0]);
				return;
			}
			// With no located photo the divider is removed with 8, View.GONE, and the spot text is
			// left unset.
			flipLine.setVisibility(8);
			return;
		}
		spotTextView.setText(this.story.getStreetName());				
	}
	
	/**
	 * Binds the audio player and memo of one photo page; it may run again on the same page when
	 * updatePage rebinds it.
	 */
	private void bindPageContent(Photo photo, RelativeLayout view) {
		View playerLayout;
		// An existing thinkPlayer view is reused, so rebinding never stacks a second player bar on
		// the page.
		if (null == view.findViewById(R.id.thinkPlayer)){
			playerLayout = LayoutInflater.from(activity).inflate(R.layout.think_page_player, null);
			// -1 and -2 are MATCH_PARENT and WRAP_CONTENT: a full-width bar pinned to the bottom
			// and inserted at child index 1.
			RelativeLayout.LayoutParams layoutParms = new RelativeLayout.LayoutParams(-1, -2);
			layoutParms.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			playerLayout.setLayoutParams(layoutParms);
			view.addView(playerLayout,1);
		}else {
			playerLayout = view.findViewById(R.id.thinkPlayer);
		}
		
		TextView carveText = (TextView)view.findViewById(R.id.textCoverName);
		carveText.setMovementMethod(ScrollingMovementMethod.getInstance());
		View matchContent = view.findViewById(R.id.frameCoverImageProgress);
		String mediaUrl = photo.getLocalAudioPath();
		if (!TextUtils.isEmpty(photo.getAudioKey())){
			// An audio key, when present, replaces the local audio path.
			mediaUrl = "http://media-b.example/files/" + this.story.getUserId() + "/" + photo.getAudioKey();
		}
		String mediaName = photo.getMemo();
		long audioDuration = photo.getAudioDuration();
		// With neither audio nor memo the whole bar is hidden; with a memo only, the bar shows but
		// the progress frame is hidden.
		if ((!TextUtils.isEmpty(mediaUrl)) || (!TextUtils.isEmpty(mediaName))){
			playerLayout.setVisibility(0);
			if (!TextUtils.isEmpty(mediaUrl)){
				matchContent.setVisibility(0);
				PlayerBtnView playerBtn = (PlayerBtnView)playerLayout.findViewById(R.id.buttonPlay);
				String storyId = this.storyId;
				int duration = (int)audioDuration;
				Object url = mediaUrl;
				int[] icons = new int[3];
				icons[0] = R.drawable.thing_btn_bg_play;
				icons[1] = R.drawable.thing_btn_bg_file;
				icons[2] = R.drawable.thing_btn_bg_pvc;
				// The page's own button is bound with the story id, the photo's audio and
				// duration, and the same three drawables as the header button.
				playerBtn.bindData(storyId, duration, (String)url, icons, new NoopListCallback(this));
			}else {
				matchContent.setVisibility(8);
			}

			// Movie pages show the memo in the bar's text. picType 2 pages put it in
			// textPhotoTitle instead, which refreshes the title after an edit. Other types show no
			// memo here.
			if ((!TextUtils.isEmpty(mediaName)) && (photo.getPicType() == 1)){
				carveText.setVisibility(0);
				carveText.setText(mediaName);
			}else{
				if (photo.getPicType() == 2) {
					((TextView)view.findViewById(R.id.textPhotoTitle)).setText(photo.getMemo());
				}
				carveText.setVisibility(8);
			}
		}else{
			playerLayout.setVisibility(8);
		}

	}

	@Override
	public void onScrolled(WuliScrollLayout layout, int oldPage, int newPage){
		onPageChanged(layout, oldPage, newPage, false);		
	}	
	private void onPageChanged(WuliScrollLayout layout, int oldPage, int newPage, boolean flag){
		if (this.pendingReset || this.currentPage != newPage)
		{
			this.pendingReset = false;
			this.currentPage = newPage;
			// Reload the image of the page next in the scroll direction if its bitmap is gone.
			View pane = null;
			View player;
			// Going forward it checks the child after newPage if one exists; going back it checks
			// the child before, but only from newPage 2 up, since child 0 is the header. With 5
			// children, 2 to 3 checks child 4 and 3 to 2 checks child 1.
			if (newPage > oldPage){
				if (1 + newPage < this.scrollLayout.getChildCount()){
					pane = this.scrollLayout.getChildAt(1 + newPage);					
				}
			}else if (newPage > 1) {
				pane = this.scrollLayout.getChildAt(newPage - 1);
			}
			if (pane != null){
				// Only movie pages have this view, so header, comment and plain pages are skipped.
				player = pane.findViewById(R.id.imagePhotoMovie);
				if (player != null)
				{
					Bitmap movieBitmap = ((MovieAsyncImageView)player).getBitmap();
					if ((movieBitmap == null) || (movieBitmap.isRecycled())) {
						((MovieAsyncImageView)player).loadImageInternal(true, false);
					}
				}
			}
			// When the player item is on, the auto flip is armed and the user scrolls back from a
			// later page to page 0, ScrollHandler is asked after 400 ms to select flip item 1 and
			// clear the flag.
			if ((this.showPlayer) && (this.autoScrollPending) && (oldPage > 0) && (newPage == 0) && 
				(this.scrollHandler != null))  {
				Message message = this.scrollHandler.obtainMessage();
				message.arg1 = 1;
				this.scrollHandler.sendMessageDelayed(message, 400L);
			}
		}
	}
	
	private int mediaTypeOf(Photo photo)
	{
		// Media type 1 means an image key is present, and 2 means it is empty.
		return TextUtils.isEmpty(photo.getImageKey()) ? 2 : 1;
	}
    
	/**
	 * Fills the comment page with the same creator label logic as the header, the reply count and
	 * the edit buttons.
	 */
	private void bindFooter(View view, int width, int height) {
		DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
		MediaItem mediaItem = this.author.getCurrentBaby();
		view.setLayoutParams(new ViewGroup.LayoutParams(displayMetrics.widthPixels, height));
		View coverFrame = view.findViewById(R.id.frameCoverView);
		ViewGroup.LayoutParams coverParams = coverFrame.getLayoutParams();
		coverParams.width = width;
		coverFrame.setLayoutParams(coverParams);
		PortraitAsyncImageView avatarView = (PortraitAsyncImageView)view.findViewById(R.id.imageAvatar);
		avatarView.setBorderWidth(0);
		ViewGroup.LayoutParams avatarParams = avatarView.getLayoutParams();
		avatarParams.width = (displayMetrics.widthPixels / 5);
		avatarParams.height = avatarParams.width;
		avatarView.setLayoutParams(avatarParams);
		avatarView.setBitmapProcessor(ShapeCache.getShape(avatarParams.width, 
			avatarParams.width, avatarParams.width / 2));
		avatarView.setCacheGroup(this.storyId);
		avatarView.setOrientationListener(ImageParams.createPreset("circle", 2));
		long badgeUserId = this.story.getUserId();
		int badgeRes;
		if (badgeUserId == mediaItem.getFatherId()) {
			badgeRes = R.drawable.site_dad;
		} else {
			badgeRes = R.drawable.site_mum;
		}
		avatarView.setPlaceholder(activity.getResources().getDrawable(badgeRes));
		// Here the large avatar shows the creator's image from resolveUserName, with the dad or
		// mum badge as its placeholder.
		String avatarPath = WuliApplication.getInstance().resolveUserName(this.story);
		if (!TextUtils.isEmpty(avatarPath))
		{
			if (!avatarPath.startsWith("http"))
				avatarPath = "http://media-a.example" + avatarPath;
			avatarView.setImageUrl(avatarPath);
			avatarView.loadImage(true);
		}
		TextView creatorText = (TextView)view.findViewById(R.id.textCardCreator);				
		String creatorLabel = "妈妈";
		long labelUserId = story.getUserId();
		if ((mediaItem.getMotherId() > 0L) || (mediaItem.getFatherId() > 0L))
			if (labelUserId == mediaItem.getFatherId())
				creatorLabel = "爸爸";
			else
				creatorLabel = "妈妈";
		else
			creatorLabel = this.author.getDisplayName();
		creatorText.setText(creatorLabel);
		
		TextView commentCount = (TextView)view.findViewById(R.id.textCommentCount);
		// With no replies the layout's own text stays.
		if (this.story.getReplyCount() > 0)
			commentCount.setText(new StringBuilder(String.valueOf(this.story.getReplyCount())).append("条评论").toString());
		// Edit buttons are wired only for an editable story whose current baby isOwner or
		// isShared; otherwise they get the alternate icons and no listener.
		if ((this.editable) && (mediaItem.isOwner() || mediaItem.isShared())){
			view.findViewById(R.id.buttonRotate).setOnClickListener(editClickListener);
			view.findViewById(R.id.imageCancel).setOnClickListener(editClickListener);
			view.findViewById(R.id.buttonReload).setOnClickListener(editClickListener);
			view.findViewById(R.id.buttonFilter).setOnClickListener(editClickListener);
			view.findViewById(R.id.editTags).setOnClickListener(editClickListener);
			view.findViewById(R.id.buttonEditMoreItem).setOnClickListener(editClickListener);
			commentCount.setOnClickListener(ownerClickListener);
		}else{
			((ImageView)view.findViewById(R.id.buttonRotate)).setImageResource(R.drawable.ic_story_pic_rr);
			((ImageView)view.findViewById(R.id.imageCancel)).setImageResource(R.drawable.ic_story_pic_mm);
			((ImageView)view.findViewById(R.id.buttonReload)).setImageResource(R.drawable.ic_story_pic_ff);
			((ImageView)view.findViewById(R.id.buttonFilter)).setImageResource(R.drawable.ic_story_pic_pp);
			((ImageView)view.findViewById(R.id.editTags)).setImageResource(R.drawable.ic_story_pic_tt);
			((ImageView)view.findViewById(R.id.buttonEditMoreItem)).setImageResource(R.drawable.ic_story_pic_aa);
			// The comment count stays clickable for an editable story even when the baby is
			// neither owned nor shared; otherwise it is disabled.
			if (!editable)
				commentCount.setEnabled(false);
			else
				commentCount.setOnClickListener(ownerClickListener);
		}
	}
	
	private void updatePageIndicator()
	{
		int page = this.scrollLayout.getCurrentScreen();
		// The total counts every child. For a story with 3 photos there are 5 children, so
		// the last page shows "第5张/总5张", and the arrow is hidden on the last page.
		this.pageIndicator.setText("第" + (page + 1) + "张/总" + this.scrollLayout.getChildCount() + "张");
		// The arrow is made invisible on the comment page, and on any other page it is shown again
		// if it is not already showing.
		if (page == -1 + this.scrollLayout.getChildCount())
			this.pageArrow.setVisibility(4);
		else if (!this.pageArrow.isShown())
			this.pageArrow.setVisibility(0);
	}
	
	/**
	 * Shows the header's audio button only when the story itself has audio; it plays the
	 * story-level audio, not a photo's.
	 */
	private void bindPlayerButton()
	{
		if (this.story.hasAudio()){
			this.playerContainer.setVisibility(View.VISIBLE);
			this.playerBtn.bindData(this.storyId, this.story.getAudioDuration(), this.story.getAudioUrl(), new int[] { R.drawable.thing_btn_bg_play, R.drawable.thing_btn_bg_file, R.drawable.thing_btn_bg_pvc }, new PlaceholderCallback(this));
		}else{
			this.playerContainer.setVisibility(View.GONE);
		}
	}
	
	public void updateCommentCount(int count)
	{
		View lastPage = this.scrollLayout.getChildAt(-1 + this.scrollLayout.getChildCount());
		TextView commentCount = (TextView)lastPage.findViewById(R.id.textCommentCount);
		// The count is stored on the story first, so a later bindFooter shows it too. For 3 the
		// text becomes 3条评论; for 0 or less it falls back to 评论.
		this.story.setReplyCount(count);
		if (this.story.getReplyCount() > 0)
			commentCount.setText(new StringBuilder(String.valueOf(this.story.getReplyCount())).append("条评论").toString());
		else
			commentCount.setText("评论");
	}
	
	public void updatePage(Photo photo)
	{
		// currentPage is a scroller child index, so child k maps to photo k-1 and a photo page
		// must be current: on child 2 the edit goes to photo 1.
		Photo photoItem = this.story.getPhotos().get(this.currentPage - 1);
		photoItem.setUploaded(true);
		photoItem.setMemo(photo.getMemo());
		photoItem.setAudioKey(photo.getAudioKey());
		photoItem.setLocalAudioPath(photo.getLocalAudioPath());
		photoItem.setAudioDuration(photo.getAudioDuration());
		photoItem.setOrientation(photo.normalizeOrientation());
		// After the model update, currentPage is reread from the scroller and that child is
		// rebound with the edited data.
		this.currentPage = this.scrollLayout.getCurrentScreen();
		RelativeLayout pageLayout = (RelativeLayout)this.scrollLayout.getChildAt(this.currentPage).findViewById(R.id.pagePhotoItem);
		// Only movie pages carry the rotatable image, so the new orientation is applied to them
		// alone.
		if(photoItem.getPicType() == 1)
			((AsyncImageView)pageLayout.findViewById(R.id.imagePhotoMovie)).applyRotation(photoItem.normalizeOrientation());
		bindPageContent(photoItem, pageLayout);
	}
	
	public void setStory(Spot story)
	{
		// Replaces the story without rebuilding any view; the pages keep showing the old content
		// until setStoryAndPage rebuilds them.
		this.story = story;
	}
	
	public void setStoryAndPage(Spot story, int page)
	{
		this.story = story;
		this.currentPage = page;
		// Rebuilds all scroller pages for the new story at the given page, then tells the flip
		// controller's list that the data changed.
		populatePages(this.tailView);
		notifyDataSetChanged();
	}	
    public void enablePlayer(boolean isOn) {
        // Turns on the cover item: getCount becomes 2 and position 0 maps to headView.
        this.showPlayer = true;
    }
	
    public void pause() {
        this.flipController.onPause();
    }
	
    public void setPage(int page) {
        this.currentPage = page;
        this.scrollLayout.setToScreen(this.currentPage);
    }
	
    public void setScrollEnabled(boolean flag) {
        // Scrolling is turned off by locking the scroller, so the flag is inverted.
        this.scrollLayout.setLocked(!flag);
    }
	
    public void resume() {
        this.flipController.onResume();
        // Re-arms the auto flip whenever the saved page is past the header.
        this.autoScrollPending = (this.currentPage > 0);
    }
	
    @Override
    public void onScrollEnd() {
        // The indicator is refreshed when a scroll settles, not on every page change.
        updatePageIndicator();
    }
	
    public void stop() {
        this.flipController.onStop();
    }
	
    public void release() {
        // Drops both prebuilt views, then stops the flip controller; getView returns null for them
        // afterwards.
        this.headView = null;
        this.tailView = null;
        stop();
    }
	
    @Override
    public void onBitmapApplied() {
    }
    
    public void refreshHeader()
    {
		ViewGroup coverFrame = (ViewGroup)headView.findViewById(R.id.frameCoverView);
		ElementMap elementMap = story.getCoverResource();
		CoverViewBuilder.fillElements(elementMap,story);
		try {
			coverFrame.removeAllViews();
			coverFrame.addView(CoverViewBuilder.buildCover(activity, elementMap, 
				3, null, this));
		} catch (IOException e) {
			e.printStackTrace();
		}    	
    	// Re-arms the auto flip after the cover is rebuilt.
    	autoScrollPending = true;
    }
    
	@Override
	public int getCount()
	{
		int count;
		// One item without the player and two with it; the page scroller is always the last item.
		if (this.showPlayer)
			count = 2;
		else
			count = 1;
		return count;
	}
	
	@Override
	public Object getItem(int position)
	{
		return String.valueOf(position);
	}
	
	@Override
	public long getItemId(int position)
	{
		return position;
	}
	
	@Override
	public int getItemViewType(int position)
	{
		int type;
		if ((position == 0) && (this.showPlayer))
			type = TYPE_PLAYER;
		else
			type = TYPE_PAGE;
		return type;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		int type = getItemViewType(position);
		View view = convertView;
		// Both items are single prebuilt views returned every time, so nothing is inflated and
		// convertView is never reused.
		if (type == TYPE_PLAYER)
		{
		    if (this.showPlayer == true) 
		    	view = this.headView;
		}
		else if (type == TYPE_PAGE)
		{
			view = this.tailView;
		}
		return view;
	}
	
	@Override
	public int getViewTypeCount()
	{
		return TYPE_COUNT;
	}
	
	public boolean isPlayerShown()
	{
		return this.showPlayer;
	}
	
	public int getCurrentPage()
	{
		// Reads the scroller's live screen rather than the currentPage field.
		return this.scrollLayout.getCurrentScreen();
	}
	
	public boolean isLastPage()
	{
		// True on the comment page, the scroller's last child.
		if (this.scrollLayout.getCurrentScreen() == -1 + this.scrollLayout.getChildCount())
			return true;
		else
			return false;
	}
	
	public Spot getStory()
	{
		return this.story;
	}
}
