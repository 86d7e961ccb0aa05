/*
 * Reports the result of a family invite for SelectRoleActivity. Success shows a toast, returns
 * RESULT_OK and closes the screen. Failure shows an alert with the server message when there is
 * one, and its OK button (RoleErrorOkListener) closes the screen with 201.
 */
package com.dorsarix.album.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;

import com.dorsarix.album.task.ActionCallback;
import com.dorsarix.album.util.AndroidUtils;

//result of a family invite request
class RoleRequestCallback implements ActionCallback {
	final SelectRoleActivity activity;
	RoleRequestCallback(SelectRoleActivity activity){
		super();
		this.activity = activity;
	}
	@Override
	public void onSuccess() {
        AndroidUtils.showToast(activity, "家人请求已成功发送，请等待对方同意。");
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
	}

	@Override
	public void onFailure(String message) {
		AlertDialog.Builder confirm = new AlertDialog.Builder(activity);
        if (!TextUtils.isEmpty(message)) {
            confirm.setMessage(message);
        } else {
            // Fallback text for a null or empty message.
            confirm.setMessage("您和对方都没有添加宝宝信息，请确认至少一方有宝宝后才能添加为家人");
        }
        confirm.setPositiveButton("我知道了", new RoleErrorOkListener(this));
        confirm.create().show();
	}
}
