/*
 * Drives the story player and the start-up replay through real activities against a local album
 * server. Each test signs up one user with one baby and adds stories, then follows the intent
 * chain from the browse or splash screen into the player. It then asserts on what the player
 * shows, plays or downloads. Playback runs on the player's own threads, so checks poll with
 * waitFor rather than relying on a single looper step.
 */
package com.dorsarix.album.activity;

import static com.dorsarix.album.Screens.afterSplash;
import static com.dorsarix.album.Screens.browse;
import static com.dorsarix.album.Screens.network;
import static com.dorsarix.album.Screens.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import albumserver.AlbumState;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.SurfaceHolder;
import android.view.View;

import com.dorsarix.album.Accounts;
import com.dorsarix.album.LocalServer;
import com.dorsarix.album.R;
import com.dorsarix.album.cache.ConfigPrefs;
import com.dorsarix.album.image.ImageLoader;
import com.dorsarix.album.model.Spot;
import com.dorsarix.album.task.PublishQueue;
import com.dorsarix.album.util.Md5Util;
import com.dorsarix.album.util.StorageUtil;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Playing a story with music, choosing its music, "this day in history" at start. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the player fits its text with real font metrics
public class PlayStoryJobsTest {
	/**
	 * Started fresh for each test and handed to Accounts.signUp, so the account lives on this
	 * test's server.
	 */
	private AlbumState server;

	/**
	 * The server must be running before sign-up, which talks to it. The media info provider gives
	 * every source 1000 ms of duration and no preparation delay, so prepare completes at once and
	 * the players start without a wait.
	 */
	@Before
	public void signIn() throws Exception {
		server = LocalServer.start();
		// a mounted card, where the image cache keeps the story's photos
		org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
		// every audio source plays for a second
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		Accounts.signUp(server, "13800001201", "secret", "Mum");
		Accounts.addBaby("Lily", 1, 1400000000000L);
		ConfigPrefs.getInstance().setShowIntroductoryPage(false);
	}

	@Test
	public void playingAStoryShowsEachPhotoInTurnWithMusic() throws Exception {
		// The three memos double as the photos' identities in the assertions below, and the fixed
		// timestamp keeps the story's date stable.
		Spot story = Accounts.addStory(1500000000000L, "first", "second", "third");
		BrowseStoryActivity browse = browse(story);
		browse.findViewById(R.id.btn_play).performClick();
		// Under Robolectric the click only records the intent, so the player is built from that
		// intent and gets exactly the extras the browse screen supplied.
		Intent intent = shadowOf(browse).getNextStartedActivity();
		assertEquals(PlayStoryActivity.class.getName(), intent.getComponent().getClassName());

		PlayStoryActivity play = Robolectric.buildActivity(PlayStoryActivity.class, intent).setup().get();
		// Music must already be playing when setup() returns, before any photo has advanced.
		assertTrue(play.player != null && play.player.isPlaying());
		List<String> shown = new ArrayList<String>();
		// each photo zooms for 3.5 s on the player's own timer thread, so this waits in real time
		waitFor(50, () -> {
			if (play.currentItem.kind == 2 && play.activeView.getVisibility() == View.VISIBLE
					&& !shown.contains(play.currentItem.photo.getMemo())) {
				shown.add(play.currentItem.photo.getMemo());
			}
			return shown.size() == 3;
		});
		// The comparison is on a list, so the photos must appear in the story's order and not
		// merely all appear.
		assertEquals(Arrays.asList("first", "second", "third"), shown);
	}

	/** A story whose track is on the music host: the track is downloaded, then it plays. */
	@Test
	public void aStorysOwnTrackIsDownloadedThenPlayed() throws Exception {
		String track = "http://music-files.example/music/lullaby.ogg";
		// The bundled ogg is put on the music host under the track URL, so the player's download
		// fetches these exact bytes, which are compared at the end.
		PublishQueue.uploadFile("src/main/res/raw/music2.ogg", track);
		Spot story = Accounts.addStory(1500000000000L, "first");
		// The URL is set before the upload so the server's copy of the story carries it.
		story.setMusicUrl(track);
		Accounts.uploadStory(story);
		BrowseStoryActivity browse = browse(story);
		browse.findViewById(R.id.btn_play).performClick();
		PlayStoryActivity play = Robolectric.buildActivity(PlayStoryActivity.class,
				shadowOf(browse).getNextStartedActivity()).setup().get();
		waitFor(() -> play.player != null && play.player.isPlaying());
		// The downloaded file is looked up in the app's music directory under the MD5 of the track
		// URL, so one URL always maps to one file name.
		File downloaded = new File(StorageUtil.ensureAppDirectory("music"), Md5Util.md5(track));
		assertArrayEquals(Files.readAllBytes(Paths.get("src/main/res/raw/music2.ogg")), Files.readAllBytes(downloaded.toPath()));
	}

	@Test
	public void aUserWithPhotosFromThisDaySeesTheReplayThenHome() throws Exception {
		// A story dated exactly one year before now falls on today's calendar day. That is what
		// sends the splash to the replay, so the date is computed rather than fixed.
		Calendar yearAgo = Calendar.getInstance();
		yearAgo.add(Calendar.YEAR, -1);
		Accounts.addStory(yearAgo.getTimeInMillis(), "cake", "candles");
		// Wi-Fi is set before leaving the splash, the same as in the test that goes Home with no
		// photos from this day.
		network(ConnectivityManager.TYPE_WIFI);

		Intent next = afterSplash();
		assertEquals(PlayHistoryActivity.class.getName(), next.getComponent().getClassName());
		// The replay receives one name per photo of the year-old story in the "pics" list: 2 here,
		// for "cake" and "candles".
		assertEquals(2, next.getStringArrayListExtra("pics").size());
		PlayHistoryActivity history = Robolectric.buildActivity(PlayHistoryActivity.class, next).setup().get();
		// Robolectric makes no surface: the photos' surface comes up as on a device
		for (SurfaceHolder.Callback c : shadowOf(history.animImage).getFakeSurfaceHolder().getCallbacks()) {
			// Every registered callback is told, so whichever one drives the replay's drawing gets
			// the event.
			c.surfaceCreated(history.animImage.getHolder());
		}
		// Advances the main looper's clock by 5 seconds, so posts timed on it run without a real
		// wait.
		ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
		// after the intro the replay fetches the day's photos in turn
		for (String pic : next.getStringArrayListExtra("pics")) {
			// A photo counts as fetched once the image cache holds a file for its name appended to
			// the photo host's path; the photos are waited for one at a time in list order.
			waitFor(() -> new File(ImageLoader.getInstance().getImageCache().getFilePath("http://storage.example/photos/" + pic)).isFile());
		}
		// play_tomorrow closes the replay, and the next started activity must be Home.
		history.findViewById(R.id.play_tomorrow).performClick();
		assertEquals(HomeActivity.class.getName(),
				shadowOf(history).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void onWifiWithoutPhotosFromThisDayTheAppGoesHome() throws Exception {
		// The only story has a fixed timestamp rather than one computed a year back from now, so
		// the splash finds no photos from this day.
		Accounts.addStory(1500000000000L, "park");
		network(ConnectivityManager.TYPE_WIFI);
		assertEquals(HomeActivity.class.getName(), afterSplash().getComponent().getClassName());
	}
}
