/*
 * Binds AlbumGroup stories to reusable feed rows: avatar, photo with positioned tags, title, time,
 * likes and up to three comments. getView rebinds a row only when it shows a different story or
 * the story's pinned flag is set; addItems, removeStory, updateStory and LikeCallback set that
 * flag to force a refresh. The package's helper listeners share the adapter's fields: clicks
 * record clickedView or selectedStory before reaching the outer clickListener, and tag toggles use
 * fadeIn and fadeOut. Tags are added only while scrollState is 0, and later getView calls fill in
 * any that were skipped.
 */
package com.dorsarix.album.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorsarix.album.R;
import com.dorsarix.album.WuliApplication;
import com.dorsarix.album.image.ImageParams;
import com.dorsarix.album.image.ShapeCache;
import com.dorsarix.album.model.Album;
import com.dorsarix.album.model.AlbumGroup;
import com.dorsarix.album.model.Journal;
import com.dorsarix.album.model.MediaItem;
import com.dorsarix.album.util.DateUtils;
import com.dorsarix.album.widget.AsyncImageView;
import com.dorsarix.album.widget.PlayerBtnView;
import com.dorsarix.album.widget.PortraitAsyncImageView;
import com.dorsarix.album.widget.tag.TTagView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class StoryFeedAdapter extends BaseAdapter {
	
	/**
	 * HTML template for a plain comment: commenter name, then content. Both arguments are encoded
	 * by htmlText before formatting.
	 */
	final String nameFormat = "<font color='#666666'><b>%s</b></font>：<font color='#9a9a9a'>%s</font>";
	/**
	 * Reply template whose arguments are, in order: commenter, the comma-joined replied-to names,
	 * then the content.
	 */
	final String replyFormat = "<font color='#666666'><b>%s</b></font>回复<font color='#666666'><b>%s</b></font>：<font color='#9a9a9a'>%s</font>";
	
	Context context;
	List items;
	/**
	 * Every row view this adapter inflated, added once in getView. updateStory scans it to find
	 * the row currently bound to a story.
	 */
	List holders;
	
	/**
	 * Last value given to setScrollState. A value of 0 allows tag binding, and the value is passed
	 * to image views as their thumb mode.
	 */
	int scrollState;
	int bottomBarHeight;
	int paddingTop;
	int screenWidth;
	int listHeight;
	AlphaAnimation fadeIn;
	AlphaAnimation fadeOut;
	
	String imageTag;
	boolean animate;
	/**
	 * Outer listener that receives every forwarded click, and also the like and delete taps
	 * directly.
	 */
	View.OnClickListener clickListener;
	View.OnClickListener itemClickListener = new FeedClickListener(this);
	View.OnClickListener tagToggleListener = new TagToggleListener(this);
	View.OnClickListener likeClickListener = new LikeClickListener(this);
	
	Handler hideHandler = new HideViewHandler(this);
	/**
	 * Set by FeedClickListener to the row view that owns the clicked comment, more-text or tag, so
	 * clickListener can read it afterwards.
	 */
	View clickedView;
	AlbumGroup selectedStory;
	/**
	 * When true, the time text is hidden instead of bound.
	 */
	boolean showComments;
	
	/**
	 * Walks the view tree depth first and pushes the current scrollState into each
	 * AsyncImageView's thumb mode. getView uses it when a row is reused for the same story without
	 * a full rebind.
	 */
	private void resetImages(View parent) {
		if (parent instanceof ViewGroup) {
			ViewGroup container = (ViewGroup)parent;
			for (int i = 0; i < container.getChildCount(); i++) {
				resetImages(container.getChildAt(i));
			}
		} else if (parent instanceof AsyncImageView) {
			((AsyncImageView)parent).setThumbMode(scrollState);
		}
	}
	
	public StoryFeedAdapter(Context context, String imageTag, boolean showComments, View.OnClickListener clicked) {
		this.context = context;
		this.imageTag = imageTag;
		
		this.clickListener = clicked;
		items = new ArrayList();
		tagViews = new ArrayList();
		scrollState = 0;

		DisplayMetrics metrics = this.context.getResources().getDisplayMetrics();
		// The cast applies before doubling, so a 7.5 px dimension gives 7 * 2 = 14 px above every
		// row but the first.
		paddingTop = (int)this.context.getResources().getDimension(R.dimen.timeline_item_padding) * 2;
		int titleBarHeight = (int) this.context.getResources().getDimension(R.dimen.title_height);
		int stateHeight = (int) this.context.getResources().getDimension(R.dimen.status_height);
		bottomBarHeight = (int)this.context.getResources().getDimension(R.dimen.bottombar_height) ;
		screenWidth = metrics.widthPixels;
		// Example: a 1920 px tall screen with a 150 px bottom bar and a 144 px title bar gives
		// 1626. The status height is subtracted only when isFlyme() is true.
		listHeight = metrics.heightPixels - bottomBarHeight - titleBarHeight
				- (WuliApplication.getInstance().isFlyme() ? stateHeight : 0);
		
		// One 300 ms fade of each kind, reused by TagToggleListener across all rows.
		fadeIn = new AlphaAnimation(0.0f, 1.0f);
		fadeOut = new AlphaAnimation(1.0f, 0.0f);
		fadeIn.setDuration(300);
		fadeOut.setDuration(300);
		animate = true;
		
		this.showComments = showComments;
		holders = new ArrayList();
	}
	
	/**
	 * Looks up each child view once and stores the holder as the row's tag, where getView and
	 * updateStory read it back.
	 */
	private void initHolder(View parent, ViewHolder2 holder) {
		holder.avatar = (PortraitAsyncImageView)parent.findViewById(R.id.photo_avatar);
		holder.nameText = (TextView)parent.findViewById(R.id.text_name);
		holder.tagText = (TextView)parent.findViewById(R.id.text_age);
		holder.timeText = (TextView)parent.findViewById(R.id.text_time);
		holder.tagContainer = (ViewGroup)parent.findViewById(R.id.container_tags);
		holder.photo = (AsyncImageView)parent.findViewById(R.id.image_thumb);
		holder.likeIcon = (ImageView)parent.findViewById(R.id.icon_like);
		holder.likeButton = parent.findViewById(R.id.btn_like);
		holder.commentIcon = (ImageView)parent.findViewById(R.id.icon_comment);
		holder.commentButton = parent.findViewById(R.id.btn_comment);
		holder.replyRow1 = (ViewGroup)parent.findViewById(R.id.row_comment_first);
		holder.replyRow2 = (ViewGroup)parent.findViewById(R.id.row_comment_second);
		holder.replyRow3 = (ViewGroup)parent.findViewById(R.id.row_comment_third);
		holder.moreCommentsText = (TextView)parent.findViewById(R.id.text_more);
		holder.commentsGroup = parent.findViewById(R.id.container_comments);
		holder.deleteIcon = (ImageView)parent.findViewById(R.id.icon_delete);
		holder.favoriteIcon = (ImageView)parent.findViewById(R.id.icon_favorite);
		holder.summaryText = (TextView)parent.findViewById(R.id.text_intro);
		layoutImages(holder);
		parent.setTag(holder);
	}
	
	/**
	 * The avatar is a square one seventh of the screen wide (1080 / 7 = 154 px), and half that
	 * width is passed to ShapeCache. The photo and the tag container are both full-width squares,
	 * so the fractional positions in bindTags map onto the photo's area.
	 */
	private void layoutImages(ViewHolder2 holder) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		
		ViewGroup.LayoutParams params = holder.avatar.getLayoutParams();
		params.width = metrics.widthPixels / 7;
		params.height = params.width;
		holder.avatar.setLayoutParams(params);
		holder.avatar.setBitmapProcessor(ShapeCache.getShape(params.width, params.height, params.width / 2));
		holder.avatar.setCacheGroup(imageTag);
		holder.avatar.setDisplayMode(0);
		holder.avatar.setOrientationListener(ImageParams.createPreset("circle", 2));
		
		holder.photo.setCacheGroup(imageTag);
		params = holder.photo.getLayoutParams();
		params.width = metrics.widthPixels;
		params.height = params.width;
		holder.photo.setLayoutParams(params);
		holder.photo.setOrientationListener(ImageParams.createPreset("rect", 0));
		
		params = holder.tagContainer.getLayoutParams();
		params.width = metrics.widthPixels;
		params.height = params.width;
		holder.tagContainer.setLayoutParams(params);
	}
	
	/**
	 * getLiked() == 1 marks the story as liked. A zero like or reply count shows the bare label with
	 * no number.
	 */
	private void bindLikes(View view, ViewHolder2 holder) {
		if (holder.story.getLiked() == 1) {
			holder.likeIcon.setImageResource(R.drawable.story_comment_liked);
		} else {
			holder.likeIcon.setImageResource(R.drawable.story_comment_like);
		}
		
		// The like button carries the story itself and sends taps to the outer clickListener.
		holder.likeButton.setTag(holder.story);
		holder.likeButton.setOnClickListener(clickListener);
		TextView textView = (TextView) holder.likeButton.findViewById(R.id.txt_like);
		if (holder.story.getLikeCount() > 0) {
			textView.setText("赞" + String.valueOf(holder.story.getLikeCount()));
		} else {
			textView.setText("赞");
		}
		
		textView = (TextView)holder.commentButton.findViewById(R.id.txt_comment);
		if (holder.story.getReplyCount() > 0) {
			textView.setText("评论" + String.valueOf(holder.story.getReplyCount()));
		} else {
			textView.setText("评论");
		}
		
		// FeedClickListener reads element 0 of this array as clickedView.
		holder.commentButton.setTag(new Object[] { view, holder.story });
		holder.commentButton.setOnClickListener(itemClickListener);
	}
	
	/**
	 * Gives relative time for stories up to a day old: under 60 s a fixed text, under an hour
	 * whole minutes (150000 ms gives 2), under a day whole hours. Older stories use the largest
	 * nonzero unit from the year, month and day difference that DateUtils returns.
	 */
	private void bindTime(ViewHolder2 holder) {
		long current = System.currentTimeMillis();
		long diff = current - holder.story.getCreatedAt();

		String time = null;
		if (diff >= 0) {
			if (diff < 60 * 1000) {
				time = "刚刚";
			} else if (diff < 60 * 60 * 1000) {
				time = diff / (60 * 1000) + "分钟前";
			} else if (diff < 24 * 60 * 60 * 1000) {
				time = diff / (60 * 60 * 1000) + "小时前";
			} else {
				Calendar cal = Calendar.getInstance();
				cal.setTimeInMillis(holder.story.getCreatedAt());

				Calendar now = Calendar.getInstance();
				now.setTimeInMillis(System.currentTimeMillis());

				int[] diffValues = DateUtils.getYearMonthDayDiff(cal, now);
				if (diffValues[0] > 0) {
					time = diffValues[0] + "年前";
				} else if (diffValues[1] > 0) {
					time = diffValues[1] + "个月前";
				} else {
					time = diffValues[2] + "天前";
				}
			}
		}

		// Reached only when createdAt lies in the future, so diff is negative. The absolute date
		// leaves out the year when it matches the current one.
		if (time == null) {
			String timeFormat;
			Date day1 = new Date(current);
			Date day2 = new Date(holder.story.getCreatedAt());
			if (day1.getYear() == day2.getYear()) {
				timeFormat = "MM-dd HH:mm";
			} else {
				timeFormat = "yyyy-MM-dd HH:mm";
			}
			SimpleDateFormat dateFormat = new SimpleDateFormat(timeFormat);
			time = dateFormat.format(new Date(holder.story.getCreatedAt()));
		}
		holder.timeText.setText(time);
	}
	
	/**
	 * Places one tag view per tag (model ImageParams). x and y are used as fractions of the
	 * container's width and height; for example, 0.5 on a 1080 px box gives x = 540. With no
	 * items, only the toggle listener is set.
	 */
	private void bindTags(View view, ViewHolder2 holder) {
		// The container's tag and toggle listener are set even when there are no labels, so a tap
		// still reaches TagToggleListener.
		holder.tagContainer.setTag(holder);
		holder.tagContainer.setOnClickListener(tagToggleListener);
		if (holder.story.getLabels() == null) {
			return;
		}
		
		ViewGroup.LayoutParams sizeParams = holder.tagContainer.getLayoutParams();
		int width = sizeParams.width;
		int height = sizeParams.height;
		for (com.dorsarix.album.model.ImageParams param : (List<com.dorsarix.album.model.ImageParams>) holder.story.getLabels()) {
			int x = (int)(width * param.getX());
			int y = (int)(height * param.getY());
			TTagView tag = new TTagView(context, param.getDirect(), param.getType());
			((TextView)tag.findViewById(R.id.tag_text2)).setText(param.getName());
			tag.setBounds(width, height);
			tag.setPosition(x, y);
			tag.setDraggable(false);
			// Each tag carries the row view, which FeedClickListener stores as clickedView.
			tag.setTag(view);
			tag.setOnClickListener(itemClickListener);
			holder.tagContainer.addView(tag);
		}
	}
	
	/**
	 * Joins each item's name followed by its age text, separated by commas. A null list clears the
	 * text.
	 */
	private void bindTitle(ViewHolder2 holder) {
		if (holder.story.getBabies() == null) {
			holder.tagText.setText(null);
		} else {
			String tags = "";
			
			for (MediaItem item : (List<MediaItem>) holder.story.getBabies()) {
				if (!TextUtils.isEmpty(tags)) {
					tags += ",";
				}
				
				// Age is measured at the story's creation time, not at the current time.
				String age = DateUtils.getAgeText(holder.story.getCreatedAt(), item.getBirthday());
				tags += item.getName() + age;
			}
			holder.tagText.setText(tags);
		}
	}
	
	/**
	 * Shows the comments block only for a nonzero reply count. All three rows and the more-text
	 * are hidden first, so a reused row keeps nothing from its previous story.
	 */
	private void bindComments(View view, ViewHolder2 holder) {
		if (holder.story.getReplyCount() == 0) {
			holder.commentsGroup.setVisibility(View.GONE);
		} else {
			holder.commentsGroup.setVisibility(View.VISIBLE);
			holder.replyRow1.setVisibility(View.GONE);
			holder.replyRow2.setVisibility(View.GONE);
			holder.replyRow3.setVisibility(View.GONE);
			holder.moreCommentsText.setVisibility(View.GONE);
			
			if (holder.story.getReplies() != null) {
				// at most the first three comments are shown inline
				int count = holder.story.getReplies().size() > 3 ? 3 : holder.story.getReplies().size();
				for (int i = 0; i < count; i++) {
					Journal comment = (Journal)holder.story.getReplies().get(i);
					ViewGroup row = null;
					
					// count is at most 3, so row is always one of the three rows.
					if (i == 0) {
						row = holder.replyRow1;
					} else if (i == 1) {
						row = holder.replyRow2;
					} else if (i == 2) {
						row = holder.replyRow3;
					}
					row.setVisibility(View.VISIBLE);
					row.setTag(new Object[] { view, holder.story });
					row.setOnClickListener(itemClickListener);
					
					TextView rowText = (TextView)row.findViewById(R.id.comment_off8_text);
					ViewGroup audioRow = (ViewGroup)row.findViewById(R.id.comment_audio_row);
					// Content type 1 is text. Any other type is shown as an audio row, and its
					// content is appended to the URL path after the reply user id.
					if (comment.getContentType() == 1) {
						rowText.setVisibility(View.VISIBLE);
						audioRow.setVisibility(View.GONE);
				
						List repliers = comment.getRoleNames();
						String replierText = "";
						// Replied-to names are joined with commas and no trailing comma: [a, b]
						// gives a,b.
						if (repliers != null && repliers.size() > 0) {
							int j = 0;
							for (String name : (List<String>) repliers) {
								replierText += name;
								if (j < repliers.size() - 1) {
									replierText += ",";
								}
								j ++;
							}
						}
						// With no replied-to names, the two-argument template is used; otherwise
						// the reply template is used.
						if (TextUtils.isEmpty(replierText)) {
							rowText.setText(Html.fromHtml(String.format(nameFormat, htmlText(comment.getRoleName()),
									htmlText(comment.getContent()))));
						} else {
							rowText.setText(Html.fromHtml(String.format(replyFormat, htmlText(comment.getRoleName()),
									htmlText(replierText), htmlText(comment.getContent()))));
						}
					} else {
						rowText.setVisibility(View.GONE);
						audioRow.setVisibility(View.VISIBLE);
						
						TextView nameView = (TextView)audioRow.findViewById(R.id.text_commenter);
						nameView.setText(comment.getRoleName() + "：");
						
						PlayerBtnView playerBtn = (PlayerBtnView)audioRow.findViewById(R.id.layout_commitplayer);
						String url = "http://photo-cdn.example/label/photos/"
								+ comment.getReplyUserId() + "/" + comment.getContent();
						// The drawables are passed in prepared, playing, default order.
						playerBtn.bindData(imageTag, comment.getDuration(), url, new int[] { R.drawable.icon_play_prepared,
								R.drawable.icon_play_playing, R.drawable.icon_play_default }, new EmptyPlayerListener(this));
					}
				}
			}
		}
		
		// Runs for any count above 3, even when getReplies() is null. For counts 1 to 3 the text
		// stays hidden from the reset above. The tag again gives FeedClickListener the row view.
		if (holder.story.getReplyCount() > 3) {
			holder.moreCommentsText.setVisibility(View.VISIBLE);
			holder.moreCommentsText.setText("查看全部" + holder.story.getReplyCount() + "评论");
			holder.moreCommentsText.setTag(new Object[] { view, holder.story });
			holder.moreCommentsText.setOnClickListener(itemClickListener);
		}
	}

	/**
	 * Escapes HTML characters so names and content show literally inside the templates. A null
	 * value passes through, and String.format prints it as null.
	 */
	private static String htmlText(String value) {
		return value == null ? null : TextUtils.htmlEncode(value);
	}

	@Override
	public int getCount() {
		return items.size();
	}
	
	public List getItems() {
		return items;
	}
	
	@Override
	public Object getItem(int index) {
		return items.get(index);
	}

	@Override
	public long getItemId(int index) {
		// Ids are positions, so they change whenever items shift.
		return index;
	}

	/**
	 * Only stores the value. Rows already on screen pick it up on their next getView.
	 */
	public void setScrollState(int newState) {
		this.scrollState = newState;
	}

	List tagViews;
	/**
	 * Collects the TTagView children before removing any, because removing inside the index loop
	 * would shift later children down and skip some. tagViews is a scratch list that is emptied
	 * after each call.
	 */
	public void removeTagViews(ViewGroup parent) {
		for (int i=0; i<parent.getChildCount(); i++) {
			View view = parent.getChildAt(i);
			if (view instanceof TTagView) {
				tagViews.add(view);
			}
		}
		
		for (View view : (List<View>) tagViews) {
			parent.removeView(view);
		}
		tagViews.clear();
	}
	
	/**
	 * Inserts at position 0, which shifts every existing item's position and id by one.
	 */
	public void addFirstItem(AlbumGroup item) {
		items.add(0, item);
	}

	/**
	 * Keeps the given list itself, so later adds and removes also change the caller's list.
	 */
	public void setItems(List items) {
		this.items = items;
	}

	public AlbumGroup getSelectedStory() {
		return selectedStory;
	}

	/**
	 * Finds the first item with the same picId and copies the like state, the reply count and at
	 * most the first three replies into it. Replies are left unchanged when the new count is 0.
	 * The row currently showing that story, if any, is rebound in place, and the item is pinned so
	 * the next getView does a full rebind.
	 */
	public void updateStory(AlbumGroup story) {
		for (Object obj : items) {
			AlbumGroup item = (AlbumGroup)obj;
			if (item.getPicId().equals(story.getPicId())) {
				item.setPinned(true);
				item.setLiked(story.getLiked());
				item.setLikeCount(story.getLikeCount());
				item.setReplyCount(story.getReplyCount());
				if (story.getReplyCount() > 0) {
					List comments = new ArrayList();
					for (int i=0; story.getReplies() != null && i<story.getReplies().size() && i<3; i++) {
						comments.add(story.getReplies().get(i));
					}
					item.setReplies(comments);
				}
				// Rows are reused across positions, so the match goes by each row's current
				// holder.story, not by position.
				for (Object view : holders) {
					ViewHolder2 holder = (ViewHolder2)((View)view).getTag();
					if (holder.story.getPicId().equals(item.getPicId())) {
						bindLikes((View)view, holder);
						bindComments((View)view, holder);
						break;
					}
				}
				break;
			}
		}
	}
	
	/**
	 * Pins each added story so that a reused row which last showed the same object still rebinds.
	 */
	public void addItems(List items) {
		for (Object item : items) {
			AlbumGroup story = (AlbumGroup)item;
			story.setPinned(true);
			this.items.add(story);
		}
	}

	/**
	 * Pins every item, not just the match, because removal shifts positions and every row must
	 * rebind. If several items share the picId, the last one is removed.
	 */
	public void removeStory(AlbumGroup story) {
		Object obj = null;
		for (Object item : items) {
			AlbumGroup transItem = (AlbumGroup)item;
			if (transItem.getPicId().equals(story.getPicId())) {
				obj = item;
			}
			transItem.setPinned(true);
		}
		if (obj != null) {
			this.items.remove(obj);
		}
	}
	
	@Override
	public View getView(int index, View convertView, ViewGroup container) {
		ViewHolder2 holder = null;
		// A new row gets a holder stored as its tag. New and reused rows both read the holder back
		// from the tag below.
		if (convertView == null) {
			LayoutInflater factory = LayoutInflater.from(context);
			convertView = factory.inflate(R.layout.story_feed_item, null);
			
			holder = new ViewHolder2(this);
			initHolder(convertView, holder);	
			holders.add(convertView);
		}
		holder = (ViewHolder2)convertView.getTag();

		AlbumGroup item = (AlbumGroup)getItem(index);
		if (index == 0) {
			convertView.setPadding(0, 0, 0, 0);
		} else {
			convertView.setPadding(0, paddingTop, 0, 0);
		}
		
		// A full rebind happens when the row shows another story or the story is pinned. A new
		// holder's story is null, so the check is true. Clearing pinned lets later calls for the
		// same row take the cheap path.
		if (holder.story != item || holder.story.isPinned()) {
			holder.story = item;
			holder.story.setPinned(false);
			
			holder.avatar.reset();
			Album album = item.getUser();
			if (!TextUtils.isEmpty(album.getProfileImg())) {
				holder.avatar.setSourceType(1);
				// Profile paths that don't start with http are treated as relative to the story
				// host.
				if (album.getProfileImg().startsWith("http")) {
					holder.avatar.setImageUrl(album.getProfileImg());
				} else {
					holder.avatar.setImageUrl("http://story-cdn.example" + album.getProfileImg());
				}
				holder.avatar.reload();
			}
			
			holder.photo.reset();
			holder.photo.setCacheGroup(imageTag);
			holder.photo.setSourceType(1);
			// The full image and the thumbnail share the same user and picId path with different
			// size suffixes.
			holder.photo.setImageUrl("http://story-cdn.example/label/photos/"
					+ item.getUserId() + "/" + item.getPicId() + "!px640");
			holder.photo.setThumbUrl("http://story-cdn.example/label/photos/"
					+ item.getUserId() + "/" + item.getPicId() + "!px100");
			holder.photo.setThumbMode(scrollState);
			holder.photo.reload();
			
			holder.nameText.setText(album.getDisplayName());
			if (!TextUtils.isEmpty(holder.story.getStoryKey())) {
				holder.deleteIcon.setVisibility(View.VISIBLE);
				holder.deleteIcon.setTag(holder.story);
				holder.deleteIcon.setOnClickListener(clickListener);
			} else {
				holder.deleteIcon.setVisibility(View.GONE);
			}
			if (!TextUtils.isEmpty(holder.story.getMemo())) {
				holder.summaryText.setVisibility(View.VISIBLE);
				holder.summaryText.setText(holder.story.getMemo());
			} else {
				holder.summaryText.setVisibility(View.GONE);
			}
			
			bindTitle(holder);
			if (showComments) {
				holder.timeText.setVisibility(View.GONE);
			} else {
				bindTime(holder);
			}
			bindLikes(convertView, holder);
			bindComments(convertView, holder);
			
			// Old tags come off and the container's listener is cleared. bindTags sets the
			// listener again, so tag toggling works only once tags are bound.
			removeTagViews(holder.tagContainer);
			holder.tagsLoaded = false;
			holder.tagContainer.setOnClickListener(null);
			
			// The favorite icon shows only on the current user's own stories. Its tag is the
			// story, which FeedClickListener saves as selectedStory.
			if (holder.story.getUserId() == WuliApplication.getInstance().getCurrentUser().getUserId()) {
				holder.favoriteIcon.setVisibility(View.VISIBLE);
				holder.favoriteIcon.setTag(holder.story);
				holder.favoriteIcon.setOnClickListener(itemClickListener);
			} else {
				holder.favoriteIcon.setVisibility(View.GONE);
				holder.favoriteIcon.setOnClickListener(null);
			}
			
			// Tags are added only when scrollState is 0. Otherwise tagsLoaded stays false and the
			// else branch binds them on a later call.
			if (scrollState == 0) {
				int[] position = new int[2];
				holder.tagContainer.getLocationOnScreen(position);
				holder.tagsLoaded = true;
				bindTags(convertView, holder);
			}
		} else {
			// Same story, not pinned: only refreshes thumb modes and adds tags that are still
			// missing.
			resetImages(convertView);
			if (!holder.tagsLoaded && scrollState == 0) {
				int[] position = new int[2];
				holder.tagContainer.getLocationOnScreen(position);
				holder.tagsLoaded = true;
				bindTags(convertView, holder);
			}
		}
		
		return convertView;
	}
}
