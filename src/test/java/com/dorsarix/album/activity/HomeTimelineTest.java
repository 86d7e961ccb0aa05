/*
 * Checks Home's day timeline for a signed-up user reached from Splash: stories are listed newest
 * day first, picking another baby swaps in its stories, and an account with no stories shows the
 * empty view. Each test builds its data through Accounts before home(), so Home's first load reads
 * it from that test's fresh server. key() reads a row's Spot key from dayAdapter, letting
 * positions be compared with the stories created.
 */
package com.dorsarix.album.activity;

import static com.dorsarix.album.Screens.home;
import static com.dorsarix.album.Screens.waitFor;
import static org.junit.Assert.assertEquals;

import albumserver.AlbumState;

import android.view.View;
import android.view.ViewGroup;

import com.dorsarix.album.Accounts;
import com.dorsarix.album.LocalServer;
import com.dorsarix.album.R;
import com.dorsarix.album.WuliApplication;
import com.dorsarix.album.model.Album;
import com.dorsarix.album.model.MediaItem;
import com.dorsarix.album.model.Spot;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A signed-in user goes from Splash to Home, whose timeline shows the baby's stories. */
@RunWith(RobolectricTestRunner.class)
public class HomeTimelineTest {
	private AlbumState server;

	@Before
	public void startServer() throws Exception {
		server = LocalServer.start();
	}

	private static String key(HomeActivity home, int position) {
		return ((Spot) home.dayAdapter.getItem(position)).getKey();
	}

	@Test
	public void timelineShowsTheBabysStoriesNewestDayFirst() throws Exception {
		Accounts.signUp(server, "13800000501", "secret", "Mum");
		Accounts.addBaby("Lily", 1, 1400000000000L);
		// The story times are 100000000000 ms apart, so they fall on different days and give two
		// rows, the newer at position 0.
		Spot older = Accounts.addStory(1500000000000L, "park");
		Spot newer = Accounts.addStory(1600000000000L, "beach", "sea");

		HomeActivity home = home();
		waitFor(() -> home.dayAdapter.getCount() == 2);
		assertEquals(newer.getKey(), key(home, 0));
		assertEquals(older.getKey(), key(home, 1));
		assertEquals(View.GONE, home.emptyView.getVisibility());
		assertEquals("Lily", home.babyNameView.getText().toString());
	}

	@Test
	public void switchingToTheSecondBabyShowsItsStories() throws Exception {
		Album user = Accounts.signUp(server, "13800000502", "secret", "Mum");
		// Each addStory belongs to the baby added just before it: Lily gets the park story and Tom
		// the beach one.
		MediaItem lily = Accounts.addBaby("Lily", 1, 1400000000000L);
		Spot lilys = Accounts.addStory(1500000000000L, "park");
		MediaItem tom = Accounts.addBaby("Tom", 2, 1450000000000L);
		Spot toms = Accounts.addStory(1600000000000L, "beach");
		// The current baby is set back to Lily and the user stored again, so Home opens on Lily's
		// single story.
		user.setCurrentBabyId(lily.getBabyId());
		WuliApplication.getInstance().setUser(user);

		HomeActivity home = home();
		waitFor(() -> home.dayAdapter.getCount() == 1);
		assertEquals(lilys.getKey(), key(home, 0));
		// The sort button opens the baby popup, whose children carry their MediaItem as tag;
		// children without a tag are skipped.
		home.findViewById(R.id.left_bar_sort_button).performClick();
		ViewGroup babyList = (ViewGroup) home.findViewById(R.id.popup_group);
		for (int i = 0; i < babyList.getChildCount(); i++) {
			Object baby = babyList.getChildAt(i).getTag();
			if (baby != null && ((MediaItem) baby).getBabyId() == tom.getBabyId()) {
				babyList.getChildAt(i).performClick();
			}
		}
		// Both the count and the key are awaited, since Tom's story replaces Lily's in one row.
		waitFor(() -> home.dayAdapter.getCount() == 1 && toms.getKey().equals(key(home, 0)));
		assertEquals("Tom", home.babyNameView.getText().toString());
		// Choosing a baby closes the popup.
		assertEquals(View.GONE, babyList.getVisibility());
	}

	@Test
	public void anEmptyAccountShowsTheEmptyState() throws Exception {
		Accounts.signUp(server, "13800000503", "secret", "Mum");
		Accounts.addBaby("Lily", 1, 1400000000000L);

		HomeActivity home = home();
		waitFor(() -> home.hasMore == false);
		// the last page clears hasMore; the empty view shows only when the loader has finished
		waitFor(() -> home.emptyView.getVisibility() == View.VISIBLE);
		// No stories means no rows once the last page has loaded.
		assertEquals(0, home.dayAdapter.getCount());
	}
}
