/*
 * Feeds a grid of an optional camera cell, a profile cell, one cell per entry of activity.photos
 * and a closing footer cell. The constructor builds the three fixed cells once from activity.spot
 * and activity.user, so both must be set before it runs. getView returns those same views and
 * inflates and rebinds only photo cells. Each cell's listener ends the activity: the camera cell
 * with no extras, and photo cells and the footer with an index extra. All sizes derive from a
 * third of the screen width with a 4:3 height.
 */
package com.dorsarix.album.activity;

import android.graphics.Paint;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorsarix.album.R;
import com.dorsarix.album.WuliApplication;
import com.dorsarix.album.image.ImageParams;
import com.dorsarix.album.image.ShapeCache;
import com.dorsarix.album.model.MediaItem;
import com.dorsarix.album.model.Photo;
import com.dorsarix.album.util.CoverViewBuilder;
import com.dorsarix.album.util.DateUtils;
import com.dorsarix.album.widget.PortraitAsyncImageView;
import com.dorsarix.album.widget.RoundRectAsyncImageView;

import java.util.Calendar;

class SelectPhotoAdapter extends BaseAdapter {
   final SelectPhotoActivity activity;
   
   /**
    * Fixed at construction; it decides whether position 0 is the camera cell and shifts every
    * later position by one.
    */
   private boolean withCamera;
   
   /**
    * Built once in setupCameraView and left null without the camera, when getItemViewType never
    * yields TYPE_CAMERA.
    */
   private View cameraView;
   
   private View profileView;
   
   private View footerView;
   
   public static final int TYPE_CAMERA = 1;
   
   public static final int TYPE_PROFILE = 2;
   
   public static final int TYPE_PHOTO = 3;
   
   public static final int TYPE_FOOTER = 4;
   
   public static final int TYPE_EXTRA = 5;
   
   /**
    * Field initializers run before the constructor body, so these listeners already exist when the
    * setup methods attach them.
    */
   private View.OnClickListener photoClickListener = 
			new PhotoPickListener(this);
   
   private View.OnClickListener cameraClickListener = 
			new CancelClickListener(this);
   
   private View.OnClickListener profileClickListener = new ProfileClickListener(this);

   private View.OnClickListener footerClickListener = 
			new PublishClickListener2(this);
   
   public SelectPhotoAdapter(SelectPhotoActivity activity,
   		boolean withCamera) {
   	this.activity = activity;
   	this.withCamera = withCamera;
   	// The camera cell reads activity.spot only when enabled; profile and footer always read it and
   	// the current media item.
   	this.setupCameraView();
   	this.setupProfileView();
   	this.setupFooterView();
   }
   
   private void setupCameraView() {
   	if (withCamera) {
   		
		   // Inflation and sizing happen only the first time, but the cover content below is
		   // appended on each call; the constructor is the only caller.
		   if (this.cameraView == null) {
		   	this.cameraView = 
		   			LayoutInflater.from(activity)
		   					.inflate(R.layout.grid_camera_item,
		   							null);
		   	
				DisplayMetrics metrics = 
						activity.getResources().getDisplayMetrics();
				int borderWidth = (int)activity.getResources()
						.getDimension(R.dimen.photocover_border_width);
				// Example: widthPixels 1080 and a 6 px border give a 360 px cell that is (360 - 6)
				// * 4 / 3 = 472 px high; integer division drops any remainder.
				int imageWidth = 
						(metrics.widthPixels / 3);
				int imageHeight = (imageWidth - borderWidth) * 4 / 3;
				AbsListView.LayoutParams p = 
						new AbsListView.LayoutParams(imageWidth, imageHeight);
				cameraView.setLayoutParams(p);
				
				ViewGroup coverLayout = 
						(ViewGroup)cameraView.findViewById(R.id.cover);
				ViewGroup.LayoutParams lp = coverLayout.getLayoutParams();
				// The cover is the cell width less the border, 354 px in that example, and 4:3
				// tall, so it matches the 472 px cell height.
				lp.width = imageWidth - borderWidth;
				lp.height = lp.width * 4 / 3;
				coverLayout.setLayoutParams(lp);
				
		   	this.cameraView.setOnClickListener(this.cameraClickListener);
		   }
		   
		   ViewGroup cameraLayout = 
					(ViewGroup)cameraView.findViewById(R.id.cover);
		   // With a cover photo id the built cover fills the cell; otherwise an empty placeholder
		   // layout is added.
		   if (activity.spot.hasCoverPhotoId()) {
		   	try {
					View coverView = 
							CoverViewBuilder.buildCover(activity, 
									activity.spot.getCoverResource(),
									2, 
									null, 
									null);
					cameraLayout.addView(coverView);
				} catch (Throwable e) {
					// Any failure while building the cover is printed and swallowed, leaving the
					// cover area empty.
					e.printStackTrace();
				}
		   }
		   else {
			   View v = 
						LayoutInflater.from(activity).inflate(
								R.layout.layout_empty_grid_video,
								null);
			   cameraLayout.addView(v);
		   }
   	}
   }
   
