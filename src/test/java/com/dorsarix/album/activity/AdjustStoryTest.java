/*
 * Drives the story adjust screen under Robolectric against a local album server. Before each test
 * a fresh account gets one baby and a three-photo story with memos a, b and c. The adjust() helper
 * opens Home, taps the timeline's edit button and builds the adjust screen from the intent Home
 * fires. Tests then work on its draggable page grid and save through the finish button and its
 * confirm dialog. The save reaches the server later, so results are read from the server's copy of
 * the baby's stories and polled with waitFor. drag, check, deleteCheckedAndSave and addText bundle
 * the steps a user would take, in that order.
 */
package com.dorsarix.album.activity;

import static com.dorsarix.album.Screens.find;
import static com.dorsarix.album.Screens.home;
import static com.dorsarix.album.Screens.touch;
import static com.dorsarix.album.Screens.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import albumserver.AlbumState;

import android.content.Intent;
import android.content.DialogInterface;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;

import com.dorsarix.album.Accounts;
import com.dorsarix.album.LocalServer;
import com.dorsarix.album.R;
import com.dorsarix.album.cache.AreaItemStore;
import com.dorsarix.album.cache.ConfigPrefs;
import com.dorsarix.album.model.Photo;
import com.dorsarix.album.model.Spot;
import com.dorsarix.album.widget.StoryDatePicker;
import com.dorsarix.album.widget.draggablegridview.DraggableGridView;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Editing a story: from the app's start, Home's timeline edit button, the adjust screen. */
@RunWith(RobolectricTestRunner.class)
public class AdjustStoryTest {
	/**
	 * Each photo's order time is an offset from this moment: addStory puts the photos one minute
	 * (60000 ms) apart.
	 */
	private static final long DAY = 1420070400000L; // 2015-01-01 UTC
	/**
	 * Set anew before each test; assertions read stories from here rather than from the app.
	 */
	private AlbumState server;
	/**
	 * Its key tells the original story apart from stories that a move or an import creates.
	 */
	private Spot story;

	@Before
	public void signIn() throws Exception {
		server = LocalServer.start();
		Accounts.signUp(server, "13800000111", "secret", "Mum");
		Accounts.addBaby("Lily", 1, 1400000000000L);
		// Its three photos become the grid's pages at child positions 3, 4 and 5, so a, b and c
		// map to those indexes.
		story = Accounts.addStory(DAY, "a", "b", "c");
		// Cleared before home() first starts the app.
		ConfigPrefs.getInstance().setShowIntroductoryPage(false);
	}

	/** Home's edit button on the story's timeline row opens the adjust screen on that story. */
	private AdjustStoryActivity adjust() throws Exception {
		HomeActivity home = home();
		// Home fills its timeline after it starts, so the button is looked up only once a row has
		// put it on screen.
		waitFor(() -> home.findViewById(R.id.btnSave) != null);
		View edit = home.findViewById(R.id.btnSave);
		edit.performClick();
		// Robolectric records a started activity but does not launch it, so the adjust screen is
		// built by hand from the recorded intent, with whatever extras Home put in it.
		Intent open = shadowOf(home).getNextStartedActivity();
		// Confirms the edit button leads to the adjust screen and not to another screen that uses
		// the same button id.
		assertEquals(AdjustStoryActivity.class.getName(), open.getComponent().getClassName());
		return Robolectric.buildActivity(AdjustStoryActivity.class, open).setup().get();
	}

	/** Long-presses the grid cell at from and drags it onto the cell at to. */
	static void drag(DraggableGridView grid, int from, int to) {
		// getChildAt counts from the first visible cell, so positions are shifted by
		// getFirstVisiblePosition; a cell scrolled off screen gives null and the next line would
		// fail.
		View a = grid.getChildAt(from - grid.getFirstVisiblePosition());
		View b = grid.getChildAt(to - grid.getFirstVisiblePosition());
		// The press starts at the centre of the dragged cell.
		float x = a.getLeft() + a.getWidth() / 2f, y = a.getTop() + a.getHeight() / 2f;
		touch(grid, MotionEvent.ACTION_DOWN, x, y);
		// A second of idle time after the press lets the grid's long press fire and pick the cell
		// up before any move arrives.
		ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
		// The path is cut into four equal steps: cells 120 px apart give 30 px per move. Each move
		// is followed by 100 ms of idle so the grid follows the finger.
		float dx = (b.getLeft() - a.getLeft()) / 4f, dy = (b.getTop() - a.getTop()) / 4f;
		for (int i = 1; i <= 4; i++) {
			touch(grid, MotionEvent.ACTION_MOVE, x + dx * i, y + dy * i);
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		}
		// After four steps, x + dx * 4 equals b's left edge plus half of a's width, which is b's
		// centre when the two cells share a size.
		touch(grid, MotionEvent.ACTION_UP, x + dx * 4, y + dy * 4);
		// The idle time lets the grid drop the cell and reorder its pages before the caller saves.
		ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
	}

