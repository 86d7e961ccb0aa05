/*
 * Sends a request for one album group's picture id on a background thread, with a MessageDialog
 * shown from onPreExecute until handleResult. A result of type "0" hands the same item to the
 * callback, if one is set. Any other type only toasts the server text when it is non-empty.
 */
package com.dorsarix.album.task;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.dorsarix.album.WuliApplication;
import com.dorsarix.album.model.Album;
import com.dorsarix.album.model.AlbumGroup;
import com.dorsarix.album.request.Request;
import com.dorsarix.album.request.WuliApi;
import com.dorsarix.album.util.AndroidUtils;
import com.dorsarix.album.widget.MessageDialog;

public class ItemTask extends AsyncTask {

	AlbumGroup item;

	ItemCallback2 callback;
	
	Context context;
	
	MessageDialog progressDialog;
	
	public ItemTask(Context context, AlbumGroup item, ItemCallback2 callback) {
		this.item = item;
		this.callback = callback;
		this.context = context;
	}

	protected Request request(Void... params) {
		Album album = WuliApplication.getInstance().getCurrentUser();
		return WuliApi.getInstance().prepareKick(album.getUserId(), item.getPicId(), null);
	}

	protected void handleResult(Request result) {
		progressDialog.dismiss();
		// handleResult relies on onPreExecute having created the dialog, and the field is cleared
		// once the dialog is dismissed.
		progressDialog = null;
		
		if (result.getType().equals("0")) {
			if (callback != null) {
				callback.onItemResult(item);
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
		progressDialog = new MessageDialog(context);
		
		progressDialog.show();
	}

}