   /**
    * Builds the profile cell. It reads activity.user.getCurrentBaby() without a null check, so user
    * and its media item must already be set.
    */
   private void setupProfileView() {
		DisplayMetrics metrics = 
				activity.getResources().getDisplayMetrics();
		MediaItem coverObj = activity.user.getCurrentBaby();
		this.profileView = 
				LayoutInflater.from(activity).inflate(
						R.layout.grid_select_profile_item,
						null);
		int borderWidth = 
				(int)activity.getResources()
						.getDimension(R.dimen.photocover_border_width);
		int imageWidth = 
				(metrics.widthPixels / 3);
		int imageHeight = (imageWidth - borderWidth) * 4 / 3;
		AbsListView.LayoutParams p = 
				new AbsListView.LayoutParams(imageWidth, imageHeight);
		this.profileView.setLayoutParams(p);
		
		View coverLayout = 
				profileView.findViewById(R.id.cover);
		ViewGroup.LayoutParams lp = coverLayout.getLayoutParams();
		lp.width = imageWidth - borderWidth;
		lp.height = lp.width * 4 / 3;
		coverLayout.setLayoutParams(lp);
	
		PortraitAsyncImageView photoView = 
				(PortraitAsyncImageView)profileView.findViewById(R.id.photo);
		photoView.setDefaultResource(0);
		lp = photoView.getLayoutParams();
		// The portrait is a fifth of the cell width, 72 px for a 360 px cell, and the shape
		// processor gets that size and half of it, 36 px.
		lp.width = imageWidth / 5;
		lp.height = lp.width;
		photoView.setLayoutParams(lp);
		photoView.setBitmapProcessor(ShapeCache.getShape(lp.width, lp.width, 
				lp.width / 2));
		photoView.setCacheGroup(activity.tag);
		ImageParams pm = ImageParams.createPreset("circle", 2);
		photoView.setOrientationListener(pm);
		// The media item's profile image is always prefixed with the storage host, while the user
		// image below is prefixed only when it is not already an http URL.
		if (TextUtils.isEmpty(coverObj.getProfileImg()) == false) {
			String url = "http://storage.example" + coverObj.getProfileImg();
			photoView.setImageUrl(url);
			photoView.setLazyLoad(true);
		}
		else {
			photoView.setImageResource(R.drawable.default_user);
		}
		
		PortraitAsyncImageView tagPhotoView = 
				(PortraitAsyncImageView)profileView.findViewById(R.id.tag_photo);
		tagPhotoView.setDefaultResource(0);
		lp = tagPhotoView.getLayoutParams();
		// The tag portrait is a twelfth of the cell width, 30 px for a 360 px cell.
		lp.width = imageWidth / 12;
		lp.height = lp.width;
		tagPhotoView.setLayoutParams(lp);
		tagPhotoView.setBitmapProcessor(ShapeCache.getShape(lp.width, lp.width, 
				lp.width / 2));
		tagPhotoView.setCacheGroup(activity.tag);
		pm = ImageParams.createPreset("circle", 2);
		tagPhotoView.setOrientationListener(pm);
		// Without a user profile image the tag view is left as inflated.
		if (TextUtils.isEmpty(activity.user.getProfileImg()) == false) {
			String url = activity.user.getProfileImg();
			if (!url.startsWith("http")) {
				url = "http://storage.example" + url;
			}
			tagPhotoView.setImageUrl(url);
			tagPhotoView.loadImage(true);
		}
		
		TextView nameView = 
				(TextView)profileView.findViewById(R.id.name);
		String tag = "";
		// With no parent ids (both zero or negative) the user's display name shows; otherwise an
		// author matching the father id picks one fixed label and any other author the second.
		if (coverObj.getMotherId() <= 0 &&
				coverObj.getFatherId() <= 0) {
			tag = activity.user.getDisplayName();
		}
		else if (activity.spot.getUserId() == 
				coverObj.getFatherId()) {
			tag = "爸爸";
		}
		else {
			tag = "妈妈";
		}
		nameView.setText(tag);
		
		TextView ageView = 
				(TextView)profileView.findViewById(R.id.age);
		// Shows the media item's name followed by the age text DateUtils derives from the spot's
		// day time and the birthday.
		String ageStr = "" + coverObj.getName() + 
				DateUtils.getAgeText(
						activity.spot.getDayTime(), 
						coverObj.getBirthday());
		ageView.setText(ageStr);
		
		TextView dateView = 
				(TextView)profileView.findViewById(R.id.date);
		Paint paint = new Paint();
		paint.setTextSize(dateView.getTextSize());
		// widest text the date label is expected to show
		String sizeStr = "05.2013";
		// The sample's measured width sizes the dbg image behind the date, so it follows the date
		// view's text size.
		int metricsWidth = (int)paint.measureText(sizeStr);
		ImageView dbgview = (ImageView)
				profileView.findViewById(R.id.dbg);
		lp = dbgview.getLayoutParams();
		lp.width = metricsWidth;
		dbgview.setLayoutParams(lp);
		
		TextView dayView = 
				(TextView)profileView.findViewById(R.id.day);
		// Fake bold is best effort; any failure is ignored and the day keeps its normal weight.
		try {
			dayView.getPaint().setFakeBoldText(true);
		} catch (Throwable e) {}
		long time = activity.spot.getDayTime();
		// Uses the default calendar; the day is padded to two digits and the month moved from
		// 0-based, so 5 March 2013 shows 05 and 03.2013.
		Calendar calendar = 
				Calendar.getInstance();
		calendar.setTimeInMillis(time);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		String dayStr = "" + day;
		if (day <= 9) {
			dayStr = "0" + dayStr;
		}
		dayView.setText(dayStr);
		
		int month = calendar.get(Calendar.MONTH) + 1;
	  String monthStr = "" + month;
		if (month <= 9) {
			monthStr = "0" + monthStr;
		}
		dateView.setText(monthStr + "." + calendar.get(Calendar.YEAR));
		
		TextView placeView = 
				(TextView)profileView.findViewById(R.id.place);
		// Without a street name the place view keeps its layout text.
		if (!TextUtils.isEmpty(
				activity.spot.getStreetName())) {
			placeView.setText(activity.spot.getStreetName());
		}
		
		View contentLayout = 
				profileView.findViewById(R.id.content_layout);
		// The content block spans the full cell width, not the narrower cover width.
		lp = contentLayout.getLayoutParams();
		lp.width = imageWidth;
		contentLayout.setLayoutParams(lp);
	
		TextView contentView = 
				(TextView)profileView.findViewById(R.id.content);
		// An empty memo hides the whole content layout rather than leaving a blank text view.
		if (!TextUtils.isEmpty(activity.spot.getMemo())) {
			contentView.setText(activity.spot.getMemo());
		}
		else {
			contentLayout.setVisibility(View.GONE);
		}
		
		profileView.setOnClickListener(this.profileClickListener);
	}
   
