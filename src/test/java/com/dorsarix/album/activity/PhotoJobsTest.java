/*
 * Covers importing phone photos into stories, their background upload and the new-photo reminder.
 * MediaRows stands in for the phone's media store; cameraPhoto writes a real 8 by 8 JPEG into the
 * camera folder with an EXIF time and inserts its row, and importAll goes from Splash to Home,
 * opens the import screen, selects everything, confirms and hands the picker's result back to
 * Home. The @Before resets the PublishQueue and PhotoLibrary singletons and clears both stores,
 * since they outlive a test in the same JVM, then registers MediaRows, starts the server and signs
 * up with a baby. Tests then check Home's dayAdapter, the stories and files the server keeps, and
 * the notification the reminder alarm posts.
 */
package com.dorsarix.album.activity;

import static com.dorsarix.album.Screens.home;
import static com.dorsarix.album.Screens.network;
import static com.dorsarix.album.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import albumserver.AlbumState;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.alibaba.fastjson.JSONObject;
import com.dorsarix.album.Accounts;
import com.dorsarix.album.LocalServer;
import com.dorsarix.album.R;
import com.dorsarix.album.cache.AreaItemStore;
import com.dorsarix.album.cache.ConfigPrefs;
import com.dorsarix.album.cache.StoryStore;
import com.dorsarix.album.model.MediaItem;
import com.dorsarix.album.model.Spot;
import com.dorsarix.album.task.PublishQueue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;

