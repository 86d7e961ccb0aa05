package com.dorsarix.album;

import albumserver.AlbumState;

import com.alibaba.fastjson.JSONObject;
import com.dorsarix.album.cache.ConfigPrefs;
import com.dorsarix.album.http.Callback;
import com.dorsarix.album.model.Album;
import com.dorsarix.album.model.MediaItem;
import com.dorsarix.album.parser.ResponseParser;
import com.dorsarix.album.request.Request;
import com.dorsarix.album.request.WuliApi;
import com.dorsarix.album.util.SignUtil;

import java.util.Hashtable;

/**
 * Test set-up: an account (and a baby) on the replacement server, made through the app's own
 * WuliApi calls the way its register and baby screens send them, and signed in on the app.
 */
public final class Accounts {

	/** Registers the mobile (SMS code read from the server) and makes it the signed-in user. */
	public static Album signUp(AlbumState server, String mobile, String password, String name) {
		WuliApi api = WuliApi.getInstance();
		api.prepareRequest(mobile, 1, (Callback) null);
		Request answer = api.prepareRequest(mobile, server.smsCode(mobile), SignUtil.encryptRc4(password), 1,
				"youpai_" + mobile, null, name, 3, null, null);
		Album user = (Album) ResponseParser.parseUserInfo((JSONObject) answer.getPayload()).get("user");
		WuliApplication.getInstance().setUser(user);
		ConfigPrefs.getInstance().setYoupaiPath("youpai_" + mobile);
		ConfigPrefs.getInstance().setHasRegistered(true);
		return user;
	}

	/** Adds a baby to the signed-in user (updatebaby) and makes it the user's current baby. */
	public static MediaItem addBaby(String name, int sexual, long birthday) {
		Album user = WuliApplication.getInstance().getCurrentUser();
		Request answer = WuliApi.getInstance().prepareRequest(user.getLocalId(), 0, sexual, null, 1, birthday,
				name, null);
		Hashtable values = ResponseParser.parseCurrentBaby((JSONObject) answer.getPayload());
		MediaItem baby = (MediaItem) values.get("current_baby");
		user.updatePage(baby);
		user.setCurrentPageId(baby.getCreatedTime());
		WuliApplication.getInstance().setUser(user);
		return baby;
	}
}