   private void setupFooterView() {
		DisplayMetrics metrics = 
				activity.getResources().getDisplayMetrics();
		// Like the profile cell, this needs a non-null current media item, whose father id picks
		// the tag drawable and the name.
		MediaItem coverObj = activity.user.getCurrentBaby();
		this.footerView = 
				LayoutInflater.from(activity).inflate(
						R.layout.grid_select_footer_item,
						null);
		int borderWidth = 
				(int)activity.getResources()
						.getDimension(R.dimen.photocover_border_width);
		int imageWidth = 
				(metrics.widthPixels / 3);
		int imageHeight = (imageWidth - borderWidth) * 4 / 3;
		AbsListView.LayoutParams p = 
				new AbsListView.LayoutParams(imageWidth, imageHeight);
		this.footerView.setLayoutParams(p);
		
		View coverLayout = 
				footerView.findViewById(R.id.cover);
		ViewGroup.LayoutParams lp = coverLayout.getLayoutParams();
		lp.width = imageWidth - borderWidth;
		lp.height = lp.width * 4 / 3;
		coverLayout.setLayoutParams(lp);
	
		PortraitAsyncImageView photoView = 
				(PortraitAsyncImageView)footerView.findViewById(R.id.photo);
		photoView.setDefaultResource(0);
		lp = photoView.getLayoutParams();
		lp.width = imageWidth / 5;
		lp.height = lp.width;
		photoView.setLayoutParams(lp);
		photoView.setBitmapProcessor(ShapeCache.getShape(lp.width, lp.width, 
				lp.width / 2));
		photoView.setCacheGroup(activity.tag);
		int drawable;
		// As the name mapping below: a father author gets the dad tag drawable and anyone else
		// the mom one.
		if (activity.spot.getUserId() == 
				coverObj.getFatherId()) {
			drawable = R.drawable.tag_dad;
		}
		else {
			drawable = R.drawable.tag_mom;
		}
		// The author's tag drawable is the placeholder, shown until the resolved image loads or
		// for good when none resolves.
		photoView.setPlaceholder(activity.getResources().getDrawable(drawable));
		// A relative path from resolveUserName gets the storage host prefix; an empty result
		// leaves only the placeholder.
		String imageUrl = 
				WuliApplication.getInstance()
						.resolveUserName(activity.spot);
		if (TextUtils.isEmpty(imageUrl) == false) {
			if (!imageUrl.startsWith("http")) {
				imageUrl = "http://storage.example" + imageUrl;
			}
			photoView.setImageUrl(imageUrl);
			photoView.loadImage(true);
		}
		TextView nameView = 
				(TextView)footerView.findViewById(R.id.name);
		// Same label rules as the profile cell's name.
		String name = "";
		if (coverObj.getMotherId() <= 0 &&
				coverObj.getFatherId() <= 0) {
			name = activity.user.getDisplayName();
		}
		else if (activity.spot.getUserId() == 
				coverObj.getFatherId()) {
			name = "爸爸";
		}
		else {
			name = "妈妈";
		}
		nameView.setText(name);
		
		TextView commentView = 
				(TextView)footerView.findViewById(R.id.comment);
		// Zero or negative reply counts leave the comment view's layout text unchanged.
		if (activity.spot.getReplyCount() > 0) {
			commentView.setText(activity.spot.getReplyCount() + "条评论");
		}
		
		footerView.setOnClickListener(this.footerClickListener);
		
		// The small emoji images are set only when the media item is neither owned nor shared;
		// otherwise the layout's own images stay.
		if (!coverObj.isOwner() && !coverObj.isShared()) {
			this.setImageOfEmoji(footerView, 
					R.id.emoji_1,
					R.drawable.emoji_1_sm);
			this.setImageOfEmoji(footerView, 
					R.id.emoji_2,
					R.drawable.emoji_2_sm);
			this.setImageOfEmoji(footerView, 
					R.id.emoji_3,
					R.drawable.emoji_3_sm);
			this.setImageOfEmoji(footerView, 
					R.id.emoji_4,
					R.drawable.emoji_4_sm);
			this.setImageOfEmoji(footerView, 
					R.id.emoji_5,
					R.drawable.emoji_5_sm);
			this.setImageOfEmoji(footerView, 
					R.id.emoji_6,
					R.drawable.emoji_6_sm);
		}
	}
   
