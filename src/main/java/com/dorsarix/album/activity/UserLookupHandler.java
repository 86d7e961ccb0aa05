/*
 * Handles the result of looking up a family member by code in AddFamilyByUniqueCodeActivity. A
 * role type of 1 with a found user already bound to a parent stops at once with a toast. Otherwise
 * the result code decides between a not-found toast, opening SelectRoleActivity for a result with
 * the mobile and role type, or a dialog.
 */
package com.dorsarix.album.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;

import com.dorsarix.album.R;
import com.dorsarix.album.WuliApplication;
import com.dorsarix.album.model.Album;
import com.dorsarix.album.task.LoginCallback;
import com.dorsarix.album.util.AndroidUtils;

class UserLookupHandler implements LoginCallback {
	
	final AddFamilyByUniqueCodeActivity activity;
	private final String mobile;
	
	
	UserLookupHandler(AddFamilyByUniqueCodeActivity activity, String mobile) {
		this.activity = activity;
		this.mobile = mobile;
	}

	@Override
	public void onResult(int result, Album user) {
		// This check runs before the result code is read, so a bound user is rejected even on a
		// success code; a null user skips the check.
		if(activity.roleType==1 && user!=null && user.getParentId()>0){
			AndroidUtils.showToast(activity,"该用户已经和另一用户绑定，请重新搜索");
			return;
		}
		Album owner = WuliApplication.getInstance().getCurrentUser();
		// Result 3 means not found. An owner with an owned baby goes on for any other code, even
		// with a null user.
		if (result == 3) {
			AndroidUtils.showToast(activity,"你搜索的亲情号不存在");
		} else {
			if (owner.hasOwnedBaby()) {
				Intent intent = new Intent();
				intent.setClass(activity, SelectRoleActivity.class);
				Bundle bundle = new Bundle();
				// The user key is left out when no user came back, unlike the branch below, which
				// always puts it.
				if (user != null) {
					bundle.putSerializable("user", user);
				}
				
				bundle.putSerializable("mobile", mobile);
				bundle.putInt("role_type", activity.roleType);
				intent.putExtras(bundle);
				activity.startActivityForResultWithTransition(
						intent,100,R.anim.slide_bottom_in,R.anim.slide_top_out);
			} else {
				// Without an owned baby, only result 1 goes on; result 2 means neither side has a
				// baby, and other codes do nothing.
				if (result == 1) {
					Intent intent = new Intent();
					intent.setClass(activity, SelectRoleActivity.class);
					Bundle bundle = new Bundle();					
					bundle.putSerializable("user", user);
					bundle.putSerializable("mobile", mobile);
					bundle.putInt("role_type", activity.roleType);
					intent.putExtras(bundle);					
					activity.startActivityForResultWithTransition(intent,100,R.anim.slide_bottom_in,R.anim.slide_top_out);
				} else if (result == 2) {
					AlertDialog.Builder builder = new AlertDialog.Builder(activity);
					builder.setMessage("您和对方都没有添加宝宝信息，请确认至少一方有宝宝后才能添加为家人");
					builder.setPositiveButton("我知道了", new HomeDismissListener2(this));
					AlertDialog alert = builder.create();
					alert.show();
				}
			}
		}
	}
}
