package com.dorsarix.album.activity;

import static com.dorsarix.album.Screens.find;
import static com.dorsarix.album.Screens.network;
import static com.dorsarix.album.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import albumserver.AlbumState;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.dorsarix.album.Accounts;
import com.dorsarix.album.LocalServer;
import com.dorsarix.album.R;
import com.dorsarix.album.model.Photo;
import com.dorsarix.album.model.Spot;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J20 a photo's memo edited from the older story viewer, RecordsMovieActivity. */
@RunWith(RobolectricTestRunner.class)
public class RecordsMovieJobsTest {
	private AlbumState server;
	private Spot story;

	@Before
	public void signIn() throws Exception {
		server = LocalServer.start();
		Accounts.signUp(server, "13800001301", "secret", "Mum");
		Accounts.addBaby("Lily", 1, 1400000000000L);
		story = Accounts.addStory(1500000000000L, "first", "second");
		network(ConnectivityManager.TYPE_WIFI); // on mobile data the queue waits for Wi-Fi
	}

	private String firstMemoOnServer() {
		return ((JSONObject) server.storiesOfBaby(story.getLastSyncTime()).get(0).getJSONArray("userPhotos").get(0))
				.getString("memo");
	}

	@Test
	public void aPhotosMemoEditedReachesTheServer() throws Exception {
		Intent open = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), RecordsMovieActivity.class);
		open.putExtra(RecordsMovieActivity.EXTRA_AREAITEM, story);
		open.putExtra(RecordsMovieActivity.EXTRA_INDEX, 1); // the first photo's page, after the cover
		RecordsMovieActivity viewer = Robolectric.buildActivity(RecordsMovieActivity.class, open).setup().get();
		find(viewer.getWindow().getDecorView(), R.id.movie_photo_opt,
				t -> t instanceof Photo && "first".equals(((Photo) t).getLocalPath())).performClick();
		Intent edit = shadowOf(viewer).getNextStartedActivity();
		assertEquals(EditPhotoActivity.class.getName(), edit.getComponent().getClassName());

		EditPhotoActivity editor = Robolectric.buildActivity(EditPhotoActivity.class, edit).setup().get();
		((EditText) editor.findViewById(R.id.text)).setText("first steps");
		editor.findViewById(R.id.done).performClick();
		shadowOf(viewer).receiveResult(edit, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
		viewer.finish();
		waitFor(() -> "first steps".equals(firstMemoOnServer()));
	}
}
