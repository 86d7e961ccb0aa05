/*
 * Sends an update for one spot, built from its baby id, open udid and key, on a background thread
 * for the current user. When a callback is set, a MessageDialog is shown from onPreExecute and
 * dismissed in handleResult. On result type "0" the callback is called; otherwise a non-empty
 * server text is toasted.
 */
package com.dorsarix.album.task;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.dorsarix.album.WuliApplication;
import com.dorsarix.album.model.Album;
import com.dorsarix.album.model.Spot;
import com.dorsarix.album.request.Request;
import com.dorsarix.album.request.WuliApi;
import com.dorsarix.album.util.AndroidUtils;
import com.dorsarix.album.widget.MessageDialog;

public class UpdateTask2 extends AsyncTask {

	Spot item;

	UpdateCallback callback;
	
	Context context;
	
	MessageDialog progressDialog;
	
	public UpdateTask2(Context context, Spot item, UpdateCallback callback) {
		this.item = item;
		this.callback = callback;
		this.context = context;
	}

	protected Request request(Void... params) {
		Album album = WuliApplication.getInstance().getCurrentUser();
		return WuliApi.getInstance().prepareExport(album.getUserId(), item.getBabyId(), item.getOpenUdid(), item.getKey(), null);
	}

	protected void handleResult(Request result) {
		// the dialog is only shown when a callback is set
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		if (result.getType().equals("0")) {
			if (callback != null) {
				callback.onUpdated();
			}
		} else {
			if (!TextUtils.isEmpty(result.getTarget())) {
				AndroidUtils.showToast(context, result.getTarget());
			}
		}
	}

	@Override
	protected Object doInBackground(Object... params) {
		return request((Void[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		handleResult((Request) result);
	}

	@Override
	protected void onPreExecute() {
		// The task can run silently: with no callback there is neither a dialog nor a success
		// notice, only a toast on failure.
		if (callback != null) {
			progressDialog = new MessageDialog(context);
			
			progressDialog.show();
		}
	}

}
