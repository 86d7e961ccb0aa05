package com.dorsarix.album.activity;

import android.app.AlertDialog;
import android.text.TextUtils;

import com.dorsarix.album.task.ActionCallback;
import com.dorsarix.album.util.AndroidUtils;

/**
 * Reports the outcome of a family request sent through ActionTask.
 */
class FamilyRequestCallback implements ActionCallback {
	final AddFamilyResultCallback owner;

	FamilyRequestCallback(AddFamilyResultCallback owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess() {
		AndroidUtils.showToast(this.owner.activity, "家人请求已成功发送，请等待对方同意。");
		// -1 is RESULT_OK, so the caller sees the request as sent.
		this.owner.activity.setResult(-1);
		this.owner.activity.finish();
	}

	@Override
	public void onFailure(String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this.owner.activity);
		// An empty server message falls back to the fixed no-baby text.
		if (!(TextUtils.isEmpty(message)))
			builder.setMessage(message);
		else {
			builder.setMessage("您和对方都没有添加宝宝信息，请确认至少一方有宝宝后才能添加为家人");
		}

		builder.setPositiveButton("我知道了", new FamilyNoBabyDialogListener(this));
		builder.create().show();
	}
}
