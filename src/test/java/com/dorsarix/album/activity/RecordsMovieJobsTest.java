/*
 * Drives RecordsMovieActivity, the older story viewer, against a local server. Memo and story-text
 * edits each go through an editor activity whose result is handed back to the viewer; the server
 * is then polled until the new text arrives. The share dialog's export is checked by its toast.
 * Movie mode is played and its pages are sampled until three distinct ones have shown. Each test
 * starts from the same user, baby and two-photo story.
 */
package com.dorsarix.album.activity;

import static com.dorsarix.album.Screens.find;
import static com.dorsarix.album.Screens.network;
import static com.dorsarix.album.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import albumserver.AlbumState;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dorsarix.album.Accounts;
import com.dorsarix.album.LocalServer;
import com.dorsarix.album.R;
import com.dorsarix.album.model.Photo;
import com.dorsarix.album.model.Spot;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** A photo's memo and the story's text edited from the older story viewer, RecordsMovieActivity; its movie mode. */
@RunWith(RobolectricTestRunner.class)
public class RecordsMovieJobsTest {
	private AlbumState server;
	/**
	 * The two-photo story made before each test; it is passed to the viewer and found on the
	 * server through its baby id.
	 */
	private Spot story;

	@Before
	public void signIn() throws Exception {
		server = LocalServer.start();
		Accounts.signUp(server, "13800001301", "secret", "Mum");
		Accounts.addBaby("Lily", 1, 1400000000000L);
		story = Accounts.addStory(1500000000000L, "first", "second");
		network(ConnectivityManager.TYPE_WIFI); // on mobile data the queue waits for Wi-Fi
	}

	/**
	 * Reads the memo of the first photo of the baby's first story as the server holds it. This
	 * relies on setup adding only one story, whose first photo has the memo "first".
	 */
	private String firstMemoOnServer() {
		return ((JSONObject) server.storiesOfBaby(story.getBabyId()).get(0).getJSONArray("userPhotos").get(0))
				.getString("memo");
	}