/**
 * Import phone photos into stories, background upload, the new-photo reminder: from the
 * app's start, through Home's import button, the import screen and the publish queue, to the
 * replacement server; and the reminder alarm Home sets.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoJobsTest {
	/**
	 * The server for this test; its stories and served photos are read back after import.
	 */
	private AlbumState server;
	/**
	 * The baby the imported stories belong to; its id selects them on the server.
	 */
	private MediaItem baby;

	/** The phone's media store: one row per image, as MediaStoreUtil.queryImages reads them. */
	public static class MediaRows extends ContentProvider {
		/**
		 * Rows in insertion order, each holding id, file path and date taken.
		 */
		final List<Object[]> rows = new ArrayList<Object[]>();

		public boolean onCreate() { return true; }
		/**
		 * Every row is returned whatever the selection or order; the requested columns must be
		 * exactly three, in row order, or addRow rejects the row.
		 */
		public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(columns);
			for (Object[] row : rows) cursor.addRow(row);
			return cursor;
		}
		public Uri insert(Uri uri, ContentValues values) {
			// The id is the row's 1-based position: the first insert gets id 1 and a URI ending in
			// 1.
			rows.add(new Object[] { rows.size() + 1, values.get(MediaStore.Images.Media.DATA),
					values.get(MediaStore.Images.Media.DATE_TAKEN) });
			return Uri.withAppendedPath(uri, String.valueOf(rows.size()));
		}
		public String getType(Uri uri) { return null; }
		public int delete(Uri uri, String s, String[] a) { return 0; }
		public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
	}

	@Before
	public void signIn() throws Exception {
		// The static instance fields are set to null by reflection so each test builds fresh
		// singletons.
		for (Field f : new Field[] { PublishQueue.class.getDeclaredField("instance"),
				PhotoLibrary.class.getDeclaredField("instance") }) {
			f.setAccessible(true);
			f.set(null, null); // singletons of an earlier test in this JVM
		}
		AreaItemStore.getAreaItemStore().clear(); // the stores keep the database an earlier test opened
		StoryStore.getInstance().clear();
		// Registered before Home opens, so the photo library reads this store.
		Robolectric.buildContentProvider(MediaRows.class).create("media");
		server = LocalServer.start();
		Accounts.signUp(server, "13800000091", "secret", "Mum");
		baby = Accounts.addBaby("Lily", 1, 1400000000000L);
		// The introductory page is switched off so Home opens directly.
		ConfigPrefs.getInstance().setShowIntroductoryPage(false);
	}

	/** A small real JPEG in the camera folder, taken at the EXIF time, with its media store row. */
	static File cameraPhoto(String name, String taken) throws Exception {
		File file = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/" + name);
		file.getParentFile().mkdirs();
		ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", file);
		ExifInterface exif = new ExifInterface(file.getPath());
		// The EXIF time uses the "yyyy:MM:dd HH:mm:ss" form the callers pass.
		exif.setAttribute(ExifInterface.TAG_DATETIME, taken);
		exif.saveAttributes();
		ContentValues row = new ContentValues();
		row.put(MediaStore.Images.Media.DATA, file.getPath());
		// The row's date taken is the file's modification time, not the EXIF time; the days and
		// hours the tests expect follow the EXIF time.
		row.put(MediaStore.Images.Media.DATE_TAKEN, file.lastModified());
		RuntimeEnvironment.getApplication().getContentResolver()
				.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
		return file;
	}

	/** Splash to Home, Home's import button, select all on the import screen, confirm. */
	static HomeActivity importAll() throws Exception {
		HomeActivity home = home();
		home.findViewById(R.id.btn_publish).performClick();
		Intent open = shadowOf(home).getNextStartedActivity();
		assertEquals(ImportPicturesActivity.class.getName(), open.getComponent().getClassName());
		ActivityController<ImportPicturesActivity> started = Robolectric.buildActivity(ImportPicturesActivity.class, open);
		ImportPicturesActivity picker = started.get();
		// The calling activity is set before setup so the picker already has Home as its caller
		// while it is created.
		shadowOf(picker).setCallingActivity(new ComponentName(home, HomeActivity.class));
		started.setup();
		waitFor(() -> picker.photoAdapter != null);
		picker.findViewById(R.id.btn_selectall).performClick();
		picker.findViewById(R.id.btnconfirm).performClick();
		// Confirming asks once more; the positive button starts the import and idling lets it
		// finish the picker.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(picker.isFinishing());
		// The picker's result is handed to Home by hand, so Home reloads with the imported photos.
		shadowOf(home).receiveResult(open, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		return home;
	}

	@Test
	public void threePhotosOnTwoDaysBecomeTwoStoriesOnHomeAndOnTheServerWithTheirFiles() throws Exception {
		// On Wi-Fi the publish queue uploads right away.
		network(ConnectivityManager.TYPE_WIFI);
		// Two photos on 1 March and one on 2 March give two stories.
		File[] files = { cameraPhoto("IMG_1.jpg", "2015:03:01 09:00:00"),
				cameraPhoto("IMG_2.jpg", "2015:03:01 10:00:00"), cameraPhoto("IMG_3.jpg", "2015:03:02 09:00:00") };
		HomeActivity home = importAll();
		waitFor(() -> home.dayAdapter.getCount() == 2);
		// Waits for both stories on the server and an idle queue, so every file has been uploaded
		// before it is fetched.
		waitFor(() -> server.storiesOfBaby(baby.getBabyId()).size() == 2 && !PublishQueue.getInstance().isRunning());

		List<byte[]> served = new ArrayList<byte[]>();
		for (JSONObject story : server.storiesOfBaby(baby.getBabyId())) {
			for (Object photo : story.getJSONArray("userPhotos")) {
				JSONObject p = (JSONObject) photo;
				// Each photo is fetched by owner id, stored image name and the "!px640" suffix,
				// from the photo host the local server answers for.
				try (InputStream in = new URL("http://photos.example/photos/" + story.getLongValue("userId") + "/"
						+ p.getString("youpaiImageUrl") + "!px640").openStream()) {
					served.add(in.readAllBytes());
				}
			}
		}
		// Three served files in all, each equal byte for byte to one of the camera files.
		assertEquals(3, served.size());
		for (File file : files) {
			byte[] bytes = Files.readAllBytes(file.toPath());
			assertTrue(file.getName(), served.stream().anyMatch(b -> Arrays.equals(b, bytes)));
		}
	}

	@Test
	public void aNoonPhotoKeepsItsHour() throws Exception {
		cameraPhoto("IMG_1.jpg", "2015:03:01 12:30:00");
		HomeActivity home = importAll();
		waitFor(() -> home.dayAdapter.getCount() == 1);
		Spot story = (Spot) home.dayAdapter.getItem(0);
		// GregorianCalendar months start at 0, so 2 is March; the story must keep 12:30 on 1 March
		// in the default zone.
		assertEquals(new GregorianCalendar(2015, 2, 1, 12, 30).getTimeInMillis(), story.getPhotos().get(0).getTakenTime());
	}

	@Test
	public void twoPhotosOfADayMakeOneStoryWhereTheDecimalSeparatorIsAComma() throws Exception {
		Locale locale = Locale.getDefault();
		// The German locale writes decimals with a comma; the old locale is restored in finally so
		// later tests keep theirs.
		Locale.setDefault(Locale.GERMANY);
		try {
			cameraPhoto("IMG_1.jpg", "2015:03:01 09:00:00");
			cameraPhoto("IMG_2.jpg", "2015:03:01 10:00:00");
			HomeActivity home = importAll();
			waitFor(() -> home.dayAdapter.getCount() == 1);
			assertEquals(2, ((Spot) home.dayAdapter.getItem(0)).getPhotos().size());
		} finally {
			Locale.setDefault(locale);
		}
	}

	@Test
	public void onMobileDataWithUploadsOverMobileDataOffNothingIsSent() throws Exception {
		// On mobile data, with the account's uploads-over-mobile setting left off, the queue must
		// hold back.
		network(ConnectivityManager.TYPE_MOBILE);
		cameraPhoto("IMG_1.jpg", "2015:03:01 09:00:00");
		HomeActivity home = importAll();
		waitFor(() -> home.dayAdapter.getCount() == 1);
		// The half-second sleep and idle give any upload time to run before the server is checked
		// as still empty.
		Thread.sleep(500);
		ShadowLooper.idleMainLooper();
		assertEquals(0, server.storiesOfBaby(baby.getBabyId()).size());
		// The story is still pending in the queue, not dropped.
		assertTrue(PublishQueue.getInstance().hasPendingUpload(((Spot) home.dayAdapter.getItem(0)).getKey()));
	}

	@Test
	public void homeSetsTheReminderAlarmThatNotifiesOfANewCameraPhotoAndOpensTheApp() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		cameraPhoto("IMG_1.jpg", "2015:03:01 09:00:00");
		home();
		// A launcher task on top means the app is not in the foreground when the alarm fires.
		ActivityManager.RunningTaskInfo launcher = new ActivityManager.RunningTaskInfo();
		launcher.topActivity = new ComponentName("com.android.launcher", "com.android.launcher.Launcher");
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Arrays.asList(launcher));
		ShadowNotificationManager notes = reminderNotified(app);
		// The notification's content intent opens the app through Splash.
		Intent open = shadowOf(notes.getNotification(AlarmReceiver.NOTIFICATION_ID).contentIntent).getSavedIntent();
		assertEquals(SplashActivity.class.getName(), open.getComponent().getClassName());
	}

	@Test
	public void theReminderAlsoNotifiesWhenNoTaskOfTheAppRuns() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		cameraPhoto("IMG_1.jpg", "2015:03:01 09:00:00");
		home();
		// No task is set here, so the reminder must notify with none of the app's tasks running.
		reminderNotified(app);
	}

	/** Fires the reminder alarm Home set and waits for the notification it posts. */
	private static ShadowNotificationManager reminderNotified(Context app) throws Exception {
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		// Robolectric registers no manifest receiver here; the receiver stands as the manifest has it
		app.registerReceiver(new AlarmReceiver(), new IntentFilter());
		// Fires the next alarm Home scheduled, which runs the receiver registered just above.
		alarms.fireAlarm(alarms.peekNextScheduledAlarm());
		ShadowNotificationManager notes = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
		waitFor(() -> notes.getNotification(AlarmReceiver.NOTIFICATION_ID) != null);
		return notes;
	}
}
