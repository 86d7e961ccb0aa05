/*
 * Fetches a page of replies in the background and parses it on the main thread. The sns flag picks
 * both the request and the matching parser, and the callback is always called once, with the table
 * or with null.
 */
package com.dorsarix.album.task;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.dorsarix.album.parser.ResponseParser;
import com.dorsarix.album.request.Request;
import com.dorsarix.album.request.WuliApi;
import com.dorsarix.album.util.AndroidUtils;

import java.util.Hashtable;

/**
 * Loads one page of replies: those of a story or story photo ("replys"), or with sns true those
 * of a feed picture ("sns/replys").
 */
public class FamilyDataTask extends AsyncTask<Void, Integer, Request> {
	Context context;
	DataCallback2 callback;
	long userId;
	String lastId;
	int replyType;
	String storyKey;
	String picKey;
	boolean sns;

	public FamilyDataTask(Context context, DataCallback2 callback, long userId, String lastId,
			int replyType, String storyKey, String picKey, boolean sns) {
		this.context = context;
		this.callback = callback;
		this.userId = userId;
		this.lastId = lastId;
		this.replyType = replyType;
		this.storyKey = storyKey;
		this.picKey = picKey;
		this.sns = sns;
	}

	@Override
	protected Request doInBackground(Void... params) {
		// The sns form sends only user, picture key and lastId; replyType and storyKey are used by
		// the other form alone.
		return sns ? WuliApi.getInstance().prepareFetch(userId, picKey, lastId, null)
				: WuliApi.getInstance().prepareRequest(userId, lastId, replyType, storyKey, picKey, null);
	}

	@Override
	protected void onPostExecute(Request result) {
		if ("5".equals(result.getType())) {
			JSONObject json = (JSONObject) result.getPayload();
			// The parser must match the request chosen in doInBackground, since the two answers
			// are read by different parse methods.
			Hashtable data = sns ? ResponseParser.parseRepliesPage(json) : ResponseParser.parseReplyListPage(json);
			callback.onFamilyDataLoaded(data);
		} else {
			// The toast comes before the null callback, so the user sees why the list did not
			// grow.
			AndroidUtils.showToast(context, !TextUtils.isEmpty(result.getTarget()) ? result.getTarget() : "网断了，和宝贝玩一会儿再来");
			callback.onFamilyDataLoaded(null);
		}
	}
}
