/*
 * Tests sharing a story from the closing card of BrowseStoryActivity, following the request into
 * each platform SDK's SENT list and the server's share records. storyCard drags to the card, and
 * each test clicks one button, then waits on the SENT list or a toast. It then checks that the URL
 * sent is the single link the server issued with the expected share type. One test turns sharing
 * off as the owner, and checks that a family member's Gallery share paths show a refusal and send
 * nothing.
 */
package com.dorsarix.album.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import albumserver.AlbumState;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.TextView;

import com.dorsarix.album.Accounts;
import com.dorsarix.album.LocalServer;
import com.dorsarix.album.R;
import com.dorsarix.album.Screens;
import com.dorsarix.album.WuliApplication;
import com.dorsarix.album.activity.wxapi.WXEntryActivity;
import com.dorsarix.album.model.Album;
import com.dorsarix.album.model.Spot;
import com.dorsarix.album.share.manager.WechatShare;
import com.dorsarix.album.widget.WuliScrollLayout;
import com.alibaba.fastjson.JSONObject;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Sharing a story from the card at the end of its pages, with the link the server issues. */
@RunWith(RobolectricTestRunner.class)
public class ShareJobsTest {
	private AlbumState server;
	private Spot story;

	@Before
	public void signIn() throws Exception {
		server = LocalServer.start();
		Accounts.signUp(server, "13800000151", "secret", "Mum");
		Accounts.addBaby("Lily", 1, 1400000000000L);
		story = Accounts.addStory(1500000000000L, "first", "second");
		// The SENT lists are static and outlive a test, so they are emptied here; otherwise get(0)
		// could read an earlier test's request.
		WXAPIFactory.SENT.clear();
		Tencent.SENT.clear();
		WeiboShareSDK.SENT.clear();
		// WechatShare keeps the Application of the process; each test has a fresh one
		Field instance = WechatShare.class.getDeclaredField("instance");
		// setAccessible lets the test write the field whatever its access modifier; null makes
		// WechatShare pick up this test's Application when it is next used.
		instance.setAccessible(true);
		instance.set(null, null);
	}

	/** Splash, Home, the story's row, then its pages turned to the closing card; the card's view. */
	private View storyCard() throws Exception {
		BrowseStoryActivity browse = Screens.browse(story);
		View root = browse.getWindow().getDecorView();
		// One upward drag, from y 400 to y 100, comes before the page turns.
		Screens.drag(root, 160, 400, 160, 100);
		// Leftward drags turn the pages until the adapter reports the last one, capped at 6, so a
		// pager that does not move fails the assert below instead of looping forever.
		for (int i = 0; i < 6 && !browse.adapter.isLastPage(); i++) {
			Screens.drag(root, 300, 300, 20, 300);
		}
		assertTrue(browse.adapter.isLastPage());
		WuliScrollLayout pages = (WuliScrollLayout) browse.findViewById(R.id.frameMedia);
		// The closing card is taken as the last child of the page layout.
		return pages.getChildAt(pages.getChildCount() - 1);
	}

	/** The one share link the server issued for the story, checked to carry this share type. */
	private String issuedLink(int shareType) {
		List<JSONObject> shares = server.sharesOf(story.getKey());
		// Exactly one record is allowed, so a repeated share or a retry fails here.
		assertEquals(1, shares.size());
		assertEquals(shareType, shares.get(0).getIntValue("share_type"));
		return shares.get(0).getString("share_url");
	}

