package com.dorsarix.album.activity;

import static com.dorsarix.album.Screens.home;
import static com.dorsarix.album.Screens.network;
import static com.dorsarix.album.Screens.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import albumserver.AlbumState;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.dorsarix.album.Accounts;
import com.dorsarix.album.LocalServer;
import com.dorsarix.album.R;
import com.dorsarix.album.cache.AreaItemStore;
import com.dorsarix.album.cache.ConfigPrefs;
import com.dorsarix.album.cache.StoryStore;
import com.dorsarix.album.model.Photo;
import com.dorsarix.album.model.Spot;
import com.dorsarix.album.server.PathConfig;
import com.dorsarix.album.server.ServerControl;
import com.dorsarix.album.task.PublishQueue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Sync with a PC over Wi-Fi: from Home's menu the sync screen runs the web server on port
 * 8888; a browser's upload form sends photos to it, its page lists them and deletes one; when the
 * screen closes Home imports what is left into the album and the upload queue.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SyncPcJobsTest {
	private static final String PC = "http://127.0.0.1:8888";

	@Before
	public void signIn() throws Exception {
		Field queue = PublishQueue.class.getDeclaredField("instance");
		queue.setAccessible(true);
		queue.set(null, null); // the queue of an earlier test in this JVM
		AreaItemStore.getAreaItemStore().clear();
		StoryStore.getInstance().clear();
		AlbumState server = LocalServer.start();
		Accounts.signUp(server, "13800000161", "secret", "Mum");
		ConfigPrefs.getInstance().setShowIntroductoryPage(false);
	}

	/** A small JPEG taken at the EXIF time, as a PC holds it. */
	static byte[] jpeg(String taken) throws Exception {
		File file = File.createTempFile("photo", ".jpg");
		ImageIO.write(new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB), "jpg", file);
		ExifInterface exif = new ExifInterface(file.getPath());
		exif.setAttribute(ExifInterface.TAG_DATETIME, taken);
		exif.saveAttributes();
		return Files.readAllBytes(file.toPath());
	}

	/** A GET or a multipart POST as the page's upload form sends it, straight to the phone. */
	static byte[] http(String path, String md5Filename, byte[] photo) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(PC + path).openConnection(Proxy.NO_PROXY);
		if (photo != null) {
			String boundary = "----form7d1";
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"md5Filename\"\r\n\r\n"
					+ md5Filename + "\r\n--" + boundary
					+ "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"IMG_1.jpg\"\r\n"
					+ "Content-Type: image/jpeg\r\n\r\n").getBytes(StandardCharsets.UTF_8));
			body.write(photo);
			body.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
			try (OutputStream out = c.getOutputStream()) {
				out.write(body.toByteArray());
			}
		}
		assertEquals(200, c.getResponseCode());
		try (InputStream in = c.getInputStream()) {
			return in.readAllBytes();
		}
	}

	@Test
	public void aPhotoSentFromThePcBrowserLandsInTheAlbumAndTheUploadQueue() throws Exception {
		Accounts.addBaby("Lily", 1, 1400000000000L);
		network(ConnectivityManager.TYPE_MOBILE); // uploads wait in the queue
		HomeActivity home = home();
		home.findViewById(R.id.menu_import_from_pc).performClick();
		Intent open = shadowOf(home).getNextStartedActivity();
		assertEquals(SyncwithPcActivity.class.getName(), open.getComponent().getClassName());
		ActivityController<SyncwithPcActivity> started = Robolectric.buildActivity(SyncwithPcActivity.class, open).setup();
		SyncwithPcActivity sync = started.get();
		waitFor(() -> ServerControl.running);
		assertTrue(((TextView) sync.findViewById(R.id.sync_address)).getText().toString().endsWith(":8888"));

		byte[] kept = jpeg("2015:03:01 09:00:00");
		http("/", "0123456789abcdef0123456789abcdef", kept);
		http("/", "fedcba9876543210fedcba9876543210", jpeg("2015:03:02 09:00:00"));
		String page = new String(http("/", null, null), StandardCharsets.UTF_8);
		assertTrue(page, page.contains("欢迎，Lily") && page.contains("name=\"md5Filename\""));
		assertNotNull(ImageIO.read(new ByteArrayInputStream(http("/photos/0123456789abcdef0123456789abcdef", null, null))));
		http("/service/api?method=deleteThePhotoFile&name=fedcba9876543210fedcba9876543210", null, null);
		assertArrayEquals(new String[] { "0123456789abcdef0123456789abcdef" }, new File(PathConfig.rootPath).list());

		// leaving while the PC has uploaded asks first; the server stops and Home imports
		sync.findViewById(R.id.back).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(sync.isFinishing());
		assertFalse(ServerControl.running);
		shadowOf(home).receiveResult(open, Activity.RESULT_CANCELED, null);
		waitFor(() -> AreaItemStore.getAreaItemStore().getAllItems().size() == 1);

		Spot story = AreaItemStore.getAreaItemStore().getAllItems().get(0);
		List<Photo> photos = story.getPhotos();
		assertEquals(1, photos.size());
		assertArrayEquals(kept, Files.readAllBytes(new File(photos.get(0).getImagePath()).toPath()));
		assertTrue(PublishQueue.getInstance().hasPendingUpload(story.getKey()));
		assertEquals(0, new File(PathConfig.rootPath).list().length);
		waitFor(() -> home.dayAdapter.getCount() == 1);
	}

	@Test
	public void namesLeavingTheUploadFolderAreRefusedForUploadAndDelete() throws Exception {
		Accounts.addBaby("Lily", 1, 1400000000000L);
		SyncwithPcActivity sync = Robolectric.buildActivity(SyncwithPcActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), SyncwithPcActivity.class)).setup().get();
		waitFor(() -> ServerControl.running);
		File outside = new File(new File(PathConfig.rootPath).getParentFile(), "keep.txt");
		Files.write(outside.toPath(), new byte[] { 1 });

		http("/", "../escaped", jpeg("2015:03:01 09:00:00"));
		http("/service/api?method=deleteThePhotoFile&name=../keep.txt", null, null);
		sync.finish();

		assertFalse(new File(outside.getParentFile(), "escaped").exists());
		assertTrue(outside.exists());
	}

	@Test
	public void withoutABabyTheSyncScreenAsksForBabyInfoFirst() throws Exception {
		SyncwithPcActivity sync = Robolectric.buildActivity(SyncwithPcActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), SyncwithPcActivity.class)).setup().get();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();

		Intent baby = shadowOf(sync).getNextStartedActivity();
		assertEquals(SettingBabyInfoActivity.class.getName(), baby.getComponent().getClassName());
		assertTrue(baby.getBooleanExtra("fromsyncpc", false));
		assertFalse(ServerControl.running);
	}
}
