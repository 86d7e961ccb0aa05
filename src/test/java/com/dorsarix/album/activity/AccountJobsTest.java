/*
 * Account flows, each driven through the real screens from Splash against a server started fresh
 * for every test. Each test taps views, types into fields, waits with waitFor, and checks both the
 * server's records and the app's signed-in user. Screens open one another through nextStarted and
 * open, which turn each started intent into a running activity. back then returns results from the
 * innermost screen outwards. The shared steps at the bottom are package-visible so
 * AccountRulesTest can reuse them.
 */
package com.dorsarix.album.activity;

import static com.dorsarix.album.Screens.drag;
import static com.dorsarix.album.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import albumserver.AlbumState;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.dorsarix.album.Accounts;
import com.dorsarix.album.LocalServer;
import com.dorsarix.album.R;
import com.dorsarix.album.activity.wxapi.WXEntryActivity;
import com.dorsarix.album.WuliApplication;
import com.dorsarix.album.model.Album;
import com.dorsarix.album.share.manager.WechatShare;
import com.dorsarix.album.util.SignUtil;
import com.dorsarix.album.widget.WuliScrollLayout;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** The account jobs, each from the app's start against the replacement album server. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
	private AlbumState server;

	@Before
	public void startServer() throws Exception {
		// A new server per test, so phone numbers and accounts from other tests are not present.
		server = LocalServer.start();
	}

	@Test
	public void helpPagesFollowASwipe() {
		HelpActivity help = help();
		WuliScrollLayout pages = (WuliScrollLayout) help.findViewById(R.id.scrollLayout);
		// A 300 px drag from right to left, which moves the pages forward by one.
		drag(pages, 400, 300, 100, 300);

		assertEquals(1, pages.getCurrentScreen());
		GridView indicator = (GridView) help.findViewById(R.id.indicator);
		ImageView dot = (ImageView) indicator.getChildAt(1);
		// The second dot shows the selected drawable, so the indicator follows the page.
		assertEquals(R.drawable.help_state_icon_selected, shadowOf(dot.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void registerANewPhoneNumber() {
		HelpActivity help = help();
		NewRegisterActivity register = click(help, R.id.btn_register);
		// tv_login starts the login screen; that start is removed by click, so it does not disturb
		// what the register screen starts next.
		assertTrue(click(register, R.id.tv_login) instanceof NewLoginActivity);
		VerifyIcodeActivity verify = submitPhone(register, "13800000401");
		// The code the server issued for this mobile, so the code check passes.
		type(verify, R.id.sms_code_input, server.smsCode("13800000401"));
		SettingUserInfoActivity profile = click(verify, R.id.right_button);
		type(profile, R.id.name_input, "Mum");
		type(profile, R.id.person_password, "secret");
		profile.findViewById(R.id.submit_btn).performClick();
		// Submitting waits for the server, so the screen finishes only after the account is made.
		waitFor(profile::isFinishing);
		// Results go back from the innermost screen outwards, matching the order in which each
		// screen was started for a result.
		back(verify, profile);
		back(register, verify);
		back(help, register);

		JSONObject account = server.userByMobile("13800000401");
		assertEquals("Mum", account.getString("user_name"));
		assertEquals(account.getLongValue("user_id"), WuliApplication.getInstance().getCurrentUser().getUserId());
		// Help, having received the chain of results, goes on to the baby screen, since this new
		// account has no baby yet.
		assertEquals(SettingBabyInfoActivity.class.getName(), next(help).getComponent().getClassName());
	}

	@Test
	public void logInWithPhoneAndPassword() {
		long id = Accounts.signUp(server, "13800000402", "secret", "Dad").getUserId();
		Accounts.addBaby("Lily", 1, 1400000000000L);
		// An empty Album signs the app out while the account stays on the server.
		WuliApplication.getInstance().setUser(new Album());
		HelpActivity help = help();
		NewLoginActivity login = click(help, R.id.btn_login);
		type(login, R.id.mobile_edit, "13800000402");
		type(login, R.id.person_password, "secret");
		login.findViewById(R.id.login_btn).performClick();
		waitFor(login::isFinishing);
		back(help, login);

		assertEquals(id, WuliApplication.getInstance().getCurrentUser().getUserId());
		assertEquals(HomeActivity.class.getName(), next(help).getComponent().getClassName());
	}

	@Test
	public void resetAForgottenPasswordAndLogInWithIt() {
		long id = Accounts.signUp(server, "13800000403", "old", "Mum").getUserId();
		WuliApplication.getInstance().setUser(new Album());
		HelpActivity help = help();
		NewLoginActivity login = click(help, R.id.btn_login);
		NewRegisterActivity forgot = click(login, R.id.forget_password);
		VerifyIcodeActivity verify = submitPhone(forgot, "13800000403");
		type(verify, R.id.sms_code_input, server.smsCode("13800000403"));
		verify.findViewById(R.id.right_button).performClick();
		// verify starts the reset screen only after the server accepts the code, so nextStarted
		// waits for it.
		ResetPwdActivity reset = open(nextStarted(verify));
		type(reset, R.id.person_password, "new");
		reset.findViewById(R.id.btn_next).performClick();
		waitFor(reset::isFinishing);
		back(verify, reset);
		back(forgot, verify);
		back(login, forgot);
		back(help, login);

		// The server stores the password as the encryptRc4 form the app sends.
		assertEquals(SignUtil.encryptRc4("new"), server.userByMobile("13800000403").getString("_password"));
		assertEquals(id, WuliApplication.getInstance().getCurrentUser().getUserId());
		assertEquals(SettingBabyInfoActivity.class.getName(), next(help).getComponent().getClassName());
	}

	@Test
	public void changeThePhoneNumber() {
		Album user = Accounts.signUp(server, "13800000404", "secret", "Mum");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingUserInfoActivity.class);
		// Opens the profile screen directly, with the type and user extras it reads.
		intent.putExtra("type", 1);
		intent.putExtra("user", user);
		SettingUserInfoActivity profile = open(intent);
		NewRegisterActivity change = click(profile, R.id.tv_input_phone);
		VerifyIcodeActivity verify = submitPhone(change, "13800000405");
		type(verify, R.id.sms_code_input, server.smsCode("13800000405"));
		verify.findViewById(R.id.right_button).performClick();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		// Confirms the dialog that appears after the code is accepted; the number changes only
		// after this.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		back(change, verify);
		back(profile, change);

		assertEquals(user.getUserId(), server.userByMobile("13800000405").getLongValue("user_id"));
		assertEquals("13800000405", WuliApplication.getInstance().getCurrentUser().getMobile());
		assertEquals("13800000405", ((TextView) profile.findViewById(R.id.tv_input_phone)).getText().toString());
	}

	@Test
	public void qqLoginCreatesAnAccount() {
		HelpActivity help = help();
		help.findViewById(R.id.qqlogin).performClick();
		// Help finishes once the QQ sign-in has produced a user.
		waitFor(help::isFinishing);

		JSONObject account = server.user(WuliApplication.getInstance().getCurrentUser().getUserId());
		assertEquals("0123456789ABCDEF0123456789ABCDEF", account.getString("open_id"));
		assertEquals("QQ用户", account.getString("user_name"));
		assertEquals(SettingBabyInfoActivity.class.getName(), next(help).getComponent().getClassName());
	}

	@Test
	public void weChatLoginCreatesAnAccount() throws Exception {
		// Found by name, so this must match WechatShare's static field.
		Field shared = WechatShare.class.getDeclaredField("instance");
		shared.setAccessible(true);
		shared.set(null, null); // the singleton would keep an earlier test's application
		HelpActivity help = help();
		help.findViewById(R.id.weixinlogin).performClick();
		// The click starts an activity on the application, not on help; that intent is handed to
		// WXEntryActivity as the answer it handles.
		Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		Robolectric.buildActivity(WXEntryActivity.class, answer).setup();
		waitFor(help::isFinishing);

		JSONObject account = server.user(WuliApplication.getInstance().getCurrentUser().getUserId());
		assertEquals("oSTANDIN-wechat-user-0001", account.getString("open_id"));
		assertEquals("微信用户", account.getString("user_name"));
		assertEquals(SettingBabyInfoActivity.class.getName(), next(help).getComponent().getClassName());
	}

	// ---------------------------------------------------------------- steps shared by the jobs

	/** Splash, Start (first run), my_zone: the help and sign-in hub. */
	static HelpActivity help() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// Moves the clock 1.5 s so Splash's delayed start of the next screen comes due.
		ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
		StartActivity start = open(nextStarted(splash));
		return click(start, R.id.my_zone);
	}

	/** Types a phone on the NewRegister screen and goes on to the SMS code screen, which sends it. */
	static VerifyIcodeActivity submitPhone(NewRegisterActivity screen, String mobile) {
		type(screen, R.id.et_phone, mobile);
		screen.findViewById(R.id.btn_register).performClick();
		VerifyIcodeActivity verify = open(nextStarted(screen));
		// The hint is filled in once the code request has gone out, so the server has a code when
		// the test asks for it.
		waitFor(() -> verify.codeHint.getText().length() > 0);
		return verify;
	}

	/**
	 * Clicks, then opens whatever the screen starts; the type is not checked here, so a different
	 * screen fails at the caller's cast.
	 */
	static <T extends Activity> T click(Activity screen, int id) {
		screen.findViewById(id).performClick();
		return open(nextStarted(screen));
	}

	static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	@SuppressWarnings("unchecked")
	static <T extends Activity> T open(Intent intent) {
		try {
			// Unchecked: the class comes from the intent, so T is whatever the caller assigns it
			// to.
			Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
			return Robolectric.buildActivity(screen, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** The next activity this screen started, once its background work has started it. */
	static Intent nextStarted(Activity screen) {
		// getNextStartedActivity removes what it returns, so the intent is kept in this array as
		// soon as it is seen.
		Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null);
		return next[0];
	}

	/**
	 * Does not wait and returns null when the screen has started nothing.
	 */
	static Intent next(Activity screen) {
		return shadowOf(screen).getNextStartedActivity();
	}

	/** Hands the finished screen's result to the screen that started it for a result. */
	static void back(Activity caller, Activity finished) {
		// Lets the finish go through before checking it, and idles again afterwards so work the
		// caller posts from its result runs.
		ShadowLooper.idleMainLooper();
		assertTrue(finished.isFinishing());
		shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
				shadowOf(finished).getResultIntent());
		ShadowLooper.idleMainLooper();
	}
}
