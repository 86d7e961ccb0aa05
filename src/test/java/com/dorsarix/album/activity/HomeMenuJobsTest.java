/*
 * Drives the jobs in Home's menu and the dialogs Home shows at start, each against a fresh local
 * server: sign out, setting switches, feedback and FAQ, forced and optional updates, data
 * recovery, accepting and sending family invites, and export. Most tests begin with
 * signedInWithBaby, which signs the fixed number up as Mum with a baby, then open Home from Splash
 * with home(). Dialog steps go through dialogButton, which clicks a button of the latest
 * AlertDialog and idles the main looper so its handler runs, and inviteFromMenu fills the invite
 * view the menu swaps in. Assertions compare the server's user, invite and note records with the
 * app's singletons, toasts and the intents Home starts.
 */
package com.dorsarix.album.activity;

import static com.dorsarix.album.Screens.home;
import static com.dorsarix.album.Screens.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import albumserver.AlbumState;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.telephony.SmsManager;
import android.widget.EditText;

import com.dorsarix.album.Accounts;
import com.dorsarix.album.LocalServer;
import com.dorsarix.album.R;
import com.dorsarix.album.Screens;
import com.dorsarix.album.WuliApplication;
import com.dorsarix.album.cache.AreaItemStore;
import com.dorsarix.album.cache.ConfigPrefs;
import com.dorsarix.album.model.Album;
import com.dorsarix.album.request.WuliApi;
import com.dorsarix.album.task.PublishQueue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

