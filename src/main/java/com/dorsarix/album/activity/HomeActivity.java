/*
 * Runs the home screen. onCreate inflates one layout and binds the timeline list to a
 * HomeStoryAdapter that is filled from AreaItemStore. It also binds the two feed lists to
 * StoryFeedAdapters and wires each button, switch and animation to a small listener class that
 * calls back into the package-private methods here. Startup data arrives asynchronously: one
 * HomeDataCallback is shared by StartupTask and HistoryLoader, and refreshHomeData copies user,
 * parent and family data into WuliApplication before refreshing the title. Photo imports run from
 * importSelectedPictures through onPhotosChosen, which queues Photo entries, stores the resulting
 * stories and rebuilds the timeline from the store.
 */
package com.dorsarix.album.activity;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.SmsManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.dorsarix.album.R;
import com.dorsarix.album.WuliApplication;
import com.dorsarix.album.adapter.HomeStoryAdapter;
import com.dorsarix.album.adapter.StoryActionListener;
import com.dorsarix.album.adapter.StoryFeedAdapter;
import com.dorsarix.album.cache.AreaItemStore;
import com.dorsarix.album.cache.ConfigPrefs;
import com.dorsarix.album.m.a.ShareApi;
import com.dorsarix.album.model.Album;
import com.dorsarix.album.model.Cluster;
import com.dorsarix.album.model.MediaItem;
import com.dorsarix.album.model.PhotoMeta;
import com.dorsarix.album.model.Photo;
import com.dorsarix.album.model.Spot;
import com.dorsarix.album.share.handler.WeiboShareHelper;
import com.dorsarix.album.request.Request;
import com.dorsarix.album.task.FamilyListener;
import com.dorsarix.album.task.HistoryLoader;
import com.dorsarix.album.task.ItemCallback;
import com.dorsarix.album.task.LoadUserTask;
import com.dorsarix.album.task.PhotoScanTask;
import com.dorsarix.album.task.FeedTask;
import com.dorsarix.album.task.PublishQueue;
import com.dorsarix.album.task.StartupTask;
import com.dorsarix.album.util.Md5Util;
import com.dorsarix.album.util.AndroidUtils;
import com.dorsarix.album.widget.AsyncImageView2;
import com.dorsarix.album.widget.CoverStyleWall;
import com.dorsarix.album.widget.MessageDialog;
import com.dorsarix.album.widget.WuliListView;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * The home screen: the timeline of the current baby's stories (pull to refresh, calendar jump),
 * the two state tabs, the side menu with settings, family and feedback, and the share panel.
 */
public class HomeActivity extends WuliActivity implements StoryActionListener, FamilyListener, ItemCallback {
	/**
	 * Request codes used with the screens this activity and its listeners open; onActivityResult
	 * dispatches on them, so each value must stay distinct from storyRequestCode, REQUEST_RECOVERY
	 * and REQUEST_SYNC_PC as well.
	 */
	public static final int REQUEST_BABY_INFO = 101;
	public static final int REQUEST_USER_INFO = 102;
	public static final int REQUEST_ADD_FAMILY = 103;
	public static final int REQUEST_FAMILY_INFO = 104;
	public static final int REQUEST_IMPORT_PICTURES = 105;
	public static final int REQUEST_EDIT_STORY = 106;
	public static final int REQUEST_CODE = 107;
	/** Request code of the story screens opened from the timeline (browse, edit). */
	public static int storyRequestCode = 108;
	/** Request code of RecoveryDataActivity, opened by ToolbarClickListener. */
	static final int REQUEST_RECOVERY = 113;
	/** Request code of SyncwithPcActivity (114 is PublishClickListener's); when it closes, the photos the PC sent are imported. */
	static final int REQUEST_SYNC_PC = 116;

	/**
	 * currentUser and user are always assigned together, from WuliApplication or from
	 * setBabyData's argument; the rest of the class reads user for the current baby, role and ids.
	 */
	Album currentUser;
	Album user;

	// timeline
	HomeStoryAdapter dayAdapter;
	/**
	 * timelineAdapter and photoUploader are the same object as dayAdapter; the import path uses
	 * the photoUploader name for loadItems and getSections.
	 */
	HomeStoryAdapter timelineAdapter;
	HomeStoryAdapter photoUploader;
	WuliListView listView;
	WuliListView timelineListView;
	View emptyView;
	View promoHeaderView;
	String selectedDay;
	/**
	 * The last list handed to setDayItems; resetTimeline replaces it with an empty list.
	 */
	List timelineItems = new ArrayList();
	/**
	 * The baby list last passed to setBabyData or loadTimelineGroups.
	 */
	List timelineGroups = new ArrayList();
	/**
	 * Paths of imported photos, only ever appended to by onFolderPhotosImported, so duplicates
	 * accumulate; importedPaths is the list that afterPhotosImported empties.
	 */
	List<String> pendingItems = new ArrayList<String>();
	List<String> importedPaths = new ArrayList<String>();
	boolean hasMore = true;
	Dialog loadingDialog;
	CoverStyleWall timelineBar;
	CoverStyleWall timelineView;
	/**
	 * The platform's distance in pixels a touch may move before it counts as a drag; read once in
	 * onCreate.
	 */
	int touchSlop;

