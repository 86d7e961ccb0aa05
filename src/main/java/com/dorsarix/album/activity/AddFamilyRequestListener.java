/*
 * Reports the result of sending a family request from AddFamilyActivity. On success it shows a
 * toast, returns RESULT_OK with a collapsed role type and finishes the activity. On failure it
 * shows an alert whose only button hands off to FinishWithResultListener.
 */
package com.dorsarix.album.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.dorsarix.album.task.ActionCallback;
import com.dorsarix.album.util.AndroidUtils;

class AddFamilyRequestListener implements ActionCallback {
	final AddFamilyActivity activity;

	AddFamilyRequestListener(AddFamilyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess() {
		AndroidUtils.showToast(activity, "家人请求已成功发送，请等待对方同意。");
		Intent data = new Intent();
		Bundle bundle = new Bundle();
		int roleType = activity.getRoleType();
		// Role types up to 2 collapse to 1 and anything larger to 2, so a role of 0 gives 1 and a
		// role of 3 gives 2.
		roleType = (roleType <= 2) ? 1 : 2;
		bundle.putInt("roletype", roleType);
		data.putExtras(bundle);
		activity.setResult(Activity.RESULT_OK, data);
		activity.finish();
	}

	@Override
	public void onFailure(String message) {
		AlertDialog.Builder alert = new AlertDialog.Builder(activity);
		// A null or empty message falls back to a fixed text saying that neither side has added
		// baby information.
		if (!TextUtils.isEmpty(message))
			alert.setMessage(message);
		else
			alert.setMessage("您和对方都没有添加宝宝信息，请确认至少一方有宝宝后才能添加为家人");
		alert.setPositiveButton("我知道了", new FinishWithResultListener(this));
		final AlertDialog createdAlert = alert.create();
		createdAlert.show();
	}
}
