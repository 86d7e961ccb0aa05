/*
 * Shows a progress dialog, requests the story's share link in the background, and ends with
 * exactly one callback call. A "5" answer is parsed for the link under SHARE_URL_KEY. A "6" answer
 * shows a fixed network-lost message, and other answers show the server text. Whatever happened, a
 * missing or empty link calls onCancel and a present link calls onSelected, so the caller is
 * always released.
 */
package com.dorsarix.album.task;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.dorsarix.album.WuliApplication;
import com.dorsarix.album.model.Album;
import com.dorsarix.album.model.Spot;
import com.dorsarix.album.parser.ResponseParser;
import com.dorsarix.album.request.Request;
import com.dorsarix.album.request.WuliApi;
import com.dorsarix.album.util.AndroidUtils;
import com.dorsarix.album.widget.MessageDialog;

import java.util.Hashtable;

/**
 * Asks the server for a story's share link (sharestory) with the chosen share type and hands it to
 * the callback.
 */
public class ShareTask extends AsyncTask<Void, Integer, Request> {
	Context context;
	Spot story;
	int shareType;
	String privatePics;
	ChoiceCallbackInterface callback;
	MessageDialog progressDialog;

	public ShareTask(Context context, Spot story, int shareType, String privatePics,
			ChoiceCallbackInterface callback) {
		this.context = context;
		this.story = story;
		this.shareType = shareType;
		this.privatePics = privatePics;
		this.callback = callback;
	}

	@Override
	protected void onPreExecute() {
		progressDialog = new MessageDialog(context);
		progressDialog.show();
	}

	@Override
	protected Request doInBackground(Void... params) {
		Album user = WuliApplication.getInstance().getCurrentUser();
		return WuliApi.getInstance().prepareRequest(user.getUserId(), story.getBabyId(), story.getKey(),
				privatePics, shareType, null);
	}

	@Override
	protected void onPostExecute(Request result) {
		progressDialog.dismiss();
		String url = null;
		if ("5".equals(result.getType())) {
			Hashtable values = ResponseParser.parseShareUrl((JSONObject) result.getPayload());
			url = (String) values.get(ResponseParser.SHARE_URL_KEY);
		} else if ("6".equals(result.getType())) {
			AndroidUtils.showToast(context, "网断了，和宝贝玩一会儿再来");
		} else if (!TextUtils.isEmpty(result.getTarget())) {
			AndroidUtils.showToast(context, result.getTarget());
		}
		// A "5" answer without a link also ends in onCancel, since TextUtils.isEmpty treats null
		// and "" alike.
		if (TextUtils.isEmpty(url)) {
			callback.onCancel();
		} else {
			callback.onSelected(url);
		}
	}
}
