/*
 * Walks the app's screens by starting SplashActivity under Robolectric with native graphics,
 * letting each screen's background work run, saving its window as a PNG, and following the next
 * activity it starts. run tours a fresh server with no account, and signedIn first builds an
 * account with a baby and two stories. tour stops when a screen starts nothing or after 20
 * screens.
 */
package com.dorsarix.album;

import static org.robolectric.Shadows.shadowOf;

import albumserver.AlbumState;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.dorsarix.album.activity.SplashActivity;
import com.dorsarix.album.cache.ConfigPrefs;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app from SplashActivity and follows each screen it opens by itself, saving a PNG of
 * every screen under target/screens/, with the replacement album server running. Run with:
 * mvn test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

	@Test
	public void run() throws Exception {
		LocalServer.start();
		tour(new File("target/screens"));
	}

	/** With a signed-in account whose baby has two stories, Splash goes on to Home. */
	@Test
	public void signedIn() throws Exception {
		AlbumState server = LocalServer.start();
		Accounts.signUp(server, "13800000000", "secret", "Mum");
		Accounts.addBaby("Lily", 1, 1400000000000L);
		Accounts.addStory(1500000000000L, "park");
		Accounts.addStory(1600000000000L, "beach", "sea");
		ConfigPrefs.getInstance().setShowIntroductoryPage(false);
		tour(new File("target/screens/signed-in"));
	}

	private static void tour(File dir) throws Exception {
		dir.mkdirs();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class);
		// Ends when a screen starts nothing, because the intent is null, or after 20 screens,
		// which guards against two screens that keep opening each other.
		for (int n = 1; intent != null && n <= 20; n++) {
			Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName())
					.asSubclass(Activity.class);
			Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
			// 50 rounds of 20 ms give about one second of real time for background threads to post
			// their results to the main looper.
			for (int i = 0; i < 50; i++) { // background loads (server, images) come in
				ShadowLooper.idleMainLooper();
				Thread.sleep(20);
			}
			// Files are numbered in visiting order, for example 1-SplashActivity.png, then
			// 2-HomeActivity.png.
			save(activity.getWindow().getDecorView(), new File(dir, n + "-" + screen.getSimpleName() + ".png"));
			// Moves the looper clock 3 s ahead so delayed posts that start the next screen come
			// due before it is read.
			ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
			// getNextStartedActivity removes the intent it returns, so each start is followed only
			// once.
			intent = shadowOf(activity).getNextStartedActivity();
		}
	}

	private static void save(View root, File file) throws Exception {
		// Sized from the decor view as it stands; a width or height of 0 makes createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screen: " + file);
	}
}
