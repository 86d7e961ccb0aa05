/*
 * Two-tab inbox: one tab for messages, one for likes, each in its own WuliListView with an
 * empty-state footer. Messages cached in MessageStore are shown at once, and a FetchMessagesTask
 * starts with a null cursor. The first non-empty page replaces both the cache and the in-memory
 * items, and each later page is appended. The likes tab loads through FavoriteTask only when it is
 * first shown. Results arrive in onMessagesLoaded and onLoaded, which store the paging cursors and
 * enable the load-more footer while the server reports more data. Item clicks open a photo detail
 * or reply screen depending on the message's link type.
 */
package com.dorsarix.album.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dorsarix.album.R;
import com.dorsarix.album.WuliApplication;
import com.dorsarix.album.cache.MessageStore;
import com.dorsarix.album.model.Album;
import com.dorsarix.album.model.AlbumGroup;
import com.dorsarix.album.model.AlbumInfo;
import com.dorsarix.album.model.Photo;
import com.dorsarix.album.model.Spot;
import com.dorsarix.album.model.UploadTask;
import com.dorsarix.album.task.FavoriteTask;
import com.dorsarix.album.task.FetchMessagesTask;
import com.dorsarix.album.task.HashtableCallback;
import com.dorsarix.album.task.LikeListener2;
import com.dorsarix.album.widget.BooleanCallback;
import com.dorsarix.album.widget.WuliListView;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class MessagesActivity extends WuliActivity implements
		View.OnClickListener,AdapterView.OnItemClickListener,HashtableCallback,LikeListener2{
	
	private WuliListView messageList;
	private WuliListView likeList;
	
	/**
	 * Paging cursors. Null means no page has been loaded yet; afterwards they hold the server's
	 * last id or index.
	 */
	String lastMessageId;
	String lastLikeIndex;
	
	List messageItems;
	List likes;
	
	private FeedMessagesAdapter messageAdapter;
	private MessagesAdapter likeAdapter;
	
	protected Spot areaItem;
	public static final String EXTRA_AREA_ITEM = "cur_areaitem";
	private boolean hasAreaItem;
	
	private View messageEmptyView;
	private View likeEmptyView;
	
	private View messageTab;
	private View likeTab;
	
	/**
	 * Only one of these tabs is visible at a time; currentTab prevents re-applying the same
	 * switch.
	 */
	private final int TAB_MESSAGE = 1;
	private final int TAB_LIKE = 2;
	private int currentTab = TAB_MESSAGE;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_messages);
		
		findViewById(R.id.wuli_header_back).setOnClickListener(this);
		// When the application's isFlyme check is true, the header back button is hidden and the
		// system back key remains the exit.
		if (WuliApplication.getInstance().isFlyme()) {
			findViewById(R.id.wuli_header_back).setVisibility(View.INVISIBLE);
		}
		
		messageTab = findViewById(R.id.messages_message);
		likeTab = findViewById(R.id.messages_like);
		messageTab.setOnClickListener(this);
		likeTab.setOnClickListener(this);
		
		DisplayMetrics dm = getResources().getDisplayMetrics();
		View tabIndicator = messageTab.findViewById(R.id.messages_tab_view);
		ViewGroup.LayoutParams layoutParams = tabIndicator.getLayoutParams();
		// Each tab indicator is a quarter of the screen width, e.g. 1080 px wide gives 270 px.
		layoutParams.width = dm.widthPixels / 4;
		tabIndicator.setLayoutParams(layoutParams);
		
		tabIndicator = likeTab.findViewById(R.id.messages_tab_view);
		layoutParams = tabIndicator.getLayoutParams();
		layoutParams.width = dm.widthPixels / 4;
		tabIndicator.setLayoutParams(layoutParams);
		
		// The like indicator starts hidden because the message tab is selected first.
		tabIndicator.setVisibility(View.INVISIBLE);
		
		messageList = (WuliListView) findViewById(R.id.messages_message_list);
		messageList.setLoadingText("加载中...");
		messageList.setFooterEnabled(true);
		messageList.setRefreshListener(messageScrollListener);
		
		likeList = (WuliListView) findViewById(R.id.messages_like_list);
		likeList.setLoadingText("加载中...");
		likeList.setFooterEnabled(true);
		likeList.setRefreshListener(likeScrollListener);
		
		messageItems = new ArrayList();
		likes = new ArrayList();
		
		messageAdapter = new FeedMessagesAdapter(this);
		likeAdapter = new MessagesAdapter(this);
		
		messageList.setOnItemClickListener(this);
		likeList.setOnItemClickListener(this);
		
		messageEmptyView = LayoutInflater.from(this).inflate(R.layout.item_photo_empty, null);
		likeEmptyView = LayoutInflater.from(this).inflate(R.layout.item_photo_empty, null);
		
		TextView messageEmptyHint = (TextView) messageEmptyView.findViewById(R.id.photo_empty_hint);
		TextView likeEmptyHint = (TextView) likeEmptyView.findViewById(R.id.photo_empty_hint);
		
		messageEmptyHint.setTextColor(getResources().getColor(R.color.black_80));
		likeEmptyHint.setTextColor(getResources().getColor(R.color.black_80));
		
		// The empty-state views are added as footers, so they sit under the list and are shown or
		// hidden by showMessageEmpty and showLikeEmpty.
		messageList.addFooterView(messageEmptyView);
		likeList.addFooterView(likeEmptyView);
		
		// Cached messages are wrapped into MessageItems before the network fetch so the list has
		// content straight away.
		List messages = MessageStore.getInstance().loadMessages();
		if (messages != null && messages.size() > 0) {
			for (Object obj : messages) {
				MessageItem item = new MessageItem(this);
				item.bind((UploadTask) obj);
				messageItems.add(item);
			}
		}
		
		messageList.setAdapter(messageAdapter);
		likeList.setAdapter(likeAdapter);
		
		// lastMessageId is still null here, so this requests the first page and its result will
		// replace the cached items.
		FetchMessagesTask task = new FetchMessagesTask(this, this, lastMessageId);
		task.execute();
	}
	
	/**
	 * Looks up an album by user id in order: current user, parent, then each family album, and
	 * returns null when none matches. The current user is dereferenced without a null check, so
	 * one must exist.
	 */
	private Album findStoryById(Long storyId) {
		Album album = null;
		album = WuliApplication.getInstance().getCurrentUser();
		if (album.getUserId() == storyId) {
			return album;
		}
		
		album = WuliApplication.getInstance().getParent();
		if (album != null && album.getUserId() == storyId) {
			return album;
		}
		
		List families = WuliApplication.getInstance().getFamilies();
		if (families != null && families.size() > 0) {
			for (Object obj : families) {
				album = (Album) obj;
				if (album.getUserId() == storyId) return album;
			}
		}
		
		return null;
	}
	
	/**
	 * Field initializers run during construction, before onCreate, so these listeners are non-null
	 * when onCreate registers them.
	 */
	BooleanCallback messageScrollListener = new MessagesRefreshListener(this);
    
	BooleanCallback likeScrollListener = new MessagesReloadListener(this);
	
	View.OnClickListener viewClickListener = new MessageItemClickListener(this);
    
    private void showMessageEmpty(String message) {
    	// getCount is taken from the adapter itself, not the footer-wrapped list, so the footer
    	// does not count as content.
    	boolean isEmpty = messageAdapter.getCount() == 0;
    	if (isEmpty) {
    		messageEmptyView.findViewById(R.id.photo_empty_view).setVisibility(View.VISIBLE);
    		TextView messageTextView = (TextView) messageEmptyView.findViewById(R.id.photo_empty_hint);
    		messageTextView.setText(message);
    	} else {
    		messageEmptyView.findViewById(R.id.photo_empty_view).setVisibility(View.GONE);
    	}
    }
    
    private void showLikeEmpty(String message) {
    	boolean isEmpty = likeAdapter.getCount() == 0;
    	if (isEmpty) {
    		likeEmptyView.findViewById(R.id.photo_empty_view).setVisibility(View.VISIBLE);
    		TextView messageTextView = (TextView) likeEmptyView.findViewById(R.id.photo_empty_hint);
    		messageTextView.setText(message);
    	} else {
    		likeEmptyView.findViewById(R.id.photo_empty_view).setVisibility(View.GONE);
    	}
    }
    
	@Override
	public void onMessagesLoaded(Hashtable result) {
		if (result == null){
			showMessageEmpty("暂时没有消息");
		}else {
			if (result.containsKey("is_final")) {
				// is_final of 0 means more pages exist and keeps load-more enabled; any other
				// value disables it.
				int isFinal = ((Integer)result.get("is_final")).intValue();                							
				boolean isEnable = (isFinal == 0);
				messageList.setFooterEnabled(isEnable);
			}
			if (result.containsKey("msg_list")) {
				List msgList = (List) result.get("msg_list");

				// Only a non-empty first page (null cursor) clears the cache and list. An empty
				// first page keeps the cached items on screen.
				if (msgList.size() > 0 && lastMessageId == null) {
					MessageStore.getInstance().clear();
					messageItems.clear();
				}
				
				for (Object obj : msgList) {
					UploadTask task = (UploadTask) obj;
					MessageItem item = new MessageItem(MessagesActivity.this);
					item.bind(task);
					messageItems.add(item);
					// Each fetched message is also written to MessageStore, so the cache mirrors
					// what has been loaded.
					MessageStore.getInstance().saveMessage(task);
				}
				
				messageAdapter.notifyDataSetChanged();
			}
			if (result.containsKey("last_id")) {
				lastMessageId = result.get("last_id").toString();
			}
			
			// Re-evaluated after every load, so the empty hint appears only when nothing has been
			// loaded or cached.
			showMessageEmpty("暂时没有消息");
			messageList.finishLoading(null);
		}
	}

	@Override
	public void onLoaded(Hashtable result) {

		if (result == null){
			showLikeEmpty("暂时没有赞");
		}else {
			if (result.containsKey("is_end")) {
				int isFinal = ((Integer)result.get("is_end")).intValue();                							
				boolean isEnable = (isFinal == 0);
				likeList.setFooterEnabled(isEnable);
			}
			if (result.containsKey("likes")) {
				List likesList = (List) result.get("likes");
				// Likes are always appended. This list is never reset, so the tab only fetches
				// when it holds nothing.
				likes.addAll(likesList);
				likeAdapter.notifyDataSetChanged();
			}
			if (result.containsKey("last_index")) {
				lastLikeIndex = result.get("last_index").toString();
			}
			
			showLikeEmpty("暂时没有赞");
			likeList.finishLoading(null);
		}
	
	}
	
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
	}

	@Override
	public void onBackPressed() {
		// hasAreaItem is only set by onNewIntent. A screen opened with extras in its first intent
		// does not return to HomeActivity here.
		if (hasAreaItem) {
			Intent intent = new Intent();
			intent.setClass(this, HomeActivity.class);

			Bundle bundle = new Bundle();
			bundle.putSerializable(EXTRA_AREA_ITEM, areaItem);
			intent.putExtras(bundle);
			startActivity(intent);
		}
		finish();
	}
	
	public void onClick(View view) {
		int id = view.getId();
		switch (id) {
		case R.id.messages_message:
			if (currentTab != TAB_MESSAGE) {
				messageTab.findViewById(R.id.messages_tab_view).setVisibility(View.VISIBLE);
				likeTab.findViewById(R.id.messages_tab_view).setVisibility(View.INVISIBLE);
				messageList.setVisibility(View.VISIBLE);
				likeList.setVisibility(View.GONE);
				currentTab = TAB_MESSAGE;
			}
			break;
		case R.id.messages_like:
			if (currentTab != TAB_LIKE) {
				messageTab.findViewById(R.id.messages_tab_view).setVisibility(View.INVISIBLE);
				likeTab.findViewById(R.id.messages_tab_view).setVisibility(View.VISIBLE);
				// The first switch to likes triggers a fetch with the current lastLikeIndex. Once
				// likes exist, switching back and forth reuses them.
				if (likes.size() == 0) {
					FavoriteTask task = new FavoriteTask(this, this, lastLikeIndex);
					task.execute();
				}
				messageList.setVisibility(View.GONE);
				likeList.setVisibility(View.VISIBLE);
				currentTab = TAB_LIKE;
			}
			break;
		case R.id.wuli_header_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		if (parent == messageList) {
			// The count check stops a tap on the empty-state footer, while no items exist, from
			// reaching getItem.
			if (messageAdapter.getCount() != 0) {
				MessageItem item = (MessageItem) messageAdapter.getItem(position);			
				
				UploadTask task = item.story;
				Intent intent = new Intent();
				// Link type 3 opens the photo detail screen. Every other type opens ReplyActivity
				// for the story, and type 2 also passes the photo being replied to.
				if (task.getLinkType() == 3) {
					intent.setClass(this, PublishedPhotoDetailedInfoActivity.class);
					AlbumGroup photo = new AlbumGroup();
					photo.setUserId(task.getPicUserId());
					photo.setPicId(task.getPicKey());
					intent.setClass(this, PublishedPhotoDetailedInfoActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("photo", photo);
					bundle.putBoolean("needToRefresh", true);
					intent.putExtras(bundle);
				} else {
					intent.setClass(this, ReplyActivity.class);
					Bundle bundle = new Bundle();
					
					Spot spot2 = new Spot();
					spot2.setKey(task.getStoryKey());
					spot2.setUserId(task.getStoryUserId());
					spot2.setBabyId(task.getStoryBabyId());
					
					bundle.putSerializable("story", spot2);
					
					if (task.getLinkType() == 2) {
						Photo photoReply = new Photo();
						photoReply.setPhotoId(task.getPicKey());						
						bundle.putSerializable("pic", photoReply);
					}
					
					intent.putExtras(bundle);
				}
				
				startActivityWithTransition(intent, R.anim.slide_bottom_in, R.anim.slide_main_out);
			}
		} else {
			if (parent == likeList) {
				if (likeAdapter.getCount() != 0) {
					AlbumInfo likeItem = (AlbumInfo) likeAdapter.getItem(position);
					
					AlbumGroup photo = new AlbumGroup();
					photo.setUserId(likeItem.getPicUserId());
					photo.setPicId(likeItem.getPicId());
					Intent intent = new Intent();
					intent.setClass(this, PublishedPhotoDetailedInfoActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("photo", photo);
					bundle.putBoolean("needToRefresh", true);
					intent.putExtras(bundle);
					startActivityWithTransition(intent, R.anim.slide_bottom_in, R.anim.slide_main_out);
				}
			}
		}
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		Bundle bundle = intent.getExtras();
		// Keeps the area item from a reused instance so onBackPressed can hand it back to
		// HomeActivity.
		if (bundle != null && bundle.containsKey(EXTRA_AREA_ITEM)) {
			areaItem = (Spot) bundle.getSerializable(EXTRA_AREA_ITEM);
			hasAreaItem = true ; 
		}
		super.onNewIntent(intent);
	}
}
