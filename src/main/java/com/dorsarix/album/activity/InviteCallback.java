/*
 * Reports the outcome of an invite sent by RoleInviteClickListener. Success shows a toast and
 * closes the screen with result -1; failure shows an alert whose button closes it with 201.
 */
package com.dorsarix.album.activity;

import android.app.AlertDialog;
import android.text.TextUtils;

import com.dorsarix.album.task.ActionCallback;
import com.dorsarix.album.util.AndroidUtils;

class InviteCallback implements ActionCallback {
	final RoleInviteClickListener owner;
	InviteCallback(RoleInviteClickListener owner){
		super();
		this.owner = owner;
	}
	@Override
	public void onSuccess() {
		AndroidUtils.showToast(owner.activity,
				"家人请求已成功发送，请等待对方同意。");
        // -1 equals Activity.RESULT_OK.
        owner.activity.setResult(-1);
		owner.activity.finish();
	}

	@Override
	public void onFailure(String message) {
		AlertDialog.Builder confirm = new AlertDialog.Builder(owner.activity);
		 if (!TextUtils.isEmpty(message)) {
             confirm.setMessage(message);
         } else {
        	 // Used when the message is null or empty, so the alert never appears without text.
        	 confirm.setMessage("您和对方都没有添加宝宝信息，请确认至少一方有宝宝后才能添加为家人");
         }
         confirm.setPositiveButton("我知道了", new InviteErrorOkListener(this));
         confirm.create().show();
	}
}
