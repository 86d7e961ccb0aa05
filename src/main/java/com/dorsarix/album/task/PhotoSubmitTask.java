/*
 * Sends a reply behind a progress dialog. The background step first uploads a voice recording when
 * there is one, then sends the reply in the feed or the story form; the main-thread step parses
 * the saved reply and passes it on.
 */
package com.dorsarix.album.task;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.dorsarix.album.model.Journal;
import com.dorsarix.album.parser.ResponseParser;
import com.dorsarix.album.request.Request;
import com.dorsarix.album.request.WuliApi;
import com.dorsarix.album.util.AndroidUtils;
import com.dorsarix.album.widget.MessageDialog;

import java.io.File;
import java.util.Hashtable;

/**
 * Posts a reply built by the screen: to a story or story photo ("reply"), or with sns true to a
 * feed picture ("sns/reply"). The Journal fields carry the request values as ReplyParser reads
 * them back.
 */
public class PhotoSubmitTask extends AsyncTask<Void, Integer, Request> {
	Context context;
	SubmitCallback callback;
	Journal reply;
	boolean sns;
	MessageDialog progressDialog;

	public PhotoSubmitTask(Context context, SubmitCallback callback, Journal reply, boolean sns) {
		this.context = context;
		this.callback = callback;
		this.reply = reply;
		this.sns = sns;
	}

	@Override
	protected void onPreExecute() {
		progressDialog = new MessageDialog(context);
		progressDialog.show();
	}

	@Override
	protected Request doInBackground(Void... params) {
		// Example: user ids [3, 7] become "3,7"; no list sends null.
		String userIds = reply.getUserIds() == null ? null : TextUtils.join(",", reply.getUserIds());
		// a voice reply: the recording goes to the storage host first, its name there is the content
		if (reply.getContentType() == 2) {
			// Example: a recording "a.amr" uploaded at 1000 ms is stored as "a.amr1000" under the
			// replying user's folder.
			String name = new File(reply.getContent()).getName() + System.currentTimeMillis();
			if (!PublishQueue.uploadFile(reply.getContent(), PublishQueue.STORAGE_URL + reply.getReplyUserId() + "/" + name)) {
				// An empty Request is the failure answer; the Journal still holds the local path,
				// so the same reply can be sent again.
				return new Request();
			}
			// The caller's Journal is changed here, after a good upload, so the request sends the
			// stored name instead of the local path.
			reply.setContent(name);
		}
		if (sns) {
			// The feed form sends the picture key and the story owner, but no baby id, reply type
			// or story key.
			return WuliApi.getInstance().prepareRequest(reply.getReplyUserId(), reply.getPicKey(),
					reply.getStoryUserId(), reply.getContentType(), reply.getContent(), reply.getDuration(), userIds, null);
		}
		return WuliApi.getInstance().prepareRequest(reply.getReplyUserId(), reply.getBabyId(),
				reply.getReplyType(), reply.getContentType(), reply.getContent(), reply.getDuration(), userIds,
				reply.getStoryKey(), reply.getPicKey(), null);
	}

	@Override
	protected void onPostExecute(Request result) {
		progressDialog.dismiss();
		if ("5".equals(result.getType())) {
			Hashtable data = ResponseParser.parseReply((JSONObject) result.getPayload());
			// A type "5" answer without a reply entry ends silently: no callback and no toast.
			if (data.containsKey("reply")) {
				callback.onSubmitted((Journal) data.get("reply"));
			}
		} else {
			// Any other answer shows the server text or the fixed fallback; the callback is not
			// called.
			AndroidUtils.showToast(context, !TextUtils.isEmpty(result.getTarget()) ? result.getTarget() : "网断了，和宝贝玩一会儿再来");
		}
	}
}