/** The jobs of Home's menu, each started from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class HomeMenuJobsTest {
	/**
	 * The main user's number; the server's user record is looked up by it in several tests.
	 */
	private static final String MOBILE = "13800000061";
	private AlbumState server;

	@Before
	public void startServer() throws Exception {
		server = LocalServer.start();
	}

	@Test
	public void logOutReturnsToTheLoginHubWithTheStoresEmpty() throws Exception {
		// A story is added and awaited in the store first, so the later check proves sign-out
		// emptied it.
		signedInWithBaby();
		Accounts.addStory(1400000000000L, "a");
		HomeActivity home = home();
		waitFor(() -> AreaItemStore.getAreaItemStore().getAllItems().size() > 0);

		// The btn_commit entry starts sign-out, and the dialog's positive button confirms it.
		home.findViewById(R.id.btn_commit).performClick();
		dialogButton(DialogInterface.BUTTON_POSITIVE);
		// peek only waits for the started activity; getNextStartedActivity below then takes it.
		waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);

		assertEquals(HelpActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		assertTrue(home.isFinishing());
		// After sign-out the server marks the user offline, the app's current user id is 0, the
		// store is empty and the registered flag is cleared.
		assertFalse(server.userByMobile(MOBILE).getBooleanValue("_online"));
		assertEquals(0, WuliApplication.getInstance().getCurrentUser().getUserId());
		assertEquals(0, AreaItemStore.getAreaItemStore().getAllItems().size());
		assertFalse(ConfigPrefs.getInstance().isHasRegistered());
	}

	@Test
	public void aSwitchChangeReachesTheServersSettings() throws Exception {
		signedInWithBaby();
		HomeActivity home = home();
		// The server starts with upload_push_config at 1; one click on each switch flips it to 0
		// and upload_config to 1, and both the server and the cached current user must follow.
		assertEquals(1, server.userByMobile(MOBILE).getIntValue("upload_push_config"));

		home.findViewById(R.id.upload_push_switch).performClick();
		waitFor(() -> server.userByMobile(MOBILE).getIntValue("upload_push_config") == 0);
		waitFor(() -> WuliApplication.getInstance().getCurrentUser().getUploadPushConfig() == 0);

		home.findViewById(R.id.upload_config_switch).performClick();
		waitFor(() -> server.userByMobile(MOBILE).getIntValue("upload_config") == 1);
		waitFor(() -> WuliApplication.getInstance().getCurrentUser().getUploadConfig() == 1);
	}

	@Test
	public void feedbackIsStoredByTheServerAndTheFaqOpens() throws Exception {
		signedInWithBaby();
		HomeActivity home = home();

		((EditText) home.findViewById(R.id.contact_tel)).setText("mum@example.com");
		((EditText) home.findViewById(R.id.editext_content)).setText("请加一个相册导出功能");
		home.findViewById(R.id.submit_btn).performClick();
		// Feedback is stored by the server as a note holding the content and the contact typed.
		waitFor(() -> server.notes().size() == 1);
		assertEquals("请加一个相册导出功能", server.notes().get(0).getString("content"));
		assertEquals("mum@example.com", server.notes().get(0).getString("contact"));
		// The contact field is cleared once the send has gone through.
		waitFor(() -> home.contactInput.getText().length() == 0);

		// The feedback menu item opens the FAQ web page, recognised by its title extra.
		home.findViewById(R.id.menu_item_feedback).performClick();
		Intent faq = shadowOf(home).getNextStartedActivity();
		assertEquals(WebviewActivity.class.getName(), faq.getComponent().getClassName());
		assertEquals("常见问题", faq.getStringExtra("title"));
	}

	@Test
	public void aForcedUpdateShowsTheNonCancellableDialog() throws Exception {
		signedInWithBaby();
		// Upgrade type 2 is the forced case in this test: the dialog must not be cancelable and
		// its negative button is the exit one.
		server.setUpgrade(2, "9.9", "http://www.album-service.example/album.apk", "必须升级");
		home();
		// Home checks for an upgrade after it opens, so the dialog is awaited rather than read at
		// once.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertFalse(shadowOf(dialog).isCancelable());
		assertEquals("退出", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
	}

	@Test
	public void anOptionalUpdateDownloadsTheApkAndOffersItsInstall() throws Exception {
		signedInWithBaby();
		File apk = File.createTempFile("album", ".apk");
		// "APK" repeated 1000 times gives 3000 bytes of known content, placed at the apk URL so
		// the download can be compared byte for byte.
		Files.write(apk.toPath(), "APK".repeat(1000).getBytes());
		PublishQueue.uploadFile(apk.getPath(), "http://www.album-service.example/album.apk");
		server.setUpgrade(1, "9.9", "http://www.album-service.example/album.apk", "新版本");
		HomeActivity home = home();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		// Upgrade type 1 gives the optional dialog, whose negative button postpones.
		assertEquals("下次再说", ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());

		// Accepting starts the download; the install intent is awaited because it follows the
		// download.
		dialogButton(DialogInterface.BUTTON_POSITIVE);
		waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);

		Intent install = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The download goes to a fixed path on the sd card, given as a file URI.
		assertEquals("file:///sdcard/updatedemo/UpdateDemoRelease.apk", install.getDataString());
		File downloaded = new File(install.getData().getPath());
		assertArrayEquals(Files.readAllBytes(apk.toPath()), Files.readAllBytes(downloaded.toPath()));
		// The downloaded file and its folder are removed so later tests do not find them.
		downloaded.delete();
		downloaded.getParentFile().delete();
	}

	@Test
	public void recoveryRebuildsTwoStoriesAfterLocalDataIsWiped() throws Exception {
		signedInWithBaby();
		// Two stories at different times, awaited in the store before it is wiped.
		Accounts.addStory(1400000000000L, "a");
		Accounts.addStory(1400100000000L, "b", "c");
		HomeActivity home = home();
		waitFor(() -> AreaItemStore.getAreaItemStore().getAllItems().size() == 2);
		// Clearing the store stands for wiped local data; only the server still holds the stories.
		AreaItemStore.getAreaItemStore().clear();

		home.findViewById(R.id.import_story_button).performClick();
		Intent next = shadowOf(home).getNextStartedActivity();
		// The recovery screen is built from the intent Home started, as the test launches it
		// itself.
		RecoveryDataActivity recovery = Robolectric.buildActivity(RecoveryDataActivity.class, next).setup().get();
		recovery.findViewById(R.id.sync_snapshot).performClick();
		// Recovery finishes its screen once the snapshot is restored, with RESULT_OK and both
		// stories back in the store.
		waitFor(recovery::isFinishing);

		assertEquals(2, AreaItemStore.getAreaItemStore().getAllItems().size());
		assertEquals(RecoveryDataActivity.RESULT_OK, shadowOf(recovery).getResultCode());
	}

	@Test
	public void acceptingAnInviteJoinsTheFamily() throws Exception {
		// Dad signs up first and owns the baby; Mum signs up after him, so she is the current user
		// when Home opens.
		Album dad = Accounts.signUp(server, "13800000062", "secret", "Dad");
		Accounts.addBaby("Lily", 1, 1400000000000L);
		Album mum = Accounts.signUp(server, MOBILE, "secret", "Mum");
		// The request from dad's id to Mum's number is the invite whose dialog Home shows her.
		WuliApi.getInstance().prepareRequest(dad.getUserId(), MOBILE, 1, "", null);
		HomeActivity home = home();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

		dialogButton(DialogInterface.BUTTON_POSITIVE);
		// Accepting adds one family to the app; it is awaited because the join goes through the
		// server.
		waitFor(() -> WuliApplication.getInstance().getFamilies().size() == 1);

		// On the server both users now share one family id.
		assertEquals(server.userByMobile("13800000062").getLongValue("family_id"),
				server.userByMobile(MOBILE).getLongValue("family_id"));
		assertEquals(dad.getUserId(), ((Album) WuliApplication.getInstance().getFamilies().get(0)).getUserId());
		assertEquals(mum.getUserId(), WuliApplication.getInstance().getCurrentUser().getUserId());
		// Mum's current baby is now the one from dad's family.
		assertEquals("Lily", WuliApplication.getInstance().getCurrentUser().getCurrentBaby().getName());
	}

	@Test
	public void aPartnerIsInvitedFromTheMenuByPhoneOrBySms() throws Exception {
		// Dad is registered first, so the first invite goes to a known account and is stored on
		// the server.
		Accounts.signUp(server, "13800000063", "secret", "Dad");
		signedInWithBaby();
		HomeActivity home = home();
		inviteFromMenu(home, "13800000063");
		waitFor(() -> server.invitesTo("13800000063").size() == 1);
		waitFor(() -> home.contentContainer.getChildAt(0) == home.settingView); // swapped back once the answer is in

		// This number belongs to no account, so the invite goes out by SMS.
		inviteFromMenu(home, "13800000064");
		waitFor(() -> shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams() != null);
		ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		assertEquals("13800000064", sms.getDestinationAddress());
		// The test fakes the delivery report by sending the SMS's sent intent with RESULT_OK;
		// idling lets its receiver show the toast.
		sms.getSentIntent().send(home, Activity.RESULT_OK, null);
		ShadowLooper.idleMainLooper();
		assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aMemberWithoutABabyOfHerOwnInvitesTwiceAndLeavesHome() throws Exception {
		Accounts.signUp(server, "13800000063", "secret", "Dad");
		Album gran = Accounts.signUp(server, "13800000065", "secret", "Gran");
		signedInWithBaby();
		// Gran joins Mum's family with the role value 4, so the babies she sees are the family's.
		Accounts.joinFamily(server, gran, 4);
		WuliApplication.getInstance().setUser(gran);
		// Home is built from the after-Splash intent and kept in its controller so it can be torn
		// down at the end.
		ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class,
				Screens.afterSplash()).setup();
		HomeActivity home = controller.get();
		// Gran has no baby of her own, so the family's baby is awaited before inviting.
		waitFor(() -> home.user.hasBabies());
		for (int i = 1; i <= 2; i++) {
			inviteFromMenu(home, "13800000063");
			// sent copies i because the lambda needs an effectively final value; each round waits
			// for the server count and for the settings view to return before the next invite.
			int sent = i;
			waitFor(() -> server.invitesTo("13800000063").size() == sent && home.contentContainer.getChildAt(0) == home.settingView);
		}
		assertEquals("邀请已发送", ShadowToast.getTextOfLatestToast());
		// Home is paused, stopped and destroyed before the test ends.
		controller.pause().stop().destroy();
	}

	@Test
	public void theExportScreenOpensFromTheMenu() throws Exception {
		signedInWithBaby();
		HomeActivity home = home();
		home.findViewById(R.id.menu_export).performClick();
		assertEquals(ExportActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	/** The menu's empty father slot swaps the invite view in; a number is typed and sent. */
	private static void inviteFromMenu(HomeActivity home, String mobile) {
		// The empty father slot swaps in the invite view whose phone field and send button are
		// used next.
		home.findViewById(R.id.dads_info).performClick();
		((EditText) home.findViewById(R.id.et_phone)).setText(mobile);
		home.findViewById(R.id.invite_send_button).performClick();
	}

	private void signedInWithBaby() {
		Accounts.signUp(server, MOBILE, "secret", "Mum");
		Accounts.addBaby("Lily", 1, 1400000000000L);
	}

	/**
	 * Clicks a button of the latest dialog and idles the main looper so its handler runs before
	 * the caller checks anything.
	 */
	private static void dialogButton(int which) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(which).performClick();
		ShadowLooper.idleMainLooper();
	}
}
