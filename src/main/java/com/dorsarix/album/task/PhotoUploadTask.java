/*
 * Publishes one photo behind a progress dialog. The background step names the photo, uploads it
 * and announces it; the main-thread step closes the dialog and reports the outcome. The publish
 * request goes out only after the file upload reported success.
 */
package com.dorsarix.album.task;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.dorsarix.album.WuliApplication;
import com.dorsarix.album.model.Album;
import com.dorsarix.album.request.Request;
import com.dorsarix.album.request.WuliApi;
import com.dorsarix.album.util.AndroidUtils;
import com.dorsarix.album.util.Md5Util;
import com.dorsarix.album.widget.MessageDialog;

/**
 * Publishes a photo to the feed: the file goes to the storage host under
 * /label/photos/&lt;user id&gt;/&lt;pic id&gt; (where the feed screens read it), then "sns/publish"
 * sends pic id, memo, labels, baby ids and the story it came from. A photo without an id (taken
 * or picked outside a story) gets a new md5 id.
 */
public class PhotoUploadTask extends AsyncTask<Void, Integer, Request> {
	/**
	 * Base of the upload path built in doInBackground.
	 */
	private static final String STORAGE_HOST = "http://wulistorys.b0.upaiyun.com";
	Context context;
	String picId;
	String memo;
	String label;
	String babyIds;
	String storyKey;
	long storyBabyId;
	String photoPath;
	PhotoUploadCallback callback;
	MessageDialog dialog;

	public PhotoUploadTask(Context context, String picId, String memo, String label, String babyIds,
			String storyKey, long storyBabyId, String photoPath, PhotoUploadCallback callback) {
		this.context = context;
		this.picId = picId;
		this.memo = memo;
		this.label = label;
		this.babyIds = babyIds;
		this.storyKey = storyKey;
		this.storyBabyId = storyBabyId;
		this.photoPath = photoPath;
		this.callback = callback;
	}

	@Override
	protected void onPreExecute() {
		dialog = new MessageDialog(context);
		dialog.show();
	}

	@Override
	protected Request doInBackground(Void... params) {
		Album user = WuliApplication.getInstance().getCurrentUser();
		// Example: user 42 with path "/a.jpg" at 1000 ms hashes "42/a.jpg1000". The new id is kept
		// in the field, so the upload path and the publish request use the same id.
		if (TextUtils.isEmpty(picId)) {
			picId = Md5Util.md5(user.getUserId() + photoPath + System.currentTimeMillis());
		}
		if (!PublishQueue.uploadFile(photoPath, STORAGE_HOST + "/label/photos/" + user.getUserId() + "/" + picId)) {
			// A failed upload is answered locally with type "6" and no publish is sent;
			// onPostExecute turns that into the fixed fallback text.
			return new Request("6", null);
		}
		return WuliApi.getInstance().prepareRequest(user.getUserId(), picId, memo, label, babyIds, storyKey,
				storyBabyId, null);
	}

	@Override
	protected void onPostExecute(Request result) {
		dialog.dismiss();
		if ("0".equals(result.getType())) {
			// Only type "0" calls the callback.
			callback.onPhotoUploaded();
		} else if ("6".equals(result.getType())) {
			AndroidUtils.showToast(context, "网断了，和宝贝玩一会儿再来");
		} else if (!TextUtils.isEmpty(result.getTarget())) {
			AndroidUtils.showToast(context, result.getTarget());
		}
	}
}