	// the two state tabs and the feeds
	View tabBar;
	View tabItemOne;
	View tabItemTwo;
	View selectedTab;
	/**
	 * 1 or 2; selectTab maps tabItemTwo to 2 and any other view to 1, and refreshTabContent picks
	 * the adapter from it.
	 */
	int currentTab = 1;
	WuliListView listViewOne;
	WuliListView listViewTwo;
	BaseAdapter adapterOne;
	BaseAdapter adapterTwo;
	WuliListView storyListView;
	WuliListView picListView;
	StoryFeedAdapter storyAdapter;
	StoryFeedAdapter picAdapter;
	StoryFeedAdapter primaryGroupAdapter;
	StoryFeedAdapter secondaryGroupAdapter;
	/**
	 * Paging cursors for the two feeds; null asks FeedTask for the first page, and refreshFeeds
	 * resets both to null.
	 */
	String storyLastIndex;
	String picLastIndex;
	String tabOneUrl;
	String tabTwoUrl;
	int pageInfo;
	int feedFilter;

	// handlers
	Handler dayItemsHandler = new DayItemsHandler(this);
	/**
	 * Each handler holds this activity so that background work can post results onto the main
	 * thread; all are built as field initialisers, before onCreate runs.
	 */
	Handler pageHandler = new DayItemsUpdateHandler(this);
	Handler babysHandler = new BabyListHandler(this);
	Handler repliesHandler = new ItemUpdateHandler(this);
	Handler loadingHandler = new ProgressHandler(this);
	Handler refreshHandler = new ListRefreshHandler(this);
	Handler resultHandler = new HomeDataHandler(this);
	Handler animationHandler = new DismissProgressHandler(this);
	Handler babySwitchHandler = new BabySwitchHandler(this);

	// views of the screen
	View rootView;
	View mainPanel;
	ViewGroup contentContainer;
	ViewGroup contentLayout;
	View homeView;
	View settingView;
	View inviteView;
	View settingsItem;
	View menuView;
	View menuLayout;
	View menuPanel;
	View checkedMenuItem;
	HorizontalScrollView sidePanel;
	View maskView;
	View overlayView;
	View bottomBar;
	View sharePanel;
	TextView babyNameView;
	EditText contactInput;
	EditText phoneInput;
	EditText searchInput;
	InputMethodManager inputMethodManager;

	// animations
	Animation slideInAnim;
	Animation slideOutAnim;
	Animation menuShowAnimation;
	Animation menuHideAnimation;
	Animation sharePanelHideAnimation;
	Animation dismissAnimation;

	// dialogs
	MessageDialog progressDialog;
	Dialog choiceDialog;
	Dialog publishDialog;
	Dialog selectDialog;
	Dialog textListDialog;
	int selectMode;
	int selectedChoice;

	// sharing
	Spot shareImage;
	Spot shareTarget;
	String shareLink;
	String shareUrl;
	int shareType;
	ShareApi tencentShare;
	ShareApi qqShareHelper;
	WeiboShareHelper sinaWeibo;
	WeiboShareHelper weiboShareHelper;
	WeiboRequestListener sinaRequestListener;

	/**
	 * Registered lazily by showInviteView and unregistered in onDestroy; null means it was never
	 * registered.
	 */
	SmsSendResultReceiver inviteReceiver;
	boolean loggedOut;
	double latitude;
	double longitude;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The user is read before any view is bound because refreshTitle and the settings switches
		// below dereference it; a null current user would fail here.
		currentUser = WuliApplication.getInstance().getCurrentUser();
		user = currentUser;
		inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		touchSlop = ViewConfiguration.get(this).getScaledTouchSlop();
		LayoutInflater inflater = LayoutInflater.from(this);
		rootView = inflater.inflate(R.layout.activity_home, null);
		setContentView(rootView);

		mainPanel = rootView.findViewById(R.id.content_layout);
		// the side menu's content: the settings, or the invite view in their place
		contentContainer = (ViewGroup) rootView.findViewById(R.id.menu_content);
		// contentLayout is an alias; showHelp and onInviteAction swap the first child of this
		// container.
		contentLayout = contentContainer;
		// The same view as settingView, because both are R.id.ll_set; showHelp re-adds it through
		// this name.
		homeView = rootView.findViewById(R.id.ll_set);
		bottomBar = rootView.findViewById(R.id.bottom_bar);
		tabBar = rootView.findViewById(R.id.bottom_tab);
		maskView = rootView.findViewById(R.id.maskView);
		overlayView = rootView.findViewById(R.id.temp_tips_pad);
		emptyView = rootView.findViewById(R.id.photo_empty_view);
		babyNameView = (TextView) rootView.findViewById(R.id.top_bar_title);
		sharePanel = rootView.findViewById(R.id.share_input);

		// timeline
		listView = (WuliListView) rootView.findViewById(R.id.timeline);
		// The activity itself is passed as the listener argument, and HomeFlipListener receives
		// the flip events.
		timelineListView = listView;
		dayAdapter = new HomeStoryAdapter(this, tag, this,
				new HomeFlipListener(this));
		timelineAdapter = dayAdapter;
		photoUploader = dayAdapter;
		listView.setAdapter(dayAdapter);
		listView.setScrollListener(new TabListener(this));

