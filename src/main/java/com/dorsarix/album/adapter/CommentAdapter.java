/*
 * List adapter that turns comment records into CommentItem rows and draws them as portrait, name,
 * text or audio player, time and reply-target views. Callers fill the list through addComments or
 * insertComment and remove entries by reply id. Each drawn row's status icon carries its
 * CommentItem as a tag. Tapping the icon goes through CommentDeleteClickListener to the
 * replyCallback given to the constructor.
 */
package com.dorsarix.album.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorsarix.album.R;
import com.dorsarix.album.WuliApplication;
import com.dorsarix.album.image.ImageParams;
import com.dorsarix.album.image.ShapeCache;
import com.dorsarix.album.model.Album;
import com.dorsarix.album.model.Journal;
import com.dorsarix.album.widget.PlayerBtnView;
import com.dorsarix.album.widget.PortraitAsyncImageView;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends BaseAdapter {
	private Context context;

	/**
	 * Holds only CommentItem objects, which every cast in this class relies on.
	 */
	private List items;
	private String portraitUrl;
	/**
	 * Prefix for audio comment URLs. The reply user id and the content are appended to it.
	 */
	private String photoBaseUrl;
	CommentReplyListener replyCallback;
	
	private View.OnClickListener clickListener = new CommentDeleteClickListener(this);
	
	public CommentAdapter(Context c, String url, CommentReplyListener callback, String base) {
		context = c;
		portraitUrl = url;
		replyCallback = callback;
		photoBaseUrl = base;
		items = new ArrayList();
	}
	
	/**
	 * Searches the current user first, then the parent, then each family member, and returns the
	 * first album whose user id matches. It returns null when none match.
	 */
	private Album findUserById(Long userId) {
		Album user = WuliApplication.getInstance().getCurrentUser();
		if (user.getUserId() == userId.longValue()) {
			return user;
		}
		
		user = WuliApplication.getInstance().getParent();
		if (user != null && user.getUserId() == userId.longValue()) {
			return user;
		}
		
		List<Album> families = WuliApplication.getInstance().getFamilies();
		if (families != null && families.size() > 0) {
			for (Album family : families) {
				if (family.getUserId() == userId.longValue()) {
					return family;
				}
			}
		}
		
		return null;
	}
	
	/**
	 * Clears the flag on every row. Views are not refreshed here, so the caller must notify the
	 * adapter for the change to show.
	 */
	public void clearSelection() {
		for (int i = 0; i < items.size(); ++i) {
			((CommentItem)items.get(i)).selected = false;
		}
	}
	
	/**
	 * Matches by reply id, so the first entry with an equal reply id is removed, not
	 * necessarily the same object.
	 */
	public void removeItem(CommentItem item) {
		for (Object o : items) {
			CommentItem t = (CommentItem)o;
			if (t.comment.getReplyId() == item.comment.getReplyId()) {
				items.remove(t);
				return;
			}
		}
	}
	
	/**
	 * Like removeItem, this removes only the first entry with the same reply id. Returning right
	 * after the removal stops the for-each loop from going on over a list it has just changed.
	 */
	public void removeComment(Journal comment) {
		for (Object o : items) {
			CommentItem item = (CommentItem)o;
			if (item.getComment().getReplyId() == comment.getReplyId()) {
				items.remove(item);
				return;
			}
		}
	}
	
	/**
	 * The strategy value is the list index to insert at, so 0 puts the comment at the top. An
	 * index greater than the size throws IndexOutOfBoundsException.
	 */
	public void insertComment(Journal comment, int strategy) {
		CommentItem item = new CommentItem(this);
		item.bindComment(comment);
		items.add(strategy, item);
	}
	
	public void addComments(List comments) {
		for (Object o : comments) {
			Journal comment = (Journal)o;
			CommentItem item = new CommentItem(this);
			item.bindComment(comment);
			items.add(item);
		}
	}
	
	@Override
	public int getCount() {
		return items.size();
	}
	
	@Override
	public Object getItem(int pos) {
		return items.get(pos);
	}
	
	@Override
	public long getItemId(int pos) {
		// The id is just the position, so ids shift whenever comments are inserted or removed.
		return pos;
	}
	
	@Override
	public View getView(int pos, View anyView, ViewGroup parent) {
		// One-time setup runs only for a newly inflated row. Recycled rows keep their sized,
		// circle-shaped portrait and bold name.
		if (anyView == null) {
			final View v = LayoutInflater.from(context).inflate(
					R.layout.list_comment, null);
			anyView = v;
			
			DisplayMetrics dm = context.getResources().getDisplayMetrics();
			PortraitAsyncImageView imageView = (PortraitAsyncImageView)v.findViewById(R.id.album_super_img);
			ViewGroup.LayoutParams lp = imageView.getLayoutParams();
			// The portrait is a square one seventh of the screen width. On a 1080-pixel screen
			// that gives 154 by 154 pixels, and the circle radius is 77.
			lp.width = dm.widthPixels / 7;
			lp.height = lp.width;
			imageView.setLayoutParams(lp);
			
			imageView.setBitmapProcessor(ShapeCache.getShape(lp.width, lp.height, lp.width / 2));
			imageView.setCacheGroup(portraitUrl);
			imageView.setBorderWidth(0);
			imageView.setOrientationListener(ImageParams.createPreset("circle", 2));
			
			TextView nameView = (TextView)v.findViewById(R.id.label_album_name);
			// Any failure to set fake bold is swallowed, and the name is then shown in normal
			// weight.
			try {
				nameView.getPaint().setFakeBoldText(true);
			} catch (Throwable t) {
			}
		}

		CommentItem item = (CommentItem)items.get(pos);
		
		PortraitAsyncImageView imageView = (PortraitAsyncImageView)anyView.findViewById(R.id.album_super_img);
		// Clears whatever image a recycled row was showing. A comment without an avatar URL then
		// shows no stale portrait.
		imageView.reset();
		
		if (!TextUtils.isEmpty(item.avatarUrl)) {
			imageView.setDisplayMode(1);
			// Absolute URLs are used as they are, and relative avatar paths get a fixed host
			// prefix.
			if (item.avatarUrl.startsWith("http")) {
				imageView.setImageUrl(item.avatarUrl);
			} else {
				imageView.setImageUrl("http://images.example" + item.avatarUrl);
			}
			imageView.loadImage(true);
		}
		
		TextView textView = (TextView)anyView.findViewById(R.id.label_album_name);
		textView.setText(item.comment.getRoleName());
		
		ImageView imageView1 = (ImageView)anyView.findViewById(R.id.img_status);
		imageView1.setImageResource(item.own ? R.drawable.alert
				: R.drawable.alert_gray);
		// The tag is what CommentDeleteClickListener reads back to find which comment was tapped.
		imageView1.setTag(item);
		imageView1.setOnClickListener(clickListener);
		
		PlayerBtnView playerBtnView = (PlayerBtnView)anyView.findViewById(R.id.play_btn);
		TextView description = (TextView)anyView.findViewById(R.id.comment_description);
		// Content type 2 is shown as an audio player with the text hidden. Any other type shows
		// the content as text.
		if (item.comment.getContentType() == 2) {
			playerBtnView.setVisibility(View.VISIBLE);
			description.setVisibility(View.GONE);
			
			// Audio URL is base + reply user id + "/" + content.
			String url = photoBaseUrl + item.getComment().getReplyUserId() + "/" + item.content; 
			playerBtnView.bindData(portraitUrl, item.getComment().getDuration(), url,
					new int[]{R.drawable.cycle_step1, R.drawable.cycle_step2, R.drawable.cycle_step3}, new NoOpPlayerListener(this));
		} else {
			playerBtnView.setVisibility(View.GONE);
			description.setVisibility(View.VISIBLE);
			description.setText(item.content);
		}
		
		textView = (TextView)anyView.findViewById(R.id.created_time);
		textView.setText(item.timeText);
		
		textView = (TextView)anyView.findViewById(R.id.comment_reply);
		// The reply line appears only when bindComment built reply text from the comment's role
		// names.
		if (!TextUtils.isEmpty(item.replyText)) {
			textView.setText(item.replyText);
			textView.setVisibility(View.VISIBLE);
		} else {
			textView.setVisibility(View.GONE);
		}
		
		return anyView;
	}
}