	/** Ticks the pages at grid positions from to to (the first page is at 3). */
	private static void check(AdjustStoryActivity adjust, int from, int to) {
		// Positions are child indexes used directly, so they match grid positions only while the
		// grid is scrolled to its top.
		for (int position = from; position <= to; position++) {
			adjust.dragGrid.getChildAt(position).findViewById(R.id.select).performClick();
		}
	}

	/** Deletes the ticked pages, confirmed, and saves the story. */
	private static void deleteCheckedAndSave(AdjustStoryActivity adjust) {
		adjust.findViewById(R.id.btn_adjust_delete).performClick();
		// The delete button asks first; the positive button confirms.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The deletion runs on the main looper and must finish before the save below sends the
		// remaining pages.
		ShadowLooper.idleMainLooper();
		adjust.findViewById(R.id.finish_story_edit).performClick();
		// Saving happens only through the confirm button of the screen's dialog.
		adjust.dialog.findViewById(R.id.confirm).performClick();
	}

	private List<String> memosOnServer() {
		List<String> memos = new ArrayList<String>();
		// Reads the first of the baby's stories, so the result describes the story only while the
		// baby has a single story; with none, get(0) throws.
		for (Object ph : server.storiesOfBaby(story.getBabyId()).get(0).getJSONArray("userPhotos")) {
			memos.add(((JSONObject) ph).getString("memo"));
		}
		return memos;
	}

	@Test
	public void reorderThreePhotosAndSave() throws Exception {
		AdjustStoryActivity adjust = adjust();
		// Dropping page a (position 3) on page c (position 5) sends a to the end and moves b and c
		// up, which gives b, c, a.
		drag(adjust.dragGrid, 3, 5);
		adjust.findViewById(R.id.finish_story_edit).performClick();
		adjust.dialog.findViewById(R.id.confirm).performClick();
		// Confirming closes the screen at once; the upload comes later, hence the wait below.
		assertTrue(adjust.isFinishing());
		// Waits for any change from the first order so the next assertion sees the saved result.
		waitFor(() -> !memosOnServer().equals(Arrays.asList("a", "b", "c")));
		assertEquals(Arrays.asList("b", "c", "a"), memosOnServer());
	}

	/**
	 * The two ticked pages move to a story of the picked day, kept here at the time of day each was
	 * taken; the third stays on its day.
	 */
	@Test
	public void moveTwoPagesToAnotherDay() throws Exception {
		for (int i = 0; i < 3; i++) {
			((Photo) story.getPhotos().get(i)).setTakenTime(DAY + 37800000L + i * 60000L); // 10:30
		}
		// Replaces the story on the server so its copy carries these taken times before the adjust
		// screen opens.
		Accounts.uploadStory(story);
		AdjustStoryActivity adjust = adjust();
		// Ticks pages a and b; c stays unticked.
		check(adjust, 3, 4);
		adjust.findViewById(R.id.btn_adjust_date).performClick();
		StoryDatePicker picker = (StoryDatePicker) ShadowDialog.getLatestDialog();
		// The month is zero-based, as with Date and Calendar.
		picker.updateDate(2015, 0, 10);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Lets the picker's listener move the ticked pages before the save.
		ShadowLooper.idleMainLooper();
		adjust.findViewById(R.id.finish_story_edit).performClick();
		adjust.dialog.findViewById(R.id.confirm).performClick();
		// The move splits the story, so the baby ends up with two stories on the server.
		waitFor(() -> server.storiesOfBaby(story.getBabyId()).size() == 2);
		String movedKey = null;
		for (JSONObject s : server.storiesOfBaby(story.getBabyId())) {
			// The story that keeps the original key is the one that stayed; the other was made for
			// the picked day.
			boolean stayed = s.getString("userDayAreaId").equals(story.getKey());
			assertEquals(stayed ? "2015:01:01" : "2015:01:10", s.getString("userDayId"));
			assertEquals(stayed ? Arrays.asList("c") : Arrays.asList("a", "b"), s.getJSONArray("userPhotos").stream()
					.map(ph -> ((JSONObject) ph).getString("memo")).collect(Collectors.toList()));
			if (!stayed) movedKey = s.getString("userDayAreaId");
		}
		// The moved story is read from the app's local store, by the key the server reported for
		// it.
		Spot moved = AreaItemStore.getAreaItemStore().getItem(movedKey);
		Date taken = new Date(DAY + 37800000L);
		// Only the day of the month changes and the hours, minutes and seconds are kept.
		// DatePickedListener does the same, both working in local time through Date.
		taken.setDate(10);
		// Photo a was taken at 10:30, so its moved copy must carry 10:30 on the tenth.
		assertEquals(taken.getTime(), ((Photo) moved.getPhotos().get(0)).getTakenTime());
	}