	@Test
	public void aPhotosMemoEditedReachesTheServer() throws Exception {
		Intent open = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), RecordsMovieActivity.class);
		open.putExtra(RecordsMovieActivity.EXTRA_AREAITEM, story);
		open.putExtra(RecordsMovieActivity.EXTRA_INDEX, 1); // the first photo's page, after the cover
		RecordsMovieActivity viewer = Robolectric.buildActivity(RecordsMovieActivity.class, open).setup().get();
		// find searches the whole window for a movie_photo_opt view whose tag is the Photo with
		// the memo "first", so the right page's button is clicked even when several pages are
		// built.
		find(viewer.getWindow().getDecorView(), R.id.movie_photo_opt,
				t -> t instanceof Photo && "first".equals(((Photo) t).getMemo())).performClick();
		Intent edit = shadowOf(viewer).getNextStartedActivity();
		assertEquals(EditPhotoActivity.class.getName(), edit.getComponent().getClassName());

		EditPhotoActivity editor = Robolectric.buildActivity(EditPhotoActivity.class, edit).setup().get();
		((EditText) editor.findViewById(R.id.text)).setText("first steps");
		editor.findViewById(R.id.done).performClick();
		// Robolectric does not deliver activity results on its own, so the editor's result intent
		// is passed to the viewer by hand with RESULT_OK.
		shadowOf(viewer).receiveResult(edit, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
		// The viewer is closed before the server is polled, leaving the screen the way a user
		// would after editing.
		viewer.finish();
		waitFor(() -> "first steps".equals(firstMemoOnServer()));
	}

	@Test
	public void theStorysTextEditedReachesTheServer() throws Exception {
		Intent open = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), RecordsMovieActivity.class);
		open.putExtra(RecordsMovieActivity.EXTRA_AREAITEM, story);
		RecordsMovieActivity viewer = Robolectric.buildActivity(RecordsMovieActivity.class, open).setup().get();
		viewer.findViewById(R.id.send_to).performClick();
		Intent edit = shadowOf(viewer).getNextStartedActivity();
		assertEquals(EditStoryActivity.class.getName(), edit.getComponent().getClassName());

		EditStoryActivity editor = Robolectric.buildActivity(EditStoryActivity.class, edit).setup().get();
		// inputView is the editor's text field, set directly rather than through a view lookup.
		editor.inputView.setText("a day at the zoo");
		editor.findViewById(R.id.done).performClick();
		shadowOf(viewer).receiveResult(edit, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
		// The viewer's title shows the new text as soon as the result is delivered. The server is
		// then polled for the memo on the story itself rather than on a photo.
		assertEquals("a day at the zoo", ((TextView) viewer.findViewById(R.id.tv_title)).getText().toString());
		waitFor(() -> "a day at the zoo".equals(server.storiesOfBaby(story.getBabyId()).get(0).getString("memo")));
	}

	@Test
	public void exportFromTheCoverSavesTheFirstPhoto() throws Exception {
		Intent open = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), RecordsMovieActivity.class);
		open.putExtra(RecordsMovieActivity.EXTRA_AREAITEM, story);
		RecordsMovieActivity viewer = Robolectric.buildActivity(RecordsMovieActivity.class, open).setup().get();
		// share opens a dialog, and its export action writes the first photo out from the cover
		// page.
		viewer.findViewById(R.id.share).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.action_export_photo).performClick();
		// The export finishes off the main thread, so the latest toast is polled. The text is
		// compared exactly, so changing the app's message breaks this test.
		waitFor(() -> "导出成功，已存储到 SD卡/导出照片 目录下".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // the movie fits its text with real font metrics
	public void theMovieShowsEachPhotoInTurnWithItsTextAndMusic() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // the image cache's card
		// A 1000 ms duration with no preparation delay, so the movie's music can start as soon as
		// the movie does.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		Photo text = new Photo();
		text.setPicType(2); // a text page, as CreateTextRecordActivity makes it
		text.setMemo("a day at the park");
		// Appended after the two set-up photos, so it is the third page the movie reaches.
		story.addPhoto(text, false);
		Intent open = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), RecordsMovieActivity.class);
		open.putExtra(RecordsMovieActivity.EXTRA_AREAITEM, story);
		RecordsMovieActivity viewer = Robolectric.buildActivity(RecordsMovieActivity.class, open).setup().get();
		// book_function is the viewer's button that starts MovieActivity.
		viewer.findViewById(R.id.book_function).performClick();
		Intent intent = shadowOf(viewer).getNextStartedActivity();
		assertEquals(MovieActivity.class.getName(), intent.getComponent().getClassName());
		// the show starts when the window gains focus
		MovieActivity movie = Robolectric.buildActivity(MovieActivity.class, intent).setup().windowFocusChanged(true).get();
		// The music must be playing once the focus change has started the show.
		assertTrue(movie.mediaPlayer != null && movie.mediaPlayer.isPlaying());

		// a photo page by its colour (each set-up photo has its own), the text page by its text
		List<Object> shown = new ArrayList<Object>();
		// An image page is skipped while its bitmap is still null. Any other page is read as the
		// text of its first child's first child. A value is added only the first time it is seen,
		// so the list ends in showing order.
		waitFor(50, () -> {
			View page = movie.visibleView;
			Object shows = page instanceof ZoomImageView
					? (((ZoomImageView) page).getBitmap() == null ? null : ((ZoomImageView) page).getBitmap().getPixel(0, 0))
					: ((TextView) ((ViewGroup) ((ViewGroup) page).getChildAt(0)).getChildAt(0)).getText().toString();
			if (shows != null && !shown.contains(shows)) shown.add(shows);
			return shown.size() == 3;
		});
		// The two images come first and the text page last, which is the order the story was built
		// in.
		assertTrue(shown.get(0) instanceof Integer && shown.get(1) instanceof Integer);
		assertEquals("a day at the park", shown.get(2));
	}
}
