/*
 * Covers the photo feed end to end against a local server. Each test signs up Mum with a baby,
 * then publishes through the tags screen and the publish screen, from a file or from a phone photo
 * picked and cropped. signUp makes the new account the current user. dadsFeed relies on this to
 * sign in Dad, in another family, and show Mum's photo on his feed. Likes, comments, tag taps and
 * deletion are checked on the server's records of Mum's feed photos and on the detail screen's
 * lists, polled with waitFor because each action reaches the server later.
 */
package com.dorsarix.album.activity;

import static com.dorsarix.album.Screens.home;
import static com.dorsarix.album.Screens.next;
import static com.dorsarix.album.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import albumserver.AlbumState;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dorsarix.album.Accounts;
import com.dorsarix.album.LocalServer;
import com.dorsarix.album.R;
import com.dorsarix.album.WuliApplication;
import com.dorsarix.album.adapter.CommentItem;
import com.dorsarix.album.model.Album;
import com.dorsarix.album.model.AlbumGroup;
import com.dorsarix.album.model.Journal;
import com.dorsarix.album.widget.tag.TRelativeLayout;
import com.dorsarix.album.widget.tag.TTagView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Publish a photo with tags, see it on another account's feed, like, comment, tag, delete. */
@RunWith(RobolectricTestRunner.class)
public class FeedJobsTest {
	/**
	 * Set anew before each test.
	 */
	private AlbumState server;
	/**
	 * Kept so her feed photos can be looked up on the server, and she can be signed in again,
	 * after Dad signs up.
	 */
	private Album mum;

	@Before
	public void startServer() throws Exception {
		server = LocalServer.start();
		mum = Accounts.signUp(server, "13800001401", "secret", "Mum");
		Accounts.addBaby("Lily", 1, 1400000000000L);
	}

