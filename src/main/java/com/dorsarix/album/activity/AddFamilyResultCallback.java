/*
 * Decides what happens after a family member is looked up by the phone number held in
 * SelectAddFamilyTypeActivity. When roleType is 1, a found user whose parent id is positive is
 * turned away with a toast. Otherwise the login user's owned babies and the result code pick one
 * route: an invite sent at once through FamilyInviteTask or ActionTask, SelectRoleActivity opened
 * for request code 100, a no-baby dialog, or the SMS composer with an invite text. The activity's
 * roleType and phoneNumber are read on each call, so they must be set before the lookup reports
 * back.
 */
package com.dorsarix.album.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import com.dorsarix.album.R;
import com.dorsarix.album.WuliApplication;
import com.dorsarix.album.model.Album;
import com.dorsarix.album.model.MediaItem;
import com.dorsarix.album.task.ActionTask;
import com.dorsarix.album.task.FamilyInviteTask;
import com.dorsarix.album.task.LoginCallback;
import com.dorsarix.album.util.AndroidUtils;

class AddFamilyResultCallback implements LoginCallback {
	final SelectAddFamilyTypeActivity activity;

	AddFamilyResultCallback(SelectAddFamilyTypeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(int result, Album user) {
		int role;
		// Only roleType 1 with a found user whose parent id is above zero stops here; a null user,
		// or a parent id of 0, falls through to the routes below.
		if ((this.activity.roleType == 1) && (user != null) && (user.getParentId() > 0L)) {
			AndroidUtils.showToast(this.activity, "该用户已经和另一用户绑定，请重新搜索");
		} else {
			Album loginUser = WuliApplication.getInstance().getCurrentUser();
			if (loginUser.hasOwnedBaby()) {
				if ((this.activity.roleType == 1) && (user == null)) {
					// Role is 2 when the first owned baby's mother id equals the login user's
					// user id, otherwise 1. This assumes the owned baby list is not empty.
					role = loginUser.getOwnedBabies().get(0).getMotherId() == loginUser.getUserId() ? 2 : 1;
					new FamilyInviteTask(this.activity, this.activity.phoneNumber, role, null, this.activity).execute(new Void[0]);
				} else {
					// Role selection always gets the mobile number and roleType, and gets the user
					// only when one was found; its answer comes back to the activity under request
					// code 100.
					Intent intent = new Intent();
					intent.setClass(this.activity, SelectRoleActivity.class);
					Bundle bundle = new Bundle();
					if (user != null) {
						bundle.putSerializable("user", user);
					}
					bundle.putSerializable("mobile", this.activity.phoneNumber);
					bundle.putInt("role_type", this.activity.roleType);
					intent.putExtras(bundle);
					this.activity.startActivityForResultWithTransition(intent, 100, R.anim.forward_enter, R.anim.forward_exit);
				}

			} else if ((this.activity.roleType == 1) && (user == null)) {
				role = loginUser.getOwnedBabies().get(0).getMotherId() == loginUser.getUserId() ? 2 : 1;
				// Same role rule as above, but without an owned baby the request goes through
				// ActionTask and its outcome is handled by FamilyRequestCallback.
				new ActionTask(this.activity, this.activity.phoneNumber, role, null, new FamilyRequestCallback(this)).execute(new Void[0]);
			} else {
				AlertDialog.Builder builder;
				
				// With no owned baby, the result code picks the route: 1 opens role selection, 2
				// explains that neither side has a baby, and 3 invites by SMS; any other value
				// does nothing.
				if (result == 1) {
					Intent intent = new Intent();
					intent.setClass(this.activity, SelectRoleActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("user", user);
					bundle.putSerializable("mobile", this.activity.phoneNumber);
					bundle.putInt("role_type", this.activity.roleType);
					intent.putExtras(bundle);
					this.activity.startActivityForResultWithTransition(intent, 100, R.anim.forward_enter, R.anim.forward_exit);
				} else if (result == 2) {
					builder = new AlertDialog.Builder(this.activity);
					builder.setMessage("您和对方都没有添加宝宝信息，请确认至少一方有宝宝后才能添加为家人");
					builder.setPositiveButton("我知道了", new NoBabyDismissListener(this));
					builder.create().show();
				} else if (result == 3) {
					Uri uri = null;
					if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB)
						uri = Uri.parse("smsto:" + this.activity.phoneNumber);
					else {
						uri = Uri.parse("smsto://" + this.activity.phoneNumber);
					}
					// SENDTO opens a messaging app addressed to the number, with the invite text
					// prefilled through the sms_body extra.
					Intent it = new Intent("android.intent.action.SENDTO", uri);
					it.putExtra("sms_body", "我正在使用一款叫“宝宝故事相册”手机应用。可以简单地将手机里的宝宝照片汇聚整理成有趣的宝宝成长故事，赶快下载安装吧！安卓手机下载：http://download.example/android\t苹果手机下载：http://download.example/ios");
					this.activity.startActivity(it);
				}
			}
		}
	}
}
