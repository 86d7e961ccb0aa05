/*
 * Signs up one mother per test on a fresh local server and drives the baby and own-profile screens
 * from Home, handing each started screen's result back by hand with receiveResult. Each outcome is
 * checked in three places: the server's records (the user info fetched through the app's API
 * client, or the stored user), the image fetched back from storage, and the app's current user.
 * Both avatar flows share one routine, since the baby screen and the profile screen are both
 * TakePictureActivity. It walks the pick dialog, a gallery answer, the crop screen and the crop's
 * result in the order the screens expect.
 */
package com.dorsarix.album.activity;

import static com.dorsarix.album.Screens.next;
import static com.dorsarix.album.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import albumserver.AlbumState;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dorsarix.album.Accounts;
import com.dorsarix.album.LocalServer;
import com.dorsarix.album.R;
import com.dorsarix.album.WuliApplication;
import com.dorsarix.album.Screens;
import com.dorsarix.album.request.WuliApi;
import com.dorsarix.album.widget.DatePicker;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Baby info (add with a cropped gallery avatar, delete) and the own profile's avatar and nickname,
 * from the home screen of a signed-in mother, against the replacement server.
 */
@RunWith(RobolectricTestRunner.class)
public class BabyProfileJobsTest {
	/**
	 * The one account of each test, used for sign-up and for every server lookup through
	 * userByMobile.
	 */
	static final String MUM = "13800000071";
	private AlbumState server;

	@Before
	public void signIn() throws Exception {
		// A fresh server each time, so each test starts with a signed-up mother and no baby.
		server = LocalServer.start();
		Accounts.signUp(server, MUM, "secret", "Mum");
	}

	/** Splash to Home, then half a second of real time for Home's loads. */
	private HomeActivity home() {
		HomeActivity home = Screens.home();
		// The wait is on the wall clock, not on a view condition, so it always lasts half a
		// second.
		long settled = System.currentTimeMillis() + 500;
		waitFor(20, () -> System.currentTimeMillis() >= settled);
		return home;
	}

	/** The mother's babies as the server's userinfo lists them. */
	private JSONArray babiesOnServer() {
		// Asks the server directly with the server's own user_id, so the answer does not depend on
		// what the app has cached; the payload is cast to a JSONObject.
		JSONObject info = (JSONObject) WuliApi.getInstance()
				.prepareCount(server.userByMobile(MUM).getLongValue("user_id"), null).getPayload();
		return info.getJSONArray("babys");
	}

	/** Home's add-baby button (past the duplicate warning) opens the baby screen. */
	private SettingBabyInfoActivity addBabyScreen(HomeActivity home) {
		home.findViewById(R.id.add_baby_button).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		return next(home, SettingBabyInfoActivity.class);
	}

	/** Tapping the avatar, "选择照片" in the pick dialog, the gallery answers with a photo, then the crop is saved. */
	private static void cropGalleryPhoto(TakePictureActivity screen, View avatar) throws Exception {
		avatar.performClick();
		// Item 1 of the avatar's pick dialog leads to the gallery.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
		// The screen must have asked for a pick, since the test answers that intent.
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		File photo = File.createTempFile("gallery", ".jpg");
		// The gallery photo is a 400 by 300 red JPEG; it is not square, so a square stored avatar
		// shows the crop was applied.
		Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.RED);
		try (FileOutputStream out = new FileOutputStream(photo)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		// Answers the pick with the temporary file's URI, which makes the screen start the crop
		// for a result.
		shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		Intent cropIntent = shadowOf(screen).getNextStartedActivityForResult().intent;
		CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, cropIntent).setup().get();
		// The crop screen sets its highlight after loading the image, and saving before then would
		// have nothing to crop.
		waitFor(20, () -> crop.selectedHighlight != null);
		crop.findViewById(R.id.save).performClick();
		waitFor(20, crop::isFinishing);
		// Returns the crop's result to the screen, which then uploads the avatar.
		shadowOf(screen).receiveResult(cropIntent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
	}

	/** The stored file at a storage path the server holds. */
	private static Bitmap stored(String path) throws Exception {
		// Fetches the stored file over HTTP by appending the path to the storage host;
		// decodeStream yields null when the bytes are not an image, and the size checks then fail.
		return BitmapFactory.decodeStream(new URL("http://wulistorys.b0.upaiyun.com" + path).openStream());
	}