	@Test
	public void momentsGetsTheShareLinkTheServerIssued() throws Exception {
		storyCard().findViewById(R.id.buttonEditMoreItem).performClick();
		Screens.waitFor(100, () -> !WXAPIFactory.SENT.isEmpty());
		SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.SENT.get(0);
		// WXSceneTimeline is the WeChat Moments scene.
		assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
		// issuedLink checks that the server stored share type 1 for this share, then returns the
		// URL that must match the page URL sent to WeChat.
		assertEquals(issuedLink(1), ((WXWebpageObject) req.message.mediaObject).webpageUrl);
		// WeChat answers through the app's WXEntryActivity
		Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(WXEntryActivity.class.getName(), answer.getComponent().getClassName());
		// Building WXEntryActivity from the answer intent is what raises the success toast, so the
		// toast is read right after setup.
		Robolectric.buildActivity(WXEntryActivity.class, answer).setup();
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void qqShareReachesItsListenersCompletion() throws Exception {
		storyCard().findViewById(R.id.buttonReload).performClick();
		// The wait is on the success toast, which appears once the QQ listener completes; only
		// after that is the recorded request read.
		Screens.waitFor(100, () -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("qq", Tencent.SENT.get(0).getString("standin_target"));
		assertEquals(issuedLink(3), Tencent.SENT.get(0).getString("targetUrl"));
	}

	@Test
	public void qzoneShareGoesThroughTencentsQzoneCall() throws Exception {
		storyCard().findViewById(R.id.imageCancel).performClick();
		Screens.waitFor(100, () -> !Tencent.SENT.isEmpty());
		assertEquals("qzone", Tencent.SENT.get(0).getString("standin_target"));
		assertEquals(issuedLink(4), Tencent.SENT.get(0).getString("targetUrl"));
	}

	@Test
	public void tencentWeiboLogsInThenPostsFromTheCommentPanel() throws Exception {
		View card = storyCard();
		card.findViewById(R.id.buttonFilter).performClick();
		// no QQ session yet: the login answers, then the comment panel opens with the story's text
		View panel = card.getRootView().findViewById(R.id.shareeditview);
		// isShown is true only when the panel and all its ancestors are visible, so this waits out
		// the login answer.
		Screens.waitFor(100, () -> panel.isShown());
		assertEquals("分享到腾讯微博", ((TextView) panel.findViewById(R.id.title)).getText().toString());
		panel.findViewById(R.id.btnshare).performClick();
		Screens.waitFor(100, () -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("t.qq.com", Tencent.SENT.get(0).getString("standin_target"));
		// The story's text comes first in the post, and the issued link is at its end.
		assertTrue(Tencent.SENT.get(0).getString("content").endsWith(issuedLink(5)));
	}

	@Test
	public void aFamilyMemberIsRefusedOnceTheOwnerTurnsSharingOff() throws Exception {
		// Mum is kept before granny's sign-up, which makes granny current, and is restored
		// straight after so the family join and the switch run as the owner.
		Album mum = WuliApplication.getInstance().getCurrentUser();
		Album granny = Accounts.signUp(server, "13800000152", "secret", "Granny");
		WuliApplication.getInstance().setUser(mum);
		Accounts.joinFamily(server, granny, 4);
		// the owner's share switch in Home's settings
		Screens.home().findViewById(R.id.share_switch).performClick();
		// The new setting is awaited on the local user (0), then confirmed on the owner's server
		// record.
		Screens.waitFor(() -> WuliApplication.getInstance().getCurrentUser().getShareConfig() == 0);
		assertEquals(0, server.userByMobile("13800000151").getIntValue("share_config"));
		// granny's Home loads her new family's baby before she opens the story
		WuliApplication.getInstance().setUser(granny);
		Screens.home();
		// hasBabies turns true once Home has loaded the baby of granny's new family, which the
		// story browse below needs.
		Screens.waitFor(() -> WuliApplication.getInstance().getCurrentUser().hasBabies());
		// the story's card shows its share buttons unwired; the photo's Gallery answers with the refusal
		BrowseStoryActivity browse = Screens.browse(story);
		Screens.drag(browse.getWindow().getDecorView(), 160, 400, 160, 100);
		View photo = ((WuliScrollLayout) browse.findViewById(R.id.frameMedia)).getChildAt(1)
				.findViewById(R.id.imagePhotoMovie);
		// The photo is clicked only after its tag has been set.
		Screens.waitFor(100, () -> photo.getTag() != null);
		photo.performClick();
		GalleryActivity gallery = Screens.next(browse, GalleryActivity.class);
		gallery.findViewById(R.id.share).performClick();
		gallery.findViewById(R.id.share_wx_timeline).performClick();
		// Idling the main looper lets the refusal dialog be posted before it is fetched.
		ShadowLooper.idleMainLooper();
		AlertDialog refusal = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("您没有权限去分享故事", shadowOf(refusal).getMessage().toString());
		// the "more" popup's share scopes refuse alike
		gallery.findViewById(R.id.more).performClick();
		gallery.popupDialog.findViewById(R.id.sharetoweixin).performClick();
		ShadowLooper.idleMainLooper();
		// assertNotSame shows the more popup raised its own refusal, not that the first dialog is
		// still the latest.
		assertNotSame(refusal, ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("您没有权限去分享故事", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// Neither share path reached WeChat or made the server issue a link.
		assertTrue(WXAPIFactory.SENT.isEmpty());
		assertTrue(server.sharesOf(story.getKey()).isEmpty());
	}

	@Test
	public void weiboShareReportsSuccessThroughTheResponseActivity() throws Exception {
		PackageInfo weibo = new PackageInfo();
		weibo.packageName = "com.sina.weibo";
		// Installing a package named com.sina.weibo makes the Weibo client look installed to the
		// package manager before the share runs.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weibo);
		storyCard().findViewById(R.id.buttonRotate).performClick();
		Screens.waitFor(100, () -> !WeiboShareSDK.SENT.isEmpty());
		assertTrue(WeiboShareSDK.SENT.get(0).multiMessage.textObject.text.endsWith(issuedLink(6)));
		Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// The answer carries the Weibo SDK's request action. Building SinaweiboResponseActivity
		// from it must show the app's share-success string.
		assertEquals("com.sina.weibo.sdk.action.ACTION_SDK_REQ_ACTIVITY", answer.getAction());
		Robolectric.buildActivity(SinaweiboResponseActivity.class, answer).setup();
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.weibosdk_demo_toast_share_success),
				ShadowToast.getTextOfLatestToast());
	}
}
