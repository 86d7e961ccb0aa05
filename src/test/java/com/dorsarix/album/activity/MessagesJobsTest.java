/*
 * Checks the messages screen reached from Home's bottom bar: a family member's comment on a story
 * is listed and opens that story, and a like on a feed photo appears on the likes tab and opens
 * the photo details. @Before signs up Granny and then Mum, gives Mum a baby, joins Granny to her
 * family and adds one story. Each test first sends Granny's requests through WuliApi as the app's
 * own screens would, then messages() opens the screen and waits for the expected number of message
 * items.
 */
package com.dorsarix.album.activity;

import static com.dorsarix.album.Screens.home;
import static com.dorsarix.album.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import albumserver.AlbumState;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorsarix.album.Accounts;
import com.dorsarix.album.LocalServer;
import com.dorsarix.album.R;
import com.dorsarix.album.model.Album;
import com.dorsarix.album.model.AlbumGroup;
import com.dorsarix.album.model.Spot;
import com.dorsarix.album.request.WuliApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Messages and likes: the grandmother comments on the mother's story; the mother finds it
 * on her messages tab, reached from Home; against the replacement server.
 */
@RunWith(RobolectricTestRunner.class)
public class MessagesJobsTest {
	private AlbumState server;
	/**
	 * Granny's account; her user id is the sender of the comment and the like.
	 */
	private Album granny;
	/**
	 * The one story the comment is made on; its key and baby id address the request.
	 */
	private Spot story;

	@Before
	public void signIn() throws Exception {
		server = LocalServer.start();
		granny = Accounts.signUp(server, "13800000141", "secret", "Granny");
		Accounts.signUp(server, "13800000142", "secret", "Mum");
		Accounts.addBaby("Lily", 1, 1400000000000L);
		Accounts.joinFamily(server, granny, 4);
		story = Accounts.addStory(1500000000000L, "first");
	}

	/** Splash to Home, then the bottom bar's messages tab, once its first page has loaded. */
	private MessagesActivity messages(int count) throws Exception {
		// home(story) opens Home from Splash with the story set up before.
		HomeActivity home = home(story);
		home.findViewById(R.id.tab_tv_ll).performClick();
		// The tab starts MessagesActivity; the test builds it from that intent.
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertEquals(MessagesActivity.class.getName(), intent.getComponent().getClassName());
		MessagesActivity messages = Robolectric.buildActivity(MessagesActivity.class, intent).setup().get();
		// Waits until the first page holds exactly count messages.
		waitFor(100, () -> messages.messageItems.size() == count);
		return messages;
	}

	@Test
	public void newReplyShowsOnTheMessagesTabAndOpensItsStory() throws Exception {
		// the grandmother's comment, sent as ReplyActivity sends it
		WuliApi.getInstance().prepareRequest(granny.getUserId(), story.getBabyId(), 1, 1, "真可爱", 0, null,
				story.getKey(), null, null);
		MessagesActivity messages = messages(1);
		View row = ((ListView) messages.findViewById(R.id.messages_message_list)).getAdapter().getView(0, null, null);
		// The message text is shown in the row's btn_delete view.
		assertEquals("真可爱", ((TextView) row.findViewById(R.id.btn_delete)).getText().toString());

		// Tapping the row's picture opens the story, identified by its "storyid" extra.
		row.findViewById(R.id.pic).performClick();
		Intent browse = shadowOf(messages).getNextStartedActivity();
		assertEquals(BrowseStoryActivity.class.getName(), browse.getComponent().getClassName());
		assertEquals(story.getKey(), browse.getStringExtra("storyid"));
	}

	@Test
	public void likesTabShowsWhoLikedAFeedPhotoAndOpensIt() throws Exception {
		// the mother's feed photo, published as PublishPhotoActivity sends it, liked by the grandmother
		WuliApi.getInstance().prepareRequest(story.getUserId(), "pic1", "散步", "[]", "", "", 0L, null);
		WuliApi.getInstance().prepareRequest(granny.getUserId(), "pic1", story.getUserId(), 1, null);
		// No comment was sent, so the messages list is awaited empty before the likes tab is
		// opened.
		MessagesActivity messages = messages(0);
		messages.findViewById(R.id.messages_like).performClick();
		waitFor(100, () -> messages.likes.size() == 1);
		ListView likes = (ListView) messages.findViewById(R.id.messages_like_list);
		View row = likes.getAdapter().getView(0, null, likes);
		assertEquals("Granny", ((TextView) row.findViewById(R.id.item_name)).getText().toString());

		// Tapping the like opens the photo details, carrying the liked picture in the "photo"
		// extra.
		likes.performItemClick(row, 0, 0);
		Intent detail = shadowOf(messages).getNextStartedActivity();
		assertEquals(PublishedPhotoDetailedInfoActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("pic1", ((AlbumGroup) detail.getSerializableExtra("photo")).getPicId());
	}
}
