/*
 * Routes the result of a phone-number check in NewRegisterActivity by registerType and result
 * code. For registerType 1 and 2, code 3 leads to opposite outcomes. Type 1 shows a retry dialog
 * on code 3 and otherwise opens VerifyIcodeActivity with optype 1. Type 2 opens
 * VerifyIcodeActivity with optype 2 on code 3 and otherwise shows a dialog. Any other type opens
 * VerifyIcodeActivity without an optype on code 3, and RegisterFailedActivity otherwise.
 */
package com.dorsarix.album.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;

import com.dorsarix.album.R;
import com.dorsarix.album.model.Album;
import com.dorsarix.album.task.LoginCallback;

class NameCheckCallback implements LoginCallback {
	final NewRegisterActivity activity;

	NameCheckCallback(NewRegisterActivity act) {
		this.activity = act;
	}

	public void onResult(int code, Album user) {
		if (activity.registerType == 1) {// 重置密码
			if (code == 3) {
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setMessage("您填写的手机号没有注册宝宝故事相册，请重新输入手机号");
				builder.setPositiveButton("重试", new NameRetryDismissListener(this));
				// The dialog is shown only while the activity is not paused; otherwise this result
				// produces nothing visible.
				if (!activity.isPaused()) {
					builder.create().show();
				}
			} else {
				Intent intent = new Intent();
				intent.setClass(activity, VerifyIcodeActivity.class);

				Bundle b = new Bundle();
				b.putString("mobile", activity.phoneInput.getText().toString());
				b.putInt("optype", 1);
				intent.putExtras(b);

				// Request codes are 102 for type 1, 103 for type 2, and 100 or 101 for other
				// types, so the activity's result handling can tell which flow returned.
				activity.startActivityForResultWithTransition(intent, 102, R.anim.left_in,
						R.anim.right_out);
			}
		} else if (activity.registerType == 2) {
			if (code == 3) {
				Intent intent = new Intent();
				intent.setClass(activity, VerifyIcodeActivity.class);

				Bundle b = new Bundle();
				b.putString("mobile", activity.phoneInput.getText().toString());
				b.putInt("optype", 2);
				intent.putExtras(b);

				activity.startActivityForResultWithTransition(intent, 103,
						R.anim.left_in, R.anim.right_out);
			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setMessage("这个手机号已经注册过了，您不能修改为这个手机号，请重新输入其他手机号");
				builder.setPositiveButton("确定", new NameConfirmDismissListener(this));
				if (!activity.isPaused()) {
					builder.create().show();
				}
			}
		} else {
			if (code == 3) {
				Intent intent = new Intent();
				intent.setClass(activity, VerifyIcodeActivity.class);

				Bundle b = new Bundle();
				b.putString("mobile", activity.phoneInput.getText().toString());
				intent.putExtras(b);

				activity.startActivityForResultWithTransition(intent, 100, R.anim.left_in,
						R.anim.right_out);
			} else {
				Intent intent = new Intent();
				intent.setClass(activity, RegisterFailedActivity.class);
				activity.startActivityForResult(intent, 101);
			}
		}
	}
}