   private void setImageOfEmoji(View parent, 
   		int imageId, int imageRes) {
   	ImageView imageView = 
   			(ImageView)parent.findViewById(imageId);
   	imageView.setImageResource(imageRes);
   }
   
   @Override
   public int getCount() {
   	// Photos plus the profile and footer cells, plus one for the camera: 4 photos with the camera
   	// give 7 positions.
   	int cnt = activity.photos.size() + 2;
   	if (withCamera) {
   		++cnt;
   	}
   	return cnt;
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed position itself, not a photo.
		return new Integer(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public int getItemViewType(int position) {
		// With the camera and 4 photos: 0 is camera, 1 profile, 2 to 5 photos, 6 footer. Without
		// it: 0 is profile, 1 to 4 photos, 5 footer.
		if (this.withCamera) {
			if (position == 0) {
				return TYPE_CAMERA;
			}
			else if (position == 1) {
				return TYPE_PROFILE;
			}
			else if (position == getCount() - 1) {
				return TYPE_FOOTER;
			}
			else {
				return TYPE_PHOTO;
			}
		}
		else {
			if (position == 0) {
				return TYPE_PROFILE;
			}
			else if (position == getCount() - 1) {
				return TYPE_FOOTER;
			}
			return TYPE_PHOTO;
		}
	}

	@Override
	public int getViewTypeCount() {
		// Type values run from 1 to 4, so declaring TYPE_EXTRA (5) types keeps each within the 0
		// to count-1 range the list expects; type 0 goes unused.
		return TYPE_EXTRA;
	}
	
	@Override
	public View getView(int position, View convertView,
			ViewGroup parent) {
		int type = getItemViewType(position);
		// Only a fresh cell is set up here. Each fixed type occurs at one position and always gets
		// its shared view, so a recycled view of that type is that same instance.
		if (convertView == null) {
			switch (type) {
			case TYPE_CAMERA:
				convertView = this.cameraView;
				break;
			case TYPE_PROFILE:
				convertView = this.profileView;
				break;
			case TYPE_FOOTER:
				convertView = this.footerView;
				break;
			case TYPE_PHOTO:
				convertView = LayoutInflater.from(activity)
						.inflate(
								R.layout.grid_select_photo_item,
								null);
				ViewGroup layout = 
						(ViewGroup)convertView.findViewById(
								R.id.cover);
				DisplayMetrics metrics = 
						activity.getResources().getDisplayMetrics();
				int borderWidth = 
						(int)activity.getResources()
								.getDimension(R.dimen.photocover_border_width);
				int imageWidth = 
						(metrics.widthPixels / 3);
				// Height is taken from the full third before imageWidth is narrowed by the border
				// on the next line, matching the fixed cells' 4:3 cover.
				int imageHeight = (imageWidth - borderWidth) * 4 / 3;
				imageWidth = imageWidth - borderWidth;
				RoundRectAsyncImageView photoView = 
						(RoundRectAsyncImageView)layout.findViewById(
								R.id.image);
				photoView.setCornerRadius((float) 0);
				ViewGroup.MarginLayoutParams lp =
						(ViewGroup.MarginLayoutParams)photoView.getLayoutParams();
				lp.width = imageWidth;
				lp.height = imageHeight;
				photoView.setLayoutParams(lp);
				photoView.setCacheGroup(activity.tag);
				ImageParams pm = ImageParams.createPreset("rect", 1);
				photoView.setOrientationListener(pm);
				
				TextView textView = 
						(TextView)layout.findViewById(
								R.id.caption);
				// The caption gets exactly the image's size, since a cell shows one or the other.
				lp =
						(ViewGroup.MarginLayoutParams)textView.getLayoutParams();
				lp.width = imageWidth;
				lp.height = imageHeight;
				textView.setLayoutParams(lp);
				break;
			}
		}
		// Binding runs for fresh and recycled photo cells alike, so each view state set here is
		// reset for every photo.
		if (type == TYPE_PHOTO) {
			ViewGroup layout = 
					(ViewGroup)convertView.findViewById(
							R.id.cover);
			RoundRectAsyncImageView photoView = 
					(RoundRectAsyncImageView)layout.findViewById(
							R.id.image);
			final TextView textView = 
					(TextView)layout.findViewById(
							R.id.caption);
			// The shown number is the position with the camera and position plus one without it,
			// so the first photo shows 2 in both layouts.
			int index = position;
			if (!withCamera) {
				++index;
			}
			// photo rows start after the leading camera and profile cells
			Photo photoObj = (Photo) activity.photos.get(position - (withCamera ? 2 : 1));
			// Pic type 1 shows the image and hides the caption; any other type shows the memo
			// instead. Both branches set both visibilities because the cell may be recycled.
			if (photoObj.getPicType() == 1) {
				textView.setVisibility(View.GONE);
				photoView.setVisibility(View.VISIBLE);
				// Runs before the new source is set, since a recycled cell may still hold another
				// photo's image.
				photoView.clearImage();
				
				photoView.setSourceType(activity.getPhotoType(photoObj));
				
				// Source type 1 builds a remote URL from the storage host, the photo's user id and
				// image key with a !px320 suffix; any other type uses the local image path.
				if (photoView.getSourceType() == 1) {
					String urlNormal = "http://storage.example" + "/photos/" + photoObj.getUserId() + "/" 
							 + photoObj.getImageKey() + "!px320";
					photoView.setImageUrl(urlNormal);
				}
				else {
					photoView.setImageUrl(photoObj.getImagePath());
				}
				
				// The photo's normalized orientation is applied before reload so the new image is
				// drawn with it.
				photoView.applyRotation(photoObj.normalizeOrientation());
				
				photoView.reload();
			}
			else {
				textView.setVisibility(View.VISIBLE);
				photoView.setVisibility(View.GONE);
				textView.setText(photoObj.getMemo());
			}
			
			TextView txtView = 
					(TextView)convertView.findViewById(
							R.id.index);
			txtView.setText(String.valueOf(index));
			

	    // Tag and listener are set on every bind so a click reports the photo now shown, not one
	    // from an earlier use of the cell.
	    layout.setTag(photoObj);
	    layout.setOnClickListener(
					this.photoClickListener);
		}
		return convertView;
	}
}
