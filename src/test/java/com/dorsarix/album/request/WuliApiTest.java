package com.dorsarix.album.request;

import static org.junit.Assert.assertEquals;

import albumserver.AlbumServer;
import albumserver.AlbumState;

import com.alibaba.fastjson.JSONObject;
import com.dorsarix.album.Accounts;
import com.dorsarix.album.LocalServer;
import com.dorsarix.album.http.Callback;
import com.dorsarix.album.model.Album;
import com.dorsarix.album.model.MediaItem;
import com.dorsarix.album.parser.ResponseParser;
import com.dorsarix.album.util.SignUtil;

import java.util.Hashtable;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's network layer (WuliApi over ThreadPool) against the replacement album server. */
@RunWith(RobolectricTestRunner.class)
public class WuliApiTest {
	private AlbumState server;

	@Before
	public void startServer() throws Exception {
		server = LocalServer.start();
	}

	@Test
	public void startupComesBackParsedIntoTheAppsModels() {
		Album user = Accounts.signUp(server, "13800000011", "secret", "Mum");
		Accounts.addBaby("Lily", 1, 1400000000000L);

		Request answer = WuliApi.getInstance().prepareBatch(user.getUserId(), "0", null);

		assertEquals("5", answer.getType());
		Hashtable info = (Hashtable) ResponseParser.parseInvitesAndUpgrade((JSONObject) answer.getPayload())
				.get("user_info");
		assertEquals(user.getUserId(), ((Album) info.get("user")).getUserId());
		assertEquals("Lily", ((MediaItem) ((List) info.get("babys")).get(0)).getName());
	}

	@Test
	public void aRefusedActionBringsTheServersMessage() {
		Accounts.signUp(server, "13800000012", "secret", "Mum");

		Request answer = WuliApi.getInstance().prepareRequest("13800000012", SignUtil.encryptRc4("wrong"),
				"youpai_13800000012", (Callback) null);

		assertEquals("1", answer.getType());
		assertEquals("密码错误", answer.getTarget());
	}

	@Test
	public void anUnreachableServerGivesCodeSix() {
		AlbumServer.stop();

		Request answer = WuliApi.getInstance().prepareBatch(1, "0", null);

		assertEquals("6", answer.getType());
	}
}
