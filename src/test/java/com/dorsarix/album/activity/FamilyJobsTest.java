/*
 * Signs up two accounts on a fresh local server, the grandmother first and then the mother, with a
 * baby added after both. It registers a contacts provider so the contact picker's answer can be
 * served from a test-controlled number. Invites follow one chain: Home's add head, then a way to
 * find the person (phone book or family code), then a role screen whose choice reaches the server.
 * Member management opens the family head on Home and uses the sheet behind the member screen's
 * right button. Outcomes are read from the server's invites and user records, from toasts, and
 * from the intents the screens start, with results passed back by hand through receiveResult.
 */
package com.dorsarix.album.activity;

import static com.dorsarix.album.Screens.next;
import static com.dorsarix.album.Screens.touch;
import static com.dorsarix.album.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import albumserver.AlbumState;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dorsarix.album.Accounts;
import com.dorsarix.album.LocalServer;
import com.dorsarix.album.R;
import com.dorsarix.album.Screens;
import com.dorsarix.album.WuliApplication;
import com.dorsarix.album.model.Album;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The family jobs (invite, find family after registering, manage a member) from the
 * screens the app opens for a signed-in mother with a baby, against the replacement server; the
 * other account is the grandmother.
 */
@RunWith(RobolectricTestRunner.class)
public class FamilyJobsTest {
	/**
	 * The signed-in account whose Home every test starts from.
	 */
	static final String MUM = "13800000081";
	/**
	 * The account being invited, found by number or by family code.
	 */
	static final String GRANNY = "13800000082";
	private AlbumState server;
	/**
	 * The grandmother's record as returned by sign-up, needed when joinFamily puts her into the
	 * mother's family.
	 */
	private Album granny;

	/** The phone book: one contact (id 1) whose number the test sets. */
	public static class Contacts extends ContentProvider {
		/**
		 * Static because the resolver creates its own provider instance; pickContact sets it
		 * before delivering the pick result, which is when the app queries.
		 */
		static String number;

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			// A phone-table query gets one row holding the chosen number; any other query gets one
			// contact with id 1 and the has-phone flag set to 1, which is what leads the app on to
			// the phone table.
			if (uri.toString().startsWith(ContactsContract.CommonDataKinds.Phone.CONTENT_URI.toString())) {
				MatrixCursor phones = new MatrixCursor(new String[] {ContactsContract.CommonDataKinds.Phone.NUMBER});
				phones.addRow(new Object[] {number});
				return phones;
			}
			MatrixCursor contact = new MatrixCursor(new String[] {ContactsContract.Contacts._ID,
					ContactsContract.Contacts.HAS_PHONE_NUMBER});
			contact.addRow(new Object[] {"1", "1"});
			return contact;
		}

