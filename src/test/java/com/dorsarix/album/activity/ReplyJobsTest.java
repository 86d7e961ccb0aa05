/*
 * Exercises story comments with two accounts in one family against a local server. The test route
 * opens Home, clicks the story row's comment button and reuses the resulting intent. The mother
 * uses it first to post, then the grandmother uses it to read, after the current user is switched.
 * open builds the replies screen and polls until the adapter holds the expected count, and row
 * builds a row view for assertions.
 */
package com.dorsarix.album.activity;

import static com.dorsarix.album.Screens.find;
import static com.dorsarix.album.Screens.home;
import static com.dorsarix.album.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import albumserver.AlbumState;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dorsarix.album.Accounts;
import com.dorsarix.album.LocalServer;
import com.dorsarix.album.R;
import com.dorsarix.album.WuliApplication;
import com.dorsarix.album.adapter.CommentItem;
import com.dorsarix.album.cache2.VoiceMemoManager;
import com.dorsarix.album.model.Album;
import com.dorsarix.album.model.Spot;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Comments on a story: the mother comments from her timeline, the grandmother, in the same
 * family, reads them; against the replacement server.
 */
@RunWith(RobolectricTestRunner.class)
public class ReplyJobsTest {
	private AlbumState server;
	private Album granny;
	private Spot story;

	/**
	 * Granny signs up first and Mum last, so Mum is the current user when the baby and the story
	 * are added. joinFamily then puts granny in that family.
	 */
	@Before
	public void signIn() throws Exception {
		server = LocalServer.start();
		granny = Accounts.signUp(server, "13800000131", "secret", "Granny");
		Accounts.signUp(server, "13800000132", "secret", "Mum");
		Accounts.addBaby("Lily", 1, 1400000000000L);
		Accounts.joinFamily(server, granny, 4);
		story = Accounts.addStory(1500000000000L, "first");
	}

	/** Splash to Home, then the story row's comment button: the intent it sends. */
	private Intent commentIntent() throws Exception {
		HomeActivity home = home(story);
		// The row's button is found by a Spot tag with this story's key, compared by key rather
		// than by object identity.
		View comment = find(home.getWindow().getDecorView(), R.id.btnClose,
				t -> t instanceof Spot && ((Spot) t).getKey().equals(story.getKey()));
		assertNotNull(comment);
		comment.performClick();
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertEquals(ReplyActivity.class.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** The replies screen opened with the intent, once its first page (or its empty hint) shows. */
	private static ReplyActivity open(Intent intent, int count) throws Exception {
		ReplyActivity reply = Robolectric.buildActivity(ReplyActivity.class, intent).setup().get();
		// For a count of 0 the empty hint must also be visible, because an empty adapter is also
		// the state before the first page has loaded.
		waitFor(100, () -> reply.adapter.getCount() == count
				&& (count > 0 || reply.footerView.findViewById(R.id.empty_comment).getVisibility() == View.VISIBLE));
		return reply;
	}

	private static View row(ReplyActivity reply, int position) {
		// Builds a row from the adapter's item with no recycled view and no parent.
		return reply.adapter.getView(position, null, null);
	}

	@Test
	public void textCommentAppearsForTheFamily() throws Exception {
		Intent intent = commentIntent();
		ReplyActivity reply = open(intent, 0);
		reply.inputEdit.setText("好可爱");
		reply.findViewById(R.id.reply_btn).performClick();
		waitFor(100, () -> reply.adapter.getCount() == 1);

		// Switching the current user and opening a new ReplyActivity loads the comments again, so
		// a count of 1 shows the comment was stored on the server and not only added locally.
		WuliApplication.getInstance().setUser(granny);
		ReplyActivity other = open(intent, 1);
		assertEquals("好可爱", ((TextView) row(other, 0).findViewById(R.id.comment_description)).getText().toString());
	}

	@Test
	public void voiceCommentAppearsForTheFamily() throws Exception {
		Intent intent = commentIntent();
		ReplyActivity reply = open(intent, 0);
		reply.findViewById(R.id.send_voice_mode).performClick();
		View voice = reply.findViewById(R.id.voice_panel_root);
		// Both events share the down time t, and the release is timed 2000 ms later, giving a
		// two-second press on the voice panel.
		long t = SystemClock.uptimeMillis();
		voice.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		// what the microphone recorded into the file the recorder was given
		byte[] amr = "#!AMR\n<voice>".getBytes(StandardCharsets.ISO_8859_1);
		// The bytes go into the file named "reply" plus the story key in the voice directory. They
		// are written after the press and before the release, so the upload sends exactly these
		// bytes.
		Files.write(new File(VoiceMemoManager.storageDir, "reply" + story.getKey()).toPath(), amr);
		voice.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, 10, 10, 0));
		waitFor(100, () -> reply.adapter.getCount() == 1);

		WuliApplication.getInstance().setUser(granny);
		ReplyActivity other = open(intent, 1);
		assertEquals(View.VISIBLE, row(other, 0).findViewById(R.id.play_btn).getVisibility());
		// The comment's content holds the uploaded file's name. Together with Mum's server user
		// id, it makes the path read back from the photo host.
		String name = ((CommentItem) other.adapter.getItem(0)).getComment().getContent();
		try (InputStream in = new URL("http://photos.cdn.example/albumPhotos/"
				+ server.userByMobile("13800000132").getLongValue("user_id") + "/" + name).openStream()) {
			// The stored voice must match, byte for byte, what was written before the release.
			assertArrayEquals(amr, in.readAllBytes());
		}
	}

	@Test
	public void emptyCommentIsNotSent() throws Exception {
		ReplyActivity reply = open(commentIntent(), 0);
		reply.inputEdit.setText("");
		reply.findViewById(R.id.reply_btn).performClick();
		// There is no event to wait for when nothing should be sent, so a fixed pause and a looper
		// drain give any send the chance to happen before the checks.
		Thread.sleep(300);
		ShadowLooper.idleMainLooper();

		assertTrue(server.repliesOf(story.getKey()).isEmpty());
		assertEquals(View.VISIBLE, reply.footerView.findViewById(R.id.empty_comment).getVisibility());
	}

	@Test
	public void deletingOwnCommentRemovesIt() throws Exception {
		ReplyActivity reply = open(commentIntent(), 0);
		reply.inputEdit.setText("写错了");
		reply.findViewById(R.id.reply_btn).performClick();
		waitFor(100, () -> reply.adapter.getCount() == 1);
		// img_status on the user's own row asks for confirmation before deleting.
		row(reply, 0).findViewById(R.id.img_status).performClick();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("你确定要删除评论吗？", shadowOf(ask).getMessage().toString());
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(100, () -> reply.adapter.getCount() == 0);

		// The row disappearing locally is not enough, so the server is checked too.
		assertTrue(server.repliesOf(story.getKey()).isEmpty());
	}
}