		// the two state tabs: stories and photos of the feed
		tabItemOne = rootView.findViewById(R.id.album_state_tab_one);
		tabItemTwo = rootView.findViewById(R.id.album_state_tab_two);
		// The first tab starts selected, matching currentTab's initial value of 1.
		selectedTab = tabItemOne;
		HomeTabClickListener tabClickListener = new HomeTabClickListener(this);
		tabItemOne.setOnClickListener(tabClickListener);
		tabItemTwo.setOnClickListener(tabClickListener);
		rootView.findViewById(R.id.left_bar_sort_button).setOnClickListener(tabClickListener);
		rootView.findViewById(R.id.tab_tv_ll).setOnClickListener(new HomeMessagesClickListener(this));
		HomeTabTouchListener tabTouchListener = new HomeTabTouchListener(this);
		tabItemOne.setOnTouchListener(tabTouchListener);
		tabItemTwo.setOnTouchListener(tabTouchListener);
		storyListView = (WuliListView) rootView.findViewById(R.id.list_view);
		picListView = (WuliListView) rootView.findViewById(R.id.listView);
		// The boolean is true for the stories list and false for the photos list; loadFeed passes
		// the same flag to FeedTask as isStory.
		storyAdapter = new StoryFeedAdapter(this, tag, true, new ItemClickListener(this));
		picAdapter = new StoryFeedAdapter(this, tag, false, new ItemClickListener(this));
		storyListView.setAdapter(storyAdapter);
		picListView.setAdapter(picAdapter);
		storyListView.setScrollListener(new StoryTabListener(this));
		picListView.setScrollListener(new PicTabListener(this));
		storyListView.setRefreshListener(new BabyFilterListener(this));
		picListView.setRefreshListener(new FamilyFilterListener(this));
		listViewOne = storyListView;
		listViewTwo = picListView;
		adapterOne = storyAdapter;
		adapterTwo = picAdapter;
		primaryGroupAdapter = storyAdapter;
		secondaryGroupAdapter = picAdapter;

		// toolbar and side menu
		sidePanel = (HorizontalScrollView) rootView.findViewById(R.id.menu);
		menuView = rootView.findViewById(R.id.my_view);
		menuLayout = menuView;
		menuPanel = rootView.findViewById(R.id.popup_group);
		// The feedback item starts as the checked menu entry.
		checkedMenuItem = rootView.findViewById(R.id.menu_item_feedback);
		settingView = rootView.findViewById(R.id.ll_set);
		settingsItem = settingView;
		inviteView = rootView.findViewById(R.id.rl_invitation);
		contactInput = (EditText) rootView.findViewById(R.id.contact_tel);
		phoneInput = (EditText) rootView.findViewById(R.id.et_phone);
		searchInput = (EditText) rootView.findViewById(R.id.edit_keyword);
		ToolbarClickListener toolbarClickListener = new ToolbarClickListener(this);
		rootView.findViewById(R.id.left_char_item).setOnClickListener(toolbarClickListener);
		rootView.findViewById(R.id.search_button).setOnClickListener(toolbarClickListener);
		rootView.findViewById(R.id.import_story_button).setOnClickListener(toolbarClickListener);
		searchInput.setOnKeyListener(new EnterKeyListener(this));
		// This flip button shares the listener used by both tabs and the sort button, so
		// HomeTabClickListener has to tell the views apart itself.
		rootView.findViewById(R.id.left_bar_flip_button).setOnClickListener(tabClickListener);
		rootView.findViewById(R.id.btn_publish).setOnClickListener(new ImportPicturesClickListener(this));
		rootView.findViewById(R.id.add_btn).setOnClickListener(new ItemClickListener(this));
		rootView.findViewById(R.id.add_baby_button).setOnClickListener(new AddBabyClickListener(this));
		babyNameView.setOnClickListener(new AddBabyClickListener(this));
		HomeButtonClickListener buttonClickListener = new HomeButtonClickListener(this);
		rootView.findViewById(R.id.member_head_add1).setOnClickListener(buttonClickListener);
		rootView.findViewById(R.id.select_family_member_head).setOnClickListener(buttonClickListener);
		HomeMenuClickListener menuClickListener = new HomeMenuClickListener(this);
		rootView.findViewById(R.id.select_main_member_head).setOnClickListener(menuClickListener);
		rootView.findViewById(R.id.select_left_member_head).setOnClickListener(menuClickListener);
		rootView.findViewById(R.id.invitate_return).setOnClickListener(menuClickListener);
		// The invite view is then detached from the layout so it is hidden at startup; the menu's
		// content is changed later by removing the container's first child and adding another
		// view.
		rootView.findViewById(R.id.invite_send_button).setOnClickListener(new HomeInviteClickListener(this));
		((ViewGroup) inviteView.getParent()).removeView(inviteView);
		HomeItemClickListener itemClickListener = new HomeItemClickListener(this);
		rootView.findViewById(R.id.moms_info).setOnClickListener(itemClickListener);
		rootView.findViewById(R.id.dads_info).setOnClickListener(itemClickListener);
		rootView.findViewById(R.id.menu_export).setOnClickListener(new HomeExportClickListener(this));
		rootView.findViewById(R.id.menu_item_feedback).setOnClickListener(new HomeFaqClickListener(this));
		rootView.findViewById(R.id.menu_import_from_pc).setOnClickListener(new HomeSyncClickListener(this));
		settingView.findViewById(R.id.btn_sync).setOnClickListener(new HomeRecoveryClickListener(this));
		// Upload on mobile data is a local preference, while the switches below mirror per-user
		// server flags where only 1 means on; any other value leaves the switch off.
		bindSwitch(R.id.upload_switch_button, ConfigPrefs.getInstance().is3gUploadEnable(), new HomeUploadSwitchListener(this));
		bindSwitch(R.id.share_switch, currentUser.getShareConfig() == 1, new HomeCheckedChangeListener(this));
		bindSwitch(R.id.upload_push_switch, currentUser.getUploadPushConfig() == 1, new HomeWifiSwitchListener(this));
		bindSwitch(R.id.reply_push_switch, currentUser.getReplyPushConfig() == 1, new HomeCellularSwitchListener(this));
		bindSwitch(R.id.upload_config_switch, currentUser.getUploadConfig() == 1, new HomeRoamingSwitchListener(this));
		settingView.findViewById(R.id.submit_btn).setOnClickListener(new HomeFeedbackClickListener(this));
		bindSwitch(R.id.new_photo_remind_switch, ConfigPrefs.getInstance().isNewPhotoRemind(), new HomeAutoSaveSwitchListener(this));
		rootView.findViewById(R.id.btn_commit).setOnClickListener(new HomeLogoutClickListener(this));

