/*
 * Handles a user lookup for a phone number in NewRegisterActivity and picks the next screen by
 * registerType. onEmpty runs when no user came back: type 1 shows a retry dialog, while type 2 and
 * other types open VerifyIcodeActivity with request codes 103 and 100. onUser runs when a user
 * came back: type 1 opens VerifyIcodeActivity with optype 1 and code 102, type 2 shows a dialog,
 * and other types open RegisterFailedActivity with code 101.
 */
package com.dorsarix.album.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;

import com.dorsarix.album.R;
import com.dorsarix.album.model.Album;
import com.dorsarix.album.task.UserCallback2;

class PhoneCheckCallback implements UserCallback2 {
	final NewRegisterActivity activity;

	PhoneCheckCallback(NewRegisterActivity act) {
		this.activity = act;
	}

	public void onEmpty() {
		if (activity.registerType == 1) { // 重置密码	
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setMessage("您填写的手机号没有注册宝宝故事相册，请重新输入手机号");
			builder.setPositiveButton("重试", new PhoneRetryDismissListener(this));
			// The dialog is shown only while the activity is not paused.
			if (!activity.isPaused()) {
				builder.create().show();
			}
		} else if (activity.registerType == 2) { // 修改手机号
			Intent intent = new Intent();
			intent.setClass(activity, VerifyIcodeActivity.class);

			Bundle b = new Bundle();
			// The number passed on is the phone field's current text, read when the callback runs
			// rather than when the check began.
			b.putString("mobile", activity.phoneInput.getText().toString());
			b.putInt("optype", 2);
			intent.putExtras(b);

			activity.startActivityForResultWithTransition(intent, 103,
					R.anim.left_in, R.anim.right_out);
		} else {
			Intent intent = new Intent();
			intent.setClass(activity, VerifyIcodeActivity.class);

			Bundle b = new Bundle();
			b.putString("mobile", activity.phoneInput.getText().toString());
			intent.putExtras(b);

			activity.startActivityForResultWithTransition(intent, 100, R.anim.left_in,
					R.anim.right_out);
		}
	}

	public void onUser(Album user) {
		if (activity.registerType == 1) {
			Intent intent = new Intent();
			intent.setClass(activity, VerifyIcodeActivity.class);

			Bundle b = new Bundle();
			b.putString("mobile", activity.phoneInput.getText().toString());
			b.putInt("optype", 1);
			intent.putExtras(b);

			activity.startActivityForResultWithTransition(intent, 102, R.anim.left_in,
					R.anim.right_out);
		} else if (activity.registerType == 2) {
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setMessage("这个手机号已经注册过了，您不能修改为这个手机号，请重新输入其他手机号");
			builder.setPositiveButton("确定", new PhoneConfirmDismissListener(this));
			if (!activity.isPaused()) {
				builder.create().show();
			}
		} else {
			Intent intent = new Intent();
			intent.setClass(activity, RegisterFailedActivity.class);
			activity.startActivityForResult(intent, 101);
		}
	}
}
