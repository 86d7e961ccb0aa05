/*
 * Reports the outcome of an add-family request to the user and sets the calling activity's result.
 * The constructor used decides the behaviour: with an AddFamilyClickListener owner the activity
 * stays open on success, and without one it finishes.
 */
package com.dorsarix.album.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.dorsarix.album.task.ActionCallback;
import com.dorsarix.album.util.AndroidUtils;

/**
 * Result of an add-family request sent from AddFamilyClickListener's activity, or through
 * ActionTask from AddFamilyResultCallback's.
 */
class FamilyRequestCallback implements ActionCallback {

	final AddFamilyClickListener owner;
	final WuliActivity activity;

	FamilyRequestCallback(AddFamilyClickListener addFamilyClickListener) {
		super();
		this.owner = addFamilyClickListener;
		this.activity = addFamilyClickListener.activity;
	}

	FamilyRequestCallback(AddFamilyResultCallback owner) {
		this.owner = null;
		this.activity = owner.activity;
	}

	@Override
	public void onSuccess() {
		AndroidUtils.showToast(activity, "家人请求已成功发送，请等待对方同意。");
		// The no-owner path sets -1, the value of Activity.RESULT_OK, with no data, then closes
		// the activity.
		if (owner == null) {
			activity.setResult(-1);
			activity.finish();
			return;
		}
		Intent intent = new Intent();
		Bundle data = new Bundle();
		// Role types up to 2 map to 1 and higher ones map to 2; for example, role 3 returns
		// roletype 2.
		data.putInt("roletype", owner.activity.getRoleType() <= 2 ? 1 : 2);
		intent.putExtras(data);
		owner.activity.setResult(Activity.RESULT_OK, intent);
	}

	@Override
	public void onFailure(String errorMsg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		// A null or empty message falls back to the built-in text about neither side having a
		// baby.
		if (!TextUtils.isEmpty(errorMsg)) {
			builder.setMessage(errorMsg);
		} else {
			builder.setMessage("您和对方都没有添加宝宝信息，请确认至少一方有宝宝后才能添加为家人");
		}

		// With an owner, the button finishes the activity with result 201 via
		// FinishActivityListener; otherwise it goes to FamilyNoBabyDialogListener.
		builder.setPositiveButton("我知道了", owner != null ? new FinishActivityListener(this)
				: new FamilyNoBabyDialogListener(this));
		builder.create().show();
	}

}
