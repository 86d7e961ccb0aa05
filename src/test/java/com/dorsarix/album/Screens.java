/*
 * Shared test steps that drive the app under Robolectric. waitFor polls a condition while running
 * the main looper and stepping its clock, with a 40 s real-time limit. afterSplash, home and
 * browse build on one another to go from Splash to Home and then to a story's Browse screen. find,
 * drag and touch reach into view trees, and network sets the shadow connectivity state. Starting a
 * screen from an intent uses getNextStartedActivity, which removes the intent it returns.
 */
package com.dorsarix.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dorsarix.album.activity.BrowseStoryActivity;
import com.dorsarix.album.activity.HomeActivity;
import com.dorsarix.album.activity.SplashActivity;
import com.dorsarix.album.cache.AreaItemStore;
import com.dorsarix.album.cache.ConfigPrefs;
import com.dorsarix.album.model.Spot;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Test steps the job tests share: waiting on the app, Splash to Home, finding and touching views. */
public final class Screens {

	/** Runs the main looper (only what is due) until done holds; see waitFor(clockStep, done). */
	public static void waitFor(BooleanSupplier done) {
		// A step of 0 only runs tasks already due and never moves the clock forward, so delayed
		// posts stay pending.
		waitFor(0, done);
	}

	/**
	 * Runs the main looper, its clock stepped by clockStep ms a round, until done holds, for at most
	 * 40 s of real time (background tasks and the player's timer run in real time, slowly on a
	 * loaded machine).
	 */
	public static void waitFor(long clockStep, BooleanSupplier done) {
		long end = System.currentTimeMillis() + 40000;
		while (!done.getAsBoolean()) { // asked once a round: done may take what it checks
			// Checked before each round, so a condition that never holds fails the test after
			// about 40 s.
			assertTrue("timed out", System.currentTimeMillis() < end);
			ShadowLooper.idleMainLooper(clockStep, TimeUnit.MILLISECONDS);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** The screen Splash opens for the signed-in user, once its checks (and any history request) are done. */
	public static Intent afterSplash() {
		ConfigPrefs.getInstance().setShowIntroductoryPage(false);
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// Moves the clock 3.1 s ahead so Splash's delayed work comes due, then keeps stepping 100
		// ms a round until a start appears.
		ShadowLooper.idleMainLooper(3100, TimeUnit.MILLISECONDS);
		// peek leaves the intent in place, so the get on the next line still returns it.
		waitFor(100, () -> shadowOf(splash).peekNextStartedActivity() != null);
		return shadowOf(splash).getNextStartedActivity();
	}

	/** Splash with the signed-in user opens Home, which is brought up. */
	public static HomeActivity home() {
		Intent next = afterSplash();
		assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(HomeActivity.class, next).setup().get();
	}

	/** Splash to Home, once Home has loaded the story into the store. */
	public static HomeActivity home(Spot story) {
		HomeActivity home = home();
		// Home loads stories in the background, so this waits until the store holds the story's
		// key.
		waitFor(100, () -> AreaItemStore.getAreaItemStore().getItem(story.getKey()) != null);
		return home;
	}

	/** Splash, Home, the story's row ("more"): the story's Browse screen. */
	public static BrowseStoryActivity browse(Spot story) {
		HomeActivity home = home(story);
		// Every story row has a view with the id more, so the view is picked by its tag, a Spot
		// with the same key.
		View more = find(home.getWindow().getDecorView(), R.id.more,
				t -> t instanceof Spot && ((Spot) t).getKey().equals(story.getKey()));
		assertNotNull(more);
		more.performClick();
		return next(home, BrowseStoryActivity.class);
	}

	/** The screen from started, checked to be of the given class, brought up. */
	public static <T extends Activity> T next(Activity from, Class<T> screen) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** The first view under root with this id whose tag passes the test, or null. */
	public static View find(View root, int id, Predicate<Object> tag) {
		// Depth-first and root first, so a matching parent is returned before any child; the
		// predicate can receive a null tag.
		if (root.getId() == id && tag.test(root.getTag())) return root;
		if (root instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) root;
			for (int i = 0; i < group.getChildCount(); i++) {
				View found = find(group.getChildAt(i), id, tag);
				if (found != null) return found;
			}
		}
		return null;
	}

	/** A finger drag across the screen from (x1, y1) to (x2, y2), fast enough to fling. */
	public static void drag(View root, float x1, float y1, float x2, float y2) {
		// One down at t, four moves at 10 ms steps, and an up at t + 50. From x 400 to 100 the
		// moves are at 325, 250, 175 and 100, which is 300 px in 50 ms.
		long t = SystemClock.uptimeMillis();
		root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y1, 0));
		for (int i = 1; i <= 4; i++) {
			root.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE,
					x1 + (x2 - x1) * i / 4, y1 + (y2 - y1) * i / 4, 0));
		}
		root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x2, y2, 0));
		// One second of looper time for the scroll or fling to settle.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
	}

	/** One touch event of the given action at (x, y) on the view. */
	public static void touch(View v, int action, float x, float y) {
		// Down time 0 and event time now; the event is recycled after dispatch, so it is not kept
		// past this call.
		MotionEvent e = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0);
		v.dispatchTouchEvent(e);
		e.recycle();
	}

	/** The phone on a connected network of this type (ConnectivityManager.TYPE_WIFI, TYPE_MOBILE). */
	public static void network(int type) {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Replaces the connectivity manager's active network with a connected one of the given
		// type.
		shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				type, 0, true, NetworkInfo.State.CONNECTED));
	}
}
