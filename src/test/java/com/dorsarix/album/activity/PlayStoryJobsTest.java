package com.dorsarix.album.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import albumserver.AlbumState;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.dorsarix.album.Accounts;
import com.dorsarix.album.LocalServer;
import com.dorsarix.album.R;
import com.dorsarix.album.cache.AreaItemStore;
import com.dorsarix.album.cache.ConfigPrefs;
import com.dorsarix.album.model.Spot;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;

/** J25 play a story with music, J26 choose its music, J27 "this day in history" at start. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the player fits its text with real font metrics
public class PlayStoryJobsTest {
	private AlbumState server;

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

	static void onWifi() {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
	}

	/** The splash screen's next screen, once its checks (and any history request) are done. */
	private static Intent afterSplash() throws Exception {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		ShadowLooper.idleMainLooper(3100, TimeUnit.MILLISECONDS);
		StoryJobsTest.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
		return shadowOf(splash).getNextStartedActivity();
	}

	/** Splash, Home, the story's row, its Browse screen. */
	private static BrowseStoryActivity browse(Spot story) throws Exception {
		Intent next = afterSplash();
		assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
		StoryJobsTest.waitFor(() -> AreaItemStore.getAreaItemStore().getItem(story.getKey()) != null);
		StoryJobsTest.find(home.getWindow().getDecorView(), R.id.more,
				t -> t instanceof Spot && ((Spot) t).getKey().equals(story.getKey())).performClick();
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertEquals(BrowseStoryActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(BrowseStoryActivity.class, intent).setup().get();
	}

	/** Runs the main looper until done holds, for at most the given seconds of real time. */
	private static void waitFor(int seconds, BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + seconds * 1000L;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
			Thread.sleep(20);
		}
		assertTrue(done.getAsBoolean());
	}

	@Test
	public void playingAStoryShowsEachPhotoInTurnWithMusic() throws Exception {
		Spot story = Accounts.addStory(1500000000000L, "first", "second", "third");
		BrowseStoryActivity browse = browse(story);
		browse.findViewById(R.id.btn_play).performClick();
		Intent intent = shadowOf(browse).getNextStartedActivity();
		assertEquals(PlayStoryActivity.class.getName(), intent.getComponent().getClassName());

		PlayStoryActivity play = Robolectric.buildActivity(PlayStoryActivity.class, intent).setup().get();
		assertTrue(play.player != null && play.player.isPlaying());
		List<String> shown = new ArrayList<String>();
		// each photo zooms for 3.5 s on the player's own timer thread, so this waits in real time
		waitFor(40, () -> {
			if (play.currentItem.kind == 2 && play.activeView.getVisibility() == View.VISIBLE
					&& !shown.contains(play.currentItem.photo.getLocalPath())) {
				shown.add(play.currentItem.photo.getLocalPath());
			}
			return shown.size() == 3;
		});
		assertEquals(Arrays.asList("first", "second", "third"), shown);
	}

	@Test
	public void aUserWithPhotosFromThisDaySeesTheReplayThenHome() throws Exception {
		Calendar yearAgo = Calendar.getInstance();
		yearAgo.add(Calendar.YEAR, -1);
		Accounts.addStory(yearAgo.getTimeInMillis(), "cake", "candles");
		onWifi();

		Intent next = afterSplash();
		assertEquals(PlayHistoryActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(2, next.getStringArrayListExtra("pics").size());
		PlayHistoryActivity history = Robolectric.buildActivity(PlayHistoryActivity.class, next).setup().get();
		ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
		history.findViewById(R.id.play_tomorrow).performClick();
		assertEquals(HomeActivity.class.getName(),
				shadowOf(history).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void onWifiWithoutPhotosFromThisDayTheAppGoesHome() throws Exception {
		Accounts.addStory(1500000000000L, "park");
		onWifi();
		assertEquals(HomeActivity.class.getName(), afterSplash().getComponent().getClassName());
	}
}