	/** Mum tags the cropped photo on the tags screen (as the crop screen opens it) and publishes it. */
	private void publish(String memo, String... tags) throws Exception {
		File photo = File.createTempFile("pub", ".jpg");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			// Only a JPEG start marker and three bytes; the tests need just a .jpg file at the
			// path.
			out.write(new byte[] { (byte) 0xFF, (byte) 0xD8, 1, 2, 3 });
		}
		// The file path goes in the photo extra, the same way the crop screen opens the tags
		// screen.
		Intent intent = new Intent(WuliApplication.getInstance(), AddTagsActivity.class).putExtra("photo", photo.getPath());
		tagAndPublish(Robolectric.buildActivity(AddTagsActivity.class, intent).setup().get(), memo, tags);
	}

	private void tagAndPublish(AddTagsActivity addTags, String memo, String... tags) throws Exception {
		for (String tag : tags) {
			// The panel is opened again for each tag, since adding a tag leaves it.
			addTags.findViewById(R.id.left_tab).performClick();
			((EditText) addTags.findViewById(R.id.search)).setText(tag);
			// 600 ms of idle time lets the list update from the typed text before its first row is
			// tapped.
			ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
			ListView list = (ListView) addTags.findViewById(R.id.edit_list);
			// The first row is the typed name, so each tag is added as typed.
			list.performItemClick(null, 0, 0);
		}
		addTags.findViewById(R.id.next).performClick();
		PublishPhotoActivity publish = next(addTags, PublishPhotoActivity.class);
		((EditText) publish.findViewById(R.id.ed_resource_summary)).setText(memo);
		publish.findViewById(R.id.btn_commit).performClick();
		// Publishing ends by closing the screen, so its closing marks the upload as sent.
		waitFor(publish::isFinishing);
	}

	/** Opens the signed-in user's Home from Splash, on the feed tab of everyone's photos. */
	private HomeActivity feed() throws Exception {
		HomeActivity home = home();
		// Switches Home to the feed tab.
		home.findViewById(R.id.album_state_tab_one).performClick();
		// The feed loads after the tab opens, so the adapter is polled until a row exists.
		waitFor(() -> home.picAdapter.getCount() > 0);
		return home;
	}

	/** Opens the details of the first feed row by its comment button. */
	private PublishedPhotoDetailedInfoActivity details(HomeActivity home) {
		// The row is built straight from the adapter rather than taken from the list's children,
		// so it exists whether laid out or not.
		View row = home.picAdapter.getView(0, null, home.picListView);
		row.findViewById(R.id.btn_comment).performClick();
		return next(home, PublishedPhotoDetailedInfoActivity.class);
	}

	/** Signs dad in (another family) and opens his feed. */
	private HomeActivity dadsFeed() throws Exception {
		// signUp makes Dad the current user, so the feed() that follows is his.
		Accounts.signUp(server, "13800001402", "secret", "Dad");
		return feed();
	}

	@Test
	public void aPhotoPublishedWithTwoTagsIsOnAnotherAccountsFeed() throws Exception {
		// Registers a media provider under the media authority so the app can read the phone's
		// photos.
		Robolectric.buildContentProvider(PhotoJobsTest.MediaRows.class).create("media");
		PhotoJobsTest.cameraPhoto("IMG_1.jpg", "2015:03:01 09:00:00");
		HomeActivity home = home();
		// the phone's photos are read once per process, as after an earlier visit to a photo screen
		waitFor(() -> !PhotoLibrary.getInstance(home).isEmpty());
		home.findViewById(R.id.add_btn).performClick();
		home.publishDialog.findViewById(R.id.publish_choice_shot_picture).performClick();
		SelectPublishedPhotoActivity select = next(home, SelectPublishedPhotoActivity.class);
		ListView photos = (ListView) select.findViewById(R.id.listView);
		waitFor(() -> ((HeaderViewListAdapter) photos.getAdapter()).getWrappedAdapter() instanceof PublishedPhotoAdapter);
		// Picks the photo in the first cell of the row one past the first row after the list's
		// headers.
		photos.getAdapter().getView(photos.getHeaderViewsCount() + 1, null, photos).findViewById(R.id.one).findViewById(R.id.photo).performClick();
		CropPubPhotoActivity crop = next(select, CropPubPhotoActivity.class);
		// Focus is given by hand before waiting for the image to fit the crop area.
		crop.onWindowFocusChanged(true);
		waitFor(((TRelativeLayout) crop.findViewById(R.id.crop_area))::isImageFitted);
		crop.findViewById(R.id.crop_done).performClick();
		tagAndPublish(next(crop, AddTagsActivity.class), "at the park", "park", "swing");
		// Mum has published once, so her only feed photo is at 0.
		JSONObject pic = server.feedPics(mum.getUserId()).get(0);
		assertEquals("at the park", pic.getString("memo"));
		assertTrue(pic.getString("label").contains("park") && pic.getString("label").contains("swing"));

		// Dad is in another family, yet his feed shows Mum's photo first.
		AlbumGroup shown = (AlbumGroup) dadsFeed().picAdapter.getItem(0);
		assertEquals(pic.getString("pic_id"), shown.getPicId());
		// The two tags arrive as two labels.
		assertEquals(2, shown.getLabels().size());
	}

	/** The tags screen on a photo file, its tag panel opened. */
	private static AddTagsActivity tagPanel() throws Exception {
		Intent intent = new Intent(WuliApplication.getInstance(), AddTagsActivity.class)
				.putExtra("photo", File.createTempFile("pub", ".jpg").getPath());
		AddTagsActivity addTags = Robolectric.buildActivity(AddTagsActivity.class, intent).setup().get();
		addTags.findViewById(R.id.left_tab).performClick();
		return addTags;
	}

	@Test
	public void backWithTheTagPanelOpenClosesOnlyThePanel() throws Exception {
		AddTagsActivity addTags = tagPanel();
		// The first back only starts closing the open panel; the idle time lets it go.
		addTags.onBackPressed();
		ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
		assertFalse(addTags.isFinishing());
		addTags.onBackPressed();
		// With the panel gone, the second back closes the screen.
		assertTrue(addTags.isFinishing());
	}

	/** The typed tag's row, tapped a second time before the panel has gone, adds the same name again. */
	@Test
	public void aTypedTagTappedTwiceKeepsItsName() throws Exception {
		AddTagsActivity addTags = tagPanel();
		((EditText) addTags.findViewById(R.id.search)).setText("宝宝");
		ListView list = (ListView) addTags.findViewById(R.id.edit_list);
		list.performItemClick(null, 0, 0);
		// The second tap comes before the panel has gone, while the row still shows the typed
		// name.
		list.performItemClick(null, 0, 0);
		// The last tag view in the container is the one the second tap added.
		View last = addTags.tagContainer.getChildAt(addTags.tagContainer.getChildCount() - 1);
		assertEquals("宝宝", ((TTagView) last).getText2());
	}

	@Test
	public void likingAPhotoCountsOnce() throws Exception {
		publish("at the park", "park", "swing");
		PublishedPhotoDetailedInfoActivity details = details(dadsFeed());
		// The header's btn_comment is tapped, and its like_text then shows the count.
		details.headerView.findViewById(R.id.btn_comment).performClick();
		// The like text updates after the server answers, hence the wait.
		waitFor(() -> "赞1".equals(((TextView) details.headerView.findViewById(R.id.like_text)).getText().toString()));
		// One like on the server, however the screen counts it.
		assertEquals(1, server.feedPics(mum.getUserId()).get(0).getIntValue("like_count"));
	}

	@Test
	public void aCommentOnAPhotoIsListed() throws Exception {
		publish("at the park", "park", "swing");
		HomeActivity home = dadsFeed();
		PublishedPhotoDetailedInfoActivity details = details(home);
		((EditText) details.findViewById(R.id.input_story)).setText("lovely");
		details.findViewById(R.id.btn_action_send).performClick();
		// The server's reply count shows the comment arrived.
		waitFor(() -> server.feedPics(mum.getUserId()).get(0).getIntValue("reply_count") == 1);

		// A fresh detail screen loads the list with the new comment.
		PublishedPhotoDetailedInfoActivity again = details(home);
		waitFor(() -> again.replyAdapter.getCount() == 1);

		// mum answers dad's comment (he is outside her family): the banner and her reply name him
		WuliApplication.getInstance().setUser(mum);
		PublishedPhotoDetailedInfoActivity mums = details(feed());
		waitFor(() -> mums.replyAdapter.getCount() == 1);
		// Tapping the reply row's img_status starts an answer to that comment's author.
		mums.replyAdapter.getView(0, null, null).findViewById(R.id.img_status).performClick();
		assertEquals("回复给：Dad", mums.replyToText.getText().toString());
		((EditText) mums.findViewById(R.id.input_story)).setText("thanks");
		mums.findViewById(R.id.btn_action_send).performClick();
		waitFor(() -> mums.replyAdapter.getCount() == 2);
		Journal answer = ((CommentItem) mums.replyAdapter.getItem(0)).getComment();
		// The order of the two replies in the list is not assumed, so the one whose content is
		// thanks is picked.
		if (!"thanks".equals(answer.getContent())) answer = ((CommentItem) mums.replyAdapter.getItem(1)).getComment();
		assertEquals(Arrays.asList("Dad"), answer.getRoleNames());
	}

	@Test
	public void tappingATagListsItsPhotos() throws Exception {
		publish("at home", "home");
		// Only this second photo carries the park tag.
		publish("at the park", "park", "swing");
		PublishedPhotoDetailedInfoActivity details = details(dadsFeed());
		ViewGroup tags = (ViewGroup) details.headerView.findViewById(R.id.img_tag_container);
		// Taps the tag view whose name is park; other children of the container are not tag views.
		for (int i = 0; i < tags.getChildCount(); i++) {
			if (tags.getChildAt(i) instanceof TTagView && "park".equals(((TTagView) tags.getChildAt(i)).getText2())) {
				tags.getChildAt(i).performClick();
			}
		}
		LabelPicsActivity labelPics = next(details, LabelPicsActivity.class);
		waitFor(() -> labelPics.rows.size() == 1);
		// The tag screen lists one row holding one photo, which leaves out the photo tagged home.
		assertEquals(1, ((java.util.List) labelPics.rows.get(0)).size());
	}

	@Test
	public void deletingOnesOwnPhotoRemovesIt() throws Exception {
		publish("at the park", "park", "swing");
		// Mum opens her own photo, so the menu offers deletion.
		PublishedPhotoDetailedInfoActivity details = details(feed());
		details.headerView.findViewById(R.id.btn_action_menu).performClick();
		details.dialog.findViewById(R.id.delete_btn).performClick();
		// The photo is gone from her feed on the server.
		waitFor(() -> server.feedPics(mum.getUserId()).isEmpty());
	}
}