		/**
		 * Returning true marks the provider as ready; it keeps no state to load.
		 */
		@Override public boolean onCreate() { return true; }
		/**
		 * The remaining operations do nothing, since the tests only read from the phone book.
		 */
		@Override public String getType(Uri uri) { return null; }
		@Override public Uri insert(Uri uri, ContentValues values) { return null; }
		@Override public int delete(Uri uri, String selection, String[] args) { return 0; }
		@Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
	}

	@Before
	public void signIn() throws Exception {
		server = LocalServer.start();
		granny = Accounts.signUp(server, GRANNY, "secret", "Granny");
		Accounts.signUp(server, MUM, "secret", "Mum");
		Accounts.addBaby("Lily", 1, 1400000000000L);
		// Registered under the contacts authority, so the app's contact queries reach this
		// provider.
		Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
	}

	/** Splash to Home, then half a second of real time for Home's loads. */
	private HomeActivity home() {
		HomeActivity home = Screens.home();
		long settled = System.currentTimeMillis() + 500;
		// Waits on the wall clock rather than a view condition, so it always lasts half a second.
		waitFor(() -> System.currentTimeMillis() >= settled);
		return home;
	}

	/** Home's add head, the contact picker, then a role: the invite waits on the server. */
	private SelectAddFamilyTypeActivity pickContact(String number) {
		HomeActivity home = home();
		// Home's add head leads to the screen for choosing how to add a family member.
		home.findViewById(R.id.member_head_add1).performClick();
		SelectAddFamilyTypeActivity select = next(home, SelectAddFamilyTypeActivity.class);
		select.findViewById(R.id.btn_add_by_contact).performClick();
		Intent pick = shadowOf(select).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// The number must be set before the result is delivered, because the screen queries the
		// contact as soon as it receives it.
		Contacts.number = number;
		shadowOf(select).receiveResult(pick, Activity.RESULT_OK,
				new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "1")));
		// The next screen starts only after the app has asked the server about the number, so this
		// waits for that answer.
		waitFor(() -> shadowOf(select).peekNextStartedActivity() != null);
		return select;
	}

	@Test
	public void inviteContactAsGrandmother() {
		// The number is given with a country code, spaces and a hyphen, and the invite is still
		// expected to reach the grandmother's plain mobile number.
		SelectAddFamilyTypeActivity select = pickContact("+86 138-0000 0082");
		SelectRoleActivity role = next(select, SelectRoleActivity.class);
		// Role buttons are chosen with a touch-down event at the view's corner, not with
		// performClick.
		touch(role.findViewById(R.id.btn_grandmother_paternal), MotionEvent.ACTION_DOWN, 0, 0);
		role.findViewById(R.id.btn_next).performClick();
		waitFor(role::isFinishing);

		assertTrue(role.isFinishing());
		List<JSONObject> invites = server.invitesTo(GRANNY);
		assertEquals(1, invites.size());
		// This button's role is stored on the invite as 4.
		assertEquals(4, invites.get(0).getIntValue("_role"));
	}

	@Test
	public void inviteByFamilyCode() {
		HomeActivity home = home();
		home.findViewById(R.id.member_head_add1).performClick();
		SelectAddFamilyTypeActivity select = next(home, SelectAddFamilyTypeActivity.class);
		select.findViewById(R.id.btn_add_by_unique_code).performClick();
		AddFamilyByUniqueCodeActivity code = next(select, AddFamilyByUniqueCodeActivity.class);
		// The grandmother's family code is read from the server rather than written into the test.
		code.codeInput.setText(server.userByMobile(GRANNY).getString("unique_code"));
		code.findViewById(R.id.confirm).performClick();
		waitFor(() -> shadowOf(code).peekNextStartedActivity() != null);
		SelectRoleActivity role = next(code, SelectRoleActivity.class);
		touch(role.findViewById(R.id.btn_grandfather_maternity), MotionEvent.ACTION_DOWN, 0, 0);
		role.findViewById(R.id.btn_next).performClick();
		waitFor(role::isFinishing);

		// The other grandfather button is stored as role 5.
		assertEquals(5, server.invitesTo(GRANNY).get(0).getIntValue("_role"));
	}

	@Test
	public void unknownFamilyCodeIsRefused() {
		HomeActivity home = home();
		home.findViewById(R.id.member_head_add1).performClick();
		SelectAddFamilyTypeActivity select = next(home, SelectAddFamilyTypeActivity.class);
		select.findViewById(R.id.btn_add_by_unique_code).performClick();
		AddFamilyByUniqueCodeActivity code = next(select, AddFamilyByUniqueCodeActivity.class);
		// A code that matches no account.
		code.codeInput.setText("999999");
		code.findViewById(R.id.confirm).performClick();
		waitFor(() -> ShadowToast.getLatestToast() != null);

		assertEquals("你搜索的亲情号不存在", ShadowToast.getTextOfLatestToast());
		// The refused code starts no screen, so the flow stops on the code screen.
		assertNull(shadowOf(code).getNextStartedActivity());
	}

	@Test
	public void invitingAFamilyMemberShowsTheRefusal() {
		// The grandmother joins the family with role 4 before the invite, so the server refuses
		// it.
		Accounts.joinFamily(server, granny, 4);
		SelectAddFamilyTypeActivity select = pickContact(GRANNY);
		SelectRoleActivity role = next(select, SelectRoleActivity.class);
		touch(role.findViewById(R.id.btn_grandfather_paternal), MotionEvent.ACTION_DOWN, 0, 0);
		role.findViewById(R.id.btn_next).performClick();
		waitFor(() -> "对方已经是您的家人".equals(ShadowToast.getTextOfLatestToast()));

		assertEquals("对方已经是您的家人", ShadowToast.getTextOfLatestToast());
		// The refused invite leaves the role screen open and creates no invite.
		assertTrue(!role.isFinishing());
		assertTrue(server.invitesTo(GRANNY).isEmpty());
	}

	@Test
	public void inviteContactWithCustomRole() {
		SelectAddFamilyTypeActivity select = pickContact(GRANNY);
		SelectRoleActivity role = next(select, SelectRoleActivity.class);
		// The add-family button opens the custom-role screen instead of picking a preset role.
		role.findViewById(R.id.btn_add_family).performClick();
		AddCustomFamilyActivity custom = next(role, AddCustomFamilyActivity.class);
		custom.nameInput.setText("姑姑");
		custom.findViewById(R.id.right_button).performClick();
		waitFor(custom::isFinishing);

		// A custom role is stored by its name in _role_name.
		assertEquals("姑姑", server.invitesTo(GRANNY).get(0).getString("_role_name"));
	}

	@Test
	public void unknownNumberIsInvitedBySms() {
		// A number that has no account, so the invite goes out by SMS.
		SelectAddFamilyTypeActivity select = pickContact("13800000089");
		SelectRoleActivity role = next(select, SelectRoleActivity.class);
		touch(role.findViewById(R.id.btn_grandmother_paternal), MotionEvent.ACTION_DOWN, 0, 0);
		role.findViewById(R.id.btn_next).performClick();
		waitFor(() -> shadowOf(role).peekNextStartedActivity() != null);

		Intent sms = shadowOf(role).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		// The SMS is addressed to the picked number, and its body names the baby.
		assertEquals("smsto:13800000089", sms.getDataString());
		assertTrue(sms.getStringExtra("sms_body").contains("Lily"));
	}

	@Test
	public void findFamilyAfterRegistering() {
		// A third account, used for the search from the registration flow.
		Accounts.signUp(server, "13800000083", "secret", "Grandpa");
		SettingBabyInfoActivity baby = Robolectric.buildActivity(SettingBabyInfoActivity.class, new Intent(
				WuliApplication.getInstance(), SettingBabyInfoActivity.class).putExtra("show_invite_view", true)).setup().get();
		baby.findViewById(R.id.invite_view).performClick();
		LookforFamilyActivity look = next(baby, LookforFamilyActivity.class);
		look.findViewById(R.id.lookforfamily_phone_view).performClick();
		// Peeked rather than taken, so next can still build the phone screen while this intent
		// stays available for delivering its result.
		Intent phoneIntent = shadowOf(look).peekNextStartedActivity();
		LookforFamily1Activity phone = next(look, LookforFamily1Activity.class);
		phone.phoneEdit.setText(MUM);
		phone.findViewById(R.id.wuli_hint_ok).performClick();
		waitFor(() -> shadowOf(phone).peekNextStartedActivity() != null);
		// Kept for the same reason, for delivering the add screen's result.
		Intent addIntent = shadowOf(phone).peekNextStartedActivity();
		AddFamilyActivity add = next(phone, AddFamilyActivity.class);
		touch(add.findViewById(R.id.grandfather), MotionEvent.ACTION_DOWN, 0, 0);
		add.findViewById(R.id.search_button).performClick();
		waitFor(add::isFinishing);
		// A search from this side is stored as a request to the mother, not as an invite.
		assertEquals("request", server.invitesTo(MUM).get(0).getString("_kind"));

		// Results are handed back up the chain, add to phone to look, and only then does the look
		// screen start Home.
		shadowOf(phone).receiveResult(addIntent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
		shadowOf(look).receiveResult(phoneIntent, shadowOf(phone).getResultCode(), shadowOf(phone).getResultIntent());
		assertEquals(HomeActivity.class.getName(), shadowOf(look).getNextStartedActivity().getComponent().getClassName());
	}

	/**
	 * Kept as a field so removeMember can deliver the member screen's result to the same Home.
	 */
	private HomeActivity home;

	/** Home's family head opens the member, whose sheet offers the change and remove buttons. */
	private FamilyInfoActivity member() {
		// The grandmother joins before Home is built, so the startup's answer includes her.
		Accounts.joinFamily(server, granny, 4);
		home = home();
		// the head carries the member once the startup's answer has named the family
		waitFor(() -> home.findViewById(R.id.select_family_member_head).getTag() != null);
		home.findViewById(R.id.select_family_member_head).performClick();
		FamilyInfoActivity info = next(home, FamilyInfoActivity.class);
		// The member screen shows the grandmother's role label.
		assertEquals("奶奶", ((TextView) info.findViewById(R.id.tv_role_name)).getText().toString());
		// The right button opens the sheet whose buttons the two tests below press.
		info.findViewById(R.id.right_button).performClick();
		return info;
	}

	@Test
	public void changeMemberRole() {
		FamilyInfoActivity info = member();
		info.dialog.findViewById(R.id.change_family_member_btn).performClick();
		SelectRoleActivity role = next(info, SelectRoleActivity.class);
		// Choosing another role here changes the member's role instead of sending an invite.
		touch(role.findViewById(R.id.btn_grandmother_maternity), MotionEvent.ACTION_DOWN, 0, 0);
		role.findViewById(R.id.btn_next).performClick();
		waitFor(role::isFinishing);

		// The new role is stored on the grandmother's user record as 6.
		assertEquals(6, server.userByMobile(GRANNY).getIntValue("role"));
	}

	@Test
	public void removeMember() {
		FamilyInfoActivity info = member();
		info.dialog.findViewById(R.id.remove_family_member_btn).performClick();
		waitFor(info::isFinishing);

		// Removal shows as the two accounts having different family ids.
		assertTrue(server.userByMobile(GRANNY).getLongValue("family_id")
				!= server.userByMobile(MUM).getLongValue("family_id"));
		assertEquals(Activity.RESULT_OK, shadowOf(info).getResultCode());
		// The member screen was started by Home, so its own intent is used to hand the result
		// back.
		shadowOf(home).receiveResult(info.getIntent(), shadowOf(info).getResultCode(), shadowOf(info).getResultIntent());
		// Home hides the family head once it has received the result.
		waitFor(() -> home.findViewById(R.id.select_family_member_head).getVisibility() == View.GONE);
	}
}
