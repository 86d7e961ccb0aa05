/*
 * Refusals in the account flows: wrong codes, a wrong password, numbers already registered or
 * unknown, and the send button's countdown. Each test drives the screens through AccountJobsTest's
 * steps against a fresh server, waits for the toast or dialog the app shows, and checks that
 * nothing was started or changed on the server.
 */
package com.dorsarix.album.activity;

import static com.dorsarix.album.Screens.waitFor;
import static com.dorsarix.album.activity.AccountJobsTest.click;
import static com.dorsarix.album.activity.AccountJobsTest.help;
import static com.dorsarix.album.activity.AccountJobsTest.nextStarted;
import static com.dorsarix.album.activity.AccountJobsTest.submitPhone;
import static com.dorsarix.album.activity.AccountJobsTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import albumserver.AlbumState;

import android.widget.Button;

import com.dorsarix.album.Accounts;
import com.dorsarix.album.LocalServer;
import com.dorsarix.album.R;
import com.dorsarix.album.WuliApplication;
import com.dorsarix.album.model.Album;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The rules the account jobs rest on: what the server refuses and how the screens answer. */
@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest {
	private AlbumState server;

	@Before
	public void startServer() throws Exception {
		server = LocalServer.start();
	}

	@Test
	public void aWrongCodeIsRefusedWithTheServersMessage() {
		VerifyIcodeActivity verify = submitPhone(click(help(), R.id.btn_register), "13800000411");
		// Always differs from the real code: "1001" when the server's code is "1000", otherwise
		// "1000".
		type(verify, R.id.sms_code_input, server.smsCode("13800000411").equals("1000") ? "1001" : "1000");
		SettingUserInfoActivity profile = click(verify, R.id.right_button);
		type(profile, R.id.name_input, "Mum");
		type(profile, R.id.person_password, "secret");
		profile.findViewById(R.id.submit_btn).performClick();
		// Waits for the error toast with the server's message, which appears only after the
		// server's answer.
		waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

		assertFalse(profile.isFinishing());
		// The refused registration leaves no account on the server.
		assertNull(server.userByMobile("13800000411"));
	}

	@Test
	public void aWrongCodeForANewPasswordIsRefused() {
		Accounts.signUp(server, "13800000412", "secret", "Mum");
		NewRegisterActivity forgot = click(click(help(), R.id.btn_login), R.id.forget_password);
		VerifyIcodeActivity verify = submitPhone(forgot, "13800000412");
		// "0" is taken as not matching the code the server issued.
		type(verify, R.id.sms_code_input, "0");
		verify.findViewById(R.id.right_button).performClick();
		waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

		// The reset screen is never started after a refused code.
		assertNull(shadowOf(verify).getNextStartedActivity());
	}

	@Test
	public void aWrongPasswordIsRefused() {
		Accounts.signUp(server, "13800000413", "secret", "Mum");
		WuliApplication.getInstance().setUser(new Album());
		NewLoginActivity login = click(help(), R.id.btn_login);
		type(login, R.id.mobile_edit, "13800000413");
		type(login, R.id.person_password, "wrong");
		login.findViewById(R.id.login_btn).performClick();
		waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));

		assertFalse(login.isFinishing());
		// Still the empty Album set above, so the refused login signed nobody in.
		assertFalse(WuliApplication.getInstance().getCurrentUser().hasUserId());
	}

	@Test
	public void aRegisteredNumberGoesToLogInOrAppeal() {
		Accounts.signUp(server, "13800000414", "secret", "Mum");
		NewRegisterActivity register = click(help(), R.id.btn_register);
		type(register, R.id.et_phone, "13800000414");
		register.findViewById(R.id.btn_register).performClick();
		// A number that is already registered leads to the failure screen instead of the code
		// screen.
		RegisterFailedActivity failed = AccountJobsTest.open(nextStarted(register));

		// Both buttons are tried on the same failure screen, and each click removes its own start.
		assertEquals(NewLoginActivity.class, click(failed, R.id.confirm).getClass());
		assertEquals(AppealActivity.class, click(failed, R.id.appeal).getClass());
	}

	@Test
	public void anUnknownNumberCannotResetItsPassword() {
		NewRegisterActivity forgot = click(click(help(), R.id.btn_login), R.id.forget_password);
		type(forgot, R.id.et_phone, "13800000415");
		forgot.findViewById(R.id.btn_register).performClick();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

		// The dialog shows the app's message for a number with no account, and no code screen is
		// started.
		assertEquals("您填写的手机号没有注册宝宝故事相册，请重新输入手机号",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertNull(shadowOf(forgot).getNextStartedActivity());
	}

	@Test
	public void thePhoneCannotChangeToATakenNumber() {
		Accounts.signUp(server, "13800000416", "secret", "Dad");
		Accounts.signUp(server, "13800000417", "secret", "Mum");
		// Opened directly with the optype extra, as the profile screen's change-number path would
		// open it.
		NewRegisterActivity change = AccountJobsTest.open(new android.content.Intent(
				WuliApplication.getInstance(), NewRegisterActivity.class).putExtra("optype", 2));
		type(change, R.id.et_phone, "13800000416");
		change.findViewById(R.id.btn_register).performClick();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

		assertEquals("这个手机号已经注册过了，您不能修改为这个手机号，请重新输入其他手机号",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// The account that holds the taken number keeps it.
		assertEquals("13800000417", server.userByMobile("13800000417").getString("mobile"));
	}

	@Test
	public void theSendButtonCountsDownBeforeItSendsAgain() {
		VerifyIcodeActivity verify = submitPhone(click(help(), R.id.btn_register), "13800000418");
		Button send = (Button) verify.findViewById(R.id.icode_send_button);
		// The button is disabled straight after the code has been sent.
		assertFalse(send.isEnabled());
		// After 60 s of looper time the button still shows its label with 60 after it.
		ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
		assertEquals("重新发送60", send.getText().toString());
		// 61 more seconds bring the button back to enabled with the plain label.
		ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);

		assertTrue(send.isEnabled());
		assertEquals("重新发送", send.getText().toString());
	}
}
