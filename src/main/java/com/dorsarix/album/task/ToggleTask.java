/*
 * Sends a toggle request for a journal's reply on a background thread while a MessageDialog is
 * shown. The flag picks between two WuliApi calls, the second of which also passes the reply type.
 * handleResult dismisses the dialog. On type "0" it calls the callback before toasting the server
 * text; on "6" it toasts a fixed network message, and on any other type the server text.
 */
package com.dorsarix.album.task;

import android.content.Context;
import android.os.AsyncTask;

import com.dorsarix.album.WuliApplication;
import com.dorsarix.album.model.Album;
import com.dorsarix.album.model.Journal;
import com.dorsarix.album.request.Request;
import com.dorsarix.album.request.WuliApi;
import com.dorsarix.album.util.AndroidUtils;
import com.dorsarix.album.widget.MessageDialog;

public class ToggleTask extends AsyncTask {

	Journal item;

	ToggleCallback callback;
	
	Context context;
	
	MessageDialog progressDialog;
	
	boolean flag;
	
	public ToggleTask(Journal item, Context context, boolean flag, ToggleCallback callback) {
		this.item = item;
		this.context = context;
		this.callback = callback;
		this.flag = flag;
	}

	protected Request request(Void... params) {
		Album album = WuliApplication.getInstance().getCurrentUser();
		return flag ? WuliApi.getInstance().prepareCount(album.getUserId(), item.getReplyId(), null) :
			WuliApi.getInstance().prepareCount(album.getUserId(), item.getReplyId(), item.getReplyType(), null);
		
	}

	protected void handleResult(Request result) {
		progressDialog.dismiss();
		
		if ("0".equals(result.getType())) {
			callback.onToggled(item);
			// A null server text becomes an empty string before it is shown.
			AndroidUtils.showToast(context, result.getTarget() != null ? result.getTarget() : "");
		} else if ("6".equals(result.getType())) {
			AndroidUtils.showToast(context, "网断了，和宝贝玩一会儿再来");
		} else {
			AndroidUtils.showToast(context, result.getTarget() != null ? result.getTarget() : "");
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
        // An existing dialog is reused instead of creating a new one.
        if (progressDialog == null) {
            progressDialog = new MessageDialog(context);
        }
		
		progressDialog.show();
	}

}