	/** Deleted pages leave the story on the server; a story left with no page is deleted. */
	@Test
	public void deletePages() throws Exception {
		AdjustStoryActivity adjust = adjust();
		// Ticks only page a.
		check(adjust, 3, 3);
		deleteCheckedAndSave(adjust);
		waitFor(() -> memosOnServer().size() == 2);
		// Order is kept for the remaining pages.
		assertEquals(Arrays.asList("b", "c"), memosOnServer());

		// A fresh adjust screen; the two remaining pages, b and c, are now at positions 3 and 4.
		adjust = adjust();
		check(adjust, 3, 4);
		deleteCheckedAndSave(adjust);
		// With every page deleted, the story itself goes from the server.
		waitFor(() -> server.storiesOfBaby(story.getBabyId()).isEmpty());
	}

	/** The two checked pages are written to the export folder with the bytes the server holds. */
	@Test
	public void exportTwoPages() throws Exception {
		AdjustStoryActivity adjust = adjust();
		// Ticks pages a and b for export.
		check(adjust, 3, 4);
		adjust.findViewById(R.id.btn_adjust_export).performClick();
		// each file is there before the task's thread writes its bytes; the task's answer says all are written
		waitFor(() -> "导出成功，已存储到 SD卡/导出照片 目录下".equals(ShadowToast.getTextOfLatestToast()));
		for (int i = 0; i < 2; i++) {
			Photo photo = (Photo) story.getPhotos().get(i);
			File exported = new File(Environment.getExternalStorageDirectory(), "导出照片/" + photo.getImageKey());
			// Each file is polled on its own, since the task may create a file before its bytes
			// are written.
			waitFor(exported::isFile);
			// The exported bytes must equal what the photo host serves for that photo.
			assertArrayEquals(StoryJobsTest.served(photo), Files.readAllBytes(exported.toPath()));
		}
		// Exactly two entries, so unticked page c was not written.
		assertEquals(2, new File(Environment.getExternalStorageDirectory(), "导出照片").list().length);
	}