		// The slide animations share one listener; the others are loaded once here and reused on
		// each show or hide.
		slideInAnim = AnimationUtils.loadAnimation(this, R.anim.push_up_in);
		slideOutAnim = AnimationUtils.loadAnimation(this, R.anim.push_down_out);
		HomeAnimationListener animationListener = new HomeAnimationListener(this);
		slideInAnim.setAnimationListener(animationListener);
		slideOutAnim.setAnimationListener(animationListener);
		menuShowAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_in);
		menuHideAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_out);
		sharePanelHideAnimation = AnimationUtils.loadAnimation(this, R.anim.bottom_out);
		// hideSharePanel only starts this animation and never changes the panel's visibility
		// itself, so any hiding must come from HideAnimationListener.
		sharePanelHideAnimation.setAnimationListener(new HideAnimationListener(this));
		dismissAnimation = AnimationUtils.loadAnimation(this, R.anim.fadeout);

		// The share helpers and their aliases are created once per activity.
		tencentShare = new ShareApi(this);
		qqShareHelper = tencentShare;
		sinaWeibo = new WeiboShareHelper(this);
		weiboShareHelper = sinaWeibo;
		sinaRequestListener = new WeiboRequestListener(this);

		// The locally stored stories are shown right away, before any network result arrives.
		refreshTitle();
		setDayItems(AreaItemStore.getAreaItemStore().getAllItems());
		// Posted so that ResumeRunnable runs after onCreate returns and the first layout pass is
		// queued.
		new Handler().post(new ResumeRunnable(this));

		// startup (invites, user info, upgrade), then the current baby's story pages
		HomeDataCallback dataCallback = new HomeDataCallback(this);
		new StartupTask(new UserLoadCallback(dataCallback));
		new CheckUpdateTask(WuliApplication.getInstance().getMainState()).execute(new Void[0]);
		// HistoryLoader needs a current baby id, so it runs only when the user has babies.
		if (user.hasBabies()) {
			new HistoryLoader(dataCallback, user.getCurrentBabyId());
		}
		// The launch intent may already carry selected_pictures; a null intent or a missing extra
		// does nothing.
		importSelectedPictures(getIntent());
		// AlarmReceiver looks for new camera photos once a day while the reminder is on
		PendingIntent remind = PendingIntent.getBroadcast(this, 0, new Intent(this, AlarmReceiver.class), 0);
		// The same PendingIntent (request code 0, AlarmReceiver) both schedules and cancels,
		// because AlarmManager.cancel matches alarms by an equal intent. When enabled, the first
		// run is one day from now, then it repeats daily on wall-clock time without waking the
		// device.
		if (ConfigPrefs.getInstance().isNewPhotoRemind()) {
			((AlarmManager) getSystemService(ALARM_SERVICE)).setInexactRepeating(AlarmManager.RTC,
					System.currentTimeMillis() + AlarmManager.INTERVAL_DAY, AlarmManager.INTERVAL_DAY, remind);
		} else {
			((AlarmManager) getSystemService(ALARM_SERVICE)).cancel(remind);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The user is re-read on every result because the closed screen may have replaced it in
		// WuliApplication.
		super.onActivityResult(requestCode, resultCode, data);
		currentUser = WuliApplication.getInstance().getCurrentUser();
		user = currentUser;
		if (requestCode == REQUEST_IMPORT_PICTURES && resultCode == RESULT_OK) {
			importSelectedPictures(data);
		}
		// Family changes are reloaded whatever the result code was; the title refresh below shows
		// the old data until LoadUserTask returns.
		if (requestCode == REQUEST_FAMILY_INFO) {
			new LoadUserTask(new UserLoadCallback(new HomeDataCallback(this)));
		}
		if (requestCode == REQUEST_SYNC_PC) {
			new ImportFromFolderTask(this).execute(new Void[0]);
		}
		// Example: returning from REQUEST_IMPORT_PICTURES with RESULT_CANCELED skips the import
		// but still rebuilds the timeline; any other request code only refreshes the title.
		if (requestCode == storyRequestCode || requestCode == REQUEST_EDIT_STORY
				|| requestCode == REQUEST_RECOVERY || requestCode == REQUEST_IMPORT_PICTURES) {
			refreshTimeline();
		} else {
			refreshTitle();
		}
	}

	@Override
	public void onBackPressed() {
		// Back closes the side panel first, then the share panel, and only then leaves the screen.
		if (sidePanel.getVisibility() == View.VISIBLE) {
			hideSidePanel();
		} else if (sharePanel.isShown()) {
			hideSharePanel();
		} else {
			super.onBackPressed();
		}
	}

	// StoryActionListener: a story deleted from the timeline
	@Override
	public void onStoryDelete(Spot story) {
		// Removal from the store has to come first, because refreshTimeline reloads from the store
		// and would otherwise bring the story back.
		AreaItemStore.getAreaItemStore().removeByKey(story.getKey());
		dayAdapter.removeItem(story);
		dayAdapter.refreshItems(true);
	}

	// ---- timeline ----

	void setDayItems(List dayItems) {
		// Any later refreshTimeline replaces this list with the store's full contents; message 0
		// tells loadingHandler that loading is done.
		timelineItems = dayItems;
		dayAdapter.addSections(dayItems);
		dayAdapter.refreshItems(true);
		loadingHandler.sendEmptyMessage(0);
	}

	/**
	 * With append false the adapter is cleared first; either way the list shown is reloaded from
	 * AreaItemStore.
	 */
	void loadDayItems(List dayItems, boolean append) {
		if (!append) {
			dayAdapter.clearAll();
		}
		setDayItems(AreaItemStore.getAreaItemStore().getAllItems());
	}

	/**
	 * Scrolls to the first row of a day. countItemsBefore gives the adapter position, and header
	 * views are added because list positions count headers: 5 items before the day with 1 header
	 * selects position 6. A null or empty day does nothing.
	 */
	static void refreshDayItems(HomeActivity activity, String day) {
		if (!TextUtils.isEmpty(day)) {
			int pos = activity.dayAdapter.countItemsBefore(day);
			activity.listView.setSelection(pos + activity.listView.getHeaderViewsCount());
		}
	}

	static void refreshHomeData(HomeActivity activity, Hashtable<String, Object> objects) {
		// startup's table holds the upgrade and the user info; userinfo's is the user info itself
		if (objects.containsKey("invites")) {
			for (Object invite : (List) objects.get("invites")) {
				activity.showInvite((PhotoMeta) invite);
			}
		}
		if (objects.containsKey("user_info")) {
			objects = (Hashtable<String, Object>) objects.get("user_info");
		}
		if (objects.containsKey("user")) {
			Album loaded = (Album) objects.get("user");
			if (objects.containsKey("babys"))
				loaded.setBabies((List) objects.get("babys"));
			// The loaded user does not carry the selected baby, so the id is copied from the user
			// this activity had.
			loaded.setCurrentBabyId(activity.user.getCurrentBabyId());
			WuliApplication.getInstance().setUser(loaded);
		}
		if (objects.containsKey("parent"))
			WuliApplication.getInstance().setParent((Album) objects.get("parent"));
		if (objects.containsKey("familys"))
			WuliApplication.getInstance().setFamilies((List) objects.get("familys"));
		// Both fields are re-read from WuliApplication, so a table without user leaves the
		// previous user in place.
		activity.currentUser = WuliApplication.getInstance().getCurrentUser();
		activity.user = activity.currentUser;
		activity.refreshTitle();
	}

	/**
	 * A null user keeps the current one; the timeline is rebuilt only when refresh is true.
	 */
	static void setBabyData(HomeActivity activity, List babys, boolean refresh, boolean select, Album user) {
		if (user != null) {
			activity.user = user;
			activity.currentUser = user;
		}
		activity.timelineGroups = babys;
		if (refresh) {
			activity.refreshTimeline();
		}
	}

	void refreshTitle() {
		// With no current baby the title text keeps its old value, but the tag below becomes null.
		MediaItem baby = user.getCurrentBaby();
		if (baby != null) {
			babyNameView.setText(baby.getName());
		}
		// the title carries the current baby: tapping it edits that baby (AddBabyClickListener)
		babyNameView.setTag(baby);
		// the family head carries the first family member (HomeButtonClickListener reads its tag)
		List families = WuliApplication.getInstance().getFamilies();
		View familyHead = rootView.findViewById(R.id.select_family_member_head);
		// With no families the head's tag is null and the view is hidden.
		familyHead.setTag(families != null && families.size() > 0 ? families.get(0) : null);
		familyHead.setVisibility(familyHead.getTag() != null ? View.VISIBLE : View.GONE);
		// the parents' heads carry the user and the partner (HomeMenuClickListener reads their tags)
		rootView.findViewById(R.id.select_main_member_head).setTag(user);
		rootView.findViewById(R.id.select_left_member_head).setTag(WuliApplication.getInstance().getParent());
		// the parents' menu items: the user in its own slot (role, else sex: 2 father), the partner in the other
		boolean father = (user.getRole() > 0 ? user.getRole() : user.getGender()) == 2;
		rootView.findViewById(R.id.moms_info).setTag(father ? WuliApplication.getInstance().getParent() : user);
		rootView.findViewById(R.id.dads_info).setTag(father ? user : WuliApplication.getInstance().getParent());
	}

	/**
	 * hasMore is set back to true so that paging can start again from the beginning.
	 */
	void resetTimeline() {
		timelineItems = new ArrayList();
		hasMore = true;
	}

	/**
	 * The store is treated as the source of truth: the adapter is emptied, then refilled with
	 * every stored item.
	 */
	void refreshTimeline() {
		dayAdapter.clearAll();
		setDayItems(AreaItemStore.getAreaItemStore().getAllItems());
	}

	void refreshMainPanel() {
		dayAdapter.refreshItems(true);
	}

	void refreshContent() {
		refreshTimeline();
	}

	void refreshPages() {
		refreshTitle();
		refreshTimeline();
	}

	void refreshPhotoList() {
		dayAdapter.notifyDataSetChanged();
	}

	void refreshPendingItems() {
		dayAdapter.refreshItems(true);
	}

	// the babies, and the current baby's story pages from the server
	void loadTimelineGroups(List groups) {
		// HistoryLoader reads the current baby id, so the user must have a current baby when this
		// is called.
		timelineGroups = groups;
		new HistoryLoader(new HomeDataCallback(this), user.getCurrentBabyId());
	}

	void showEmpty() {
		emptyView.setVisibility(View.VISIBLE);
	}

	void showEmptyState() {
		showEmpty();
	}

	void hideCalendar() {
		rootView.findViewById(R.id.calendar_background).setVisibility(View.GONE);
	}

	void onTimelineItemSelected(Object item) {
		if (item instanceof Spot) {
			// Only Spot items are forwarded, as message 1 with the item in obj; any other object
			// is ignored.
			refreshHandler.obtainMessage(1, item).sendToTarget();
		}
	}

	/**
	 * Both bounds are inclusive: with range {10, 20}, 10 and 20 match but 21 does not; range needs
	 * at least two elements.
	 */
	boolean isInRange(int x, int[] range) {
		return x >= range[0] && x <= range[1];
	}

	/**
	 * True only when both the index and the offset are zero or greater.
	 */
	boolean isTouchOnCell(int index, int offset) {
		return index >= 0 && offset >= 0;
	}

	// ---- feeds and tabs ----

	void loadFeed(boolean refresh, String lastIndex, boolean isStory, int filter) {
		// A null lastIndex fetches the first page; results come back through HomeDataListener2.
		new FeedTask(new HomeDataListener2(this), lastIndex, isStory).execute();
	}

	void loadTimeline(boolean refresh, String url, boolean second, int page) {
		// second picks the photos cursor and sets isStory false; otherwise the stories cursor is
		// used with isStory true.
		loadFeed(refresh, second ? picLastIndex : storyLastIndex, !second, feedFilter);
	}

	void refreshFeeds(boolean refresh) {
		// Both cursors are cleared before the first page of each feed is requested.
		storyLastIndex = null;
		picLastIndex = null;
		loadFeed(refresh, null, true, feedFilter);
		loadFeed(refresh, null, false, feedFilter);
	}

	void selectTab(View tab) {
		currentTab = tab == tabItemTwo ? 2 : 1;
	}

	void refreshTabContent() {
		if (currentTab == 2) {
			adapterTwo.notifyDataSetChanged();
		} else {
			adapterOne.notifyDataSetChanged();
		}
	}

	// the baby list: one row per baby, tagged with it, above the add entry
	void showSortPopup() {
		// Every child except the last one, the add entry, is removed so that rows are not
		// duplicated on repeated opens.
		ViewGroup babyList = (ViewGroup) rootView.findViewById(R.id.popup_group);
		while (babyList.getChildCount() > 1) {
			babyList.removeViewAt(0);
		}
		for (Object baby : user.getBabies()) {
			TextView row = new TextView(this);
			row.setText(((MediaItem) baby).getName());
			row.setTag(baby);
			row.setOnClickListener(new BabyClickListener(this));
			// Each row is inserted before the last child. Example: with three babies the children
			// end up as baby1, baby2, baby3, add entry.
			babyList.addView(row, babyList.getChildCount() - 1);
		}
		babyList.setVisibility(View.VISIBLE);
	}

	// ---- side menu ----

	void updateMenuState(View menu) {
		// The menu view passed in must contain an R.id.checked child.
		menu.findViewById(R.id.checked).setVisibility(View.VISIBLE);
	}

	void hideSidePanel() {
		// The mask's alpha is reset to 0 but its visibility is left alone; onPanelHidden is what
		// hides it.
		sidePanel.setVisibility(View.GONE);
		maskView.setAlpha(0);
	}

	void onPanelShown() {
		maskView.setVisibility(View.VISIBLE);
	}

	void onPanelHidden() {
		maskView.setVisibility(View.GONE);
	}

	void onHideAnimationEnd() {
		overlayView.setVisibility(View.GONE);
	}

	void onContentViewChanged() {
		// Closes the keyboard opened for the contact field when the side panel content changes.
		hideSoftInputFromWindow(contactInput);
	}

	void onFeedbackSubmitted() {
		Toast.makeText(this, "反馈已提交", Toast.LENGTH_SHORT).show();
	}

	boolean isInBackground() {
		return isPaused();
	}

	void showHelp() {
		// The container's first child is replaced with the home view and the side panel is closed.
		contentContainer.removeViewAt(0);
		contentContainer.addView(homeView);
		hideSidePanel();
	}

	void showInviteView() {
		// The receiver is registered once and then kept; onDestroy releases it.
		if (inviteReceiver == null) {
			inviteReceiver = new SmsSendResultReceiver(this);
			registerReceiver(inviteReceiver, new IntentFilter("SENT_SMS_ACTION"));
		}
	}

	void submitSearch() {
		hideSoftInputFromWindow(searchInput);
		String keyword = searchInput.getText().toString();
		// The keyword is used as a day key for refreshDayItems; an empty keyword leaves
		// selectedDay and the list unchanged.
		if (!TextUtils.isEmpty(keyword)) {
			selectedDay = keyword;
			refreshDayItems(this, selectedDay);
		}
	}

	/**
	 * Result of the inline invite: 1, the invite is sent; 2, the number is not registered, so the
	 * invite goes out as an SMS whose send result inviteReceiver reports (it stays registered until
	 * the screen is destroyed).
	 */
	@Override
	public void onInviteAction(int action, String message) {
		if (action == 2) {
			// The broadcast fires the SENT_SMS_ACTION intent that inviteReceiver listens for, but
			// only if showInviteView has registered it.
			PendingIntent sent = PendingIntent.getBroadcast(this, 0, new Intent("SENT_SMS_ACTION"), 0);
			SmsManager.getDefault().sendTextMessage(phoneInput.getText().toString(), null,
					"我正在使用“宝宝故事相册”整理宝宝的照片，下载安装后就能随时看到宝宝的成长故事了！", sent, null);
		}
		// Whatever the action, the settings view goes back into the container and the keyboard is
		// closed.
		contentContainer.removeViewAt(0);
		contentContainer.addView(settingView);
		hideSoftInputFromWindow(phoneInput);
	}

	/**
	 * An invite startup returned: accepting joins the inviter's family. With a baby of one's own
	 * the families (and babies) merge (fmymerge); without one the invite is just answered (inviteop).
	 */
	void showInvite(PhotoMeta invite) {
		// The two branches differ only in which listeners answer the dialog; the dialog itself
		// cannot be dismissed without a choice.
		if (user.hasBabies()) {
			AndroidUtils.showConfirmDialog(this, "家庭邀请", invite.getMessage(), "接受", new SaveDialogListener(this, invite),
					"拒绝", new CancelSaveDialogListener(this, invite), false);
		} else {
			AndroidUtils.showConfirmDialog(this, "家庭邀请", invite.getMessage(), "接受",
					new ExecuteTaskDialogListener(this, invite), "拒绝", new BabyTaskDialogListener(this, invite), false);
		}
	}

	// ItemCallback: the answered invite's user info, the merged family when accepted
	@Override
	public void onItemLoaded(PhotoMeta item, Hashtable<String, Object> values) {
		// values has the same shape refreshHomeData expects; the timeline is rebuilt because a
		// merge can bring in stories.
		refreshHomeData(this, values);
		refreshTimeline();
	}

	/** A switch of the settings: its state, and the listener that sends a change. */
	private void bindSwitch(int id, boolean checked, CompoundButton.OnCheckedChangeListener listener) {
		Switch setting = (Switch) settingView.findViewById(id);
		// The state is set before the listener is attached, so this initial value does not fire a
		// change.
		setting.setChecked(checked);
		setting.setOnCheckedChangeListener(listener);
	}

	void hideSoftInputFromWindow(View view) {
		// Uses the view's window token, so the view must be attached to a window.
		inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	void applySelectedText(String text) {
		searchInput.setText(text);
	}

	void enableMobileUpload() {
		// The preference makes the choice persist, and the queue flag makes it take effect on the
		// running uploads.
		ConfigPrefs.getInstance().set3gUploadEnable(true);
		PublishQueue.getInstance().setUploadEnabled(true);
	}

	void handleLoginChoice(boolean login) {
		// Without an account the register page is shown; it leads on to the login page.
		Intent intent = new Intent(this, RegisterActivity.class);
		startActivityWithTransition(intent, R.anim.right_in, R.anim.left_out);
	}

	void logout() {
		// The queue is cleared and the user removed before StartActivity opens; finish keeps Back
		// from returning to a screen with no user.
		loggedOut = true;
		PublishQueue.getInstance().clearQueue();
		WuliApplication.getInstance().setUser(null);
		Intent intent = new Intent(this, StartActivity.class);
		startActivity(intent);
		finish();
	}

	void reportEvent(String event) {
		recordEvent(event);
	}

	// ---- babies ----

	void selectBaby(MediaItem baby) {
		// The title's tag changes immediately, while the actual switch happens when
		// babySwitchHandler handles message 0 with the baby in obj.
		babyNameView.setTag(baby);
		babySwitchHandler.obtainMessage(0, baby).sendToTarget();
	}

	void hideBabyList() {
		rootView.findViewById(R.id.popup_group).setVisibility(View.GONE);
	}

	void showAddBabyDialog() {
		// The add-baby listener is reused with its own button as the clicked view, so it acts as
		// if that button were tapped.
		new AddBabyClickListener(this).onClick(rootView.findViewById(R.id.add_baby_button));
	}

	// the publish dialog: import a picture (PublishClickListener asks for a baby first) or shoot one
	void showAddOptions() {
		// The dialog and its listeners are built on first use and then reused.
		if (publishDialog == null) {
			publishDialog = new Dialog(this);
			publishDialog.setContentView(R.layout.publish_layout);
			PublishClickListener publishClickListener = new PublishClickListener(this);
			publishDialog.findViewById(R.id.publish_choice_import_picture).setOnClickListener(publishClickListener);
			publishDialog.findViewById(R.id.publish_choice_shot_picture).setOnClickListener(publishClickListener);
		}
		publishDialog.show();
	}

	// ---- photo import ----

	// the paths chosen on the import screen (selected_pictures) are turned into stories
	void importSelectedPictures(Intent intent) {
		String[] paths = intent == null ? null : intent.getStringArrayExtra("selected_pictures");
		if (paths != null) {
			// Posted so the import runs after the current message, including after onCreate or
			// onActivityResult has finished.
			new Handler().post(new UploadRunnable(this, paths));
		}
	}

	PhotoInfo createPhotoInfo(String path) {
		return new PhotoInfo(this, path);
	}

	// one photo per chosen file; loadItems groups them into day stories and queues them, and the
	// stories are stored so the timeline keeps them
	void onPhotosChosen(ArrayList<PhotoInfo> photos) {
		// The order matters: refreshTimeline clears the adapter and reloads from the store, so
		// saveStories must come before it or the new stories would disappear.
		onFolderPhotosImported(photos);
		photoUploader.loadItems(toUploadPhotos(photos, false), true);
		saveStories();
		refreshTimeline();
	}

	/**
	 * One upload entry per photo for the current page. Its title is the id LoadLocalPicturesTask
	 * matches to leave imported photos out of the import list; with newTitles (ImportFromFolderTask)
	 * the current millis are hashed in too, so each entry gets a new title.
	 */
	ArrayList<Photo> toUploadPhotos(ArrayList<PhotoInfo> photos, boolean newTitles) {
		// A current baby must exist; a null page would fail below.
		MediaItem page = user.getCurrentBaby();
		// Owned babies use the user's id; others use the page's owner user id, falling
		// back to its mother id when that is 0.
		long pid = page.isOwner() ? user.getUserId() : page.getOwnerUserId();
		// Example: a baby not owned by the user whose owner id is 0 falls back to its mother id.
		if (pid == 0) {
			pid = page.getMotherId();
		}
		ArrayList<Photo> content = new ArrayList<Photo>();
		for (PhotoInfo p : photos) {
			Photo w = new Photo();
			// The file path is stored in the exif field.
			w.setImagePath(p.getPath());
			w.setCaption(ConfigPrefs.getInstance().getYoupaiPath());
			w.setTakenTime(p.getDateTimeMillis());
			w.setOrderTime(p.getDateMillis());
			w.setLocation(p.getLatLong());
			// The MD5 of path prefix, user id, baby id, order time and file path is the same for
			// the same file on every import; adding the current millis makes it unique each time.
			w.setPhotoId(Md5Util.md5(ConfigPrefs.getInstance().getYoupaiPath() + user.getUserId()
					+ user.getCurrentBabyId() + w.getOrderTime() + w.getImagePath()
					+ (newTitles ? String.valueOf(System.currentTimeMillis()) : "")));
			// Every entry in one call gets the same uploader id, pid.
			w.setUserId(pid);
			content.add(w);
		}
		return content;
	}

	// the timeline's stories are stored, so a refresh from the store keeps the new ones
	void saveStories() {
		// Every spot of every section is saved, not only the new ones, so existing stories are
		// written again as well.
		for (Object section : photoUploader.getSections()) {
			for (Object spot : ((Cluster) section).getSpots()) {
				AreaItemStore.getAreaItemStore().saveItem((Spot) spot);
			}
		}
	}

	void onFolderPhotosImported(ArrayList<PhotoInfo> photos) {
		// Paths are appended without checking for duplicates.
		for (PhotoInfo photo : photos) {
			pendingItems.add(photo.path);
		}
	}

	void onNewPhotosAdded() {
		dayAdapter.refreshItems(true);
	}

	void afterPhotosImported() {
		importedPaths.clear();
	}

	void showScannedPhotos(List photos) {
		// A null or empty list leaves the overlay hidden.
		if (photos != null && photos.size() > 0) {
			overlayView.setVisibility(View.VISIBLE);
		}
	}

	// ---- sharing ----

	String getDefaultShareText() {
		// Needs a current baby; its name goes into the share text.
		return "分享" + user.getCurrentBaby().getName() + "的成长故事";
	}

	void applyShareSettings() {
		// shareTarget must already be set; the chosen option is stored as the music number and
		// persisted through the store.
		shareTarget.setMusicNo(selectedChoice);
		AreaItemStore.getAreaItemStore().updateItem(shareTarget);
	}

	void showShareOptions() {
		sharePanel.setVisibility(View.VISIBLE);
	}

	void hideSharePanel() {
		// The panel stays visible until the animation's listener acts.
		sharePanel.startAnimation(sharePanelHideAnimation);
	}

	void startWeiboShare() {
		// Uses the image and link prepared earlier; replies arrive at sinaRequestListener.
		sinaWeibo.share(shareImage, getDefaultShareText(), shareLink, 0, true, sinaRequestListener);
	}

	@Override
	protected void onDestroy() {
		// Unregisters only when showInviteView registered the receiver, and does so before super
		// tears the activity down.
		if (inviteReceiver != null) {
			unregisterReceiver(inviteReceiver);
		}
		super.onDestroy();
	}
}