	@Test
	public void babyAddedWithCroppedGalleryAvatarIsOnServerAndHome() throws Exception {
		HomeActivity home = home();
		SettingBabyInfoActivity baby = addBabyScreen(home);
		// The baby screen was started for a result; its intent is kept so that result can be
		// delivered back to Home later.
		Intent babyIntent = shadowOf(home).getNextStartedActivityForResult().intent;

		((EditText) baby.findViewById(R.id.baby_name_input)).setText("Lily");
		baby.findViewById(R.id.baby_girl_button).performClick();
		baby.findViewById(R.id.baby_birthday_text).performClick();
		AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
		((DatePicker) picker.findViewById(R.id.datepicker)).updateDate(2014, 4, 20);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("2014年5月20日", ((TextView) baby.findViewById(R.id.baby_birthday_text)).getText().toString());

		cropGalleryPhoto(baby, baby.findViewById(R.id.baby_avatar));

		baby.findViewById(R.id.right_button).performClick();
		// The screen closes only after the save answer, so finishing means the baby reached the
		// server.
		waitFor(20, baby::isFinishing);
		// Home refreshes its title and current baby only when it receives this result.
		shadowOf(home).receiveResult(babyIntent, shadowOf(baby).getResultCode(), shadowOf(baby).getResultIntent());

		JSONObject saved = babiesOnServer().getJSONObject(0);
		assertEquals("Lily", saved.getString("baby_name"));
		// The girl button is stored as baby_sexual 1.
		assertEquals(1, saved.getIntValue("baby_sexual"));
		// The stored birthday is read back in the default time zone, so the day fields match the
		// picked date.
		Calendar birthday = Calendar.getInstance();
		birthday.setTimeInMillis(saved.getLongValue("birthday"));
		assertEquals(2014, birthday.get(Calendar.YEAR));
		assertEquals(4, birthday.get(Calendar.MONTH));
		assertEquals(20, birthday.get(Calendar.DAY_OF_MONTH));
		// the avatar is stored at the path the baby names, cropped square
		String profile = saved.getString("profile_img");
		Bitmap avatar = stored(profile);
		// A square stored image proves the crop took effect on the 400 by 300 source.
		assertEquals(avatar.getWidth(), avatar.getHeight());
		assertEquals("Lily", ((TextView) home.findViewById(R.id.top_bar_title)).getText().toString());
		assertEquals("Lily", WuliApplication.getInstance().getCurrentUser().getCurrentBaby().getName());
	}

	@Test
	public void emptyBabyNameGoesToServerWhichRefusesIt() {
		HomeActivity home = home();
		SettingBabyInfoActivity baby = addBabyScreen(home);
		baby.findViewById(R.id.baby_boy_button).performClick();
		// Saves with the name field left empty.
		baby.findViewById(R.id.right_button).performClick();
		waitFor(20, () -> "请填写宝宝名字".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("请填写宝宝名字", ShadowToast.getTextOfLatestToast());
		// A refused save keeps the screen open and adds no baby.
		assertFalse(baby.isFinishing());
		assertTrue(babiesOnServer().isEmpty());
	}

	@Test
	public void deletingBabyRemovesItFromServerAndApp() {
		// The baby is added before Home is built, so Home opens with it as the current baby.
		Accounts.addBaby("Lily", 1, 1400000000000L);
		HomeActivity home = home();
		// Home's title shows the current baby; tapping it opens the baby for editing
		home.findViewById(R.id.top_bar_title).performClick();
		SettingBabyInfoActivity baby = next(home, SettingBabyInfoActivity.class);
		assertEquals("Lily", ((EditText) baby.findViewById(R.id.baby_name_input)).getText().toString());
		baby.findViewById(R.id.delete_btn).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(20, baby::isFinishing);
		assertTrue(babiesOnServer().isEmpty());
		// The app's user has no babies left, so removal reaches the local state as well as the
		// server.
		assertFalse(WuliApplication.getInstance().getCurrentUser().hasBabies());
	}

	@Test
	public void ownAvatarCroppedFromGalleryReachesServerAndProfile() throws Exception {
		HomeActivity home = home();
		// The own head on Home opens the user's profile screen.
		home.findViewById(R.id.select_main_member_head).performClick();
		SettingUserInfoActivity profile = next(home, SettingUserInfoActivity.class);
		cropGalleryPhoto(profile, profile.findViewById(R.id.iv_avatar));
		// The profile screen sets RESULT_OK once the avatar upload has been answered, so the
		// server check comes only after that.
		waitFor(20, () -> shadowOf(profile).getResultCode() == Activity.RESULT_OK);
		String path = server.userByMobile(MUM).getString("profile_img");
		Bitmap avatar = stored(path);
		assertEquals(avatar.getWidth(), avatar.getHeight());
		// The app's user holds the same storage path the server stored.
		assertEquals(path, WuliApplication.getInstance().getCurrentUser().getProfileImg());
		Bitmap shown = ((BitmapDrawable) ((ImageView) profile.findViewById(R.id.iv_avatar)).getDrawable()).getBitmap();
		// The avatar on screen has the stored image's size, so the crop's output is what the
		// profile shows.
		assertEquals(avatar.getWidth(), shown.getWidth());
		assertEquals(avatar.getHeight(), shown.getHeight());
	}

	@Test
	public void nicknameChangedFromOwnProfileReachesServer() {
		HomeActivity home = home();
		home.findViewById(R.id.select_main_member_head).performClick();
		SettingUserInfoActivity profile = next(home, SettingUserInfoActivity.class);
		profile.findViewById(R.id.name_input).performClick();
		SettingNicknameActivity nickname = next(profile, SettingNicknameActivity.class);
		// The nickname screen was started for a result; the intent is kept to deliver that result
		// to the profile.
		Intent nicknameIntent = shadowOf(profile).getNextStartedActivityForResult().intent;
		((EditText) nickname.findViewById(R.id.name_input)).setText("Mama Li");
		nickname.findViewById(R.id.right_button).performClick();
		// The screen closes after the server accepts the new name, so the following checks need no
		// further wait.
		waitFor(20, nickname::isFinishing);
		assertEquals("Mama Li", server.userByMobile(MUM).getString("user_name"));
		assertEquals("Mama Li", WuliApplication.getInstance().getCurrentUser().getDisplayName());
		// The profile only rewrites its name field when this result reaches it.
		shadowOf(profile).receiveResult(nicknameIntent, shadowOf(nickname).getResultCode(), shadowOf(nickname).getResultIntent());
		assertEquals("Mama Li", ((EditText) profile.findViewById(R.id.name_input)).getText().toString());
	}
}