	@Test
	public void takeTwoPhotosFromAnotherStory() throws Exception {
		// A second story one hour (3600000 ms) after the first, with memos d, e and f.
		Spot other = Accounts.addStory(DAY + 3600000L, "d", "e", "f");
		AdjustStoryActivity adjust = adjust();
		// The test does not fix which story Home's edit button opens, so the donor is whichever of
		// the two it is not.
		String key = adjust.areaItem.getKey(), donor = key.equals(story.getKey()) ? other.getKey() : story.getKey();
		adjust.findViewById(R.id.btn_adjust_pages).performClick();
		// Item 1 of the pages menu opens the picker of photos from other stories.
		ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
		ShadowLooper.idleMainLooper();
		Intent open = shadowOf(adjust).getNextStartedActivity();
		assertEquals(ImportPicsFromOtherStoriesActivity.class.getName(), open.getComponent().getClassName());
		ImportPicsFromOtherStoriesActivity picker = Robolectric.buildActivity(ImportPicsFromOtherStoriesActivity.class, open).setup().get();
		// The picker lists the donor's three photos.
		assertEquals(3, picker.photoList.getCount());
		picker.photoList.performItemClick(picker.photoList.getChildAt(0), 0, 0);
		// Picks the first and third photos, leaving one with the donor.
		picker.photoList.performItemClick(picker.photoList.getChildAt(2), 2, 2);
		picker.findViewById(R.id.done).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(picker.isFinishing());
		// Robolectric does not deliver activity results itself, so the picker's result is handed
		// to the adjust screen here.
		shadowOf(adjust).receiveResult(open, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		adjust.findViewById(R.id.finish_story_edit).performClick();
		adjust.dialog.findViewById(R.id.confirm).performClick();
		waitFor(() -> server.storiesOfBaby(story.getBabyId()).stream()
				.allMatch(s -> s.getJSONArray("userPhotos").size() == (s.getString("userDayAreaId").equals(key) ? 5 : 1)));
	}

	/** A text page written on the screen that the pages menu opens, saved as the story's fourth page. */
	private void addText(AdjustStoryActivity adjust, String words) {
		adjust.findViewById(R.id.btn_adjust_pages).performClick();
		// Item 0 of the pages menu opens the text page editor.
		ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
		ShadowLooper.idleMainLooper();
		Intent open = shadowOf(adjust).getNextStartedActivity();
		CreateTextRecordActivity text = Robolectric.buildActivity(CreateTextRecordActivity.class, open).setup().get();
		text.textInput.setText(words);
		text.findViewById(R.id.done).performClick();
		// Hands the editor's result to the adjust screen by hand, as Robolectric does not deliver
		// it.
		shadowOf(adjust).receiveResult(open, shadowOf(text).getResultCode(), shadowOf(text).getResultIntent());
		adjust.findViewById(R.id.finish_story_edit).performClick();
		adjust.dialog.findViewById(R.id.confirm).performClick();
		// Three photos and the text page make four.
		waitFor(() -> memosOnServer().size() == 4);
	}

	@Test
	public void addTextPage() throws Exception {
		AdjustStoryActivity adjust = adjust();
		addText(adjust, "first snow");
		assertEquals(Arrays.asList("a", "b", "c", "first snow"), memosOnServer());
		// The text page is the fourth entry and is stored with pictype 2.
		assertEquals(2, server.storiesOfBaby(story.getBabyId()).get(0).getJSONArray("userPhotos").getJSONObject(3).getIntValue("pictype"));
	}

	/** A story left with its text page alone keeps it on the server; Home opens, showing no row for it. */
	@Test
	public void deleteEveryPhotoButTheTextPage() throws Exception {
		AdjustStoryActivity adjust = adjust();
		addText(adjust, "first snow");
		// Reopens the adjust screen after addText has saved and closed the first one.
		adjust = adjust();
		// Ticks the three photo pages at 3, 4 and 5; the text page after them stays unticked.
		check(adjust, 3, 5);
		deleteCheckedAndSave(adjust);
		waitFor(() -> memosOnServer().size() == 1);
		HomeActivity home = home();
		// A second of idle time lets Home build its timeline rows before they are searched.
		ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
		// No more view anywhere on Home carries a Spot tag, so the text-only story has no row.
		assertNull(find(home.getWindow().getDecorView(), R.id.more, tag -> tag instanceof Spot));
	}

	/** The second cover, its label edited, reaches the server with the story. */
	@Test
	public void pickCover() throws Exception {
		AdjustStoryActivity adjust = adjust();
		// A click on the grid's first child opens cover selection rather than a page.
		adjust.dragGrid.performItemClick(adjust.dragGrid.getChildAt(0), 0, 0);
		Intent open = shadowOf(adjust).getNextStartedActivity();
		SelectCoverActivity cover = Robolectric.buildActivity(SelectCoverActivity.class, open).setup().get();
		View second = ((android.view.ViewGroup) cover.findViewById(R.id.cover_change_list)).getChildAt(1);
		// Picks the second cover in the list of covers.
		second.performClick();
		((android.view.ViewGroup) cover.coverContainer.getChildAt(0)).getChildAt(1).performClick(); // the label
		cover.titleEditText.setText("First snow");
		cover.findViewById(R.id.done_btn).performClick();
		// done_btn closes the label editor; the header's right button returns the chosen cover.
		cover.findViewById(R.id.header_right_btn).performClick();
		// Robolectric does not deliver the cover screen's result, so it is handed back here.
		shadowOf(adjust).receiveResult(open, shadowOf(cover).getResultCode(), shadowOf(cover).getResultIntent());
		adjust.findViewById(R.id.finish_story_edit).performClick();
		adjust.dialog.findViewById(R.id.confirm).performClick();
		// The expected id comes from the tapped entry's tag, so the test does not depend on which
		// cover ids exist.
		int id = ((com.dorsarix.album.model.element.ElementMap) second.getTag()).getCoverId();
		// The story reaches the server without coverResource until the save lands, so the wait is
		// on that key.
		waitFor(() -> server.storiesOfBaby(story.getBabyId()).get(0).containsKey("coverResource"));
		JSONObject resource = server.storiesOfBaby(story.getBabyId()).get(0).getJSONObject("coverResource");
		assertEquals(id, resource.getIntValue("coverid"));
		assertTrue(resource.getJSONArray("components").stream().anyMatch(c -> "First snow".equals(((JSONObject) c).getString("text"))));
	}
}
