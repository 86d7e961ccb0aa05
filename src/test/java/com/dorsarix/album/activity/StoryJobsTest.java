/*
 * Tests the story browse screen and the screens it opens, against a local server on Wi-Fi. Before
 * each test Mum gets a baby and a three-photo story with memos first, second and third. browseAt
 * opens the story from Home's timeline, turns it up from its cover, then swipes page by page. Date
 * changes go through pickDay, which both taps the picker and waits on the server, and serverPhotos
 * reads the original story's photos from the server. The page layout is cover, the three photos,
 * then a comment page, so page 4 is the last.
 */
package com.dorsarix.album.activity;

import static com.dorsarix.album.Screens.browse;
import static com.dorsarix.album.Screens.drag;
import static com.dorsarix.album.Screens.network;
import static com.dorsarix.album.Screens.next;
import static com.dorsarix.album.Screens.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import albumserver.AlbumState;

import android.app.AlertDialog;
import android.app.Instrumentation;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorsarix.album.Accounts;
import com.dorsarix.album.LocalServer;
import com.dorsarix.album.R;
import com.dorsarix.album.cache.AreaItemStore;
import com.alibaba.fastjson.JSONObject;
import com.dorsarix.album.model.Photo;
import com.dorsarix.album.model.Spot;
import com.dorsarix.album.widget.AsyncImageView;
import com.dorsarix.album.widget.GalleryViewPager;
import com.dorsarix.album.widget.StoryDatePicker;
import com.dorsarix.album.widget.WuliScrollLayout;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;

@RunWith(RobolectricTestRunner.class)
public class StoryJobsTest {
	/**
	 * Set anew before each test.
	 */
	private AlbumState server;
	/**
	 * thePickersFooterShowsTheDadBadgeForADadsStory replaces it, so browseAt opens Dad's story.
	 */
	private Spot story;

	@Before
	public void signIn() throws Exception {
		server = LocalServer.start();
		// on Wi-Fi, where the app uploads story changes at once
		network(ConnectivityManager.TYPE_WIFI);
		Accounts.signUp(server, "13800000101", "secret", "Mum");
		Accounts.addBaby("Lily", 1, 1400000000000L);
		// One story whose day is this moment, with three photo pages.
		story = Accounts.addStory(1500000000000L, "first", "second", "third");
	}

	/**
	 * The story opened from its row on Home's timeline ("more"), turned up from its cover to the
	 * pages and on to the given photo page.
	 */
	private BrowseStoryActivity browseAt(int page) throws Exception {
		BrowseStoryActivity browse = browse(story);
		View root = browse.getWindow().getDecorView();
		// An upward drag from y 400 to 100 turns the cover up to the first page.
		drag(root, 160, 400, 160, 100);
		for (int i = 0; i < page; i++) {
			// Each right-to-left drag turns one page on.
			drag(root, 300, 300, 20, 300);
		}
		return browse;
	}

