package com.dorsarix.album;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.dorsarix.album.activity.SplashActivity;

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
		File dir = new File("target/screens");
		dir.mkdirs();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class);
		for (int n = 1; intent != null && n <= 20; n++) {
			Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName())
					.asSubclass(Activity.class);
			Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
			ShadowLooper.idleMainLooper();
			save(activity.getWindow().getDecorView(), new File(dir, n + "-" + screen.getSimpleName() + ".png"));
			ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
			intent = shadowOf(activity).getNextStartedActivity();
		}
	}

	private static void save(View root, File file) throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screen: " + file);
	}
}
