/*
 * Submits four setting values for the current user on a background thread, with a MessageDialog
 * shown from onPreExecute until handleResult. handleResult picks the value of the changed setting
 * by settingType. It always reports that value to the callback, with true for result type "0" and
 * false otherwise.
 */
package com.dorsarix.album.task;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.dorsarix.album.WuliApplication;
import com.dorsarix.album.activity.WuliActivity;
import com.dorsarix.album.model.Album;
import com.dorsarix.album.request.Request;
import com.dorsarix.album.request.WuliApi;
import com.dorsarix.album.util.AndroidUtils;
import com.dorsarix.album.widget.MessageDialog;

public class SettingTask extends AsyncTask {

	public static final int TYPE_ONE = 1;
	public static final int TYPE_TWO = 2;
	public static final int TYPE_THREE = 3;
	public static final int TYPE_FOUR = 4;

	SettingCallback callback;

	int settingType;
	int firstValue;
	int secondValue;
	int thirdValue;
	int fourthValue;
	
	Context context;
	
	MessageDialog progressDialog;
	
	public SettingTask(Context context, int settingType, int firstValue, int secondValue, int thirdValue, int fourthValue, SettingCallback callback) {
		this.settingType = settingType;
		this.firstValue = firstValue;
		this.secondValue = secondValue;
		this.thirdValue = thirdValue;
		this.fourthValue = fourthValue;
		this.callback = callback;
		this.context = context;
	}

	protected Request request(Void... params) {
		Album album = WuliApplication.getInstance().getCurrentUser();
		return WuliApi.getInstance().prepareRequest(album.getUserId(), firstValue, secondValue, thirdValue, fourthValue, null);
	}

	protected void handleResult(Request result) {
		progressDialog.dismiss();
		progressDialog = null;
		
		// the value reported back depends on which setting was changed
		int value = settingType == TYPE_ONE ? firstValue : (settingType == TYPE_TWO ? secondValue : (settingType == TYPE_THREE ? thirdValue : fourthValue));
		
		if (result.getType().equals("0")) {
			// The server text only decides whether the toast appears; the toast itself shows a
			// fixed success message.
			if (!TextUtils.isEmpty(result.getTarget())) {
				AndroidUtils.showToast(context, "设置修改成功");
			}
			// callback is called without a null check, so one must be supplied.
			callback.onSettingChanged(true, value, settingType);
		} else {
			// Type "1" toasts the server text and type "6" a fixed network message; other failure
			// types show nothing before the false callback.
			if (result.getType().equals("1")) {
				if (!TextUtils.isEmpty(result.getTarget())) {
					AndroidUtils.showToast(context, result.getTarget());
				}
			} else if (result.getType().equals("6")) {
				AndroidUtils.showToast(WuliActivity.currentActivity, "网断了，和宝贝玩一会儿再来");
			}
			
			callback.onSettingChanged(false, value, settingType);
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