	@Test
	public void tappingAPhotoOpensItFullScreenInTheGallery() throws Exception {
		Photo first = (Photo) story.getPhotos().get(0);
		first.setTakenTime(1500000000000L + 3723000L); // taken an hour, two minutes and three seconds later
		// Sends the new taken time to the server before the story is opened.
		Accounts.uploadStory(story);
		BrowseStoryActivity browse = browseAt(1);
		WuliScrollLayout pages = (WuliScrollLayout) browse.findViewById(R.id.frameMedia);
		// Child 1 of the page layout is the first photo page; child 0 is the cover.
		View photo = pages.getChildAt(1).findViewById(R.id.imagePhotoMovie);
		waitFor(100, () -> photo.getTag() != null);
		photo.performClick();
		// The browse screen is paused and later resumed by hand, because Robolectric does not move
		// it when the gallery opens.
		Instrumentation screens = ShadowInstrumentation.getInstrumentation();
		screens.callActivityOnPause(browse);
		Intent intent = shadowOf(browse).getNextStartedActivity();
		assertEquals(GalleryActivity.class.getName(), intent.getComponent().getClassName());
		GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, intent).setup().get();
		// The gallery opens on the first of the three photos.
		assertEquals("1/3", ((TextView) gallery.findViewById(R.id.gallery_title)).getText().toString());
		GalleryViewPager pager = (GalleryViewPager) gallery.findViewById(R.id.gallery_pager);
		waitFor(100, () -> pager.touchImageView != null && pager.touchImageView.getScaleType() == ImageView.ScaleType.MATRIX);
		// a new date for the photo there and then back in the browse screen: the server holds each
		gallery.findViewById(R.id.more).performClick();
		gallery.popupDialog.findViewById(R.id.btn_adjust_date).performClick();
		pickDay(2016, 0, 10);
		// Closing the gallery and resuming the browse screen stands for going back.
		gallery.finish();
		screens.callActivityOnResume(browse);
		assertTrue(photo.isShown());
		browse.findViewById(R.id.btn_more).performClick();
		// The second date change comes from the browse screen's own action sheet.
		ShadowDialog.getLatestDialog().findViewById(R.id.modifybtnpane).performClick();
		pickDay(2016, 0, 11);
		assertTrue(browse.findViewById(R.id.frameMedia).isShown());
		// each new date keeps the time of day the photo was taken at
		Date taken = new Date(first.getTakenTime());
		// Date years count from 1900, as pickDay's year - 1900 does; the time of day comes from
		// the photo's taken time.
		Date moved = new Date(116, 0, 11, taken.getHours(), taken.getMinutes(), taken.getSeconds());
		// millionseconds holds the taken time, which must be the new day at the kept time of day.
		waitFor(100, () -> serverPhotos("millionseconds").contains(String.valueOf(moved.getTime())));
		// the last page's comment text opens the story's replies
		browse.findViewById(R.id.textCommentCount).performClick();
		// The comment count text opens the reply screen.
		assertEquals(ReplyActivity.class.getName(), shadowOf(browse).getNextStartedActivity().getComponent().getClassName());
	}

	/** OK on the date picker shown last, at the given day; the server then holds it as a photo's time. */
	private void pickDay(int year, int month, int day) {
		StoryDatePicker picker = (StoryDatePicker) ShadowDialog.getLatestDialog();
		picker.updateDate(year, month, day);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Midnight of the picked day in local time, built the same way as DatePickedListener's
		// order time.
		String time = String.valueOf(new Date(year - 1900, month, day).getTime());
		waitFor(100, () -> serverPhotos("imageTime").contains(time));
	}

	/** The field (userPhotoId, imageTime) of each photo the server holds in the story. */
	private List<String> serverPhotos(String field) {
		List<String> ids = new ArrayList<String>();
		for (JSONObject s : server.storiesOfBaby(story.getBabyId())) {
			// Only the story with the original key counts; a move may leave other stories for the
			// baby.
			if (s.getString("userDayAreaId").equals(story.getKey())) {
				for (Object p : s.getJSONArray("userPhotos")) ids.add(((JSONObject) p).getString(field));
			}
		}
		return ids;
	}

	@Test
	public void aPhotoDeletedFromTheActionSheetLeavesTheStoryAndTheServer() throws Exception {
		// Page 2 is the second photo.
		BrowseStoryActivity browse = browseAt(2);
		String deleted = ((Photo) story.getPhotos().get(1)).getPhotoId();
		browse.findViewById(R.id.btn_more).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.delpane).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(100, () -> serverPhotos("userPhotoId").size() == 2);
		assertFalse(serverPhotos("userPhotoId").contains(deleted));
		Spot stored = AreaItemStore.getAreaItemStore().getItem(story.getKey());
		// The local store's copy loses the photo too.
		assertEquals(2, stored.getPhotoCount());
	}

	/** The photo's file as the server's photo host serves it. */
	static byte[] served(Photo photo) throws Exception {
		// The URL is built from the photo's user id and image key.
		try (InputStream in = new URL("http://media-a.example/files/" + photo.getUserId() + "/"
				+ photo.getImageKey()).openStream()) {
			return in.readAllBytes();
		}
	}

	@Test
	public void exportFromTheActionSheetWritesThePhotoFileTheServerHolds() throws Exception {
		// Page 3 is the third photo.
		BrowseStoryActivity browse = browseAt(3);
		Photo photo = (Photo) story.getPhotos().get(2);
		browse.findViewById(R.id.btn_more).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_export).performClick();
		File exported = new File(Environment.getExternalStorageDirectory(), "导出照片/" + photo.getImageKey());
		// The export writes the file after the tap, so the test polls until it exists.
		waitFor(100, exported::isFile);
		assertArrayEquals(served(photo), Files.readAllBytes(exported.toPath()));
	}

	/** The photo picker opened from a story that the baby's dad made: its footer waits on the dad badge. */
	@Test
	public void thePickersFooterShowsTheDadBadgeForADadsStory() throws Exception {
		// Dad signing up makes him the current user, so the baby and story below are his.
		Accounts.signUp(server, "13800000102", "secret", "Dad");
		// Role 2 makes Dad the parent for this baby.
		Accounts.addBaby("Tom", 1, 1400000000000L, 2);
		story = Accounts.addStory(1500000000000L, "first");
		BrowseStoryActivity browse = browseAt(1);
		browse.findViewById(R.id.selectphoto).performClick();
		SelectPhotoActivity select = next(browse, SelectPhotoActivity.class);
		GridView grid = (GridView) select.findViewById(R.id.gridview);
		// The footer is the grid adapter's last item.
		View footer = grid.getAdapter().getView(grid.getAdapter().getCount() - 1, null, grid);
		Drawable badge = ((AsyncImageView) footer.findViewById(R.id.photo)).getPlaceholder();
		// The footer's placeholder must be the dad badge drawable.
		assertEquals(R.drawable.tag_dad, shadowOf(badge).getCreatedFromResId());
	}

	@Test
	public void theCommentPageAfterTheLastPhotoIsTheLastPageCounted() throws Exception {
		// Four turns pass the cover and three photos, reaching the comment page.
		BrowseStoryActivity browse = browseAt(4);
		// a frame drawn, in which the page layout's scroll comes to its end
		View root = browse.getWindow().getDecorView();
		// Drawing one frame lets the page layout's scroll finish, which updates the indicator.
		root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
		// Five pages in all: the cover, three photos and the comment page.
		assertEquals("第5张/总5张", ((TextView) browse.findViewById(R.id.textPageIndicator)).getText().toString());
	}

	@Test
	public void browseTurnsThroughTheThreePhotosShowingTheirMemos() throws Exception {
		// Starts on the cover, so each swipe below turns one photo page up.
		BrowseStoryActivity browse = browseAt(0);
		View root = browse.getWindow().getDecorView();
		WuliScrollLayout pages = (WuliScrollLayout) browse.findViewById(R.id.frameMedia);
		assertNotNull(pages);
		String[] memos = { "first", "second", "third" };
		for (int page = 1; page <= 3; page++) {
			drag(root, 300, 300, 20, 300);
			// The current screen index equals the number of swipes made.
			assertEquals(page, pages.getCurrentScreen());
			// Page n holds the memo of photo n, read from its own child view.
			TextView memo = (TextView) pages.getChildAt(page).findViewById(R.id.textCoverName);
			assertEquals(memos[page - 1], memo.getText().toString());
			assertTrue(memo.isShown());
		}
	}
}
