/*
 * Shows a progress dialog, sends the registration in the background, and turns the answer into app
 * state on the UI thread. Only an answer of type "5" whose parsed table has a "user" entry counts
 * as success. In that case the user, partner and family list are installed on WuliApplication,
 * youpaiPath and the registered flag are saved, and then onProfileSaved runs. Every other answer
 * shows the server text or the network message and ends in onProfileFailed, so each run fires
 * exactly one callback.
 */
package com.dorsarix.album.task;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.dorsarix.album.WuliApplication;
import com.dorsarix.album.cache.ConfigPrefs;
import com.dorsarix.album.model.Album;
import com.dorsarix.album.parser.ResponseParser;
import com.dorsarix.album.request.Request;
import com.dorsarix.album.request.WuliApi;
import com.dorsarix.album.util.AndroidUtils;
import com.dorsarix.album.widget.MessageDialog;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * Registers an account (register): type 3 with mobile, SMS code and encoded password, types 1 (QQ)
 * and 2 (WeChat) with the open id, where the server signs in an account it already has. The answer
 * becomes the current user, partner and family.
 */
public class ProfileUpdateTask extends AsyncTask<Void, Integer, Request> {
	Context context;
	String mobile;
	String icode;
	String password;
	int sexual;
	String youpaiPath;
	String profileImg;
	String userName;
	String openId;
	int type;
	ProfileUpdateCallback callback;
	MessageDialog dialog;

	public ProfileUpdateTask(Context context, String mobile, String icode, String password, int sexual,
			String youpaiPath, String profileImg, String userName, String openId, int type,
			ProfileUpdateCallback callback) {
		this.context = context;
		this.mobile = mobile;
		this.icode = icode;
		this.password = password;
		this.sexual = sexual;
		this.youpaiPath = youpaiPath;
		this.profileImg = profileImg;
		this.userName = userName;
		this.openId = openId;
		this.type = type;
		this.callback = callback;
	}

	@Override
	protected void onPreExecute() {
		dialog = new MessageDialog(context);
		dialog.show();
	}

	@Override
	protected Request doInBackground(Void... params) {
		// Mind the argument order when editing: openId comes after type here, unlike in the
		// constructor.
		return WuliApi.getInstance().prepareRequest(mobile, icode, password, sexual, youpaiPath, profileImg,
				userName, type, openId, null);
	}

	@Override
	protected void onPostExecute(Request result) {
		dialog.dismiss();
		if ("5".equals(result.getType())) {
			Hashtable data = ResponseParser.parseUserInfo((JSONObject) result.getPayload());
			if (data.containsKey("user")) {
				Album user = (Album) data.get("user");
				// Babies are attached before setUser, so the installed user already carries them.
				if (data.containsKey("babys")) {
					user.setBabies((List) data.get("babys"));
				}
				WuliApplication.getInstance().setUser(user);
				// A missing "parent" entry gives null here, while a missing family list falls back
				// to an empty list.
				WuliApplication.getInstance().setParent((Album) data.get("parent"));
				WuliApplication.getInstance().setFamilies(
						data.containsKey("familys") ? (List) data.get("familys") : new ArrayList());
				ConfigPrefs.getInstance().setYoupaiPath(youpaiPath);
				ConfigPrefs.getInstance().setHasRegistered(true);
				callback.onProfileSaved();
				return;
			}
		}
		if (!TextUtils.isEmpty(result.getTarget())) {
			AndroidUtils.showToast(context, result.getTarget());
		} else {
			AndroidUtils.showToast(context, WuliApi.networkErrorMessage);
		}
		callback.onProfileFailed();
	}
}
